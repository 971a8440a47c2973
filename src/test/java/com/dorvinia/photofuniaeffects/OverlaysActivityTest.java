/*
 * Tests the overlay screen under Robolectric, starting from a 100×100 black image left in
 * FuniaEffects.sharedImage. One test checks the thirty overlay thumbnails, then picks overlay o1
 * and measures the centre pixel as the seek bar changes the blend. It ends by expecting Done to
 * store the result back in sharedImage and finish. The other test expects Done with no overlay to
 * hand back the very same bitmap object.
 */
package com.dorvinia.photofuniaeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverlaysActivityTest {

	private OverlaysActivity activity;
	private Bitmap image;

	@Before
	public void setUp() {
		Fixtures.resetAppState();
		image = Fixtures.solid(100, 100, Color.BLACK);
		// The image must be placed before buildActivity().setup(), since the activity is created
		// and shown during setup.
		FuniaEffects.sharedImage = image;
		activity = Robolectric.buildActivity(OverlaysActivity.class).setup().get();
	}

	/**
	 * Samples pixel (50,50), the centre of the 100×100 source, from the bitmap the image view
	 * shows; the cast fails if the drawable isn't a BitmapDrawable.
	 */
	private int shownCentre() {
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
		return shown.getPixel(50, 50);
	}

	/**
	 * Alpha is ignored and each colour channel may differ by up to 3, which allows for rounding in
	 * the blend.
	 */
	private static void assertNear(int expected, int actual) {
		assertEquals(Color.red(expected), Color.red(actual), 3);
		assertEquals(Color.green(expected), Color.green(actual), 3);
		assertEquals(Color.blue(expected), Color.blue(actual), 3);
	}

	@Test
	public void overlayIsBlendedAtSliderOpacityAndDoneHandsItBack() {
		// Finds o1 to o30 by resource name; each one's background bitmap must be 206 pixels wide.
		for (int i = 1; i <= 30; i++) {
			int id = activity.getResources().getIdentifier("o" + i, "id", activity.getPackageName());
			assertEquals(206, ((BitmapDrawable) activity.findViewById(id).getBackground()).getBitmap().getWidth());
		}
		Bitmap overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.o1);
		// The overlay's own centre colour is the reference, since black contributes nothing to the
		// blend.
		int colour = overlay.getPixel(overlay.getWidth() / 2, overlay.getHeight() / 2);

		// For example, a channel of 200 at 80 of 255 is expected as 200*80/255 = 62 after integer
		// division.
		activity.findViewById(R.id.o1).performClick();

		// Black under the overlay at 80 of 255.
		assertNear(Color.rgb(Color.red(colour) * 80 / 255, Color.green(colour) * 80 / 255,
				Color.blue(colour) * 80 / 255), shownCentre());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.seek).getVisibility());

		((SeekBar) activity.findViewById(R.id.seek)).setProgress(255);
		// At full opacity 255 the centre must match the overlay colour itself.
		assertNear(colour, shownCentre());

		activity.findViewById(R.id.done).performClick();
		// Done stores the last blend, the full-opacity one, in the shared field.
		assertNear(colour, FuniaEffects.sharedImage.getPixel(50, 50));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void doneBeforeAnyOverlayReturnsTheOriginal() {
		activity.findViewById(R.id.done).performClick();
		// assertSame checks identity: with nothing chosen, no new bitmap is made.
		assertSame(image, FuniaEffects.sharedImage);
	}
}
