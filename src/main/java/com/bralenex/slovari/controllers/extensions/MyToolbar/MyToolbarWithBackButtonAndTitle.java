/*
 * Adds a title to the back-button toolbar, laid out after the base and back-button passes because
 * its left edge is read from the back button's right. The title starts one title padding past that
 * edge and is as wide as its measured text and as tall as the toolbar. Its top padding centres it
 * vertically.
 */
package com.bralenex.slovari.controllers.extensions.MyToolbar;

import android.content.Context;

import com.bralenex.slovari.Design.AppDesignGeometry;
import com.bralenex.slovari.controllers.extensions.MyToolbar.Components.MyToolbarTitle;

public class MyToolbarWithBackButtonAndTitle extends MyToolbarWithBackButton {
    public MyToolbarTitle titleTextView;
    public MyToolbarWithBackButtonAndTitle(Context context){
        super(context);
        titleTextView = new MyToolbarTitle(context);
        addView(titleTextView);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        titleTextView.layout(backButton.getRight() + AppDesignGeometry.PADDING_HORIZONTAL_OF_TOOLBAR_TITLE(getContext()), 0, backButton.getRight() + getWidthOfTitle(titleTextView) + AppDesignGeometry.PADDING_HORIZONTAL_OF_TOOLBAR_TITLE(getContext()), bottom-top);
        titleTextView.setPadding(0,getSmartPaddingTopOfView(top,bottom,titleTextView), 0,0);
    }
}
