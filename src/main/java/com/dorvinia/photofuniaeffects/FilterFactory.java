/*
 * Turns each effect type into a newly built GPUImage filter and moves that filter's main setting
 * from a 0..100 progress value. create picks the filter class with a switch on the type and gives
 * the tone curve and lookup filters their fixed inputs. It then runs a FilterAdjuster at progress
 * 50, so every adjustable filter starts mid-range. FilterAdjuster holds one filter and sets its
 * parameter by testing the filter's class, so the type is no longer needed after creation. adjust
 * and isAdjustable have to agree on which classes have a parameter.
 */
package com.dorvinia.photofuniaeffects;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Builds the filter behind each effect button of EffectsActivity, and the adjuster that maps the
 * seek bar onto that filter's main parameter.
 */
public class FilterFactory {

	/**
	 * Each constant gets a filter of a different class in create, and EffectsActivityTest counts
	 * 25 distinct classes. A new constant therefore needs its own case, either a branch in adjust
	 * or an entry in isAdjustable, and a new count in that test.
	 */
	public enum FilterType {
		SEPIA, HUE, PIXELATION, GRAYSCALE, GAMMA, POSTERIZE, EMBOSS, HIGHLIGHT_SHADOW, RGB,
		MONOCHROME, WHITE_BALANCE, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, GAUSSIAN_BLUR, DILATION,
		KUWAHARA, RGB_DILATION, TOON, BULGE_DISTORTION, EXPOSURE, SWIRL, FALSE_COLOR, COLOR_BALANCE,
		LEVELS_FILTER_MIN
	}

	/**
	 * A new filter of the type's own class. An adjustable one starts at the middle of its range,
	 * where the seek bar (0..100) starts too.
	 */
	public static GPUImageFilter create(Context context, FilterType type) {
		GPUImageFilter filter;
		switch (type) {
		case SEPIA: filter = new GPUImageSepiaFilter(); break;
		case HUE: filter = new GPUImageHueFilter(); break;
		case PIXELATION: filter = new GPUImagePixelationFilter(); break;
		case GRAYSCALE: filter = new GPUImageGrayscaleFilter(); break;
		case GAMMA: filter = new GPUImageGammaFilter(); break;
		case POSTERIZE: filter = new GPUImagePosterizeFilter(); break;
		case EMBOSS: filter = new GPUImageEmbossFilter(); break;
		case HIGHLIGHT_SHADOW: filter = new GPUImageHighlightShadowFilter(); break;
		case RGB: filter = new GPUImageRGBFilter(); break;
		case MONOCHROME: filter = new GPUImageMonochromeFilter(); break;
		case WHITE_BALANCE: filter = new GPUImageWhiteBalanceFilter(); break;
		case VIGNETTE: filter = new GPUImageVignetteFilter(); break;
		case TONE_CURVE:
			// A gentle S-curve: darker shadows, brighter highlights.
			GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
			// Control points are (input, output) pairs on 0..1, so an input of 0.25 comes out at
			// 0.2 and 0.75 at 0.8, while both ends stay fixed.
			toneCurve.setRgbCompositeControlPoints(new PointF[] { new PointF(0.0f, 0.0f),
					new PointF(0.25f, 0.2f), new PointF(0.75f, 0.8f), new PointF(1.0f, 1.0f) });
			filter = toneCurve;
			break;
		case LOOKUP_AMATORKA:
			GPUImageLookupFilter lookup = new GPUImageLookupFilter();
			// The lookup image is decoded from the app resources on each call, so every lookup
			// filter gets its own bitmap; the context is used only in this case.
			lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.lookup_amatorka));
			filter = lookup;
			break;
		case GAUSSIAN_BLUR: filter = new GPUImageGaussianBlurFilter(); break;
		case DILATION: filter = new GPUImageDilationFilter(); break;
		case KUWAHARA: filter = new GPUImageKuwaharaFilter(); break;
		case RGB_DILATION: filter = new GPUImageRGBDilationFilter(); break;
		case TOON: filter = new GPUImageToonFilter(); break;
		case BULGE_DISTORTION: filter = new GPUImageBulgeDistortionFilter(); break;
		case EXPOSURE: filter = new GPUImageExposureFilter(); break;
		case SWIRL: filter = new GPUImageSwirlFilter(); break;
		case FALSE_COLOR: filter = new GPUImageFalseColorFilter(); break;
		case COLOR_BALANCE: filter = new GPUImageColorBalanceFilter(); break;
		case LEVELS_FILTER_MIN: filter = new GPUImageLevelsFilter(); break;
		// No current constant reaches this line, since each has a case; it catches a constant
		// added without one.
		default: throw new IllegalArgumentException("No filter for " + type);
		}
		// Gives adjustable filters the value the seek bar's middle maps to, for example hue 180
		// and exposure 0. For the six classes without a branch in adjust, this call changes
		// nothing.
		new FilterAdjuster(filter).adjust(50);
		return filter;
	}

	/**
	 * Maps the seek bar's progress (0..100) onto the range of the filter's own main parameter.
	 */
	public static class FilterAdjuster {

		/**
		 * The adjuster changes this filter object itself, so whatever holds the same filter sees
		 * the new setting.
		 */
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		/** False for the filters without a parameter to move. */
		public boolean isAdjustable() {
			// The six classes listed here are exactly those that adjust has no branch for. A class
			// added to one list needs the matching change in the other.
			return !(filter instanceof GPUImageGrayscaleFilter
					|| filter instanceof GPUImageToneCurveFilter
					|| filter instanceof GPUImageLookupFilter
					|| filter instanceof GPUImageDilationFilter
					|| filter instanceof GPUImageRGBDilationFilter
					|| filter instanceof GPUImageFalseColorFilter);
		}

		/**
		 * Tests the filter's class in turn, and the first matching branch sets one parameter from
		 * progress; a filter of any unlisted class is left unchanged, with no error. Colour
		 * balance moves only the first of its three midtone values. Levels moves only the second
		 * argument of setMin, with the first and third held at 0 and 1.
		 */
		public void adjust(int progress) {
			// Worked values at progress 50: sepia intensity 1.0, pixel size 10.5, posterize levels
			// (int) 10.5 = 10, white balance temperature 5000, Kuwahara radius 5. The int casts
			// truncate, so posterize reaches 20 and Kuwahara 9 only at progress 100.
			if (filter instanceof GPUImageSepiaFilter) {
				((GPUImageSepiaFilter) filter).setIntensity(range(progress, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageHueFilter) {
				((GPUImageHueFilter) filter).setHue(range(progress, 0.0f, 360.0f));
			} else if (filter instanceof GPUImagePixelationFilter) {
				((GPUImagePixelationFilter) filter).setPixel(range(progress, 1.0f, 20.0f));
			} else if (filter instanceof GPUImageGammaFilter) {
				((GPUImageGammaFilter) filter).setGamma(range(progress, 0.0f, 3.0f));
			} else if (filter instanceof GPUImagePosterizeFilter) {
				((GPUImagePosterizeFilter) filter).setColorLevels((int) range(progress, 1.0f, 20.0f));
			} else if (filter instanceof GPUImageEmbossFilter) {
				((GPUImageEmbossFilter) filter).setIntensity(range(progress, 0.0f, 4.0f));
			} else if (filter instanceof GPUImageHighlightShadowFilter) {
				((GPUImageHighlightShadowFilter) filter).setShadows(range(progress, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageRGBFilter) {
				((GPUImageRGBFilter) filter).setRed(range(progress, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageMonochromeFilter) {
				((GPUImageMonochromeFilter) filter).setIntensity(range(progress, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageWhiteBalanceFilter) {
				((GPUImageWhiteBalanceFilter) filter).setTemperature(range(progress, 2000.0f, 8000.0f));
			} else if (filter instanceof GPUImageVignetteFilter) {
				((GPUImageVignetteFilter) filter).setVignetteStart(range(progress, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageGaussianBlurFilter) {
				((GPUImageGaussianBlurFilter) filter).setBlurSize(range(progress, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageKuwaharaFilter) {
				((GPUImageKuwaharaFilter) filter).setRadius((int) range(progress, 1.0f, 9.0f));
			} else if (filter instanceof GPUImageToonFilter) {
				((GPUImageToonFilter) filter).setThreshold(range(progress, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageBulgeDistortionFilter) {
				((GPUImageBulgeDistortionFilter) filter).setRadius(range(progress, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageExposureFilter) {
				((GPUImageExposureFilter) filter).setExposure(range(progress, -2.0f, 2.0f));
			} else if (filter instanceof GPUImageSwirlFilter) {
				((GPUImageSwirlFilter) filter).setAngle(range(progress, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageColorBalanceFilter) {
				((GPUImageColorBalanceFilter) filter).setMidtones(
						new float[] { range(progress, -1.0f, 1.0f), 0.0f, 0.0f });
			} else if (filter instanceof GPUImageLevelsFilter) {
				((GPUImageLevelsFilter) filter).setMin(0.0f, range(progress, 0.0f, 2.0f), 1.0f);
			}
		}

		/**
		 * Linear map: progress 0 gives start and 100 gives end, and 25 on -2..2 gives -2 + 4 * 25
		 * / 100 = -1. Progress outside 0..100 is not clamped and lands beyond the range. The float
		 * difference is multiplied before the division by 100.0f, so no integer division happens.
		 */
		private static float range(int progress, float start, float end) {
			return start + (end - start) * progress / 100.0f;
		}
	}
}
