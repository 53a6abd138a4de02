/*
 * Shows one text centred in a view and shrinks its font step by step until the wrapped text fits
 * the available height. setCellValues or updateTextAndFontSize store the text and a base size, and
 * setDynamicFonts turns that base into a title size of base + 2 sp. onMeasure runs layoutCell on a
 * bound 9999 px high without placing anything, only to learn the wrapped height. onLayout then
 * runs it again on the real bounds to shrink and place the text. The stored width, _dynamicHeight
 * and the font fields carry values between these passes.
 */
package com.bralenex.slovari.controllers.Results.Views.NavigationBar.MyToolbarTextButton2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.util.TypedValue;
import android.view.View;

import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.DynamicText;
import com.bralenex.slovari.controllers.extensions.Elements.MyTextField;
import com.bralenex.slovari.controllers.extensions.MyRect.MyRect;
import com.bralenex.slovari.controllers.extensions.MySize.MySize;
import com.bralenex.slovari.controllers.extensions.viewcontrollers.MyViewGroup;

public class CenterTextView extends MyViewGroup {

    public MyTextField _titleTextView;

    /**
     * Width used by onMeasure's trial layout. It is set by onMeasure or onSizeChanged and stays
     * zero until one of them gives a value.
     */
    protected int _widthOfTheFragment;

    protected String _wordText;

    protected int _heightOfCell;

    protected int _FONT_SIZE_OF_TITLE;

    protected int _USER_DEFAULT_FONT_SIZE;

    /**
     * Pixel insets subtracted on each side of the text area in layoutCell; both are zero until
     * setMyTextPadding is called.
     */
    private double MARGIN_LEFT_AND_RIGHT = 0;
    private double MARGIN_TOP_AND_BOTTOM = 0;

    public void setMyTextPadding (double lrMargin, double tbMargin) {
        MARGIN_LEFT_AND_RIGHT = lrMargin;
        MARGIN_TOP_AND_BOTTOM = tbMargin;
    }

    /**
     * Wrapped text height from the last layoutCell run, read by onMeasure to size the cell.
     */
    private int _dynamicHeight;

    /**
     * Pending base size. setDynamicFonts applies it only when forced or when it differs from the
     * current base.
     */
    private int newFontSize;

    public void setDynamicFonts (Context context, boolean forceUpdate) {

        if ( forceUpdate || (_USER_DEFAULT_FONT_SIZE != newFontSize) ) {

            _USER_DEFAULT_FONT_SIZE = newFontSize;
            // For example, a base of 16 gives an 18 sp title.
            _FONT_SIZE_OF_TITLE = _USER_DEFAULT_FONT_SIZE + 2;

            _titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _FONT_SIZE_OF_TITLE);

            _titleTextView.setMaxLines(999);
            _titleTextView.setSingleLine(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                _titleTextView.setTextAlignment(  View.TEXT_ALIGNMENT_CENTER );
            }
        }
    }

    public CenterTextView(Context context) {
        super(context);

        _titleTextView = new MyTextField(context);
        _titleTextView.setTextColor( Color.BLACK );
        // This is forced while newFontSize is still 0, so the field gets a 2 sp size, wrapping and
        // centring before setCellValues sets the real size.
        setDynamicFonts(getContext(), true);
        this.addView( _titleTextView );
    }

    public void setCellValues(
            String word,
            boolean isBold, //Жирный шрифт
            int newFontSize //Новый размер шрифта
    )
    {
        _wordText = word;

        this.newFontSize = newFontSize; //установлю динамический размер шрифта заголовка
        // Not forced: a size equal to the current base leaves the font untouched.
        setDynamicFonts(getContext(), false);

        if (isBold) {
            //Установить шрифт жирный
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            _titleTextView.setTypeface( tf );
        } else {
            //Установить шрифт обычный
            _titleTextView.setTypeface( Typeface.DEFAULT );
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (widthMeasureSpec > 0) {
            _widthOfTheFragment = widthMeasureSpec;
        }

        int lineHeight = _titleTextView.getLineHeight();

        if (_widthOfTheFragment != 0) {
            System.out.println("CenterTextView onLayout");
            //Запускаю расчет слоя в реальном размере экрана
            layoutCell(false, 0, 0, _widthOfTheFragment, 9999, false, false);

            //Высота ячейки
            _heightOfCell = Math.max(lineHeight, _dynamicHeight);
        } else {
            _heightOfCell = lineHeight;
        }

        this.setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                Math.max(
                        DynamicInterface.pxFromDp(50, getContext()), //Минимально допустимая высота фрагмента
                        _heightOfCell
                )
        );
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        _widthOfTheFragment = w;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutCell(changed, left, top, right, bottom, true, true);
    }

    protected void layoutCell(boolean changed, int left, int top, int right, int bottom, boolean arrange_title, boolean arrange_grade_text_view) {

        // Resets to the full title size on every pass, so shrinking from an earlier, smaller
        // layout does not carry over.
        _titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,_FONT_SIZE_OF_TITLE);
        _titleTextView.setText( _wordText );

        final int width  = right - left;

        //Ширина текстового поля заголовка
        double widthOfTextView = width - (2 * MARGIN_LEFT_AND_RIGHT);

        MySize mySizeOfTextView = DynamicText.getDynamicWidthAndHeightOfTextView(_titleTextView,
                (int) Math.ceil(widthOfTextView),
                Layout.Alignment.ALIGN_NORMAL
        );

        final int heightOfCell = bottom - top;
        // The margin is cast to int before it is doubled.
        final int myHeightOfTextView = heightOfCell - (int) MARGIN_TOP_AND_BOTTOM * 2;

        int i = 0;
        // Each pass sets the size to title minus i, with i starting at 0, and stops once the text
        // fits or i reaches title minus 8. For an 18 sp title, sizes 18 down to 9 are tried, then
        // the loop breaks at 9 sp. For any title of 9 sp or more, the smallest size tried is 9 sp.
        while (mySizeOfTextView.height > myHeightOfTextView) {

            //Если размер шрифта заголовка больше, чем "Предел минимального размера шрифта"
            if (i < (_FONT_SIZE_OF_TITLE - 8)) {
                //уменьшить текст на единицу размера (unit)
                _titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _FONT_SIZE_OF_TITLE - i);

                mySizeOfTextView = DynamicText.getDynamicWidthAndHeightOfTextView(_titleTextView,
                        (int) Math.ceil(widthOfTextView),
                        Layout.Alignment.ALIGN_NORMAL
                );
                i++;
            }
            else
            {
                break;
            }
        }

        // Measures again after the loop so the size matches the final font even when the loop
        // broke early.
        mySizeOfTextView = DynamicText.getDynamicWidthAndHeightOfTextView(_titleTextView,
                (int) Math.ceil(widthOfTextView),
                Layout.Alignment.ALIGN_NORMAL
        );

        _dynamicHeight = (int) Math.ceil(mySizeOfTextView.height);

        //Установка позиции и размера title
        MyRect myRectOfTextview = new MyRect(
                (int)((width * 0.5) - (mySizeOfTextView.width * 0.5)),
                0,
                mySizeOfTextView.width,
                mySizeOfTextView.height
        );

        if (arrange_title) {
            // Centres vertically. For example, a cell of 132 and a text height of 60 give a top of
            // 36 and a bottom of 96. When the text is taller than the cell, the top goes negative
            // and both edges shift down so the top is 0. For example, a cell of 100 and a text of
            // 140 become 0 to 140.
            double verticalMargin = (heightOfCell * 0.5)
                    - ((myRectOfTextview.getBottom() - myRectOfTextview.y) * 0.5);
            int leftImage = myRectOfTextview.x;
            int topImage = (int) Math.ceil(verticalMargin);
            int rightImage = myRectOfTextview.getRight();
            int bottomImage = (int)Math.ceil(
                    verticalMargin
                            + myRectOfTextview.height
            );
            if (topImage < 0) {
                bottomImage = bottomImage + (-topImage);
                topImage = topImage + (-topImage);
            }
            _titleTextView.layout(leftImage, topImage, rightImage, bottomImage);
        }
    }

    //Общий метод для установки значений TextView
    public void updateText (String word) {

        // Sets the text and redraws without requesting a layout, so size fitting waits for the
        // next layout pass.
        _wordText = word;

        _titleTextView.setText(_wordText);

        _titleTextView.invalidate();

        invalidate();
    }

    public void updateTextAndFontSize (String word, int newFontSize) {
        this.newFontSize = newFontSize;
        // Forced, so the base size is applied even when it equals the current one.
        setDynamicFonts(getContext(), true);
        updateText(word);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
