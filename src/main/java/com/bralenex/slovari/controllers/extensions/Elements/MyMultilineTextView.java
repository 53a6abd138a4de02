/*
 * Text view that can wrap. DynamicText computes its height for a given maximum width and
 * alignment, with font padding off.
 */
package com.bralenex.slovari.controllers.extensions.Elements;

import android.content.Context;
import android.text.Layout;

import com.bralenex.slovari.controllers.extensions.DynamicText;

public class MyMultilineTextView extends androidx.appcompat.widget.AppCompatTextView {


    public MyMultilineTextView(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }

    /**
     * Width is the maximum line width. The alignment is passed unchanged to DynamicText.
     */
    public int getRealHeightForMaxWidth(int width, Layout.Alignment alignment){
        int answer = DynamicText.getDynamicHeightOfTextView(this, width, alignment);
        return answer;
    }

}
