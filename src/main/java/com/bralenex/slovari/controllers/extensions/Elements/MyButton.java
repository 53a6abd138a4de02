/*
 * Button with caps, padding and font padding switched off. Its width queries go to DynamicText,
 * and its height is the button's own line height.
 */
package com.bralenex.slovari.controllers.extensions.Elements;

import android.content.Context;

import com.bralenex.slovari.controllers.extensions.DynamicText;

public class MyButton extends androidx.appcompat.widget.AppCompatButton implements DynamicInterfaceView {

    public MyButton(Context context){
        super(context);
        setAllCaps(false);

        // Padding or extra font spacing would make the view larger than the size that getRealWidth
        // and getRealHeight report.
        setPadding(0, 0, 0,  0);
        setIncludeFontPadding(false);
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
