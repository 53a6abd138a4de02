/*
 * Turns the centred text view into a toolbar button 44dp high. The inherited layoutCell fits and
 * places the text, then a MyButton with no background is stretched over the full bounds. Click and
 * touch listeners set on this view go to that MyButton. The colour and size setters act on the
 * inherited title field.
 */
package com.bralenex.slovari.controllers.Results.Views.NavigationBar.MyToolbarTextButton2;

import android.content.Context;
import android.view.View;

import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.Elements.MyButton;

public class MyToolbarTextButton2 extends CenterTextView {

    public MyButton _myButton;

    @Override
    public void setPadding(int left, int top, int right, int bottom)
    {
        // Throws on every call; text insets are set with setMyTextPadding instead.
        throw new RuntimeException("Не требуется установка padding'а для этих вьюшек!!!!!");
    }

    public void setTextColor (int color)
    {
        _titleTextView.setTextColor( color );
    }

    public void setTextWithDefaultFontSize (String newText)
    {
        // Forces the current base size back onto the font before showing the new text, undoing any
        // size left by an earlier call.
        this.updateTextAndFontSize(newText, this._USER_DEFAULT_FONT_SIZE);
    }

    public void setTextSize (int newSize)
    {
        // Stores the base size only. The displayed size does not change until
        // setTextWithDefaultFontSize or a forced setDynamicFonts applies it.
        this._USER_DEFAULT_FONT_SIZE = newSize;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        _myButton.setOnTouchListener( onTouchListener );
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        _myButton.setOnClickListener( onClickListener );
    }

    public MyToolbarTextButton2(Context context) {
        super(context);

        _myButton = new MyButton(context);
        // The button is added after the text field, so it draws over the text and receives touches
        // across the whole view.
        this.addView( _myButton );

        _myButton.setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Fixed height replaces the text-based height the parent class would measure.
        this.setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                DynamicInterface.pxFromDp(44, getContext()) //Для текстовой и прочих кнопок
        );
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutCell(changed, left, top, right, bottom, true, true);
    }

    @Override
    protected void layoutCell(boolean changed, int left, int top, int right, int bottom, boolean arrange_title, boolean arrange_grade_text_view) {
        // The parent call fits and centres the text first. The button is then laid out from 0,0 in
        // local coordinates over the full width and height.
        super.layoutCell(changed, left, top, right, bottom, arrange_title, arrange_grade_text_view);

        final int widthOfBound  = (right - left);
        final int heightOfBound = (bottom - top);

        _myButton.layout(
                0,
                0,
                widthOfBound,
                heightOfBound
        );
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
