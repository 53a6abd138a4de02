/*
 * Splits its area between a master and a detail navigation controller. When wide enough it shows
 * both side by side with a 1 dp gray separator, and otherwise it shows only one of them. onMeasure
 * drives the switch through createLayoutValues, which adds or removes children to match the width
 * and stores each shown pane's bounds with setLayoutValues. onLayout later places the children
 * from those stored bounds and the separator fields. The status field records which panes are
 * attached, and showDetails and hideDetails move between the two single-pane states with
 * animations.
 */
package com.bralenex.slovari.controllers.extensions.viewcontrollers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bralenex.slovari.controllers.extensions.DynamicInterface;

public class MasterDetailViewController extends ViewGroup {
	
	
	/**
	 * The value is converted with DynamicInterface.pxFromDp before it is compared with the
	 * measured width in pixels.
	 */
	static int IS_TABLET_PIXELS = 700; //ширина DPI, при которой - уже планшет
	
	private static int MATER_DETAIL_STATUS_SHOW_MASTER = 1;
	private static int MATER_DETAIL_STATUS_SHOW_DETAIL = 2;
	private static int MATER_DETAIL_STATUS_SHOW_MASTER_AND_DETAIL = 3;
	
	/**
	 * Read by createLayoutValues when the width drops below the threshold while both panes are
	 * shown; it decides which single pane stays.
	 */
	public int defaultStatusAfterCollapsing = MATER_DETAIL_STATUS_SHOW_DETAIL;
	
	/**
	 * Starts as master only, matching the single child added in the constructor.
	 */
	private int status = MATER_DETAIL_STATUS_SHOW_MASTER;
	
	NavigationController masterNavigationController;
	View separatorView;
	NavigationController detailNavigationController;
	
	/**
	 * Separator bounds, written by createLayoutValues in wide mode and applied in onLayout; they
	 * stay zero until the first wide layout.
	 */
	int separatorLeft;
	int separatorTop;
	int separatorRight;
	int separatorBottom;
	
	public MasterDetailViewController(Context context, NavigationController masterNavigationController, NavigationController detailNavigationController) {
		
		super(context);
		
		this.masterNavigationController = masterNavigationController;
		
		addView(this.masterNavigationController);
		
		separatorView = new View(context);
		separatorView.setBackgroundColor(Color.LTGRAY);
		
		this.detailNavigationController = detailNavigationController;
	}
		
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		// A pane is placed only when the status says it is shown, using the bounds it last stored
		// through setLayoutValues.
		if (status == MATER_DETAIL_STATUS_SHOW_MASTER_AND_DETAIL || status == MATER_DETAIL_STATUS_SHOW_MASTER) {
			
			masterNavigationController.layout(masterNavigationController.lastLeft, masterNavigationController.lastTop, masterNavigationController.lastRight, masterNavigationController.lastBottom);
		}
		
		separatorView.layout(separatorLeft, separatorTop, separatorRight, separatorBottom);

		
		if (status == MATER_DETAIL_STATUS_SHOW_MASTER_AND_DETAIL || status == MATER_DETAIL_STATUS_SHOW_DETAIL) {
			
			detailNavigationController.layout(detailNavigationController.lastLeft, detailNavigationController.lastTop, detailNavigationController.lastRight, detailNavigationController.lastBottom);
		}
	}
	
	/**
	 * Runs from onMeasure before the children are measured, because it may change the child list
	 * and must store bounds before onLayout reads them.
	 */
	private void createLayoutValues(int width, int height) {
		
		if (width > DynamicInterface.pxFromDp(IS_TABLET_PIXELS, getContext())) {

			if ( status != MATER_DETAIL_STATUS_SHOW_MASTER_AND_DETAIL ) {
				
				// Each pane add is guarded by getParent(), since adding a view that already has a
				// parent throws IllegalStateException.
				if ( status == MATER_DETAIL_STATUS_SHOW_DETAIL && masterNavigationController.getParent() == null) {
					
					addView(masterNavigationController);
				}
				
				
				addView(separatorView);
				
				
				if ( status == MATER_DETAIL_STATUS_SHOW_MASTER && detailNavigationController.getParent() == null) {
					
					addView(detailNavigationController);
				}
				
				status = MATER_DETAIL_STATUS_SHOW_MASTER_AND_DETAIL;
			}
			
			// master takes 40% of the width on a tablet
			int widthOfMaster = (int)(width * 0.4f);
		
			// For example, a width of 1000 px gives the master 0..400, the separator 400 to 400
			// plus 1 dp, and the detail from the separator's right edge to 1000.
			masterNavigationController.setLayoutValues(0, 0, widthOfMaster, height);
			separatorLeft = widthOfMaster;
			separatorTop = 0;
			separatorRight = separatorLeft + DynamicInterface.pxFromDp(1,getContext());
			separatorBottom = height;
			detailNavigationController.setLayoutValues(separatorRight, 0, width, height);
			
		} else {
			
			// When narrowing from two panes, the pane named by defaultStatusAfterCollapsing stays
			// and the other pane is detached together with the separator.
			if ( status == MATER_DETAIL_STATUS_SHOW_MASTER_AND_DETAIL ) {
				
				status = defaultStatusAfterCollapsing;
				
				if ( status == MATER_DETAIL_STATUS_SHOW_MASTER ) {
					
					removeView(detailNavigationController);
					
				} else
				
				if ( status == MATER_DETAIL_STATUS_SHOW_DETAIL ) {
					
					removeView(masterNavigationController);
				}
				
				removeView(separatorView);
			}
			
			// The remaining pane gets the full area; a width of 600 px gives it the bounds 0, 0,
			// 600, height.
			if ( status == MATER_DETAIL_STATUS_SHOW_MASTER ) {
				
				masterNavigationController.setLayoutValues(0, 0, width, height);
				
			} else if ( status == MATER_DETAIL_STATUS_SHOW_DETAIL ) {

				detailNavigationController.setLayoutValues(0, 0, width, height);
				
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// Only the sizes are taken from the specs and the modes are ignored, so this view reports
		// exactly the size it is offered.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		
		createLayoutValues(w, h);
		
		int count = getChildCount();
		
		for (int i = 0; i < count; i++) {

				View child = getChildAt(i);
				// Every child gets the parent's own specs; navigation controllers then narrow the
				// width to their stored bounds in MyViewGroup.onMeasure.
				child.measure(widthMeasureSpec, heightMeasureSpec);
		}
		
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}
	
	@Override
	public boolean shouldDelayChildPressedState() {
		// Returning false makes children show their pressed state at once instead of waiting to
		// rule out a scroll.
		return false;
	}
	
	/**
	 * Acts only from master-only status and does nothing in two-pane mode. The detail is attached,
	 * or brought to the front if already attached, so its entering animation draws over the
	 * master, which stays attached while its hiding animation runs.
	 */
	public void showDetails(int showDetailsAnimationId, int hideMasterAnimationId) {
		
		if (status != MATER_DETAIL_STATUS_SHOW_MASTER) return;
		
		status = MATER_DETAIL_STATUS_SHOW_DETAIL;
		
		if (detailNavigationController.getParent() == null) {
			
			addView(detailNavigationController);
		} else {
			
			detailNavigationController.bringToFront();
		}
		
		Animation a = AnimationUtils.loadAnimation(getContext(), showDetailsAnimationId);
		a.setStartOffset(0);
		a.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation anim) {};
			
			@Override
			public void onAnimationRepeat(Animation anim) {};
			
			@Override
			public void onAnimationEnd(Animation anim) {
				
			}
		});
		detailNavigationController.startAnimation(a);
		
		
		Animation b = AnimationUtils.loadAnimation(getContext(), hideMasterAnimationId);
		b.setStartOffset(0);
		b.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation anim) {
			};
			
			@Override
			public void onAnimationRepeat(Animation anim) {
			};
			
			@Override
			public void onAnimationEnd(Animation anim) {
				
			}
		});
		masterNavigationController.startAnimation(b);
	}
	
	/**
	 * Reverse of showDetails that acts only from detail-only status: the master is reattached if
	 * it was removed, and the detail is detached after its animation is started.
	 */
	public void hideDetails(int hideDetailsAnimationId, int showMasterAnimationId) {
		
		if (status != MATER_DETAIL_STATUS_SHOW_DETAIL) return;
		
		status = MATER_DETAIL_STATUS_SHOW_MASTER;
		
		if (masterNavigationController.getParent() == null) {
			
			addView(masterNavigationController);
		}
		
		Animation a = AnimationUtils.loadAnimation(getContext(), hideDetailsAnimationId);
		a.setStartOffset(0);
		a.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation anim) {};
			
			@Override
			public void onAnimationRepeat(Animation anim) {};
			
			@Override
			public void onAnimationEnd(Animation anim) {
				
			}
		});
		detailNavigationController.startAnimation(a);
		
		removeView(detailNavigationController);
		
		
		Animation b = AnimationUtils.loadAnimation(getContext(), showMasterAnimationId);
		b.setStartOffset(0);
		b.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation anim) {
			};
			
			@Override
			public void onAnimationRepeat(Animation anim) {
			};
			
			@Override
			public void onAnimationEnd(Animation anim) {
				
			}
		});
		masterNavigationController.startAnimation(b);
	}
	
	/**
	 * True in both single-pane states, false only when both panes are side by side.
	 */
	public boolean isCollapsed() {
		
		if (status == MATER_DETAIL_STATUS_SHOW_MASTER_AND_DETAIL) return false;
		
		return true;
	}
}
