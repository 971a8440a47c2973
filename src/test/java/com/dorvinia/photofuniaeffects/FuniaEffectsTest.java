/*
 * Starts FuniaEffects either from a shared file (ACTION_SEND with a file uri) or from
 * MainActivity.pickedBitmap (ACTION_MAIN), and checks where the image ends up. It should be copied
 * to MUS.png in external storage, fitted to the screen above MainActivity.buttonLayoutHeight, kept
 * in FuniaEffects.sharedImage and shown in the image view. The tests also cover refusal of
 * app-private files, the failure path, the hub buttons and the compare button.
 */
package com.dorvinia.photofuniaeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FuniaEffectsTest {

	private int screenWidth;

	@Before
	public void setUp() {
		Fixtures.resetAppState();
		screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * setup runs the activity through create, start and resume, so the share has been handled by
	 * the time the controller returns.
	 */
	private static ActivityController<FuniaEffects> share(File file) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		return Robolectric.buildActivity(FuniaEffects.class, send).setup();
	}

	private static Bitmap shown(FuniaEffects activity) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
	}

	@Test
	public void sharedImageIsCopiedAndShownFitted() throws Exception {
		File shared = Fixtures.png(new File(Environment.getExternalStorageDirectory(), "shared.png"),
				200, 100, Color.GREEN);

		FuniaEffects activity = share(shared).get();

		assertTrue(new File(Environment.getExternalStorageDirectory(), "MUS.png").exists());
		assertEquals(screenWidth, FuniaEffects.sharedImage.getWidth());
		// Fitting to the width keeps the 2:1 shape, for example 320 x 160 on a 320 px wide screen.
		assertEquals(screenWidth / 2, FuniaEffects.sharedImage.getHeight());
		assertSame(FuniaEffects.sharedImage, shown(activity));
	}

	@Test
	public void shareFromAppDataLoadsNothing() throws Exception {
		File privateFile = Fixtures.png(new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir,
				"secret.png"), 50, 50, Color.GREEN);

		share(privateFile);

		// The refusal also leaves no copy behind.
		assertNull(FuniaEffects.sharedImage);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "MUS.png").exists());
	}

	@Test
	public void failedShareTellsTheUserAndShowsNoOlderImage() throws Exception {
		// A MUS.png from an earlier run is already there, so a null sharedImage shows that the
		// failure path does not fall back to that copy.
		Fixtures.png(new File(Environment.getExternalStorageDirectory(), "MUS.png"), 50, 50, Color.RED);

		FuniaEffects activity = share(new File(Environment.getExternalStorageDirectory(), "gone.png")).get();

		assertNull(FuniaEffects.sharedImage);
		assertEquals(activity.getString(R.string.picUpImg), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tallImagesAreFittedToTheFreeHeight() throws Exception {
		MainActivity.buttonLayoutHeight = 70;
		// The free height is the screen height less the button row. For example, with an 800 px
		// screen it is 730, and a 100 x 300 picture becomes 243 x 730, since 730 / 3 rounds down
		// to 243.
		int freeHeight = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels - 70;
		// Narrower than the screen, and shared.
		share(Fixtures.png(new File(Environment.getExternalStorageDirectory(), "tall.png"), 100, 300, Color.GREEN));
		assertEquals(freeHeight, FuniaEffects.sharedImage.getHeight());
		assertEquals(freeHeight / 3, FuniaEffects.sharedImage.getWidth());

		// Wider than the screen, and picked.
		MainActivity.pickedBitmap = Fixtures.solid(screenWidth * 2, screenWidth * 4, Color.BLUE);
		// ACTION_MAIN makes the activity take MainActivity.pickedBitmap instead of a shared uri.
		// This bitmap is 1:2, so its width comes out at half the free height.
		Robolectric.buildActivity(FuniaEffects.class, new Intent(Intent.ACTION_MAIN)).setup();
		assertEquals(freeHeight, FuniaEffects.sharedImage.getHeight());
		assertEquals(freeHeight / 2, FuniaEffects.sharedImage.getWidth());
	}

	@Test
	public void hubButtonsOpenTheirScreens() {
		MainActivity.pickedBitmap = Fixtures.solid(100, 100, Color.BLUE);
		FuniaEffects activity = Robolectric.buildActivity(FuniaEffects.class,
				new Intent(Intent.ACTION_MAIN)).setup().get();
		int[] buttons = { R.id.effects, R.id.filters, R.id.bokeh, R.id.text, R.id.done };
		Class<?>[] screens = { EffectsActivity.class, OverlaysActivity.class, BokehActivity.class,
				TextActivity.class, SaveShareActivity.class };

		// buttons and screens are matched by index, and getNextStartedActivity takes the started
		// intents in order, one per click.
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void compareShowsStartingImageAndReturnShowsEditedOne() {
		MainActivity.pickedBitmap = Fixtures.solid(100, 100, Color.BLUE);
		ActivityController<FuniaEffects> controller = Robolectric.buildActivity(FuniaEffects.class,
				new Intent(Intent.ACTION_MAIN)).setup();
		FuniaEffects activity = controller.get();
		// The image loaded at setup is what compare shows while it is held.
		Bitmap start = FuniaEffects.sharedImage;
		Bitmap edited = Fixtures.solid(100, 100, Color.RED);
		FuniaEffects.sharedImage = edited;
		// Pausing and resuming makes the activity show the current sharedImage again, which here
		// is the edited bitmap.
		controller.pause().resume();
		assertSame(edited, shown(activity));

		Fixtures.touch(activity.findViewById(R.id.compare), MotionEvent.ACTION_DOWN, 1, 1);
		assertSame(start, shown(activity));
		Fixtures.touch(activity.findViewById(R.id.compare), MotionEvent.ACTION_UP, 1, 1);
		assertSame(edited, shown(activity));
	}
}
