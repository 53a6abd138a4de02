/*
 * Toolbar text button with a transparent background and a text size taken from the app's design
 * font values.
 */
package com.bralenex.slovari.controllers.extensions.MyToolbar.Components;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.controllers.extensions.Elements.MyButton;

public class MyToolbarTextButton extends MyButton {
	
	public MyToolbarTextButton(Context context) {

		super(context);

		setBackgroundColor(Color.TRANSPARENT);

		// The size is given in scaled pixels, so it follows the user's font scale setting.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDesignFonts.MY_TOOLBAR_FONT_SIZE_OF_TEXT_BUTTONS(context));
	}
}
