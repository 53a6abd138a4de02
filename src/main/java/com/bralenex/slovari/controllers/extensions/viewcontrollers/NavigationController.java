/*
 * Container of view controllers that lays each visible child over its whole area, from the
 * top-left corner to its own width and height. Its measuring comes from MyViewGroup's stored
 * bounds.
 */
package com.bralenex.slovari.controllers.extensions.viewcontrollers;

import android.content.Context;

public class NavigationController extends MyViewGroup {
	

	public NavigationController(Context context) {
		
		super(context);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		int count = getChildCount();
		
		for (int i = 0; i < count; i++) {
			
			// Every child must be a ViewController, or this cast throws ClassCastException during
			// layout.
			ViewController child = (ViewController) getChildAt(i);
			
			if ( child.getVisibility() != VISIBLE ) continue;
			
			child.layout(0, 0, r - l, b-t);
		}
	}
	
	@Override
	public boolean shouldDelayChildPressedState() {
		
		return false;
	}
	
	public void pushViewController(ViewController newViewController, int pushAnimationId) {
		
	}
	
	public void dismissViewController(ViewController viewControllerToBeRemoved, int dismissAnimationId) {
		
	}
}
