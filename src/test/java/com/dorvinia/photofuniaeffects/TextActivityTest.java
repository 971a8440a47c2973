/*
 * Tests the text overlay screen over a 200×150 blue FuniaEffects.sharedImage, together with the
 * Text editor it opens. The editor hands its result back through the static fields
 * TextActivity.text, typeface, textColor and textImage, so the tests read those fields. Done on
 * TextActivity merges the dragged overlay into sharedImage and resets those fields.
 */
package com.dorvinia.photofuniaeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

	private TextActivity textActivity;

	@Before
	public void setUp() {
		Fixtures.resetAppState();
		FuniaEffects.sharedImage = Fixtures.solid(200, 150, Color.BLUE);
		textActivity = Robolectric.buildActivity(TextActivity.class).setup().get();
	}

	/**
	 * Robolectric records the started intent but doesn't launch it, so this takes the intent off
	 * the queue and builds Text directly; the editor therefore gets no extras.
	 */
	private Text openEditor() {
		textActivity.findViewById(R.id.text_button).performClick();
		shadowOf(textActivity).getNextStartedActivity();
		return Robolectric.buildActivity(Text.class).setup().get();
	}

	@Test
	public void typedTextInAFontBecomesTheOverlay() {
		Text editor = openEditor();
		((EditText) editor.findViewById(R.id.edtext)).setText("Hello");
		TextView preview = (TextView) editor.findViewById(R.id.text);
		assertEquals("Hello", preview.getText().toString());
		editor.findViewById(R.id.tf3).performClick();
		// Choosing tf3 gives the preview that button's exact Typeface object.
		assertSame(((Button) editor.findViewById(R.id.tf3)).getTypeface(), preview.getTypeface());

		editor.findViewById(R.id.done).performClick();

		// The editor's Done draws the text into the shared textImage view.
		assertNotNull(((BitmapDrawable) TextActivity.textImage.getDrawable()).getBitmap());
		assertEquals("Hello", TextActivity.text);
		assertSame(preview.getTypeface(), TextActivity.typeface);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void cancelSavesNothing() {
		Text editor = openEditor();
		((EditText) editor.findViewById(R.id.edtext)).setText("Bye");
		editor.findViewById(R.id.tf1).performClick();
		editor.findViewById(R.id.cancel).performClick();

		// These still hold the values from setUp, so neither "Bye" nor tf1 was stored.
		assertEquals("", TextActivity.text);
		assertNull(TextActivity.typeface);
		assertNull(TextActivity.textImage.getDrawable());
	}

	@Test
	public void colourPickerOkSetsTheColour() {
		// Zero is transparent, not Color.BLACK (0xFF000000), so ending at BLACK shows that OK
		// wrote a colour.
		TextActivity.textColor = 0;
		Text editor = openEditor();
		editor.findViewById(R.id.textcolor).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(picker.isShowing());

		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the dialog's click handler before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Color.BLACK, TextActivity.textColor);
		assertEquals(Color.BLACK, ((TextView) editor.findViewById(R.id.text)).getCurrentTextColor());
	}

	@Test
	public void overlayFollowsTheFinger() {
		View overlay = textActivity.findViewById(R.id.text_image);
		float x = overlay.getX(), y = overlay.getY();
		// Down at (10,10) and move to (60,40) is a drag of (50,30), which must shift the view by
		// the same amount.
		Fixtures.touch(overlay, MotionEvent.ACTION_DOWN, 10, 10);
		Fixtures.touch(overlay, MotionEvent.ACTION_MOVE, 60, 40);
		assertEquals(x + 50, overlay.getX(), 0.01);
		assertEquals(y + 30, overlay.getY(), 0.01);
	}

	@Test
	public void doneMergesTheOverlayAndResetsTheText() {
		ImageView overlay = (ImageView) textActivity.findViewById(R.id.text_image);
		overlay.setImageBitmap(Fixtures.solid(40, 20, Color.RED));
		TextActivity.text = "Hi";
		TextActivity.textColor = Color.RED;
		// Runs pending main-looper work so the new bitmap is in place before the drag.
		shadowOf(Looper.getMainLooper()).idle();
		Fixtures.touch(overlay, MotionEvent.ACTION_DOWN, 0, 0);
		// A drag of (100,100) must put the 40×20 red overlay over image pixel (110,110), while
		// (10,10) stays blue.
		Fixtures.touch(overlay, MotionEvent.ACTION_MOVE, 100, 100);

		textActivity.findViewById(R.id.done).performClick();

		Bitmap merged = FuniaEffects.sharedImage;
		// The merged image keeps the source width of 200.
		assertEquals(200, merged.getWidth());
		assertEquals(Color.RED, merged.getPixel(110, 110));
		assertEquals(Color.BLUE, merged.getPixel(10, 10));
		assertEquals("", TextActivity.text);
		assertNull(TextActivity.typeface);
		// After Done the text colour goes back to Color.BLACK, not 0.
		assertEquals(Color.BLACK, TextActivity.textColor);
		assertTrue(textActivity.isFinishing());
	}
}
