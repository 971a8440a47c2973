/*
 * Dialog click listener whose onClick does nothing for any dialog or button.
 */
package com.dorvinia.photofuniaeffects;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
