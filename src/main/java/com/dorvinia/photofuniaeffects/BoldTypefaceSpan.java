/*
 * Span that draws and measures the text it covers with a given typeface plus synthetic bold,
 * making the same paint changes in both passes so the measured widths match the drawn glyphs.
 */
package com.dorvinia.photofuniaeffects;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class BoldTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public BoldTypefaceSpan(final Typeface typeface) {
        super();
        this.typeface = typeface;
    }

    private void applyStyle(final Paint paint) {
        paint.setFakeBoldText(true);
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(final TextPaint tp) {
        applyStyle(tp);
    }

    @Override
    public void updateMeasureState(final TextPaint p) {
        applyStyle(p);
    }
}
