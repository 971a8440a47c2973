/*
 * Runs EffectsActivity under Robolectric over a 120 x 80 magenta shared image. It covers the 25
 * effect buttons e1..e25 and their thumbnails, the seek bar showing only for adjustable effects,
 * reuse of the active filter, and Done handing a new bitmap back through FuniaEffects.sharedImage.
 * The private field filter is read by reflection, so renaming it breaks these tests.
 */
package com.dorvinia.photofuniaeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dorvinia.photofuniaeffects.FilterFactory.FilterType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
public class EffectsActivityTest {

	private EffectsActivity activity;
	private Bitmap image;

	@Before
	public void setUp() {
		Fixtures.resetAppState();
		image = Fixtures.solid(120, 80, Color.MAGENTA);
		FuniaEffects.sharedImage = image;
		activity = Robolectric.buildActivity(EffectsActivity.class).setup().get();
	}

	/**
	 * Looks the id up by resource name, so a missing button yields 0 rather than a compile error.
	 */
	private int id(int number) {
		return activity.getResources().getIdentifier("e" + number, "id", activity.getPackageName());
	}

	@Test
	public void effectIsAppliedAndDoneHandsTheResultBack() {
		for (int i = 1; i <= 25; i++) {
			Bitmap thumbnail = ((BitmapDrawable) activity.findViewById(id(i)).getBackground()).getBitmap();
			assertEquals(206, thumbnail.getWidth());
			assertEquals(Color.WHITE, thumbnail.getPixel(0, 0));
			assertEquals(Color.MAGENTA, thumbnail.getPixel(100, 100));
		}
		activity.findViewById(R.id.e1).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.seek).getVisibility());

		activity.findViewById(R.id.done).performClick();

		// Done replaces the shared static with another bitmap instead of handing back the one it
		// was given.
		assertNotSame(image, FuniaEffects.sharedImage);
		assertTrue(image.sameAs(FuniaEffects.sharedImage));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void seekBarShowsOnlyForAnAdjustableEffect() {
		activity.findViewById(R.id.e4).performClick(); // grayscale
		assertEquals(View.GONE, activity.findViewById(R.id.seek).getVisibility());
		activity.findViewById(R.id.e2).performClick(); // hue
		assertEquals(View.VISIBLE, activity.findViewById(R.id.seek).getVisibility());
	}

	@Test
	public void sameEffectAgainKeepsTheActiveFilter() {
		activity.findViewById(R.id.e3).performClick();
		GPUImageFilter first = ReflectionHelpers.getField(activity, "filter");
		activity.findViewById(R.id.e3).performClick();
		assertSame(first, ReflectionHelpers.getField(activity, "filter"));
		activity.findViewById(R.id.e5).performClick();
		assertNotSame(first, ReflectionHelpers.getField(activity, "filter"));
	}

	@Test
	public void everyEffectHasAFilterOfItsOwnClass() {
		Set<Class<?>> classes = new HashSet<Class<?>>();
		for (FilterType type : FilterType.values()) {
			classes.add(FilterFactory.create(RuntimeEnvironment.getApplication(), type).getClass());
		}
		// 25 distinct classes for 25 constants means no two types share a class, which
		// FilterAdjuster needs because it picks the parameter by class alone.
		assertEquals(25, classes.size());
	}
}
