/*
 * Lays out a top bar whose height is fixed at 44dp and whose width fills the parent, with a title
 * centred horizontally and a text button near the left edge. Both children are created in the
 * constructor and positioned by hand in onLayout.
 */
package com.bralenex.slovari.myimport.Controllers.Toolbar;

import android.content.Context;
import android.graphics.Color;

import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.controllers.Results.Views.NavigationBar.MyToolbarTextButton2.MyToolbarTextButton2;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.MyToolbar.Components.MyToolbarTitle;
import com.bralenex.slovari.controllers.extensions.MyToolbar.MyToolbar;

public class ImportTopToolbar extends MyToolbar {

    public MyToolbarTitle titleTextView;
    public MyToolbarTextButton2 menuButton;

    public ImportTopToolbar(Context context) {
        super(context);

        setBackgroundColor(Color.RED);

        titleTextView = new MyToolbarTitle(context);
        addView(titleTextView);

        menuButton = new MyToolbarTextButton2(context);
        addStandartAnimationToButton(menuButton);
        menuButton.updateTextAndFontSize("Готово", AppDesignFonts.FONT_SIZE_OF_BOTTOM_TOOLBAR_BUTTON(context));
        menuButton.setTextColor(AppDesignColors.COLOR_OF_NAVIGATION_BAR_TEXT_BUTTONS);
        addView(menuButton);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height ignores heightMeasureSpec entirely, and the width takes the spec's size
        // whatever its mode.
        int height = DynamicInterface.pxFromDp(44, getContext());

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Size changes are ignored; layout is handled in onLayout.
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The parent's layout runs first, so the child positions set below are the ones that
        // remain.
        super.onLayout(changed, left, top, right, bottom);

        int measuredHeight = bottom - top;

        // Centres the title on the bar's own width: with a width of 400 and a title width of 120,
        // it spans 140 to 260.
        titleTextView.layout((int) ((right - left) * 0.5 - getWidthOfTitle(titleTextView) * 0.5), 0, (int) ((right - left) * 0.5 + getWidthOfTitle(titleTextView) * 0.5), measuredHeight);
        titleTextView.setPadding(0, getSmartPaddingTopOfView(top, bottom, titleTextView), 0, 0);


        int paddingFromEdge = DynamicInterface.pxFromDp(5, getContext());
        int widthMenuButton = getWidthOfButton(menuButton);
        // The button starts 5dp from the left edge, is as wide as getWidthOfButton reports, and
        // fills the full height.
        menuButton.layout(paddingFromEdge, 0, widthMenuButton + paddingFromEdge, measuredHeight);
    }
}
