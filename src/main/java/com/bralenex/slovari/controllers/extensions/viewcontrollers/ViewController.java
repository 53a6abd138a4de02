/*
 * FrameLayout for one screen whose onLayout replaces FrameLayout's child placement with a console
 * message printed only when its bounds change; measuring is left to FrameLayout.
 */
package com.bralenex.slovari.controllers.extensions.viewcontrollers;

import android.content.Context;
import android.widget.FrameLayout;

public class ViewController extends FrameLayout {
	
	public ViewController(Context context) {
		
		super(context);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		if (changed) {
			
			System.out.println("onLayout НЕ РЕАЛИЗОВАН!!!");
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
