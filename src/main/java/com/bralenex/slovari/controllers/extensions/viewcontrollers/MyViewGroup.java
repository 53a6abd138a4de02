/*
 * ViewGroup base whose bounds are set from outside through setLayoutValues and kept in the last*
 * fields. onMeasure uses those fields to limit the width given to its children, while subclasses
 * supply the real onLayout.
 */
package com.bralenex.slovari.controllers.extensions.viewcontrollers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class MyViewGroup extends ViewGroup {
	
	public MyViewGroup(Context context) {
		
		super(context);
	}
	
	//used in onLayout
	int lastLeft = -1;
	int lastTop = -1;
	int lastRight = -1;
	int lastBottom = -1;
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		System.out.println("onLayout НЕ РЕАЛИЗОВАН!!!");
	}
	
	public void setLayoutValues(int l, int t, int r, int b) {
		
		lastLeft = l;
		lastTop = t;
		lastRight = r;
		lastBottom = b;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int w = widthMeasureSpec;
		
		// A lastRight of -1 means no bounds have been stored yet, so the parent's width spec
		// passes through unchanged. Otherwise the plain pixel difference is passed on as the spec,
		// and its size reads back as that pixel count, for example 400.
		if (lastRight != -1) w = lastRight - lastLeft;
		
		int count = getChildCount();
		
		for (int i = 0; i < count; i++) {
			
			View child = getChildAt(i);
			child.measure(w, heightMeasureSpec);
		}
		
		setMeasuredDimension(MeasureSpec.getSize(w), MeasureSpec.getSize(heightMeasureSpec));
	}
}
