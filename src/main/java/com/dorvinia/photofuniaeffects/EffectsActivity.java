/*
 * Lets the user apply one GPU image effect at a time to the picture held in
 * FuniaEffects.sharedImage, tune it with a slider, and write the rendered result back to that same
 * static field. onCreate shows the picture in a GPUImageView and puts an unfiltered copy in a
 * hidden ImageView for comparison. It gives each of the 25 effect buttons a bordered preview,
 * rendered offscreen through the same FilterFactory type the button later applies. A tap goes
 * through applyFilter, which swaps the view's filter and builds a FilterAdjuster only when the
 * effect's class changes; the slider then drives that adjuster, so the filter and filterAdjuster
 * fields are the state that buttons and slider share. Pressing done captures the filtered frame
 * into FuniaEffects.sharedImage and finishes the activity.
 */
package com.dorvinia.photofuniaeffects;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.dorvinia.photofuniaeffects.FilterFactory.FilterAdjuster;
import com.dorvinia.photofuniaeffects.FilterFactory.FilterType;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Input comes only from the static FuniaEffects.sharedImage, so that field must hold a bitmap
 * before this activity starts; if it is null, onCreate fails at the first getWidth call.
 */
public class EffectsActivity extends Activity {

	/**
	 * Each button carries a thumbnail of its effect as its background and applies that effect when
	 * tapped; onCreate binds them to ids e1 to e25 in an order that differs from this declaration,
	 * for example posterize is e6 and emboss is e7.
	 */
	Button sepiaButton,hueButton,pixelationButton,grayscaleButton,gammaButton,embossButton,highlightShadowButton, posterizeButton,rgbButton,
	monochromeButton,vignetteButton,toneCurveButton,lookupAmatorkaButton,gaussianBlurButton,whiteBalanceButton,dilationButton,kuwaharaButton,
	rgbDilationButton,toonButton,bulgeDistortionButton,exposureButton,swirlButton,falseColorButton,colorBalanceButton,levelsFilterMinButton;
	
	/**
	 * Loaded in onCreate and run once on the footer when the screen opens.
	 */
	Animation slideUpAnimation;
	RelativeLayout headerLayout,contentLayout,footerLayout;

	Button doneButton,compareButton;
	TextView headerText;
	SeekBar seekBar;
	
	/**
	 * Loaded once from the app's assets and shared by the header text and the compare button.
	 */
	Typeface typeface;
	
	/**
	 * Local handle on the static picture; it feeds the main view, the comparison ImageView and
	 * every thumbnail, and this field is not reassigned when done writes the captured frame back
	 * to the static field.
	 */
	Bitmap sharedImage;

	GPUImageView gpuImageView;
	/**
	 * Holds the unfiltered original on top of the GPU view; it stays invisible except while the
	 * compare button is held.
	 */
	ImageView imageView;
	
	/**
	 * Scratch bitmap reused for every thumbnail; once loadThumbnails returns, it holds the last
	 * one built, the bordered levels preview.
	 */
	Bitmap temp;
	
	/**
	 * Offscreen renderer used only for thumbnails; because it is separate from gpuImageView,
	 * setting thumbnail filters on it never changes what the main view shows.
	 */
	GPUImage gpuImage;
	
	/**
	 * The filter currently set on gpuImageView, null until the first effect button is tapped;
	 * applyFilter compares new filters against it by class.
	 */
	private GPUImageFilter filter;
	/**
	 * Built from filter in applyFilter and replaced together with it, so the slider always drives
	 * the filter that is on screen.
	 */
	private FilterAdjuster filterAdjuster;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The setup below must stay after setContentView, because every findViewById call depends
		// on the layout it inflates.
		super.onCreate(savedInstanceState);	
		// A window feature has to be requested before content is set, so this call must come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Passing the same value as flags and mask turns on only the fullscreen flag and leaves
		// the other window flags as they were.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_effects);
		
		headerLayout = (RelativeLayout) findViewById(R.id.header);
    	contentLayout = (RelativeLayout) findViewById(R.id.rel);
    	footerLayout = (RelativeLayout) findViewById(R.id.footer);
    	footerLayout.setVisibility(View.INVISIBLE);
    	
    	gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
    	doneButton = (Button) findViewById(R.id.done);
    	seekBar = (SeekBar) findViewById(R.id.seek);
    	headerText = (TextView) findViewById(R.id.headertext);
    	compareButton = (Button) findViewById(R.id.compare);
    	imageView = (ImageView) findViewById(R.id.image1);
    	
    	sepiaButton = (Button) findViewById(R.id.e1);
    	hueButton = (Button) findViewById(R.id.e2);
    	pixelationButton = (Button) findViewById(R.id.e3);
    	grayscaleButton = (Button) findViewById(R.id.e4);
    	gammaButton = (Button) findViewById(R.id.e5);
    	posterizeButton = (Button) findViewById(R.id.e6);
    	embossButton = (Button) findViewById(R.id.e7);
    	highlightShadowButton = (Button) findViewById(R.id.e8);
    	rgbButton = (Button) findViewById(R.id.e9);
    	monochromeButton = (Button) findViewById(R.id.e10);
    	whiteBalanceButton = (Button) findViewById(R.id.e11);
    	vignetteButton = (Button) findViewById(R.id.e12);
    	toneCurveButton = (Button) findViewById(R.id.e13);
    	lookupAmatorkaButton = (Button) findViewById(R.id.e14);
    	gaussianBlurButton = (Button) findViewById(R.id.e15);
    	dilationButton = (Button) findViewById(R.id.e16);
    	kuwaharaButton = (Button) findViewById(R.id.e17);
    	rgbDilationButton = (Button) findViewById(R.id.e18);
    	toonButton = (Button) findViewById(R.id.e19);
    	bulgeDistortionButton = (Button) findViewById(R.id.e20);
    	exposureButton = (Button) findViewById(R.id.e21);
    	swirlButton = (Button) findViewById(R.id.e22);
    	falseColorButton = (Button) findViewById(R.id.e23);
    	colorBalanceButton = (Button) findViewById(R.id.e24);
    	levelsFilterMinButton = (Button) findViewById(R.id.e25);
    	
    	// The footer's entrance animation, started a few lines below.
    	slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
    	AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
    	
    	// The footer becomes visible just before the slide-up starts, so it appears through the
    	// animation rather than before it.
    	footerLayout.setVisibility(RelativeLayout.VISIBLE);
    	footerLayout.startAnimation(slideUpAnimation);
		
    	sharedImage = FuniaEffects.sharedImage;
    	
    	// The cast happens before the division so the ratio keeps its fraction: a 1200 by 800
    	// picture gives 1.5, where integer division would give 1.
    	float ratio = (float) sharedImage.getWidth() / sharedImage.getHeight();
    	// Giving the view the picture's width-to-height ratio lets it size itself to the picture's
    	// shape instead of the layout's.
    	gpuImageView.setRatio(ratio);    	
        gpuImageView.setImage(sharedImage);        
        
        // The same original bitmap backs the comparison view, so holding compare shows the picture
        // with no effect applied.
        imageView.setImageBitmap(sharedImage);
        imageView.setVisibility(View.INVISIBLE);
        
        // The font file must exist under this exact name in the app's assets, or loading fails
        // here during onCreate.
        typeface = Typeface.createFromAsset(getAssets(),"Aspergit.otf");
        
        headerText.setTypeface(typeface);
        compareButton.setTypeface(typeface ,Typeface.BOLD);
        
        // All 25 thumbnails are rendered inside onCreate, one offscreen filter pass each, so the
        // time before the screen appears grows with the number of effects.
        loadThumbnails();
        
        
        // Every effect button follows this pattern. It builds a fresh filter, hands it to
        // applyFilter, then calls gpuImageView.requestRender(). Tapping the effect already active
        // is ignored by applyFilter, so the current slider setting survives.
        sepiaButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.SEPIA));
                // This runs even when applyFilter kept the old filter, so a repeated tap only
                // redraws the current frame.
                gpuImageView.requestRender();
            }
        });
        
        hueButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.HUE));
                gpuImageView.requestRender();
            }
        });
        
        pixelationButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.PIXELATION));
                gpuImageView.requestRender();
            }
        });
        
        grayscaleButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.GRAYSCALE));
                gpuImageView.requestRender();
            }
        });
        
        gammaButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.GAMMA));
                gpuImageView.requestRender();
            }
        });
        
        posterizeButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.POSTERIZE));
                gpuImageView.requestRender();
            }
        });
        
        embossButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.EMBOSS));
                gpuImageView.requestRender();
            }
        });
        
        highlightShadowButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.HIGHLIGHT_SHADOW));
                gpuImageView.requestRender();
            }
        });
        
        rgbButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.RGB));
                gpuImageView.requestRender();
            }
        });
        
        monochromeButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.MONOCHROME));
                gpuImageView.requestRender();
            }
        });

        whiteBalanceButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.WHITE_BALANCE));
                gpuImageView.requestRender();
            }
        });

        vignetteButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.VIGNETTE));
                gpuImageView.requestRender();
            }
        });
        
        toneCurveButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.TONE_CURVE));
                gpuImageView.requestRender();
            }
        });
        
        lookupAmatorkaButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.LOOKUP_AMATORKA));
                gpuImageView.requestRender();
            }
        });

        gaussianBlurButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.GAUSSIAN_BLUR));
                gpuImageView.requestRender();
            }
        });
        
        dilationButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.DILATION));
                gpuImageView.requestRender();
            }
        });
        
        kuwaharaButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.KUWAHARA));
                gpuImageView.requestRender();
            }
        });
        
        rgbDilationButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.RGB_DILATION));
                gpuImageView.requestRender();
            }
        });

        toonButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.TOON));
                gpuImageView.requestRender();
            }
        });
        
        bulgeDistortionButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.BULGE_DISTORTION));
                gpuImageView.requestRender();
            }
        });
        
        exposureButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.EXPOSURE));
                gpuImageView.requestRender();
            }
        });
        
        swirlButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.SWIRL));
                gpuImageView.requestRender();
            }
        });
        
        falseColorButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.FALSE_COLOR));
                gpuImageView.requestRender();
            }
        });
        
        colorBalanceButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.COLOR_BALANCE));
                gpuImageView.requestRender();
            }
        });
        
        levelsFilterMinButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                applyFilter(FilterFactory.create(EffectsActivity.this, FilterType.LEVELS_FILTER_MIN));
                gpuImageView.requestRender();
            }
        });
        
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                
                // Null until the first effect is picked, so moving the slider before then only
                // reaches gpuImageView.requestRender().
                if (filterAdjuster != null) {
                    // The raw progress is passed straight through; mapping it onto the current
                    // filter's own parameter range is left to FilterAdjuster.
                    filterAdjuster.adjust(progress);
                }
                // A redraw follows every progress change so the new parameter value shows right
                // away.
                gpuImageView.requestRender();
            }
        });
    	
    	
    	
    	doneButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The captured frame includes the current filter and slider setting and
					// replaces the static picture for whatever screen reads it next.
					FuniaEffects.sharedImage = gpuImageView.capture();
					// finish is reached only after capture returns; if capture throws
					// InterruptedException, the stack trace is printed, the shared picture is left
					// as it was and the activity stays open.
					finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
    	
    	// Shows the unfiltered image while the compare button is held down
    	compareButton.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Only press and release change visibility; other actions such as ACTION_MOVE
				// leave the comparison view as it is.
				switch(event.getAction()) {
				
				case MotionEvent.ACTION_DOWN:
					imageView.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					imageView.setVisibility(View.INVISIBLE);
					break;
				}
				
				// Returning true consumes every touch event, so the button's own press and click
				// handling never runs.
				return true;
			}
		});
    	
	}
	
	/**
	 * Builds each effect button's background the same way: scale the original to 200 by 200, run
	 * it through a new filter of that button's type on the shared offscreen gpuImage, add a
	 * 3-pixel white border, and set the result as the background. Each block starts again from
	 * sharedImage, so effects never stack on one another. For example, an 1200 by 800 picture is
	 * squeezed to 200 by 200 without keeping its shape, filtered, and grows to 206 by 206 with its
	 * border.
	 */
	public void loadThumbnails(){
		
		// Both sides are fixed at 200, so the aspect ratio is not kept; the false argument turns
		// off bilinear filtering while scaling.
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		
		gpuImage = new GPUImage(getApplicationContext());
		// A fresh filter instance is built for the thumbnail, apart from the one the button
		// creates when tapped, so no filter object is shared between gpuImage and gpuImageView.
		gpuImage.setFilter(FilterFactory.create(this, FilterType.SEPIA));
		// The filtered bitmap replaces temp; the scaled copy it came from is not used after this
		// line.
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		// A 3-pixel border on each side turns the 200 by 200 thumbnail into 206 by 206.
		temp = addBorder(temp, 3, Color.WHITE);
		// setBackground exists only from API 16, Jelly Bean, so older devices use
		// setBackgroundDrawable instead.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			sepiaButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			sepiaButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		// Rescaling from sharedImage instead of reusing temp keeps the sepia result out of this
		// thumbnail.
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.HUE));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			hueButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			hueButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.PIXELATION));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			pixelationButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			pixelationButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.GRAYSCALE));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			grayscaleButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			grayscaleButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.GAMMA));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			gammaButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			gammaButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.POSTERIZE));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			posterizeButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			posterizeButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.EMBOSS));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			embossButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			embossButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.HIGHLIGHT_SHADOW));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			highlightShadowButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			highlightShadowButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.RGB));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			rgbButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			rgbButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.MONOCHROME));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			monochromeButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			monochromeButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.WHITE_BALANCE));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			whiteBalanceButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			whiteBalanceButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.VIGNETTE));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			vignetteButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			vignetteButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.TONE_CURVE));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			toneCurveButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			toneCurveButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.LOOKUP_AMATORKA));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			lookupAmatorkaButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			lookupAmatorkaButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.GAUSSIAN_BLUR));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			gaussianBlurButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			gaussianBlurButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.DILATION));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			dilationButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			dilationButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.KUWAHARA));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			kuwaharaButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			kuwaharaButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.RGB_DILATION));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			rgbDilationButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			rgbDilationButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.TOON));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			toonButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			toonButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.BULGE_DISTORTION));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			bulgeDistortionButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			bulgeDistortionButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.EXPOSURE));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			exposureButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			exposureButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.SWIRL));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			swirlButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			swirlButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.FALSE_COLOR));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			falseColorButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			falseColorButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.COLOR_BALANCE));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			colorBalanceButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			colorBalanceButton.setBackground(new BitmapDrawable(getResources(),temp));
		
		temp = Bitmap.createScaledBitmap(sharedImage, 200, 200, false);
		gpuImage.setFilter(FilterFactory.create(this, FilterType.LEVELS_FILTER_MIN));
		temp = gpuImage.getBitmapWithFilterApplied(temp);
		temp = addBorder(temp, 3, Color.WHITE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			levelsFilterMinButton.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
		else
			levelsFilterMinButton.setBackground(new BitmapDrawable(getResources(),temp));
		
	}

	/**
	 * Installs a new effect on the main view and creates a matching slider adjuster, but only when
	 * the effect's class differs from the current one. Because the check compares runtime classes,
	 * two effect types the factory builds from the same filter class count as the same effect, and
	 * the second tap leaves the first one in place.
	 */
	private void applyFilter(GPUImageFilter filter) {
        
        // With no filter yet, any argument is taken. Once a filter is set, a null argument or one
        // of the same class leaves everything unchanged; for example, tapping sepia twice keeps
        // the first sepia instance and its adjuster.
        if (this.filter == null
                || (filter != null && !this.filter.getClass().equals(filter.getClass()))) {
            this.filter = filter;
            // The view gets the same instance stored in the field, so the adjuster built next
            // changes the filter that is actually being rendered.
            gpuImageView.setFilter(this.filter);
            // Each swap creates a new adjuster for the new filter; the old one is dropped, so
            // later slider moves cannot reach the old filter.
            filterAdjuster = new FilterAdjuster(this.filter);
            
            // GONE hides the slider and frees its space for effects with nothing to tune; this
            // method does not move the slider, so it keeps the position it had for the previous
            // effect.
            seekBar.setVisibility(filterAdjuster.isAdjustable() ? View.VISIBLE : View.GONE);
        }
    }
	
	/**
	 * Returns a new bitmap that is the input framed by borderSize pixels of color on every side;
	 * the input bitmap itself is not changed.
	 */
	private Bitmap addBorder(Bitmap bmp, int borderSize, int color) {
		
	    // Each dimension grows by twice the border, one border per side: 200 plus 3 times 2 gives
	    // 206. The new bitmap uses the same pixel config as the source.
	    Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
	    Canvas canvas = new Canvas(bmpWithBorder);
	    // The whole canvas is filled with the border color first; the picture drawn next covers
	    // all of it except the outer ring.
	    canvas.drawColor(color);
	    // Drawing at the offset (borderSize, borderSize) centers the picture, so with a 3-pixel
	    // border it covers pixels 3 through 202 and leaves a 3-pixel ring of color on each side.
	    canvas.drawBitmap(bmp, borderSize, borderSize, null);
	    
	    return bmpWithBorder;	    
	}

}
