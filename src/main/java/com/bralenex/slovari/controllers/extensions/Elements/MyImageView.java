/*
 * Image view that only stores a target width and height in public fields, converted from dp to px
 * by DynamicInterface, for callers to read. It does not resize itself.
 */
package com.bralenex.slovari.controllers.extensions.Elements;

import android.content.Context;

import com.bralenex.slovari.controllers.extensions.DynamicInterface;

public class MyImageView extends androidx.appcompat.widget.AppCompatImageView {

    public int imageWidth;
    public int imageHeight;

    public MyImageView(Context context) {
        super(context);
    }

    public void setDrawableWidthAndHeight(int width, int height, Context context){
        imageWidth = DynamicInterface.pxFromDp(width, context);
        imageHeight = DynamicInterface.pxFromDp(height, context);
    }

}
