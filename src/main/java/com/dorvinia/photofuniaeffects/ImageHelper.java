package com.dorvinia.photofuniaeffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image and text helpers shared by the start screen and the edit hub.
 */
public class ImageHelper {

	/**
	 * Decodes the image behind uri, subsampled by a power of two while it stays at least as large
	 * as width x height. Returns null when the data is no image.
	 */
	public static Bitmap loadScaledBitmap(Context context, Uri uri, float width, float height)
			throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;

		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * The string resource, spanned whole with BoldTypefaceSpan in the given typeface.
	 */
	public static SpannableString getStringWithTypeface(Context context, Typeface typeface, int resId) {
		SpannableString string = new SpannableString(context.getString(resId));
		string.setSpan(new BoldTypefaceSpan(typeface), 0, string.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return string;
	}

	/**
	 * Copies the file at sourcePath to targetPath, replacing what is there.
	 */
	public static void copyImage(String sourcePath, String targetPath) throws IOException {
		InputStream in = new FileInputStream(sourcePath);
		try {
			FileOutputStream out = new FileOutputStream(targetPath);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
