/*
 * Builds the history screen's 44dp toolbar by adding a clear-history text button to the inherited
 * back-button-and-title toolbar. The button gets the standard toolbar animation and is pinned to
 * the right edge on every layout pass.
 */
package com.bralenex.slovari.controllers.History.Views.NavigationBar;

import android.content.Context;

import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.MyToolbar.Components.MyToolbarTextButton;
import com.bralenex.slovari.controllers.extensions.MyToolbar.MyToolbarWithBackButtonAndTitle;

public class HistoryToolbar extends MyToolbarWithBackButtonAndTitle {
    public MyToolbarTextButton clearHistoryButton;
    public HistoryToolbar(Context context) {
        super(context);

        clearHistoryButton = new MyToolbarTextButton(context);
        clearHistoryButton.setText("ОЧИСТИТЬ");
        clearHistoryButton.setTextColor(AppDesignColors.COLOR_OF_NAVIGATION_BAR_TEXT_BUTTONS);
        addStandartAnimationToButton(clearHistoryButton);
        addView(clearHistoryButton);
    }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The height is always 44dp converted to pixels, whatever the parent's height spec allows;
      // the width takes the spec size whatever its mode.
      setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),DynamicInterface.pxFromDp(44,getContext()));
  }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);


        //// Clear history button size and position

        MyToolbarTextButton clearHistoryButton = this.clearHistoryButton;

        // The button's width comes from getWidthOfButton, and its right edge sits at the toolbar's
        // right edge, spanning from top to bottom.
        clearHistoryButton.layout( /* left */ (right - getWidthOfButton(clearHistoryButton)), /* top */ top,
                /* right */ right,   /* bottom */   bottom );
        // The top padding is recomputed on every layout from the current top and bottom, so it
        // follows changes in toolbar height.
        clearHistoryButton.setPadding(0,getSmartPaddingTopOfView(top,bottom,clearHistoryButton),0,0);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }
}
