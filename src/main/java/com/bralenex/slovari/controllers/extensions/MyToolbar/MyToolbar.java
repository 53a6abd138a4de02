/*
 * Base toolbar view group that gives its buttons press feedback through two hidden children. One
 * is a full-size view revealed as a growing circle on Android 5 and above; the other is a circle
 * view faded in at the pressed button and faded out on release. addStandartAnimationToButton
 * installs the touch listener that drives both. onLayout sizes the reveal view and the optional
 * pre-Android 5 shadow strip, and the width and padding helpers serve subclass layouts. The
 * animation fields are shared by all buttons, so a new press cancels whatever an earlier one
 * started.
 */
package com.bralenex.slovari.controllers.extensions.MyToolbar;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.bralenex.slovari.Design.AppDesignAnimations;
import com.bralenex.slovari.Design.AppDesignGeometry;
import com.bralenex.slovari.controllers.Results.Views.NavigationBar.MyToolbarImageButton2.MyToolbarImageButton2;
import com.bralenex.slovari.controllers.Results.Views.NavigationBar.MyToolbarTextButton2.MyToolbarTextButton2;
import com.bralenex.slovari.controllers.extensions.DynamicText;
import com.bralenex.slovari.controllers.extensions.Elements.DynamicInterfaceView;
import com.bralenex.slovari.controllers.extensions.Elements.MyButton;
import com.bralenex.slovari.controllers.extensions.Elements.MyTextField;

import java.lang.ref.WeakReference;

public class MyToolbar extends ViewGroup {
    AlphaAnimation alphaAnimation1;
    AlphaAnimation alphaAnimation2;
    Animator animator;
    /**
     * Drawn as a circle of its radius, it is positioned by hand around the pressed button rather
     * than by onLayout.
     */
    protected MyToolbarAnimationBgView animatedCircleView2; //круг с анимацией альфа-канала
    protected View animatedCircleView; //анимация ripple effect
    public MyToolbar(Context context){
        super(context);
        animatedCircleView = new View(context);
        animatedCircleView.setBackgroundColor(AppDesignAnimations.MY_TOOLBAR_ANIMATION_BG_COLOR(context));
        animatedCircleView.setVisibility(View.INVISIBLE);
        addView(animatedCircleView);

        animatedCircleView2 = new MyToolbarAnimationBgView(context);
        animatedCircleView2.setVisibility(View.INVISIBLE);
        addView(animatedCircleView2);

    }
    /**
     * The circle is centred using the button's left, top, right and bottom, which are in its
     * parent's coordinates, so the button is expected to be a child of this toolbar.
     */
    public void addStandartAnimationToButton(View button){
        if (MyToolbarImageButton2.class.isAssignableFrom(button.getClass())){
            MyButton myButton = ((MyToolbarImageButton2) button)._myButton;
        }

        final WeakReference<View> weakButton = new WeakReference<View>(button);
        final WeakReference<MyToolbar> weakMyToolbar = new WeakReference<MyToolbar>(this);

        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                View thisButton = weakButton.get();
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // On each press both fades are cancelled first, so a pending fade-out from an
                    // earlier release cannot hide the circle this press shows.
                    int animationTime1 = AppDesignAnimations.MY_TOOLBAR_ANIMATION_DURATION_START();

                    //Очищаем анимации по инвалидированные
                    if (alphaAnimation1 != null)  alphaAnimation1.cancel();
                    if (alphaAnimation2 != null)  alphaAnimation2.cancel();

                    //При нажатии кнопки показать анимацию изменения альфа канала заливки
                    int cx = (thisButton.getLeft() + thisButton.getRight()) / 2;
                    int cy = (thisButton.getTop() + thisButton.getBottom()) / 2;
                    int finalRadius;

                    finalRadius = AppDesignAnimations.MY_TOOLBAR_ANIMATION_BG_RADIUS(getContext());
                    // The test is true only when the button's class is ImageButton itself or one
                    // of its supertypes. Any other view gets half its width plus the text-button
                    // padding allowance minus the toolbar button padding, e.g. width 80, allowance
                    // 12 and padding 8 give 44.
                    if (weakButton.get().getClass().isAssignableFrom(ImageButton.class)){
                        finalRadius = AppDesignAnimations.MY_TOOLBAR_ANIMATION_BG_RADIUS(getContext());
                    }else{
                        finalRadius = weakButton.get().getWidth() / 2 + AppDesignAnimations.MAX_ANIMATION_PADDING_OF_TEXT_BUTTONS(getContext()) - AppDesignGeometry.PADDING_HORIZONTAL_OF_TOOLBAR_BUTTONS(getContext());
                    }
                    animatedCircleView2.radius = finalRadius;

                    //Запускаем анимацию, если Android 5 или больше
                    int maxRadius = Math.max(finalRadius,finalRadius);

                    // The circular reveal grows from radius 0 at the button centre to the computed
                    // radius. The listener shows the reveal view only while the animation runs and
                    // hides it on end or cancel.
                    if (Build.VERSION.SDK_INT >= 21) {
                        if (animator != null){
                            animator.cancel();
                        }
                        animator = ViewAnimationUtils.createCircularReveal(animatedCircleView, cx, cy, 0, maxRadius);
                        animator.setDuration(animationTime1);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                animatedCircleView.setVisibility(VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animatedCircleView.setVisibility(INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                animatedCircleView.setVisibility(INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animator.setInterpolator(new FastOutSlowInInterpolator());
                        animator.start();
                    }





                    //КОСТЫЛЬ! НАДО ЗАМЕНИТЬ!!
                    animatedCircleView2.setLeft(cx - finalRadius);
                    // The circle view's bounds become a square of side twice the radius, centred
                    // on the button. This matches its onDraw, which draws around (radius, radius).
                    animatedCircleView2.setTop(cy - finalRadius);
                    animatedCircleView2.setRight(cx + finalRadius);
                    animatedCircleView2.setBottom(cy + finalRadius);
                    animatedCircleView2.setVisibility(View.VISIBLE);

                    //Show
                    alphaAnimation1 = new AlphaAnimation(0.0f, 1.f);
                    alphaAnimation1.setDuration(animationTime1);

                    alphaAnimation1.setInterpolator( new FastOutSlowInInterpolator() );
                    animatedCircleView2.startAnimation(alphaAnimation1);


                }
                // The fade-out waits the fade-in duration before starting, so a quick tap still
                // sees the circle appear. When the fade-out ends, the circle view is hidden.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    //Hide
                    int animationTime1 = AppDesignAnimations.MY_TOOLBAR_ANIMATION_DURATION_START();
                    int animationTime2 = AppDesignAnimations.MY_TOOLBAR_ANIMATION_DURATION_END();

                    alphaAnimation2 = new AlphaAnimation(1.0f, 0.f);
                    alphaAnimation2.setStartOffset(animationTime1);
                    alphaAnimation2.setDuration(animationTime2);   //duration in milliseconds
                    alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {

                        public void onAnimationEnd(Animation animation) {
                            animatedCircleView2.setVisibility(View.INVISIBLE);
                        }

                        public void  onAnimationRepeat(Animation animation) {

                        }

                        public void  onAnimationStart(Animation animation) {
                        }
                    });
                    animatedCircleView2.startAnimation(alphaAnimation2);


                }
                // Returning false leaves the event to the button's own handling, so its clicks
                // still fire.
                return false;
            }
        });//добавляем ripple effect при нажатии

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Any circle still showing from a press is hidden on every layout pass.
            if (animatedCircleView2.getVisibility() == View.VISIBLE) animatedCircleView2.setVisibility(View.INVISIBLE);
            int width = right - left;
            int height = bottom - top;

            animatedCircleView.layout(0,0,width, height);
            if (shadowView != null){
                // The shadow strip covers the lower half of shadowHeight, rounded, e.g. height 56
                // and shadowHeight 8 put its top at 52.
                shadowView.layout(0, (int)(height - shadowHeight / 2.0f + 0.5f), width, height);
            }
    }

    public int getWidthOfImageButton(ImageButton imageButton, Context context){
        return AppDesignGeometry.MY_TOOLBAR_WIDTH_OF_IMAGE_BUTTON(context);
    }
    /**
     * Returns the text width plus the horizontal toolbar-button padding on both sides, e.g. text
     * 60 and padding 8 give 76.
     */
    public int getWidthOfButton(MyButton myButton){
        int paddingOfHorizontalButtons = AppDesignGeometry.PADDING_HORIZONTAL_OF_TOOLBAR_BUTTONS(getContext()) * 2;
        return DynamicText.getDynamicWidthOfTextView(myButton) + paddingOfHorizontalButtons;
    }
    public int getWidthOfButton(MyToolbarTextButton2 myButton){
        int paddingOfHorizontalButtons = AppDesignGeometry.PADDING_HORIZONTAL_OF_TOOLBAR_BUTTONS(getContext()) * 2;
        return DynamicText.getDynamicWidthOfTextView(myButton._titleTextView) + paddingOfHorizontalButtons;
    }
    public int getWidthOfTitle(MyTextField myTextField){
        return DynamicText.getDynamicWidthOfTextView(myTextField);
    }
    /**
     * Children show their pressed state at once, since this view group does not scroll.
     */
    @Override
    public boolean shouldDelayChildPressedState() { return false; }

    View shadowView;
    int shadowHeight;
    /**
     * On Android 5 and above the height becomes the view's elevation. Earlier versions get a plain
     * coloured view along the bottom, which onLayout places.
     */
    public void enableShadow(Context context, int shadowHeight, int shadowColor){
        if (Build.VERSION.SDK_INT >= 21){
            setElevation(shadowHeight);
        }else{
            shadowView = new View(context);
            shadowView.setBackgroundColor(shadowColor);
            this.shadowHeight = shadowHeight;
            addView(shadowView);
        }

    }
    /**
     * Top padding that vertically centers the view in the span from top to bottom, e.g. a span of
     * 56 and a height of 20 give 18.
     */
    public int getSmartPaddingTopOfView(int top, int bottom, DynamicInterfaceView view){
        int heightOfImageButton = view.getRealHeight();
        int topPadding = (bottom-top) / 2 - heightOfImageButton / 2;
        return topPadding;
    }

}
