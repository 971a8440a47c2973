package com.dorvinia.photofuniaeffects;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

/** Test images, touches and the app's static state, shared by the screen tests. */
final class Fixtures {

	static Bitmap solid(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	static File png(File file, int width, int height, int color) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		solid(width, height, color).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** The statics that carry the image and the text between screens, as a fresh start has them. */
	static void resetAppState() {
		FuniaEffects.sharedImage = null;
		MainActivity.pickedBitmap = null;
		MainActivity.buttonLayoutHeight = 0;
		TextActivity.text = "";
		TextActivity.typeface = null;
		TextActivity.textColor = android.graphics.Color.BLACK;
	}

	/**
	 * Public folders such as DCIM inside external storage, as on a device; and FileProvider's cache
	 * of roots, which outlives a test while external storage moves with each test, emptied.
	 */
	static void useDeviceStorage() {
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		Map<?, ?> cache = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
		cache.clear();
	}

	/** Runs the main looper until the condition holds, for work done on the app's own threads. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(50);
		}
		fail("timed out");
	}
}
