/*
 * Lets the user lay one of thirty bundled overlay images over the picture held in
 * FuniaEffects.sharedImage, tune the overlay's opacity with a seek bar, compare against the
 * untouched picture, and hand the blended result back through that same static field. onCreate
 * reads the picture, builds a bordered thumbnail of every overlay over a shrunken copy of it, and
 * wires up the buttons. Each overlay button decodes its drawable into overlayBitmap and blends it
 * over originalBitmap using the shared alpha field. The seek bar changes alpha and repeats the
 * blend with the last overlay. resultBitmap holds whatever Done will publish and whatever the
 * compare button restores on release.
 */
package com.dorvinia.photofuniaeffects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * State lives in instance fields that onCreate, its anonymous listeners and the two bitmap helpers
 * share. Nothing is written to savedInstanceState, so a recreated activity starts over from
 * whatever FuniaEffects.sharedImage holds at that moment.
 */
public class OverlaysActivity extends Activity {
	
	/**
	 * Header, content and footer containers from the layout. Only footer is used after lookup, for
	 * the slide-in animation.
	 */
	RelativeLayout headerLayout, contentLayout, footer;
	
	/**
	 * thumbOverlay and thumbResult are scratch values that loadThumbnails overwrites once per
	 * overlay. overlayBitmap is the full-size overlay picked last, which the seek bar blends
	 * again. originalBitmap is the input picture and is not reassigned after onCreate.
	 * resultBitmap is the latest blend, or the original until an overlay is chosen.
	 */
	Bitmap thumbOverlay, thumbResult, overlayBitmap, originalBitmap, resultBitmap;
	
	/**
	 * Overlay opacity in Drawable.setAlpha's 0–255 range, where 0 is invisible and 255 is fully
	 * drawn. It starts at 80, the same value the seek bar is given, so the first blend matches the
	 * slider position.
	 */
	int alpha = 80;
	
	ImageView imageView;
	/**
	 * Button N, looked up by id oN, blends drawable oN; the numbering runs 1 to 30. compareButton
	 * shows the original picture while held.
	 */
	Button overlayButton1, overlayButton2, overlayButton3, overlayButton4, overlayButton5, overlayButton6, overlayButton7,
	overlayButton8, overlayButton9, overlayButton10, overlayButton11, overlayButton12, overlayButton13, overlayButton14, 
	overlayButton15, overlayButton16, overlayButton17, overlayButton18, overlayButton19, overlayButton20, overlayButton21,
	overlayButton22, overlayButton23, overlayButton24, overlayButton25, overlayButton26, overlayButton27, overlayButton28,
	overlayButton29, overlayButton30, compareButton;
	
	/**
	 * Range 0–255. Its progress is copied into alpha on every change.
	 */
	SeekBar seekBar;
	
	/**
	 * A 200x200 copy of originalBitmap, built once in loadThumbnails and shared as the base of all
	 * thirty thumbnails.
	 */
	Bitmap scaledBase;
	
	Button doneButton;
	
	/**
	 * Started on the footer in onCreate so the button strip slides into view.
	 */
	Animation slideUpAnimation;
	
	TextView headerText;
	/**
	 * Loaded once from the app's assets and applied to both the header text and the compare
	 * button.
	 */
	Typeface typeface;

	/**
	 * Builds the screen, takes the picture from the static field, renders thumbnails, then
	 * installs the listeners. The listeners close over the fields assigned here, so every field
	 * must be set before any of them can fire.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before content is set, which is why it and the
		// fullscreen flag come ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_overlays);
		// These lookups have to follow setContentView; before the layout is inflated, findViewById
		// finds nothing.
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		contentLayout = (RelativeLayout) findViewById(R.id.rel);
		footer = (RelativeLayout) findViewById(R.id.footer);
		// The footer is hidden here and made visible again just before its animation starts.
		footer.setVisibility(View.INVISIBLE);
		imageView = (ImageView) findViewById(R.id.image);
		doneButton = (Button) findViewById(R.id.done);
		seekBar = (SeekBar) findViewById(R.id.seek);
		headerText = (TextView) findViewById(R.id.headertext);
		compareButton = (Button) findViewById(R.id.compare);
		// The thirty overlay buttons have ids o1 to o30. They must all be found before
		// loadThumbnails runs, because it sets a background on each one.
		overlayButton1 = (Button) findViewById(R.id.o1);
		overlayButton2 = (Button) findViewById(R.id.o2);
		overlayButton3 = (Button) findViewById(R.id.o3);
		overlayButton4 = (Button) findViewById(R.id.o4);
		overlayButton5 = (Button) findViewById(R.id.o5);
		overlayButton6 = (Button) findViewById(R.id.o6);
		overlayButton7 = (Button) findViewById(R.id.o7);
		overlayButton8 = (Button) findViewById(R.id.o8);
		overlayButton9 = (Button) findViewById(R.id.o9);
		overlayButton10 = (Button) findViewById(R.id.o10);
		overlayButton11 = (Button) findViewById(R.id.o11);
		overlayButton12 = (Button) findViewById(R.id.o12);
		overlayButton13 = (Button) findViewById(R.id.o13);
		overlayButton14 = (Button) findViewById(R.id.o14);
		overlayButton15 = (Button) findViewById(R.id.o15);
		overlayButton16 = (Button) findViewById(R.id.o16);
		overlayButton17 = (Button) findViewById(R.id.o17);
		overlayButton18 = (Button) findViewById(R.id.o18);
		overlayButton19 = (Button) findViewById(R.id.o19);
		overlayButton20 = (Button) findViewById(R.id.o20);
		overlayButton21 = (Button) findViewById(R.id.o21);
		overlayButton22 = (Button) findViewById(R.id.o22);
		overlayButton23 = (Button) findViewById(R.id.o23);
		overlayButton24 = (Button) findViewById(R.id.o24);
		overlayButton25 = (Button) findViewById(R.id.o25);
		overlayButton26 = (Button) findViewById(R.id.o26);
		overlayButton27 = (Button) findViewById(R.id.o27);
		overlayButton28 = (Button) findViewById(R.id.o28);
		overlayButton29 = (Button) findViewById(R.id.o29);
		overlayButton30 = (Button) findViewById(R.id.o30);
		
		// The bottom_up animation is kept in a field and run on the footer a few lines below.
		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down); 
		
        // The footer is made visible and then slid in. The order matters: an invisible view would
        // run the animation without being seen.
        footer.setVisibility(View.VISIBLE);
		footer.startAnimation(slideUpAnimation);
		
		// The picture must already be in the static field when this activity starts. blendOverlay
		// and loadThumbnails read its width and height, so an empty field would stop the screen
		// from building.
		originalBitmap = FuniaEffects.sharedImage;
		// Until an overlay is picked, the result is the untouched original. Done then publishes
		// the same picture, and compare shows the same image pressed and released.
		resultBitmap = originalBitmap;
		imageView.setImageBitmap(originalBitmap);
		
		// A maximum of 255 makes the slider's progress usable directly as a Drawable alpha, with
		// no scaling.
		seekBar.setMax(255);
		// The progress is set before the change listener is registered, so this initial value does
		// not trigger a blend with no overlay chosen yet.
		seekBar.setProgress(80);
		
		// The same Typeface object serves both views; the compare button gets its bold style.
		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);
		compareButton.setTypeface(typeface, Typeface.BOLD);
		
		// Must run after originalBitmap is assigned and the thirty buttons are found. Thumbnails
		// are blended with alpha as it is now (80) and are not redrawn when the slider moves
		// later.
		loadThumbnails();
		
		// All thirty click handlers follow one pattern: decode overlay N, blend it over the
		// original at the current alpha, show the result, and reveal the seek bar.
		overlayButton1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The overlay is decoded at full resource size on every click and replaces the
				// previous overlayBitmap. The seek bar reads that field to blend again with the
				// same overlay.
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o1);
				// The blend always starts from originalBitmap, not from resultBitmap. Picking o1
				// and then o2 therefore shows only o2 over the picture; overlays never stack.
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				// The seek bar is made visible once an overlay exists, so the slider has something
				// to adjust.
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		// Same steps as the first handler, using drawable o2. The handlers below repeat them for
		// o3 through o30, changing only the resource number.
		overlayButton2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o2);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o3);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o4);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o5);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o6);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o7);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o8);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o9);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton10.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o10);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton11.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o11);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton12.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o12);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton13.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o13);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton14.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o14);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton15.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o15);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton16.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o16);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton17.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o17);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton18.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o18);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton19.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o19);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton20.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o20);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton21.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o21);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton22.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o22);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton23.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o23);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton24.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o24);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton25.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o25);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton26.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o26);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton27.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o27);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton28.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o28);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		overlayButton29.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o29);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		// Last of the thirty handlers. A button added here would also need a matching thumbnail
		// block in loadThumbnails, which handles each overlay by hand.
		overlayButton30.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o30);
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				imageView.setImageBitmap(resultBitmap);
				seekBar.setVisibility(View.VISIBLE);
			}
		});
		
		// The slider drives live re-blending: each progress step rebuilds the full-size result
		// from the original and the last chosen overlay.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			// Both tracking callbacks are required by the listener interface but do nothing. The
			// work happens per progress step instead of at the end of a drag.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Because alpha is a field, an overlay picked after moving the slider is blended
				// at the slider's current opacity rather than the starting 80.
				alpha = progress ;
				// Recomputed from originalBitmap each time, so repeated slider moves never
				// compound. At progress 255 the opaque pixels of the overlay fully cover the base.
				// At 0 the overlay layer is drawn invisibly and the result looks like the
				// original.
				resultBitmap = blendOverlay(originalBitmap, overlayBitmap, alpha);
				// The view is given a brand-new bitmap on each progress step; the previous result
				// is simply dropped from resultBitmap.
				imageView.setImageBitmap(resultBitmap);
			}
		});
		
		// Done publishes the current result and closes the screen. Leaving by any other route does
		// not touch the static field.
		doneButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {		
				// The blend goes back through the same static field the picture was read from in
				// onCreate. If no overlay was picked, this is still the original object.
				FuniaEffects.sharedImage = resultBitmap;
				// finish ends this activity.
				finish();
			}
		});
		
		// Show the original while pressed, the result once released
		compareButton.setOnTouchListener(new View.OnTouchListener() {
			
			// The touch listener covers the whole press, from finger down to finger up, rather
			// than a click.
			@Override
			public boolean onTouch(View v, MotionEvent event) {		
				// Only down and up are handled; move events and every other action leave the
				// displayed image unchanged.
				switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					// While the finger is down, the untouched input picture is shown.
					imageView.setImageBitmap(originalBitmap);
					break;

				case MotionEvent.ACTION_UP:
					// On release, the view goes back to the latest blend. This is the original
					// itself if no overlay was chosen.
					imageView.setImageBitmap(resultBitmap);
					break;
				}
				// Returning true consumes the press. Android only delivers the later ACTION_UP to
				// a listener that consumed ACTION_DOWN, so the image would not switch back without
				// this.
				return true;
			}
		});
	}

	// Renders a bordered 200x200 preview of each overlay as its button's background
	@SuppressLint("NewApi")
	public void loadThumbnails() {
		
		// The base is squeezed to exactly 200x200 with no filtering, so its aspect ratio is not
		// kept. Thumbnails show the composition, not the picture's true proportions.
		scaledBase = Bitmap.createScaledBitmap(originalBitmap, 200, 200, false);
		// Each overlay is first decoded at its full resource size and then shrunk to match
		// scaledBase.
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o1);
		// Scaling the overlay to 200x200 makes it the same size as the base, so the stretch inside
		// blendOverlay leaves it unchanged here.
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		// Blended at the alpha in effect now, which is 80 when called from onCreate, so each
		// preview roughly matches the first blend of its button.
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		// With a border width of 3, the 200x200 thumbnail becomes 206x206: 200 + 3 * 2 on each
		// axis.
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		// View.setBackground exists only from API level 16, Jelly Bean. Older devices take the
		// deprecated setBackgroundDrawable, which does the same job.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// Each button gets its own BitmapDrawable around the bitmap thumbResult points to
			// right now. Reassigning thumbResult for the next overlay does not change this
			// background.
			overlayButton1.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton1.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		// The same five steps repeat for o2, and then for each overlay up to o30. Only the
		// drawable and button numbers change, and scaledBase is reused every time.
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o2);	
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton2.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton2.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o3);
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton3.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton3.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o4);	
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton4.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton4.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o5);	
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton5.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton5.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o6);	
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton6.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton6.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o7);	
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton7.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton7.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o8);	
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton8.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton8.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o9);	
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton9.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton9.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o10);	
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton10.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton10.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o11);	
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton11.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton11.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o12);	
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton12.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton12.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o13);	
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton13.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton13.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o14);	
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton14.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton14.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o15);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton15.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton15.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o16);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton16.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton16.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o17);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton17.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton17.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o18);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton18.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton18.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o19);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton19.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton19.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o20);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton20.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton20.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o21);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton21.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton21.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o22);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton22.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton22.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o23);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton23.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton23.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o24);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton24.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton24.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o25);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton25.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton25.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o26);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton26.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton26.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o27);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton27.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton27.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o28);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton28.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton28.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o29);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton29.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton29.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}	
		// Last thumbnail. thumbOverlay and thumbResult are left pointing at the o30 bitmaps once
		// this method returns.
		thumbOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.o30);		
		thumbOverlay = Bitmap.createScaledBitmap(thumbOverlay, 200, 200, false);
		thumbResult = blendOverlay(scaledBase, thumbOverlay, alpha);
		thumbResult = addBorder(thumbResult, 3, Color.WHITE);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			overlayButton30.setBackgroundDrawable(new BitmapDrawable(getResources(), thumbResult));
		} else {
			overlayButton30.setBackground(new BitmapDrawable(getResources(), thumbResult));
		}
	}
	
	// Draws the overlay with the given alpha on top of the base, stretched to the base's size
	private Bitmap blendOverlay(Bitmap base, Bitmap overlay, int alpha) {
	    // The output matches the base's size exactly and uses ARGB_8888. The base and overlay
	    // bitmaps are only read, never modified.
	    Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Config.ARGB_8888);
	 
	    // Both bitmaps are wrapped as drawables so a LayerDrawable can paint them in order.
	    // Because bounds are set explicitly below, any density-based intrinsic size of these
	    // wrappers does not matter.
	    BitmapDrawable background = new BitmapDrawable(base);
	    BitmapDrawable mask = new BitmapDrawable(overlay);
	    // The alpha multiplies the overlay's own per-pixel alpha. An opaque overlay pixel at alpha
	    // 80 carries about 80/255 ≈ 0.31 weight, giving roughly 0.31 × overlay + 0.69 × base at
	    // that point.
	    mask.setAlpha(alpha);
	    
	    // LayerDrawable draws its layers in array order, so the base goes down first and the
	    // overlay is composited on top of it.
	    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {background, mask});
	 
	    Canvas canvas = new Canvas(result);
	    // Both layers get the full canvas as bounds. The base is drawn 1:1, and an overlay of any
	    // other size is stretched to fill it, for example a 1080x1920 overlay onto a 720x720
	    // picture.
	    layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
	    // Drawing into a Canvas backed by result writes the composite straight into that new
	    // bitmap.
	    layerDrawable.draw(canvas);

	    // The caller receives a new bitmap on every call. Full-size callers replace resultBitmap
	    // with it each time.
	    return result;
	}
	
	// Surrounds the bitmap with a solid frame of the given width and color
	private Bitmap addBorder(Bitmap src, int width, int color) {
		
		// The new bitmap is larger by twice the border width on each axis and keeps the source's
		// pixel config. A 200x200 source with width 3 gives 206x206.
		Bitmap bmp = Bitmap.createBitmap(src.getWidth() + width * 2, src.getHeight() + width * 2, src.getConfig());
		
		Canvas canvas = new Canvas(bmp);
		// The whole canvas is filled with the border color first; the source will then cover
		// everything except the outer frame.
		canvas.drawColor(color);
		// Drawing the source at offset (width, width) leaves exactly width pixels of color showing
		// on all four sides. With width 3, the source spans 3 to 203 in a 206-pixel-wide bitmap. A
		// null Paint draws the pixels unmodified.
		canvas.drawBitmap(src, width, width, null);
		
		// Returns the framed copy; the source bitmap itself is left unchanged.
		return bmp;	
	}
	
}
