/*
 * Start screen that gets an image from the camera or the gallery and hands it to FuniaEffects.
 * Each button click records the button bar height for FuniaEffects and deletes leftover work files
 * and their MediaStore rows. It then launches either a camera capture into MS.jpg through a
 * FileProvider Uri (request 2) or an image picker (request 1). onActivityResult routes each result
 * to a handler that decodes and fits the bitmap to the screen, stores it in the static
 * pickedBitmap and starts FuniaEffects with ACTION_MAIN. onCreate also starts ad loading and shows
 * a permission dialog when camera or storage access is missing.
 */
package com.dorvinia.photofuniaeffects;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.inhouse.adslibrary.AdManager;
import com.inhouse.adslibrary.MoreAppAd;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MainActivity extends Activity {
	Button cameraButton, galleryButton;
	/**
	 * Set by either handler before FuniaEffects is started with ACTION_MAIN, which reads it in
	 * onCreate. It is static so it reaches that activity without going through the Intent.
	 */
	static Bitmap pickedBitmap;
	TextView appNameText;
	Typeface typeface;
	Uri selectedUri;
	/**
	 * Pixel height of the camera and gallery button bar. It is captured on each button click and
	 * subtracted from the screen height by FuniaEffects.
	 */
	static int buttonLayoutHeight;
	RelativeLayout buttonLayout;



	/**
	 * Passes the screen size to ImageHelper.loadScaledBitmap, fits the result to the screen width
	 * or, if that makes it too tall, to the screen height, stores it in pickedBitmap and opens
	 * FuniaEffects. Four cases end in the error dialog instead: a null Uri, a null bitmap, any
	 * Exception, or any Error such as OutOfMemoryError while decoding.
	 */
	private void handlePickedImage(int resultCode, Intent data) throws IOException {
		Uri targetUri = null;
		try {
			targetUri = data.getData();


			if (targetUri != null) {
				selectedUri = data.getData();
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				float sWidth = metrics.widthPixels, sHeight = metrics.heightPixels;
				pickedBitmap = ImageHelper.loadScaledBitmap(MainActivity.this, targetUri, sWidth, sHeight);


				if (pickedBitmap != null) {
					sWidth = metrics.widthPixels;
					sHeight = metrics.heightPixels;

					float bWidth = pickedBitmap.getWidth();
					float bHeight = pickedBitmap.getHeight();

					float iratio = bWidth / bHeight;

					float aspectRatio = bHeight / bWidth;

					float newWidth = sWidth, newHeight = newWidth * aspectRatio;

					// fit to height when the width-filled bitmap is taller than the screen
					if (newHeight > sHeight) {
						newHeight = sHeight;
						newWidth = newHeight * iratio;
					}
					// Example: on a 1080x1920 screen a 3000x2000 bitmap becomes 1080x720, which
					// already fits, so the height branch is skipped.
					pickedBitmap = Bitmap.createScaledBitmap(pickedBitmap, (int) newWidth, (int) newHeight, false);
				

	

	                    // ACTION_MAIN selects the FuniaEffects branch that reads pickedBitmap
	                    // rather than a shared Uri.
	                    Intent im = new Intent(MainActivity.this, FuniaEffects.class);
	                    im.setAction(Intent.ACTION_MAIN);
	                    startActivity(im);
				} else showErrorDialog();

			}

			else
				showErrorDialog();
		} catch (Exception e) {
			e.printStackTrace();
			showErrorDialog();
		} catch (Error e) {
			e.printStackTrace();
			showErrorDialog();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 is the gallery chooser and 2 is the camera capture. Results other than RESULT_OK
		// are ignored and leave the main screen as it is.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				try {
					handlePickedImage(resultCode, data);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				try {
					handleCameraResult(resultCode, data);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}

	}

	
	@Override
	public void onBackPressed() {
		// Back asks for confirmation. Yes ends the whole process with System.exit(0); No only
		// closes the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
				.create();
		alertDialog.setTitle(getResources().getString(R.string.exit_alert));

		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setMessage(getResources().getString(R.string.exit_msg));

		// Setting Yes Button
		alertDialog.setButton(getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						System.exit(0);
						MainActivity.this.finish();

					}
				});

		alertDialog.setButton2(getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});

		// Showing Alert Message
		alertDialog.show();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        // Starts loading an ad here, which FuniaEffects' Done button later checks with
        // AdManager.isLoaded().
        new AdManager(getApplicationContext(),getPackageName(),getResources().getString(R.string.dev_name)).load();

        MoreAppAd ad = (MoreAppAd) findViewById(R.id.moreAppAd);

        // Shows an already fetched app list if AdManager has one; otherwise it asks the view to
        // load the list for this package and developer name.
        if (AdManager.hasApps()) {
            ad.showApps(getResources().getString(R.string.dev_name));
        } else {
            ad.loadApps(getPackageName(), getResources().getString(R.string.dev_name));
        }
        // Black at alpha 85 of 255, about one third opaque, behind the static title view of the
        // app list.
        MoreAppAd.titleText.setBackgroundColor(Color.argb(85, 0, 0, 0));


		appNameText = (TextView) findViewById(R.id.app_name);
		cameraButton = (Button) findViewById(R.id.cam);
		galleryButton = (Button) findViewById(R.id.gal);
        buttonLayout=(RelativeLayout)findViewById(R.id.buttonrel);

		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		appNameText.setTypeface(typeface);
		MoreAppAd.titleText.setTypeface(typeface,Typeface.BOLD);
		MoreAppAd.setAppsTypeface(typeface,Typeface.BOLD);

		PreferenceManager.getDefaultSharedPreferences(MainActivity.this);



		// checkSelfPermission exists only from API 23. Below that, the dialog is never shown. From
		// 23 on, the explanation dialog appears before the request if any of the three permissions
		// is missing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

				showPermissionDialog();

			}
		}

		cameraButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				// Read at click time because the bar has been laid out by then, whereas during
				// onCreate its height would still be 0. FuniaEffects relies on this value when it
				// fits the image.
				MainActivity.buttonLayoutHeight = buttonLayout.getHeight();

				try {

					// Clears leftovers of an earlier run: MUS.png, MS.jpg and DCIM/share.png.
					// While a file still exists, it tries a plain delete, then a delete of the
					// canonical file, then Context.deleteFile with the bare name. The MediaStore
					// row is removed either way. An IOException from getCanonicalFile skips the
					// remaining files, but the camera is still launched.
					Uri workFileUri = Uri
							.parse(Environment.getExternalStorageDirectory()
									+ "/" + "MUS.png");
					File fdelete = new File(workFileUri.getPath());
					if (fdelete.exists()) {
						fdelete.delete();
						if (fdelete.exists()) {
							fdelete.getCanonicalFile().delete();
							if (fdelete.exists()) {
								getApplicationContext()
										.deleteFile(fdelete.getName());
							}
						}
					}
					removeFromMediaStore(fdelete);
					workFileUri = Uri.parse(Environment.getExternalStorageDirectory()
							+ "/" + "MS.jpg");
					fdelete = new File(workFileUri.getPath());
					if (fdelete.exists()) {
						fdelete.delete();
						if (fdelete.exists()) {
							fdelete.getCanonicalFile().delete();
							if (fdelete.exists()) {
								getApplicationContext().deleteFile(
										fdelete.getName());
							}
						}
					}
					removeFromMediaStore(fdelete);
					workFileUri = Uri.parse("file:///sdcard/DCIM/"+"share.png");
					fdelete = new File(workFileUri.getPath());
					if (fdelete.exists()) {
						fdelete.delete();
						if (fdelete.exists()) {
							fdelete.getCanonicalFile().delete();
							if (fdelete.exists()) {
								getApplicationContext().deleteFile(
										fdelete.getName());
							}
						}
					}
					removeFromMediaStore(fdelete);
				} catch (IOException e) {
					e.printStackTrace();
				}

				try
				{
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// MS.jpg is recreated empty so a content Uri can be built for it. If createNewFile
				// fails, the file is absent and the capture intent is not started, with no
				// message.
				File f = new File(Environment.getExternalStorageDirectory(), "MS.jpg");

			    if(f.exists())
			    	f.delete();
			    try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (f.exists()) {

				// The authority is the package name plus ".provider" and has to match this app's
				// declared FileProvider. Every app that can handle the capture intent gets read
				// and write access, so whichever camera the user picks can write into MS.jpg.
				Uri  outUri=FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", f);

					List<ResolveInfo> resInfoList =
							getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
					for (ResolveInfo resolveInfo : resInfoList) {
						String packageName = resolveInfo.activityInfo.packageName;
						grantUriPermission(packageName, outUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					}

				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);

				cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                     
				// Request code 2 routes the result to handleCameraResult.
				startActivityForResult(cameraIntent, 2);
				}
				
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});


		galleryButton.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {

				MainActivity.buttonLayoutHeight = buttonLayout.getHeight();

				// Same cleanup as the camera button, followed by an image picker shown through a
				// chooser.
				try {

					Uri workFileUri = Uri
							.parse(Environment.getExternalStorageDirectory()
									+ "/" + "MUS.png");
					File fdelete = new File(workFileUri.getPath());
					if (fdelete.exists()) {
						fdelete.delete();
						if (fdelete.exists()) {
							fdelete.getCanonicalFile().delete();
							if (fdelete.exists()) {
								getApplicationContext()
										.deleteFile(fdelete.getName());
							}
						}
					}
					removeFromMediaStore(fdelete);
					workFileUri = Uri.parse(Environment.getExternalStorageDirectory()
							+ "/" + "MS.jpg");
					fdelete = new File(workFileUri.getPath());
					if (fdelete.exists()) {
						fdelete.delete();
						if (fdelete.exists()) {
							fdelete.getCanonicalFile().delete();
							if (fdelete.exists()) {
								getApplicationContext().deleteFile(
										fdelete.getName());
							}
						}
					}
					removeFromMediaStore(fdelete);
					workFileUri = Uri.parse("file:///sdcard/DCIM/"+"share.png");
					fdelete = new File(workFileUri.getPath());
					if (fdelete.exists()) {
						fdelete.delete();
						if (fdelete.exists()) {
							fdelete.getCanonicalFile().delete();
							if (fdelete.exists()) {
								getApplicationContext().deleteFile(
										fdelete.getName());
							}
						}
					}
					removeFromMediaStore(fdelete);
				} catch (IOException e) {
					e.printStackTrace();
				}

				Intent i = new Intent();

				i.setType("image/*");
				i.setAction(Intent.ACTION_PICK);
				
				// Request code 1 routes the result to handlePickedImage, which reads the chosen
				// image from data.getData().
				startActivityForResult(Intent.createChooser(i,getApplicationContext().getString(R.string.selectfrom)),1);

			}
			

		});

		TextView textView = (TextView) findViewById(R.id.txt_privacy);
		textView.setTypeface(typeface);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://app-legal.example/"));
				startActivity(i);

			}
		});
	}
	


	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 100:

			// Only code 100 is handled. Granted or denied, the dialog returns while any of the
			// three permissions is still missing and the system can still ask for it.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
							|| checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
							|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (canAskAgain(permissions))
							showPermissionDialog();

					}
				}

			}

			else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
							|| checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
							|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (canAskAgain(permissions))
							showPermissionDialog();

					}
				}
			}

			break;
		}
	}


	/**
	 * True while the system still shows its prompt for one of these permissions. After a permanent
	 * or automatic denial it shows none, and asking again would only loop.
	 */
	private boolean canAskAgain(String[] permissions) {
		for (String permission : permissions)
			if (shouldShowRequestPermissionRationale(permission))
				return true;
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The returned Intent is not read: the camera was told to write into MS.jpg, so that file is
	 * loaded through a file Uri. A missing file, a null bitmap, or any Exception or Error leads to
	 * the error dialog; otherwise the scaling and hand-off match handlePickedImage.
	 */
	private void handleCameraResult(int resultCode, Intent data) throws Exception
	{

		try {
			File f = new File(Environment.getExternalStorageDirectory(), "MS.jpg");

			if (f.exists()) {
				Uri targetUri = Uri.fromFile(f);

				if (targetUri != null) {
					selectedUri = targetUri;


					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					float sWidth = metrics.widthPixels, sHeight = metrics.heightPixels;
					pickedBitmap = ImageHelper.loadScaledBitmap(MainActivity.this, targetUri, sWidth, sHeight);


					if (pickedBitmap != null) {
						sWidth = metrics.widthPixels;
						sHeight = metrics.heightPixels;

						float bWidth = pickedBitmap.getWidth();
						float bHeight = pickedBitmap.getHeight();

						float iratio = bWidth / bHeight;

						float aspectRatio = bHeight / bWidth;

						float newWidth = sWidth, newHeight = newWidth * aspectRatio;

						// fit to height when the width-filled bitmap is taller than the screen
						if (newHeight > sHeight) {
							newHeight = sHeight;
							newWidth = newHeight * iratio;
						}
						pickedBitmap = Bitmap.createScaledBitmap(pickedBitmap, (int) newWidth, (int) newHeight, false);




                    Intent im = new Intent(MainActivity.this, FuniaEffects.class);
                    im.setAction(Intent.ACTION_MAIN);
                    startActivity(im);
					} else showErrorDialog();
				} else
					showErrorDialog();
			} else
				showErrorDialog();
		} catch (Exception e) {
			e.printStackTrace();
			showErrorDialog();
		} catch (Error e) {
			e.printStackTrace();
			showErrorDialog();
		}
	}


	/**
	 * Shows the same picUpImg message that FuniaEffects uses as a toast, with one button that only
	 * closes the dialog.
	 */
	private void showErrorDialog() {
		new AlertDialog.Builder(MainActivity.this,
				android.R.style.Theme_DeviceDefault_Dialog)
				.setMessage(
						ImageHelper.getStringWithTypeface(MainActivity.this,
								Typeface.DEFAULT, R.string.picUpImg))
				.setPositiveButton(
						ImageHelper.getStringWithTypeface(MainActivity.this,
								Typeface.DEFAULT, R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						}).create().show();

	}

	/**
	 * Deletes MediaStore image rows whose DATA column equals this path, so the media index drops
	 * the removed file. Any exception is only logged, so the cleanup in the click handlers goes
	 * on.
	 */
	private void removeFromMediaStore(File fdelete) {


		try {

			getContentResolver()
					.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							MediaStore.Images.Media.DATA + "=?", new String[] { fdelete.getPath() });
		} catch (Exception ex) {

			ex.printStackTrace();

		}

	}

	/**
	 * Non-cancelable, so the only way out is OK. OK requests all three permissions with code 100,
	 * the code onRequestPermissionsResult handles, and then dismisses the dialog.
	 */
	public void showPermissionDialog() {
		final Dialog dialog = new Dialog(MainActivity.this,
				android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		dialog.setContentView(R.layout.permissionsdialog);
		dialog.setTitle(getResources().getString(R.string.permission));
		dialog.setCancelable(false);
		TextView cameraAccessTextView = (TextView) dialog
				.findViewById(R.id.camera_access_reason);
		cameraAccessTextView
				.setText("("
						+ getResources().getString(R.string.camera_access_reason)
						+ ")");
		TextView storageAccessTextView = (TextView) dialog
				.findViewById(R.id.storage_access_reason);
		storageAccessTextView.setText("("
				+ getResources().getString(R.string.storage_access_reason) + ")");
		Button okButton = (Button) dialog.findViewById(R.id.ok);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestPermissions(new String[] {
						Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE },
						100);
				dialog.dismiss();

			}

		});

		dialog.show();
	}

}
