/*
 * Lets the user stamp decorative shapes over a shared image and erase them, then writes the merged
 * result back to FuniaEffects.sharedImage. The activity reads that static image, sizes its
 * container to it, and places a PaintView over it. That view rebuilds its layer bitmap on every
 * draw from a committed base plus the current stamp points and erase paths. Shape buttons and the
 * mode toggle first commit the current layer as the new base and empty all four history lists.
 * Undo and redo move entries between each list and its redo list, and done merges the layer over
 * the original and finishes.
 */
package com.dorvinia.photofuniaeffects;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds the image being decorated and every control. The ten shape buttons set
 * PaintView.shapeIndex to 1 through 10 and the ten sub-shape buttons to 11 through 20, in the
 * order they are wired below.
 */
public class BokehActivity extends Activity {
	/**
	 * Font loaded from assets in onCreate and applied to the header, mode and compare labels.
	 */
	Typeface typeface;
	ImageView imageView;
	RelativeLayout imageLayout, drawingLayout, footerLayout;
	TextView headerText;

	PaintView paintView;
	Button undoButton, redoButton, eraseButton, doneButton, modeButton,compareButton, subShapeButton1, subShapeButton2,
			subShapeButton3, subShapeButton4, subShapeButton5, subShapeButton6, subShapeButton7, subShapeButton8, subShapeButton9,
			subShapeButton10, shapeButton1, shapeButton2, shapeButton3, shapeButton4, shapeButton5, shapeButton6, shapeButton7,
			shapeButton8, shapeButton9, shapeButton10;

	Animation bottomUpAnimation;

	/**
	 * originalBitmap is the image read at start and stays the bottom of the final merge;
	 * resultBitmap is set only in the done handler, to the layer being merged.
	 */
	Bitmap originalBitmap, resultBitmap;

	/**
	 * Draws top over base at the origin on a new bitmap of base's size and config. Any part of top
	 * past base's right or bottom edge is cut off, and transparent pixels in top leave base
	 * showing. Example: an 800x600 base with a 1000x600 top yields 800x600 and loses the top's
	 * rightmost 200 columns.
	 */
	public static Bitmap mergeBitmaps(Bitmap base, Bitmap top) {
	    Bitmap mergedBitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
	    Canvas canvas = new Canvas(mergedBitmap);
	    
	    Matrix matrix = new Matrix();    
	    
	    // An identity matrix draws base unscaled at the origin. Base must be drawn first so that
	    // top lands above it.
	    canvas.drawBitmap(base, matrix, null);
	    canvas.drawBitmap(top, 0, 0, null);
	    
	    return mergedBitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bokeh);

		imageView = (ImageView) findViewById(R.id.image);
		imageLayout = (RelativeLayout) findViewById(R.id.rel);
		drawingLayout = (RelativeLayout) findViewById(R.id.drawingrel);
		// The painting layer is built in code and added to drawingLayout; PaintView learns its
		// pixel size through onSizeChanged once that container lays it out.
		paintView = new PaintView(getApplicationContext());
		undoButton = (Button) findViewById(R.id.undo);
		redoButton = (Button) findViewById(R.id.redo);
		eraseButton = (Button) findViewById(R.id.erase);
		doneButton = (Button) findViewById(R.id.done);
		modeButton = (Button) findViewById(R.id.mode);
		compareButton = (Button) findViewById(R.id.compare);

		drawingLayout.addView(paintView);

		headerText = (TextView) findViewById(R.id.headertext);

		footerLayout = (RelativeLayout) findViewById(R.id.footer);
		footerLayout.setVisibility(View.INVISIBLE);

		shapeButton1 = (Button) findViewById(R.id.sh1);
		shapeButton2 = (Button) findViewById(R.id.sh2);
		shapeButton3 = (Button) findViewById(R.id.sh3);
		shapeButton4 = (Button) findViewById(R.id.sh4);
		shapeButton5 = (Button) findViewById(R.id.sh5);
		shapeButton6 = (Button) findViewById(R.id.sh6);
		shapeButton7 = (Button) findViewById(R.id.sh7);
		shapeButton8 = (Button) findViewById(R.id.sh8);
		shapeButton9 = (Button) findViewById(R.id.sh9);
		shapeButton10 = (Button) findViewById(R.id.sh10);

		subShapeButton1 = (Button) findViewById(R.id.ssh1);
		subShapeButton2 = (Button) findViewById(R.id.ssh2);
		subShapeButton3 = (Button) findViewById(R.id.ssh3);
		subShapeButton4 = (Button) findViewById(R.id.ssh4);
		subShapeButton5 = (Button) findViewById(R.id.ssh5);
		subShapeButton6 = (Button) findViewById(R.id.ssh6);
		subShapeButton7 = (Button) findViewById(R.id.ssh7);
		subShapeButton8 = (Button) findViewById(R.id.ssh8);
		subShapeButton9 = (Button) findViewById(R.id.ssh9);
		subShapeButton10 = (Button) findViewById(R.id.ssh10);

		bottomUpAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.bottom_up);
		AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.bottom_down);

		footerLayout.setVisibility(View.VISIBLE);
		footerLayout.startAnimation(bottomUpAnimation);

		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);
		modeButton.setTypeface(typeface, Typeface.BOLD);
		compareButton.setTypeface(typeface, Typeface.BOLD);

		// An image must already be stored in FuniaEffects.sharedImage before this activity starts;
		// a null value fails at the getWidth call below.
		originalBitmap = FuniaEffects.sharedImage;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageLayout
				.getLayoutParams();
		// The image container takes the bitmap's pixel size, so a 640x480 image gets a 640x480
		// container whatever the screen size.
		layoutParams.width = originalBitmap.getWidth();
		layoutParams.height = originalBitmap.getHeight();
		imageLayout.setLayoutParams(layoutParams);

		imageView.setImageBitmap(originalBitmap);

		// An OnTouchListener runs on every event of a press (down, any moves, up), so undo and redo
		// act on the release alone. Returning false lets the button's own click handling run as well.
		undoButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
					paintView.undo();
				// The redraw runs on every touch event of the press, not only on release.
				paintView.invalidate();
				return false;
			}
		});

		redoButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
					paintView.redo();
				paintView.invalidate();
				return false;
			}
		});

		// Toggles between stamp and erase mode. Both branches first empty the four history lists
		// and commit the current layer as the base bitmap, so undo can reach back only to the last
		// mode or shape change. The branches differ in the icon and label shown and in how undo
		// and redo are wired.
		eraseButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Currently erasing, so switch back to stamping.
				if (paintView.eraseMode) {
					eraseButton.setBackgroundResource(R.drawable.eraser_button);
					modeButton.setText(getResources().getString(R.string.modepaint));
					paintView.eraseMode = false;
					paintView.brushMode = true;
					paintView.erasePaths.clear();
					paintView.redoPaths.clear();
					paintView.stampPoints.clear();
					paintView.redoStamps.clear();
					// Assigning the layer makes it the starting point of the next onDraw. Every
					// shape and erase stroke drawn so far is kept even though their lists are now
					// empty.
					paintView.baseBitmap = paintView.layerBitmap;
					paintView.invalidate();

					// Only one listener type is kept per mode. The touch listeners return false,
					// so a click listener left in place would also run, and each press would undo
					// or redo twice.
					undoButton.setOnClickListener(null);
					redoButton.setOnClickListener(null);

					undoButton.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP)
								paintView.undo();
							paintView.invalidate();
							return false;
						}
					});

					redoButton.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP)
								paintView.redo();
							paintView.invalidate();
							return false;
						}
					});
				} else {
					// Currently stamping, so switch to erasing, where undo and redo act on erase
					// paths.
					eraseButton.setBackgroundResource(R.drawable.brush_button);
					modeButton.setText(getResources().getString(R.string.modeerase));
					paintView.eraseMode = true;
					paintView.erasePaths.clear();
					paintView.redoPaths.clear();
					paintView.stampPoints.clear();
					paintView.redoStamps.clear();
					paintView.baseBitmap = paintView.layerBitmap;
					paintView.invalidate();

					undoButton.setOnTouchListener(null);
					redoButton.setOnTouchListener(null);
					// In erase mode undo and redo fire on click, in place of the release-based
					// touch listeners removed above.
					undoButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							paintView.undo();
							paintView.invalidate();
						}
					});
					redoButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							paintView.redo();
							paintView.invalidate();
						}
					});
				}
			}
		});

		// The mode label acts as a second toggle and runs exactly the erase button's handler.
		modeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				eraseButton.performClick();
			}
		});
		
		// Hides the painted layer while pressed to show the original image
		compareButton.setOnTouchListener(new OnTouchListener() {
			
			// Returning true consumes every event of the press, so the button's own click handling
			// never runs. Only down and up change visibility.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						paintView.setVisibility(View.INVISIBLE);
						break;
					case MotionEvent.ACTION_UP:
						paintView.setVisibility(View.VISIBLE);
						break;
				}
				return true;
			}
		});

		// Merges the current layer over originalBitmap, replaces FuniaEffects.sharedImage with the
		// result and closes the activity.
		doneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resultBitmap = paintView.layerBitmap;

				FuniaEffects.sharedImage = mergeBitmaps(
						originalBitmap, Bitmap.createBitmap(resultBitmap));

				finish();
			}
		});

		// Each shape button picks a set for future stamps and commits the layer. onDraw decodes
		// every stamp point from the current shapeIndex, so without the commit, shapes already
		// placed would be redrawn from the new set.
		shapeButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 1;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		shapeButton2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 2;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		shapeButton3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 3;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		shapeButton4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 4;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		shapeButton5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 5;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		shapeButton6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 6;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		shapeButton7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 7;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		shapeButton8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 8;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		shapeButton9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 9;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		shapeButton10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 10;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		// Sub-shape buttons select indices 11 to 20, which onDraw maps to the sm-prefixed arrays.
		// Their reset steps match those of the shape buttons.
		subShapeButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 11;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		subShapeButton2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 12;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		subShapeButton3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 13;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		subShapeButton4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 14;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		subShapeButton5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 15;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		subShapeButton6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 16;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		subShapeButton7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 17;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		subShapeButton8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 18;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		subShapeButton9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 19;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});

		subShapeButton10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.shapeIndex = 20;
				paintView.erasePaths.clear();
				paintView.redoPaths.clear();
				paintView.stampPoints.clear();
				paintView.redoStamps.clear();
				paintView.baseBitmap = paintView.layerBitmap;
				paintView.invalidate();
			}
		});
	}

	/**
	 * Drawing layer over the image. Touch adds stamp points or builds erase paths. onDraw rebuilds
	 * layerBitmap each frame: it starts from baseBitmap or a blank bitmap, draws a shape at every
	 * stamp point, clears along every erase path and the path in progress, and then shows the
	 * result.
	 */
	public class PaintView extends View {

		/**
		 * Filled by onSizeChanged and used only to size the blank layer when no base has been
		 * committed.
		 */
		int viewWidth, viewHeight;

		/**
		 * Layer committed at the last shape or mode change. It is null until the first such
		 * change, and until then onDraw starts from a blank ARGB_8888 bitmap.
		 */
		Bitmap baseBitmap = null;
		Canvas layerCanvas;
		/**
		 * Rebuilt on each onDraw. The activity reads it as the final image and as the next base.
		 */
		Bitmap layerBitmap;

		/**
		 * Each list has a redo partner: undo moves the last entry of erasePaths or stampPoints
		 * onto redoPaths or redoStamps, and redo moves it back. Only the pair for the current mode
		 * is touched.
		 */
		public ArrayList<Path> erasePaths = new ArrayList<Path>();
		public ArrayList<Path> redoPaths = new ArrayList<Path>();
		public ArrayList<Point> stampPoints = new ArrayList<Point>();
		public ArrayList<Point> redoStamps = new ArrayList<Point>();
		
		/**
		 * Erase stroke in progress. It is drawn live in onDraw and moved into erasePaths on
		 * release.
		 */
		Path currentPath = new Path();
		Paint strokePaint = new Paint();

		/**
		 * Scratch point filled by a touch event and then replaced, so each stamp entry is its own
		 * object.
		 */
		Point currentPoint = new Point();

		/**
		 * Last touch position, where onDraw centers the marker image.
		 */
		int touchX, touchY;

		boolean eraseMode = false, brushMode;

		// 1-10 select the large shape sets, 11-20 the small ones
		int shapeIndex = 1;

		/**
		 * Ten drawable ids per set. shapeIndex 1 to 10 picks the arrays in the order declared
		 * here, and onDraw indexes them with a random value from 0 to 9, so each array needs at
		 * least ten entries or the lookup throws.
		 */
		int[] hIds = { R.drawable.h1, R.drawable.h2, R.drawable.h3,
						R.drawable.h4, R.drawable.h5, R.drawable.h6, R.drawable.h7, 
						R.drawable.h8, R.drawable.h9, R.drawable.h10};

		int[] stIds = { R.drawable.st1, R.drawable.st2, R.drawable.st3,
				R.drawable.st4, R.drawable.st5, R.drawable.st6, R.drawable.st7,
				R.drawable.st8, R.drawable.st9, R.drawable.st10 };

		int[] clIds = { R.drawable.cl1, R.drawable.cl2, R.drawable.cl3,
				R.drawable.cl4, R.drawable.cl5, R.drawable.cl6, R.drawable.cl7,
				R.drawable.cl8, R.drawable.cl9, R.drawable.cl10 };
		
		int[] brIds = { R.drawable.br1, R.drawable.br2, R.drawable.br3,
				R.drawable.br4, R.drawable.br5, R.drawable.br6, R.drawable.br7,
				R.drawable.br8, R.drawable.br9, R.drawable.br10 };
		int[] lfIds = { R.drawable.lf1, R.drawable.lf2, R.drawable.lf3,
				R.drawable.lf4, R.drawable.lf5, R.drawable.lf6, R.drawable.lf7,
				R.drawable.lf8, R.drawable.lf9, R.drawable.lf10 };
		int[] fIds = { R.drawable.f1, R.drawable.f2, R.drawable.f3,
				R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7,
				R.drawable.f8, R.drawable.f9, R.drawable.f10 };
		int[] gsIds = { R.drawable.gs1, R.drawable.gs2, R.drawable.gs3,
				R.drawable.gs4, R.drawable.gs5, R.drawable.gs6, R.drawable.gs7,
				R.drawable.gs8, R.drawable.gs9, R.drawable.gs10 };
		
		int[] blIds = { R.drawable.bl1, R.drawable.bl2, R.drawable.bl3,
				R.drawable.bl4, R.drawable.bl5, R.drawable.bl6, R.drawable.bl7,
				R.drawable.bl8, R.drawable.bl9, R.drawable.bl10 };
		int[] mnIds = { R.drawable.mn1, R.drawable.mn2, R.drawable.mn3,
				R.drawable.mn4, R.drawable.mn5, R.drawable.mn6, R.drawable.mn7,
				R.drawable.mn8, R.drawable.mn9, R.drawable.mn10 };
		int[] umIds = { R.drawable.um1, R.drawable.um2, R.drawable.um3,
				R.drawable.um4, R.drawable.um5, R.drawable.um6, R.drawable.um7,
				R.drawable.um8, R.drawable.um9, R.drawable.um10 };
		

		/**
		 * Small counterparts of the sets above, picked by shapeIndex 11 to 20 in the same order.
		 */
		int[] smhIds = { R.drawable.smh1, R.drawable.smh2, R.drawable.smh3,
				R.drawable.smh4, R.drawable.smh5, R.drawable.smh6, R.drawable.smh7,
				R.drawable.smh8, R.drawable.smh9, R.drawable.smh10 };

		int[] smstIds = { R.drawable.smst1, R.drawable.smst2, R.drawable.smst3,
				R.drawable.smst4, R.drawable.smst5, R.drawable.smst6, R.drawable.smst7,
				R.drawable.smst8, R.drawable.smst9, R.drawable.smst10 };

		int[] smclIds = { R.drawable.smcl1, R.drawable.smcl2, R.drawable.smcl3,
				R.drawable.smcl4, R.drawable.smcl5, R.drawable.smcl6, R.drawable.smcl7,
				R.drawable.smcl8, R.drawable.smcl9, R.drawable.smcl10 };
		
		int[] smbrIds = { R.drawable.smbr1, R.drawable.smbr2, R.drawable.smbr3,
				R.drawable.smbr4, R.drawable.smbr5, R.drawable.smbr6, R.drawable.smbr7,
				R.drawable.smbr8, R.drawable.smbr9, R.drawable.smbr10 };
		int[] smlfIds = { R.drawable.smlf1, R.drawable.smlf2, R.drawable.smlf3,
				R.drawable.smlf4, R.drawable.smlf5, R.drawable.smlf6, R.drawable.smlf7,
				R.drawable.smlf8, R.drawable.smlf9, R.drawable.smlf10 };
		int[] smfIds = { R.drawable.smf1, R.drawable.smf2, R.drawable.smf3,
				R.drawable.smf4, R.drawable.smf5, R.drawable.smf6, R.drawable.smf7,
				R.drawable.smf8, R.drawable.smf9, R.drawable.smf10 };
		int[] smgsIds = { R.drawable.smgs1, R.drawable.smgs2, R.drawable.smgs3,
				R.drawable.smgs4, R.drawable.smgs5, R.drawable.smgs6, R.drawable.smgs7,
				R.drawable.smgs8, R.drawable.smgs9, R.drawable.smgs10 };
		
		int[] smblIds = { R.drawable.smbl1, R.drawable.smbl2, R.drawable.smbl3,
				R.drawable.smbl4, R.drawable.smbl5, R.drawable.smbl6, R.drawable.smbl7,
				R.drawable.smbl8, R.drawable.smbl9, R.drawable.smbl10 };
		int[] smmnIds = { R.drawable.smmn1, R.drawable.smmn2, R.drawable.smmn3,
				R.drawable.smmn4, R.drawable.smmn5, R.drawable.smmn6, R.drawable.smmn7,
				R.drawable.smmn8, R.drawable.smmn9, R.drawable.smmn10 };
		int[] smumIds = { R.drawable.smum1, R.drawable.smum2, R.drawable.smum3,
				R.drawable.smum4, R.drawable.smum5, R.drawable.smum6, R.drawable.smum7,
				R.drawable.smum8, R.drawable.smum9, R.drawable.smum10 };

		public PaintView(Context context) {
			super(context);

			// Soft-edged clearing stroke used to erase stamped shapes
			strokePaint.setAlpha(0);
			strokePaint.setStrokeCap(Paint.Cap.ROUND);
			strokePaint.setColor(Color.TRANSPARENT);
			strokePaint.setStyle(Paint.Style.STROKE);
			// A 50-pixel round-capped stroke, softened by a 10-pixel blur, so each erase swipe is
			// about 50 pixels wide with feathered edges.
			strokePaint.setStrokeWidth(50);
			// CLEAR ignores the color and alpha set above and zeroes every pixel the stroke
			// covers. The layer turns transparent there, so after the merge the original image
			// shows through.
			strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			strokePaint.setMaskFilter(new BlurMaskFilter(10,BlurMaskFilter.Blur.NORMAL));
			strokePaint.setAntiAlias(true);
		}

		/**
		 * Restores the most recently undone entry of the current mode's list. With nothing to redo
		 * it only redraws and logs.
		 */
		public void redo() {
			if (eraseMode) {
				if (redoPaths.size() > 0) {
					erasePaths.add(redoPaths.remove(redoPaths.size() - 1));
					invalidate();
				} else {
					invalidate();
					Log.i("undo", "Redo elsecondition");
				}
			} else {
				if (redoStamps.size() > 0) {
					stampPoints.add(redoStamps.remove(redoStamps.size() - 1));
					invalidate();
				} else {
					invalidate();
					Log.i("undo", "Redo elsecondition");
				}
			}
		}

		/**
		 * Moves the newest erase path or stamp point, chosen by the current mode, onto its redo
		 * list. Example: with three stamp points, undo leaves two drawn and one in redoStamps. An
		 * empty list only triggers a redraw and a log line.
		 */
		public void undo() {
			if (eraseMode) {
				if (erasePaths.size() > 0) {
					redoPaths.add(erasePaths.remove(erasePaths.size() - 1));
					invalidate();
				} else {
					invalidate();
					Log.i("undo", "Undo elsecondition");
				}
			} else {
				if (stampPoints.size() > 0) {
					redoStamps.add(stampPoints.remove(stampPoints.size() - 1));
					invalidate();
				} else {
					invalidate();
					Log.i("undo", "Undo elsecondition");
				}
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {

			// The layer is recreated every frame. With no base, viewWidth and viewHeight must
			// already be positive, since Bitmap.createBitmap throws for a zero size.
			if (baseBitmap == null) {
				layerBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			} else {
				layerBitmap = Bitmap.createBitmap(baseBitmap);
			}

			// Drawing goes to this layer canvas rather than the view canvas, so the layer can be
			// read back as a bitmap.
			layerCanvas = new Canvas(layerBitmap);

			// Each stamp point gets a randomly chosen image from the selected set
			for (Point p : stampPoints) {

				// A fresh index is picked for each point on every frame, so the image at a given
				// point is chosen again on each redraw.
				int index = new Random().nextInt(10);
				Bitmap shapeBitmap = null;

				// Example: shapeIndex 13 with index 4 decodes smclIds[4], the fifth small image of
				// that set. A shapeIndex outside 1 to 20 leaves shapeBitmap null when it reaches
				// the draw below.
				if (shapeIndex == 1) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), hIds[index]);
				} else if (shapeIndex == 2) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), stIds[index]);
				} else if (shapeIndex == 3) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), clIds[index]);
				} else if (shapeIndex == 4) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), brIds[index]);
				} else if (shapeIndex == 5) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), lfIds[index]);
				} else if (shapeIndex == 6) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), fIds[index]);
				} else if (shapeIndex == 7) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), gsIds[index]);
				} else if (shapeIndex == 8) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), blIds[index]);
				} else if (shapeIndex == 9) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), mnIds[index]);
				} else if (shapeIndex == 10) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), umIds[index]);
				} else if (shapeIndex == 11) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), smhIds[index]);
				} else if (shapeIndex == 12) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), smstIds[index]);
				} else if (shapeIndex == 13) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), smclIds[index]);
				} else if (shapeIndex == 14) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), smbrIds[index]);
				} else if (shapeIndex == 15) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), smlfIds[index]);
				} else if (shapeIndex == 16) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), smfIds[index]);
				} else if (shapeIndex == 17) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), smgsIds[index]);
				} else if (shapeIndex == 18) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), smblIds[index]);
				} else if (shapeIndex == 19) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), smmnIds[index]);
				} else if (shapeIndex == 20) {
					shapeBitmap = BitmapFactory.decodeResource(getResources(), smumIds[index]);
					
				}

				// Centers the shape on the touch point: a 120x80 image stamped at 300,200 has its
				// top-left corner at 240,160.
				layerCanvas.drawBitmap(shapeBitmap, p.x - shapeBitmap.getWidth() / 2, p.y - shapeBitmap.getHeight() / 2, null);
			}

			// Only one of the two lists holds entries at a time, because every mode switch empties
			// both. Here the erase paths clear pixels of the committed base.
			for (Path p : erasePaths) {
				layerCanvas.drawPath(p, strokePaint);
			}

			// The stroke still being drawn is cleared live, so erasing shows before release.
			// Outside erase mode this path is empty.
			layerCanvas.drawPath(currentPath, strokePaint);
			// Marker image drawn into the layer, centered on the last touch position the same way
			// as stamps.
			Bitmap transImage = BitmapFactory.decodeResource(getResources(),R.drawable.trans);
			layerCanvas.drawBitmap(transImage, touchX - transImage.getWidth() / 2, touchY - transImage.getHeight() / 2, null);
			// The view canvas gets the finished layer, so stamps and erase strokes show at once.
			canvas.drawBitmap(layerBitmap, 0, 0, null);
			super.onDraw(canvas);
		}

		/**
		 * Records the view's pixel size for the blank layer that onDraw creates when no base
		 * exists.
		 */
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);

			viewWidth = this.getWidth();
			viewHeight = this.getHeight();
		}

		/**
		 * Stamp mode adds a point on down and on every move, so dragging lays a trail of shapes.
		 * Erase mode grows currentPath and files it on release.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {

			int eventX = (int) event.getX();
			int eventY = (int) event.getY();

			touchX = (int) event.getX();
			touchY = (int) event.getY();

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				if (eraseMode) {
					currentPath.moveTo(eventX, eventY);
				} else {
					// The point is added and then replaced. Reusing one object would make every
					// list entry alias it, and all stamps would collapse onto the latest touch.
					currentPoint.set(eventX, eventY);
					stampPoints.add(currentPoint);
					currentPoint = new Point();
				}

				invalidate();
				// Returning true on down claims the gesture, so the move and up events of the same
				// press reach this view.
				return true;

			case MotionEvent.ACTION_MOVE:
				if (eraseMode) {
					currentPath.lineTo(eventX, eventY);
				} else {
					currentPoint.set(eventX, eventY);
					stampPoints.add(currentPoint);
					currentPoint = new Point();
				}

				invalidate();
				break;

			case MotionEvent.ACTION_UP:

				// Only erase mode stores anything on release; in stamp mode the points were
				// already added on down and move.
				if (eraseMode) {
					erasePaths.add(currentPath);
					currentPath = new Path();
				}

				invalidate();
				break;

			// Other actions, such as cancel, are not consumed and change no lists.
			default:
				return false;
			}

			invalidate();
			// Move and up end here. Returning false does not stop later events of a gesture
			// already claimed on down.
			return false;
		}
	}
}
