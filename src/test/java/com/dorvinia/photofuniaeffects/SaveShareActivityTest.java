/*
 * Tests the save-and-share screen, starting from a 120×80 green image in FuniaEffects.sharedImage.
 * The save tests check the file written under DCIM/"Photo Funia Effects", the media-scanner paths
 * and the toast text. They also check the "count" value kept in the default SharedPreferences,
 * which decides when the rating prompt appears. Other tests check the share chooser and its
 * content Uri, the two answers to the rating dialog, and the more and home buttons.
 */
package com.dorvinia.photofuniaeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveShareActivityTest {

	private SaveShareActivity activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		Fixtures.resetAppState();
		Fixtures.useDeviceStorage();
		FuniaEffects.sharedImage = Fixtures.solid(120, 80, Color.GREEN);
		activity = Robolectric.buildActivity(SaveShareActivity.class).setup().get();
		// This is the same default store whose "count" the activity changes on each save, as the
		// save tests show.
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/**
	 * The click returns before saving ends, so this waits for any toast; success and failure both
	 * end in one.
	 */
	private void save() throws Exception {
		activity.findViewById(R.id.save).performClick();
		Fixtures.waitFor(() -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void saveWritesThePhotoAndHasItScannedIntoTheGallery() throws Exception {
		save();

		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				"Photo Funia Effects").listFiles();
		// Exactly one file means one click writes one photo.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("Photo_\\d+\\.jpg"));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
		// The success toast ends with the saved file's path.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved[0].getPath()));
		// A successful save moves "count" from 0 to 1.
		assertEquals(1, prefs.getInt("count", 0));
	}

	@Test
	public void saveThatCannotWriteSaysSoAndAddsNothingToTheGallery() throws Exception {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// A file where DCIM should be: the app's folder can't be made.
		dcim.delete();
		dcim.createNewFile();
		save();
		assertEquals("Can't save image.", ShadowToast.getTextOfLatestToast());

		// A file where the app's folder should be: the photo can't be written.
		dcim.delete();
		dcim.mkdirs();
		new File(dcim, "Photo Funia Effects").createNewFile();
		// Without this reset the first failure's toast is still the latest, so save() would stop
		// waiting at once and the check would read the old text.
		ShadowToast.reset();
		save();
		assertEquals("Can't save image.", ShadowToast.getTextOfLatestToast());

		// Neither failed save reaches the media scanner or raises the count.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
		assertEquals(0, prefs.getInt("count", 0));
	}

	@Test
	public void fifthUnratedSaveAsksForARating() throws Exception {
		// Starting at 4, this save takes the count to 5, which brings up the rating prompt and
		// sets the count back to 0.
		prefs.edit().putInt("count", 4).commit();
		save();

		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		assertEquals(activity.getString(R.string.rate_msg), shadowOf(rate).getMessage().toString());
		assertEquals(0, prefs.getInt("count", -1));
	}

	@Test
	public void shareOffersTheImageThroughTheProvider() throws Exception {
		activity.findViewById(R.id.share).performClick();
		// Sharing also finishes after the click returns; peek waits without consuming the intent,
		// so it is still there for getNextStartedActivity.
		Fixtures.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertEquals("com.dorvinia.photofuniaeffects.provider", stream.getAuthority());
		// A share.png in DCIM is expected to exist after sharing.
		assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				"share.png").exists());
	}

	/**
	 * Presses the given dialog buttons in order, idling the main looper after each, so a click's
	 * handler and any dialog it opens have run before the next getLatestAlertDialog.
	 */
	private void answerRate(int... buttons) {
		activity.findViewById(R.id.rate).performClick();
		for (int button : buttons) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void rateYesOpensTheStorePage() {
		answerRate(DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().contains("details?id="));
	}

	@Test
	public void rateNoThenYesWritesFeedbackMail() {
		// No on the first dialog leads to a second dialog, whose Yes starts a mailto intent.
		answerRate(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
	}

	@Test
	public void moreOpensTheDeveloperPageAndHomeGoesBackToStart() {
		activity.findViewById(R.id.more).performClick();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getDataString().contains("developer?id="));

		activity.findViewById(R.id.home).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Home goes to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set and finishes this screen.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
	}
}
