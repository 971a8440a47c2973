/*
 * Shows the finished effect image from FuniaEffects.sharedImage above a footer of buttons that
 * slides up, and lets the user save, share, rate or go home. Save and share both capture the
 * content layout with the logo briefly shown. Each then writes the capture as PNG on a worker
 * thread behind a non-cancelable progress dialog, and the worker's dismiss call ends the wait. For
 * save, the dialog's dismiss listener reads savedImagePath to report the result and register the
 * file with the media scanner, then shows either an ad or, on every fifth save until rated, the
 * rating prompt. Share writes a fixed file, exposes it through FileProvider and opens a chooser,
 * while the save counter and rated flag persist in default SharedPreferences.
 */
package com.dorvinia.photofuniaeffects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.inhouse.adslibrary.InhouseAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Fields are filled in onCreate; savedImagePath is the only one written off the main thread.
 */
public class SaveShareActivity extends Activity {
	RelativeLayout headerLayout, contentLayout, logoLayout;
	LinearLayout footerLayout;
	ImageView imageView;
	Typeface typeface;
	Bitmap bitmap;
	/**
	 * Written by the save worker thread and read by the progress dialog's dismiss listener, where
	 * null means the save failed.
	 */
	String savedImagePath;
	Button moreButton, saveButton, shareButton, rateButton, homeButton;
	TextView headerText;
	Animation bottomUpAnimation;
	SharedPreferences prefs;
	/**
	 * Mirrors the persisted "count" key and is reloaded from preferences before each use.
	 */
	int launchCount = 1;
	/**
	 * Mirrors the persisted "rate" key, which becomes true once the user taps yes in the
	 * save-triggered rating or feedback dialog.
	 */
	boolean rated = false;

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, so the title is removed before the
		// layout is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_saveshare);
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		contentLayout = (RelativeLayout) findViewById(R.id.rel);
		footerLayout = (LinearLayout) findViewById(R.id.footer);
		footerLayout.setVisibility(View.INVISIBLE);
		logoLayout = (RelativeLayout) findViewById(R.id.logorel);
		imageView = (ImageView) findViewById(R.id.image);
		homeButton = (Button) findViewById(R.id.home);
		saveButton = (Button) findViewById(R.id.save);
		shareButton = (Button) findViewById(R.id.share);
		moreButton = (Button) findViewById(R.id.more);
		rateButton = (Button) findViewById(R.id.rate);
		headerText = (TextView) findViewById(R.id.headertext);
		bottomUpAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.bottom_up);
		AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bottom_down);
		footerLayout.setVisibility(View.VISIBLE);
		footerLayout.startAnimation(bottomUpAnimation);
		// Relies on FuniaEffects.sharedImage being set before this activity starts; a null bitmap
		// fails at getWidth below.
		bitmap = FuniaEffects.sharedImage;
		prefs = PreferenceManager.getDefaultSharedPreferences(SaveShareActivity.this);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout
				.getLayoutParams();
		// Sizing the content layout to the bitmap's pixel size lays out the view captured on save
		// or share at the image's own size.
		params.width = bitmap.getWidth();
		params.height = bitmap.getHeight();
		contentLayout.setLayoutParams(params);
		imageView.setImageBitmap(bitmap);
		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);
		moreButton.setTypeface(typeface, Typeface.BOLD);
		saveButton.setTypeface(typeface, Typeface.BOLD);
		shareButton.setTypeface(typeface, Typeface.BOLD);
		rateButton.setTypeface(typeface, Typeface.BOLD);
		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				// CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity, removing
				// activities above it and handing it the intent instead of creating a new
				// instance; finish then drops this screen too.
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The logo is made visible only while the drawing cache is built, so the capture
				// is made with it showing and the screen hides it again right after.
				logoLayout.setVisibility(View.VISIBLE);
				contentLayout.setDrawingCacheEnabled(true);
				final Bitmap finalBitmap = Bitmap
						.createBitmap(contentLayout.getDrawingCache());
				contentLayout.setDrawingCacheEnabled(false);
				logoLayout.setVisibility(View.INVISIBLE);
				final ProgressDialog progress = ProgressDialog.show(
						SaveShareActivity.this, "",
						getString(R.string.save_image_), true);
				// Being non-cancelable, the dialog's dismiss listener runs only when the worker
				// calls dismiss after the write.
				progress.setCancelable(false);
				new Thread(new Runnable() {
					public void run() {
						// A save that fails leaves the path null, and the dismiss listener says so.
						savedImagePath = null;
						try {
							File dir = Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
							File file = new File(dir, "/Photo Funia Effects");
							// An existing directory is reused; if mkdirs fails, the throw lands in
							// the outer catch with savedImagePath still null.
							if (!file.exists() && !file.mkdirs()) {
								Log.d("",
										"Can't create directory to save image.");
								throw new IOException("Can't create directory to save image.");
							}
							String fileName = "Photo_"
									+ System.currentTimeMillis() + ".jpg";
							// The path is set before the write so the inner catch can clear it; on
							// success it stays set for the dismiss listener.
							savedImagePath = (file.getPath() + File.separator
									+ fileName);
							File newFile = new File(savedImagePath);
							try {
								writeImage(finalBitmap, newFile);
							} catch (Exception e) {
								e.printStackTrace();
								savedImagePath = null;
							}
							// Keeps the progress dialog up for at least a second; an interruption
							// lands in the empty catch and still reaches dismiss.
							Thread.sleep(1000);
						} catch (Exception e) {

						}
						// Dismissing here, once savedImagePath is final, triggers the dismiss
						// listener below.
						progress.dismiss();
					}
				}).start();
				progress.setOnDismissListener(new OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						if (savedImagePath == null) {
							Toast.makeText(getApplicationContext(),
									"Can't save image.", Toast.LENGTH_LONG).show();
							return;
						}
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.saved)
										+ " " + savedImagePath,
								Toast.LENGTH_SHORT).show();

						// Reached only with a non-null path, so the scanner gets the file just
						// written.
						addToMediaStore(new File(savedImagePath));
						rated = prefs.getBoolean("rate", false);
						// Until the user has rated, every fifth save asks for a rating instead of showing an ad
						if(!rated) {
							// Saves one to four raise "count" from 0 to 4 and show an ad; the
							// fifth save reads 4, shows the prompt and writes 0 back.
							launchCount = prefs.getInt("count", 0);
							if(launchCount==4) {
								showRateDialog();
								launchCount = 0;
								Editor editor = prefs.edit();
								editor.putInt("count", launchCount);
								// commit writes synchronously, so the new count is stored before
								// the next save reads it.
								editor.commit();
							}
							else {
								launchCount++;
								
								Editor editor = prefs.edit();
								editor.putInt("count", launchCount);
								editor.commit();
								// If InhouseAds is initialized an ad is shown; otherwise an
								// InhouseAds instance is constructed with the same arguments and
								// showAd isn't called.
								if (InhouseAds.isInitialized())
									InhouseAds.showAd(getApplicationContext(),
											getPackageName(), getResources()
													.getString(R.string.dev_name));
								else
									new InhouseAds(
											getApplicationContext(),
											getPackageName(), getResources()
													.getString(R.string.dev_name));
							}
								
						}
						else {
							// Once rated, every save takes the ad path and the counter is left
							// alone.
							if (InhouseAds.isInitialized())
								InhouseAds.showAd(getApplicationContext(),
										getPackageName(), getResources()
												.getString(R.string.dev_name));
							else
								new InhouseAds(
										getApplicationContext(),
										getPackageName(), getResources()
												.getString(R.string.dev_name));
						}
					}
				});
			}
		});
		shareButton.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				logoLayout.setVisibility(View.VISIBLE);
				contentLayout.setDrawingCacheEnabled(true);
				final Bitmap finalBitmap = Bitmap
						.createBitmap(contentLayout.getDrawingCache());
				contentLayout.setDrawingCacheEnabled(false);
				logoLayout.setVisibility(View.INVISIBLE);
				final ProgressDialog progress = ProgressDialog.show(
						SaveShareActivity.this, "", getString(R.string.plzwait), true);
				progress.setCancelable(false);
				new Thread(new Runnable() {
					public void run() {
						try {
							File dir = Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
							// Share always writes DCIM/share.png (this path plus ".png"),
							// replacing the previous share image.
							File path = new File(dir, "share");
							File newFile = new File(path + ".png");
							try {
								writeImage(finalBitmap, newFile);
							} catch (Exception e) {
								e.printStackTrace();
								// A failed write sends nothing, rather than a stale share.png.
								throw e;
							}

							Uri imageUri = Uri.parse("file:///sdcard/DCIM/share.png");

							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/*");
							shareIntent.putExtra(Intent.EXTRA_SUBJECT,
									getResources().getString(R.string.app_name));
							String shareBody = getResources().getString(R.string.sharetext)
									+ " "
									+ getResources()
											.getString(R.string.app_name)
									+ ". "
									+ getResources().getString(R.string.sharetext1);
							shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=com.example.photofuniaeffects" );
							// The authority must match a FileProvider declared as the package name
							// plus ".provider" with this file under its configured paths, or
							// getUriForFile throws and the outer catch ends the share silently.
							Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
									getApplicationContext().getPackageName() + ".provider", newFile);
							
							// The chooser target isn't known yet, so read and write access to the
							// URI goes to every package whose activity handles this send intent.
							List<ResolveInfo> resInfoList = getPackageManager()
							.queryIntentActivities(shareIntent,
									PackageManager.MATCH_DEFAULT_ONLY);

							for (ResolveInfo resolveInfo : resInfoList) {
							String packageName = resolveInfo.activityInfo.packageName;
							grantUriPermission(packageName, photoURI,
									Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
											Intent.FLAG_GRANT_READ_URI_PERMISSION); }
							
							shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
							
							// The chooser is started from the worker thread, and the ad call
							// follows right after it.
							startActivity(Intent.createChooser(shareIntent,
									getString(R.string.shareusing)));
							if(InhouseAds.isInitialized())
								InhouseAds.showAd(getApplicationContext(),
										getPackageName(), getResources().getString(R.string.dev_name));
							else
								new InhouseAds(getApplicationContext(),
										getPackageName(), getResources().getString(R.string.dev_name));

						} catch (Exception e) {

						}
						// Dismissed on success and failure alike; this dialog has no listener, so
						// a failed share shows no message.
						progress.dismiss();

					}
				}).start();

			}
		});
		moreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the developer's store page in whichever app handles the link.
				final String developerPageUrl = "https://play.google.com/store/apps/developer?id=Sample+Developer";
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(developerPageUrl));
				startActivity(intent);
			}
		});
		rateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike showRateDialog, this dialog never stores "rate", so rating from here
				// doesn't stop the prompt on every fifth save.
				AlertDialog ad = new AlertDialog.Builder(SaveShareActivity.this)
						.create();
				ad.setTitle(getResources().getString(R.string.rate_us));
				ad.setIcon(R.drawable.icon);
				ad.setMessage(getResources().getString(R.string.rate_msg));
				ad.setButton(getResources().getString(R.string.yes1),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent i = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id=com.example.photofuniaeffects"));
								startActivity(i);
								dialog.cancel();

							}
						});
				ad.setButton2(getResources().getString(R.string.no1),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// No opens a second dialog offering feedback by email, and the
								// first dialog is cancelled after the second is shown.
								AlertDialog ad = new AlertDialog.Builder(
										SaveShareActivity.this).create();
								ad.setMessage(getResources().getString(
										R.string.sugg_msg));

								ad.setButton(
										getResources().getString(R.string.yes1),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
												sendFeedbackEmail();

											}
										});
								ad.setButton2(
										getResources().getString(R.string.no1),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();

											}
										});
								ad.show();
								dialog.cancel();
							}
						});

				ad.show();

			}
		});
	}
	/**
	 * Writes the capture to the file as PNG, for save and share alike. A capture that can't be
	 * written throws, and the stream is closed either way.
	 */
	private void writeImage(Bitmap finalBitmap, File newFile) throws IOException {
		// Opening the FileOutputStream truncates an existing file, so a repeated name such as
		// share.png is overwritten.
		if (!newFile.exists()) {
			newFile.createNewFile();
		}
		FileOutputStream fOut = new FileOutputStream(
				newFile);
		try {
			// PNG is lossless, so the quality argument of 10 is ignored; a false return from
			// compress means the image wasn't written.
			if (!finalBitmap.compress(
					Bitmap.CompressFormat.PNG, 10, fOut))
				throw new IOException("Can't write image.");
			fOut.flush();
		} finally {
			fOut.close();
		}
	}
	/**
	 * The media scanner adds the file to MediaStore by its absolute path, so gallery apps list it.
	 * The media provider refuses a row that names its own file path.
	 */
	private void addToMediaStore(File newFile) {
		// Null MIME types let the scanner infer the type from the file extension, and the null
		// callback means completion isn't reported back.
		MediaScannerConnection.scanFile(getApplicationContext(),
				new String[] { newFile.getAbsolutePath() }, null, null);
	}
	/**
	 * Shown on every fifth save while "rate" is false. Yes opens the store page and stores "rate"
	 * as true. No offers feedback, where yes sends the email and also stores "rate", while no
	 * stores nothing, so the prompt returns on the fifth save after.
	 */
	public void showRateDialog() {
		AlertDialog ad = new AlertDialog.Builder(SaveShareActivity.this)
		.create();
		ad.setTitle(getResources().getString(R.string.rate_us));
		ad.setIcon(R.drawable.icon);
		ad.setMessage(getResources().getString(R.string.rate_msg));
		ad.setButton(getResources().getString(R.string.yes1),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
								Intent i = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse
										("https://play.google.com/store/apps/details?id=com.example.photofuniaeffects"));
								startActivity(i);
								Editor editor = prefs.edit();
								editor.putBoolean("rate", true);
								editor.commit();
								dialog.cancel();
							
					}
				});
		ad.setButton2(getResources().getString(R.string.no1),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
					
						AlertDialog ad = new AlertDialog.Builder(
								SaveShareActivity.this).create();
						ad.setMessage(getResources()
								.getString(R.string.sugg_msg));
						
						ad.setButton(
								getResources().getString(R.string.yes1),
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
										sendFeedbackEmail();
										Editor editor = prefs.edit();
										editor.putBoolean("rate", true);
										editor.commit();
										
									}
								});
						ad.setButton2(
								getResources().getString(R.string.no1),
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										
									}
								});
						ad.show();
						// The first dialog is cancelled only after the feedback dialog has been
						// shown.
						dialog.cancel();
						}
				});

		ad.show();
		
	}
	private void sendFeedbackEmail() {
		// The subject is the app name plus a fixed version label, and both subject and body are
		// URI-encoded so spaces and symbols survive inside the mailto URI.
		String uriText = "mailto:support@mail.example"
				+ "?cc=" + "" + "&subject="
				+ Uri.encode(getResources().getString(R.string.app_name)+" V1.3 5") + "&body="
				+ Uri.encode(getResources().getString(R.string.email_msg));
		Uri uri = Uri.parse(uriText);

		// SENDTO with a mailto URI targets email apps only; when none is installed, startActivity
		// throws ActivityNotFoundException and a toast reports it.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		sendIntent.setData(uri);
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(SaveShareActivity.this,
					getResources().getString(R.string.email_error), Toast.LENGTH_SHORT)
					.show();
		}
	}


}
