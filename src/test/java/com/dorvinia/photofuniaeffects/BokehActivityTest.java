/*
 * Drives BokehActivity under Robolectric over a 200 x 200 black shared image. Taps stamp shapes
 * onto the paint view, and the tests read the result either from a drawn frame of that view or,
 * after Done, from FuniaEffects.sharedImage. Static app state is reset first, so no earlier test's
 * image leaks in.
 */
package com.dorvinia.photofuniaeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BokehActivityTest {

	private BokehActivity activity;
	private BokehActivity.PaintView paintView;

	@Before
	public void setUp() {
		Fixtures.resetAppState();
		// Set before the activity is built, so the image is in place during setup; its 200 x 200
		// size matches the frame bitmap.
		FuniaEffects.sharedImage = Fixtures.solid(200, 200, Color.BLACK);
		activity = Robolectric.buildActivity(BokehActivity.class).setup().get();
		paintView = activity.paintView;
	}

	/** One frame of the painted layer, as the screen shows it. */
	private Bitmap frame() {
		Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		paintView.draw(new Canvas(screen));
		return screen;
	}

	/**
	 * A down and an up at the same point with no move in between, which the paint view turns into
	 * one stamp.
	 */
	private void tap(View view, float x, float y) {
		Fixtures.touch(view, MotionEvent.ACTION_DOWN, x, y);
		Fixtures.touch(view, MotionEvent.ACTION_UP, x, y);
	}

	private void tap(float x, float y) {
		tap(paintView, x, y);
	}

	private int colourOf(int drawable) {
		Bitmap shape = BitmapFactory.decodeResource(activity.getResources(), drawable);
		return shape.getPixel(shape.getWidth() / 2, shape.getHeight() / 2);
	}

	// Shapes are at least 40 px wide; the touch marker is 24 px wide, so x + 16 is stamp alone.

	@Test
	public void stampsAreMergedOntoTheImageOnDone() {
		tap(50, 50);
		frame();
		activity.findViewById(R.id.done).performClick();

		// 66 is 16 px right of the tap at 50: past the 12 px half of the marker and inside the 20
		// px half of the narrowest shape. (150, 150) was never stamped, so the merged image stays
		// black there.
		assertEquals(colourOf(R.drawable.h1), FuniaEffects.sharedImage.getPixel(66, 50));
		assertEquals(Color.BLACK, FuniaEffects.sharedImage.getPixel(150, 150));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void undoAndRedoTapMoveOnlyTheLastStamp() {
		tap(50, 50);
		tap(150, 150);
		// Undo and redo are pressed here with raw touch events, while the erase test presses undo
		// with performClick.
		tap(activity.findViewById(R.id.undo), 1, 1);
		assertEquals(0, Color.alpha(frame().getPixel(166, 150)));
		assertEquals(colourOf(R.drawable.h1), frame().getPixel(66, 50));
		tap(activity.findViewById(R.id.redo), 1, 1);
		assertEquals(colourOf(R.drawable.h1), frame().getPixel(166, 150));
	}

	@Test
	public void eraseModeClearsStampsAlongTheStroke() {
		tap(50, 50);
		frame();
		activity.findViewById(R.id.mode).performClick();
		assertEquals(activity.getString(R.string.modeerase), ((Button) activity.findViewById(R.id.mode)).getText());

		Fixtures.touch(paintView, MotionEvent.ACTION_DOWN, 40, 50);
		// The stroke from x 40 to 100 along y 50 runs through the stamp tapped at (50, 50). Undo
		// afterwards brings that stamp back, so an erase stroke is undoable too.
		Fixtures.touch(paintView, MotionEvent.ACTION_MOVE, 100, 50);
		Fixtures.touch(paintView, MotionEvent.ACTION_UP, 100, 50);

		assertEquals(0, Color.alpha(frame().getPixel(66, 50)));
		activity.findViewById(R.id.undo).performClick();
		assertEquals(colourOf(R.drawable.h1), frame().getPixel(66, 50));
	}

	@Test
	public void choosingAnotherSetKeepsEarlierStampsAndStampsTheNewSet() {
		tap(50, 50);
		frame();
		activity.findViewById(R.id.sh2).performClick();
		tap(150, 150);
		Bitmap layer = frame();

		assertEquals(colourOf(R.drawable.h1), layer.getPixel(66, 50));
		assertEquals(colourOf(R.drawable.st1), layer.getPixel(166, 150));
		// After the switch the layer still shows the h1 stamp, yet stampPoints holds only one
		// entry: the tap made with the new set.
		assertEquals(1, paintView.stampPoints.size());
	}

	@Test
	public void compareHidesThePaintedLayerWhileHeld() {
		Fixtures.touch(activity.findViewById(R.id.compare), MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(View.INVISIBLE, paintView.getVisibility());
		Fixtures.touch(activity.findViewById(R.id.compare), MotionEvent.ACTION_UP, 1, 1);
		assertEquals(View.VISIBLE, paintView.getVisibility());
	}
}
