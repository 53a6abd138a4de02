/*
 * Measures text in pixels with a TextView's own paint: single-line widths, the width of an
 * ellipsis, and wrapped sizes from a StaticLayout with no extra line spacing and no font padding.
 * The ellipsis width is cached across calls and remeasured only when the text size differs from
 * the last one seen.
 */
package com.bralenex.slovari.controllers.extensions;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

import com.bralenex.slovari.controllers.extensions.MySize.MySize;

public class DynamicText {

    public static int getDynamicWidthOfTextView(TextView view) {
        CharSequence seq = view.getText();
        return (int)view.getPaint().measureText(seq, 0, seq.length());
    }

    public static int getDynamicWidthOfText(TextView view, String text) {
        return (int)view.getPaint().measureText(text, 0, text.length());
    }

    /**
     * Starts at 0, so the first call with any nonzero text size measures.
     */
    private static float lastFontSize;
    private static int lastTruncatingWidth;
    public static int getDynamicWidthOfTruncating(TextView view) {
        float newFontSize = view.getTextSize();
        // Only the text size is compared, so a view with the same size but a different typeface
        // reuses the cached width.
        if (lastFontSize != newFontSize) {
            lastTruncatingWidth = (int)view.getPaint().measureText("...", 0, 3);
            lastFontSize = newFontSize;
        }
        return lastTruncatingWidth;
    }

    public static int getDynamicHeightOfTextView(TextView view, int width, final Layout.Alignment alignment) {
        String text = view.getText().toString();
        TextPaint paint = view.getPaint();
        // Spacing multiplier 1.0, extra spacing 0 and includePad false give the plain sum of the
        // line heights.
        StaticLayout staticLayout = new StaticLayout(
                text,
                paint,
                width,
                alignment,
                1.0f,
                0.0f,
                false);
        return staticLayout.getHeight();
    }

    public static MySize getDynamicWidthAndHeightOfTextView(TextView view, int maxWidth, final Layout.Alignment alignment) {
        float textWidth = view.getPaint().measureText(view.getText(), 0, view.getText().length());
        // The width is the single-line width capped at maxWidth, so short text gets a tight layout
        // and long text wraps. Text 120.4 px wide with maxWidth 300 lays out at 121.
        double width = Math.ceil(Math.min(maxWidth, textWidth));
        String text = view.getText().toString();
        TextPaint paint = view.getPaint();
        StaticLayout staticLayout = new StaticLayout(
                text,
                paint,
                (int)width,
                alignment,
                1.0f,
                0.0f,
                false);
        // getWidth returns the width passed to the layout, not the width of the widest line.
        MySize size = new MySize(staticLayout.getWidth(), staticLayout.getHeight());
        return size;
    }
}
