/*
 * Exercises MainActivity, the start screen, under Robolectric. It covers the permission dialog and
 * what follows each permission result, and picking from the gallery or taking a photo, which opens
 * FuniaEffects with MainActivity.pickedBitmap fitted to the screen width. It also covers the error
 * dialogs for pictures that do not decode, the exit dialog and the privacy link. The request codes
 * seen here are 1 for the gallery chooser, 2 for the camera and 100 for permissions.
 */
package com.dorvinia.photofuniaeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private int screenWidth;

	@Before
	public void setUp() {
		Fixtures.resetAppState();
		// Must run before the activity is built. It points public folders at this test's external
		// storage and empties FileProvider's root cache, so the camera uri resolves inside the
		// current storage.
		Fixtures.useDeviceStorage();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
	}

	@Test
	public void startShowsPermissionDialogWhoseOkRequestsAllThree() {
		// The application object has created its tracker by the time the first screen is up.
		assertNotNull(MainApplication.tracker);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.ok).performClick();

		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(100, request.requestCode);
		assertEquals(3, request.requestedPermissions.length);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void startWithPermissionsGrantedShowsNoDialog() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The activity from setUp has already shown a dialog; resetting makes getLatestDialog see
		// only what the new activity shows.
		ShadowDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void deniedPermissionIsAskedAgainOnlyWhileTheSystemCanStillPrompt() {
		String[] all = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE };
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Turned down once: the system can ask again.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		// In the results array, -1 is PackageManager.PERMISSION_DENIED and 0 is
		// PERMISSION_GRANTED, so all three are refused here. Whether the dialog comes back follows
		// shouldShowRequestPermissionRationale, which is set on the package manager shadow for the
		// camera.
		activity.onRequestPermissionsResult(100, all, new int[] { -1, -1, -1 });
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(again.isShowing());

		// Turned down for good: no prompt would follow, so the dialog stays away.
		again.findViewById(R.id.ok).performClick();
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
		activity.onRequestPermissionsResult(100, all, new int[] { -1, -1, -1 });
		// No new dialog was created, so the latest one is still the earlier dialog, now closed by
		// its OK.
		assertSame(again, ShadowDialog.getLatestDialog());

		// Camera granted while the system refuses storage by itself: the same.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// Only the two storage entries are refused now, and the dialog still does not come back.
		activity.onRequestPermissionsResult(100, all, new int[] { 0, -1, -1 });
		assertSame(again, ShadowDialog.getLatestDialog());
	}

	@Test
	public void galleryPickOpensEditorWithPictureFittedToScreen() throws Exception {
		File picked = Fixtures.png(new File(activity.getCacheDir(), "picked.png"), 800, 600, Color.BLUE);
		activity.findViewById(R.id.gal).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		assertEquals(1, chooser.requestCode);

		// The chooser result carries the picked file's uri as its data, and handling it starts the
		// editor with ACTION_MAIN.
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));

		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(FuniaEffects.class.getName(), editor.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, editor.getAction());
		assertEquals(screenWidth, MainActivity.pickedBitmap.getWidth());
		// 800 x 600 fitted to the screen width keeps 4:3, for example 320 x 240 on a 320 px wide
		// screen.
		assertEquals(screenWidth * 3 / 4, MainActivity.pickedBitmap.getHeight());
	}

	@Test
	public void pickThatIsNoImageShowsErrorDialog() throws Exception {
		File notImage = new File(activity.getCacheDir(), "notes.txt");
		FileOutputStream out = new FileOutputStream(notImage);
		out.write("not a picture".getBytes());
		out.close();
		activity.findViewById(R.id.gal).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;

		// The text file opens but does not decode as a bitmap, so the activity shows picUpImg in
		// an alert and leaves pickedBitmap null.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notImage)));

		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals(activity.getString(R.string.picUpImg),
				shadowOf(error).getMessage().toString());
		assertNull(MainActivity.pickedBitmap);
	}

	@Test
	public void cameraWritesMsJpgThroughProviderAndOpensEditor() throws Exception {
		activity.findViewById(R.id.cam).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(2, camera.requestCode);
		// The camera is told to write to a content uri of the app's own FileProvider rather than
		// to a file path.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("com.dorvinia.photofuniaeffects.provider", output.getAuthority());

		// The camera writes the photo into the file behind that uri.
		Fixtures.png(new File(Environment.getExternalStorageDirectory(), "MS.jpg"), 400, 300, Color.RED);
		// The result data is null, since a camera that writes to EXTRA_OUTPUT returns none, so the
		// activity reads MS.jpg from external storage itself. The PNG bytes under a .jpg name
		// still decode, because BitmapFactory goes by the content rather than the file name.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(FuniaEffects.class.getName(), editor.getComponent().getClassName());
		assertEquals(screenWidth, MainActivity.pickedBitmap.getWidth());
		assertEquals(Color.RED, MainActivity.pickedBitmap.getPixel(5, 5));
	}

	@Test
	public void cameraResultWithoutPictureShowsErrorDialog() {
		activity.findViewById(R.id.cam).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;

		// The camera was left without taking a photo: MS.jpg stays empty.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(MainActivity.pickedBitmap);
	}

	@Test
	public void backShowsExitDialogAndNoKeepsTheApp() {
		activity.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.exit_msg), shadowOf(exit).getMessage().toString());

		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs queued main-thread work, so the dialog's dismissal has taken effect before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void privacyTextOpensItsPage() {
		activity.findViewById(R.id.txt_privacy).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// Only the scheme is checked, so the address itself can change without breaking this test.
		assertEquals("https", page.getData().getScheme());
	}
}
