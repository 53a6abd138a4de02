/*
 * Toolbar that adds a cancel text button and a save text button, each given its colour and the
 * standard button animation. It places them itself after the parent toolbar's layout: cancel at
 * the left edge and save at the right edge, both spanning the full height.
 */
package com.bralenex.slovari.controllers.extensions.MyToolbar;

import android.content.Context;

import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.controllers.extensions.MyToolbar.Components.MyToolbarTextButton;

public class MyToolbarWithSaveCancelButtons extends MyToolbar {
	
	public MyToolbarTextButton cancelButton;
	public MyToolbarTextButton saveButton;
	
	public MyToolbarWithSaveCancelButtons(Context context) {
		super(context);
		
		cancelButton = new MyToolbarTextButton(context);
		cancelButton.setTextColor(AppDesignColors.COLOR_OF_NAVIGATION_BAR_TEXT_BUTTONS);
		addStandartAnimationToButton(cancelButton);
		addView(cancelButton);
		
		saveButton = new MyToolbarTextButton(context);
		saveButton.setTextColor(AppDesignColors.COLOR_OF_GREEN_NAVIGATION_BAR_TEXT_BUTTONS);
		addStandartAnimationToButton(saveButton);
		addView(saveButton);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		super.onLayout(changed, l, t, r, b);
		
		int width  = r - l;
		int height = b - t;
		
		// side margin of the buttons
	    width -= 10;
		
		int paddingTopOfView;
		
		// Cancel starts 10 px from the left edge, mirroring the 10 px taken off the width above.
		// Its top padding is recomputed on every layout from its new height.
		cancelButton.layout(10, 0, 10 + getWidthOfButton(cancelButton), height);
		paddingTopOfView = getSmartPaddingTopOfView(0, height, cancelButton);
		cancelButton.setPadding(0, paddingTopOfView, 0, 0);
		
		// Save ends at the reduced width, so a 400 px toolbar puts its right edge at 390.
		saveButton.layout(width-getWidthOfButton(saveButton), 0, width, height);
		paddingTopOfView = getSmartPaddingTopOfView(0, height, saveButton);
		saveButton.setPadding(0, paddingTopOfView, 0, 0);
	}
}
