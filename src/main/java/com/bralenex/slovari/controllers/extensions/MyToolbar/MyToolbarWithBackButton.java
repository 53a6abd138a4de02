package com.bralenex.slovari.controllers.extensions.MyToolbar;

import android.content.Context;

import com.bralenex.slovari.controllers.extensions.MyToolbar.Components.MyToolbarBackButton;

/**
 * Back button at the left edge, spanning the full toolbar height, with the standard press effect.
 */
public class MyToolbarWithBackButton extends MyToolbar {
    public MyToolbarBackButton backButton;
    public MyToolbarWithBackButton(Context context){
        super(context);
        backButton = new MyToolbarBackButton(context);
        addStandartAnimationToButton(backButton);
        addView(backButton);
    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        // Runs super first so the shared views are placed before the back button.
        super.onLayout(b, i, i1, i2, i3);
        backButton.layout(0, 0, 0+getWidthOfImageButton(backButton, getContext()), i3-i1);
    }
}
