package com.dorvinia.photofuniaeffects;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with the finger, keeping the point first touched under it.
 */
public class ImageTouchListener implements View.OnTouchListener {

	private float offsetX, offsetY;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			offsetX = view.getX() - event.getRawX();
			offsetY = view.getY() - event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			view.setX(event.getRawX() + offsetX);
			view.setY(event.getRawY() + offsetY);
			break;
		}
		return true;
	}
}
