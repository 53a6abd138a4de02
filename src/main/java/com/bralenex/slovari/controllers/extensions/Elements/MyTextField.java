/*
 * Single-line text label with the size contract. Widths come from DynamicText, and height is the
 * line height, with a fixed fallback.
 */
package com.bralenex.slovari.controllers.extensions.Elements;

import android.content.Context;

import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.DynamicText;

public class MyTextField extends androidx.appcompat.widget.AppCompatTextView implements DynamicInterfaceView {

    public MyTextField(Context context) {
        super(context);
        setIncludeFontPadding(false);
        setSingleLine(true);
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
        int answer;
        // If reading the line height throws, the method returns 50 dp converted to pixels for this
        // context, so callers still get a usable height.
        try {
            answer = getLineHeight();
        } catch (Exception ex){
            answer = DynamicInterface.pxFromDp(50, getContext());
        }
        return answer;
    }

}
