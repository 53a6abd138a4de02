/*
 * Single-line edit field with the same size contract. Widths come from DynamicText, height is one
 * line height, and long input fades at the horizontal edges instead of wrapping.
 */
package com.bralenex.slovari.controllers.extensions.Elements;

import android.content.Context;

import com.bralenex.slovari.controllers.extensions.DynamicText;

public class MyEditText extends androidx.appcompat.widget.AppCompatEditText implements DynamicInterfaceView {


    public MyEditText(Context context) {
        super(context);
        // A single line keeps the field one line tall, which matches the single getLineHeight that
        // getRealHeight returns.
        setSingleLine(true);
        setIncludeFontPadding(false);
        setHorizontalFadingEdgeEnabled(true);
    }

    @Override
    public int getRealWidth(){
        int answer = DynamicText.getDynamicWidthOfTextView(this);
        return answer;
    }

    @Override
    public int getRealWidthOfText(String text) {
        int answer = DynamicText.getDynamicWidthOfText(this, text);
        return answer;
    }

    @Override
    public int getRealHeight(){
        int answer = getLineHeight();
        return answer;
    }
}
