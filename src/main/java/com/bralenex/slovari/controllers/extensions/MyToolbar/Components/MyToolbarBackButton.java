/*
 * Toolbar image button preset with the back icon; it gets its transparent background from the
 * one-argument parent constructor it calls.
 */
package com.bralenex.slovari.controllers.extensions.MyToolbar.Components;

import android.content.Context;

import com.bralenex.slovari.R;

public class MyToolbarBackButton extends MyToolbarImageButton {
	
	public MyToolbarBackButton(Context context) {
		
		super(context);

		setImageResource(R.mipmap.back_icon);
		
	}
}
