/*
 * Shows one image fitted to the screen and offers buttons that open further editing screens.
 * onCreate gets the image in one of two ways: from a share intent, by copying the shared file to
 * MUS.png on external storage and decoding it, or, for ACTION_MAIN, from
 * MainActivity.pickedBitmap. It scales the image to the screen width, or to the screen height
 * minus MainActivity.buttonLayoutHeight, and stores it in both currentBitmap and the static
 * sharedImage. onResume and the compare button read sharedImage, so whatever it holds at that
 * moment is what is shown.
 */
package com.dorvinia.photofuniaeffects;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.inhouse.adslibrary.AdManager;

import java.io.File;
import java.io.IOException;

public class FuniaEffects extends Activity {
	
	Button effectsButton,filtersButton,bokehButton,textButton,compareButton,doneButton;
	Bitmap currentBitmap;
	/**
	 * Static, so it outlives this instance. Set in onCreate and redisplayed by onResume and on
	 * releasing the compare button, while currentBitmap keeps the scaled image from onCreate.
	 */
	static Bitmap sharedImage;
	ImageView imageView;
	TextView headerText;
	Typeface typeface;
	LinearLayout footer;
	Animation slideUpAnimation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funiaeffects);
		imageView = (ImageView)findViewById(R.id.image);
		effectsButton = (Button)findViewById(R.id.effects);
		filtersButton= (Button)findViewById(R.id.filters);
		bokehButton = (Button)findViewById(R.id.bokeh);
		textButton = (Button)findViewById(R.id.text);
		compareButton = (Button)findViewById(R.id.compare);
		doneButton = (Button)findViewById(R.id.done);
		footer = (LinearLayout)findViewById(R.id.footer);
		footer.setVisibility(View.INVISIBLE);
		headerText=(TextView)findViewById(R.id.headertext);
		slideUpAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_up);
		AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_down);
		footer.setVisibility(View.VISIBLE);
		footer.startAnimation(slideUpAnimation);
		
		Intent data = getIntent();
		String action=data.getAction();
		
		// Another app's share arrives as ACTION_SEND with the image Uri in EXTRA_STREAM. Any other
		// non-null action except MAIN leaves currentBitmap null, so the image view is set empty.
		if(action.equals(Intent.ACTION_SEND))
		{
			Uri uriFromShare= data.getParcelableExtra(Intent.EXTRA_STREAM);
			if(uriFromShare!=null)
			{
				try
				{
				String path=getPathFromUri(uriFromShare);
				// Rejects paths that resolve into this app's data directory. The SecurityException
				// takes the same route as a failed load: the toast below, then finish().
				if (isInsideAppData(path)) {
					throw new SecurityException("Shared path points into application data");
				}
				String musPath = Environment.getExternalStorageDirectory() + "/"+"MUS.png";
                // A failed copy goes to the outer catch, so an older MUS.png is not shown. If
                // MUS.png cannot be decoded, decodeFile returns null, getWidth then throws, and
                // the outer catch leaves currentBitmap null.
                ImageHelper.copyImage(path,musPath);
                currentBitmap = BitmapFactory.decodeFile(musPath);
                float sWidth, sHeight,bWidth,bHeight;
                float aspectRatio, newHeight, newWidth, iratio;
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                sWidth = metrics.widthPixels;
                sHeight = metrics.heightPixels;
                // Height left for the image is the screen height minus the button bar height that
                // MainActivity recorded on its last camera or gallery click. Example: a 1080x1920
                // screen with a 200 px bar gives sHeight 1720.
                sHeight=sHeight-MainActivity.buttonLayoutHeight;
                bWidth = currentBitmap.getWidth();
                bHeight = currentBitmap.getHeight();
                iratio = bWidth / bHeight;
                aspectRatio = bHeight / bWidth;
                newWidth = sWidth;
                newHeight = newWidth * aspectRatio;
                // fit to height when the width-filled image is taller than the free area
                if (newHeight > sHeight) {
                    // Example: a 1000x2000 bitmap on a 1080 wide screen gives newHeight 2160,
                    // which is more than 1720, so the image becomes 1720 high and 1720 * 0.5 = 860
                    // wide.
                    newHeight = sHeight;
                    newWidth = newHeight * iratio;
                }


                // The casts truncate, so a width of 859.9 becomes 859; false selects unfiltered
                // scaling.
                currentBitmap = Bitmap.createScaledBitmap(currentBitmap, (int) newWidth, (int) newHeight, false);
                sharedImage = currentBitmap;
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					// Nothing was loaded: the user is told, and no earlier image is shown.
					Toast.makeText(getApplicationContext(), R.string.picUpImg, Toast.LENGTH_LONG).show();
					finish();
				}
			}
		}
		else 
		{
			if(action.equals(Intent.ACTION_MAIN))
			{
				// Takes the bitmap MainActivity decoded before starting this screen with
				// ACTION_MAIN. It is scaled again here because MainActivity fitted it to the full
				// screen height, not to the height minus the button bar.
				currentBitmap = MainActivity.pickedBitmap;

                float sWidth, sHeight,bWidth,bHeight;
                float aspectRatio, newHeight, newWidth, iratio;
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                sWidth = metrics.widthPixels;
                sHeight = metrics.heightPixels;
                sHeight=sHeight-MainActivity.buttonLayoutHeight;
                bWidth = currentBitmap.getWidth();
                bHeight = currentBitmap.getHeight();
                iratio = bWidth / bHeight;
                aspectRatio = bHeight / bWidth;
                newWidth = sWidth;
                newHeight = newWidth * aspectRatio;
                // fit to height when the width-filled image is taller than the free area
                if (newHeight > sHeight) {
                    newHeight = sHeight;
                    newWidth = newHeight * iratio;
                }


                currentBitmap = Bitmap.createScaledBitmap(currentBitmap, (int) newWidth, (int) newHeight, false);
                sharedImage = currentBitmap;
			}
		}
		imageView.setImageBitmap(currentBitmap);
		// The font is loaded from assets once and applied to the header and all six buttons.
		typeface=Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);
		compareButton.setTypeface(typeface, Typeface.BOLD);
		doneButton.setTypeface(typeface, Typeface.BOLD);
		effectsButton.setTypeface(typeface,Typeface.BOLD);
		filtersButton.setTypeface(typeface,Typeface.BOLD);
		bokehButton.setTypeface(typeface,Typeface.BOLD);
		textButton.setTypeface(typeface,Typeface.BOLD);
		
		effectsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FuniaEffects.this,EffectsActivity.class));
			}
		});
		
		filtersButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FuniaEffects.this,OverlaysActivity.class));
			}
		});
		bokehButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FuniaEffects.this,BokehActivity.class));
			}
		});
		
		textButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FuniaEffects.this,TextActivity.class));
			}
		});
		// Press-and-hold comparison: ACTION_DOWN shows currentBitmap and ACTION_UP shows
		// sharedImage. Returning true claims the gesture, so the view keeps receiving events
		// through ACTION_UP, and other actions such as MOVE change nothing.
		compareButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    switch (event.getAction()) {
			    case MotionEvent.ACTION_DOWN:
			        imageView.setImageBitmap(currentBitmap);
			        break;

			    case MotionEvent.ACTION_UP:
			    	imageView.setImageBitmap(sharedImage);
			        break;
			    }
				return true ;
				
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The save screen is started before the ad step, so it opens whether or not an ad
				// is ready. If none is loaded, an AdManager is constructed with the same arguments
				// instead of showing one.
				startActivity(new Intent(FuniaEffects.this,SaveShareActivity.class));
				 if (AdManager.isLoaded()) {
		                AdManager.show(getApplicationContext(), getPackageName(), getResources().getString(R.string.dev_name));
		            } else {
		                new AdManager(getApplicationContext(), getPackageName(), getResources().getString(R.string.dev_name));
	            }
			}
		});

	}
	/**
	 * Returns a filesystem path for the Uri. When the resolver gives no cursor, it falls back to
	 * the Uri's own path part; otherwise it reads the MediaStore DATA column of the first row. The
	 * cursor is closed in finally even if reading throws, and any exception propagates to
	 * onCreate's catch.
	 */
	private String getPathFromUri(Uri contentUri)
	   {

	       String res = null;

	       Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);

	       if(cursor == null){

	        res = contentUri.getPath();
	       }
	       else{

	        try {
	         cursor.moveToFirst();

	         int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

	         res = cursor.getString(column_index);
	        } finally {
	         cursor.close();
	        }
	       }
	       return res;
	   }

	/**
	 * Canonical paths resolve ".." segments and symlinks before comparing, so a path is judged by
	 * where it lands. Appending the separator stops a sibling directory whose name only starts
	 * with the data directory's name from matching. A null path returns false, and an IOException
	 * from canonicalising propagates to the caller.
	 */
	private boolean isInsideAppData(String path) throws IOException {
		if (path == null) {
			return false;
		}
		String filePath = new File(path).getCanonicalPath();
		String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
		return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return from the editing screens, so the view shows the
		// current sharedImage.
		imageView.setImageBitmap(sharedImage);
	}

}
