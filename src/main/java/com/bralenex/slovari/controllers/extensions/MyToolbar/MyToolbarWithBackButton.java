/*
 * Toolbar with a back button at its left edge that gets the standard press animation. Layout runs
 * the base pass first, then gives the button the design image-button width and the full toolbar
 * height.
 */
package com.bralenex.slovari.controllers.extensions.MyToolbar;

import android.content.Context;

import com.bralenex.slovari.controllers.extensions.MyToolbar.Components.MyToolbarBackButton;

public class MyToolbarWithBackButton extends MyToolbar {
    public MyToolbarBackButton backButton;
    public MyToolbarWithBackButton(Context context){
        super(context);
        backButton = new MyToolbarBackButton(context);
        addStandartAnimationToButton(backButton);
        addView(backButton);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        backButton.layout(0, 0, 0+getWidthOfImageButton(backButton, getContext()), bottom-top);
    }
}
