/*
 * Builds a toolbar button 44dp high. An image is centred at its drawable's own size, and a
 * MyButton with no background is stretched over the whole view. Click and touch listeners set on
 * this view are passed to that MyButton, so its full area takes taps while the image only draws.
 * The image is added first and the button second, so the button sits above the image in child
 * drawing order.
 */
package com.bralenex.slovari.controllers.Results.Views.NavigationBar.MyToolbarImageButton2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.Elements.MyButton;
import com.bralenex.slovari.controllers.extensions.viewcontrollers.MyViewGroup;

public class MyToolbarImageButton2 extends MyViewGroup {

    public ImageView _imageView;
    public MyButton _myButton;

    public void setImageResource (int imgRes) {
        _imageView.setImageResource( imgRes );
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        _myButton.setOnTouchListener( onTouchListener );
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        _myButton.setOnClickListener( onClickListener );
    }

    public MyToolbarImageButton2(Context context) {
        super(context);
        _imageView = new ImageView(context);
        this.addView( _imageView );

        _myButton = new MyButton(context);
        this.addView( _myButton );

        // With no background, the button draws nothing over the image beneath it.
        _myButton.setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width is the spec's size, and height is fixed at 44dp whatever the parent asks for.
        this.setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                DynamicInterface.pxFromDp(44, getContext()) //Для текстовой и прочих кнопок
        );
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutCell(changed, left, top, right, bottom, true, true);
    }

    protected void layoutCell(boolean changed, int left, int top, int right, int bottom, boolean arrange_title, boolean arrange_grade_text_view) {

        final int widthOfBound  = (right - left);
        final int heightOfBound = (bottom - top);

        // getDrawable() returns null until an image has been set, so setImageResource must be
        // called before the first layout pass.
        int widthOfImage  = _imageView.getDrawable().getIntrinsicWidth();
        int heightOfImage = _imageView.getDrawable().getIntrinsicHeight();

        // Centres the image in local coordinates. For example, with bounds of 120x132 px and a
        // 48x48 image, the image is placed at 36,42 to 84,90.
        _imageView.layout(
                (int)((widthOfBound  * 0.5) - widthOfImage  * 0.5),
                (int)((heightOfBound * 0.5) - heightOfImage * 0.5),
                (int)((widthOfBound  * 0.5) + widthOfImage  * 0.5),
                (int)((heightOfBound * 0.5) + heightOfImage * 0.5)
        );

        // The button covers the bounds from origin 0,0, because child layout uses this view's own
        // coordinates, not the parent's left and top.
        _myButton.layout(
                0,
                0,
                widthOfBound,
                heightOfBound
        );
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false lets a child show its pressed state at once instead of waiting as it
        // would inside a scrolling container.
        return false;
    }
}
