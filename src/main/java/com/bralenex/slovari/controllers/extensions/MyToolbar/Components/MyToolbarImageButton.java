/*
 * Image button base for the toolbar: only the constructor that takes a bare context clears the
 * background to transparent, while the two attribute-based constructors keep whatever background
 * the attributes or style supply.
 */
package com.bralenex.slovari.controllers.extensions.MyToolbar.Components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class MyToolbarImageButton extends AppCompatImageButton {
	
	public MyToolbarImageButton(Context context) {
		super(context);
		
		setBackgroundColor(Color.TRANSPARENT);

	}
	
	public MyToolbarImageButton(Context context, AttributeSet att) {
		super(context, att);
	}
	
	public MyToolbarImageButton(Context context, AttributeSet att, int defStyle) {
		super(context, att, defStyle);
	}
}
