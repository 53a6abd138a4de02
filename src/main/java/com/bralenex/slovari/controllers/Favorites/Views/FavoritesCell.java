/*
 * Draws one favorites row: the word at the left, its translation right-aligned and cut with "..."
 * to fit the space left over, and a thin separator along the bottom. setCellValues only stores the
 * strings, and onLayout puts the text into the two MyTextField children. onMeasure fixes the
 * height and vertical margins and onSizeChanged the horizontal ones. onLayout reads both, since
 * Android measures and reports size changes before layout.
 */
package com.bralenex.slovari.controllers.Favorites.Views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.bralenex.slovari.DataSources.Favorites.FavoritesTableDataSourceCell;
import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.DynamicText;
import com.bralenex.slovari.controllers.extensions.Elements.MyTextField;

public class FavoritesCell extends ViewGroup implements FavoritesTableDataSourceCell
{

    public FavoritesCell(Context context)
    {
        super(context);


        _wordTextView = new MyTextField(context);
        _translateTextView = new MyTextField(context);

        // Forced, so the size from AppDesignFonts is applied even when it equals the 17 the field
        // starts with.
        this.setDynamicFonts(getContext(), true);

        _wordTextView.setTextColor(Color.BLACK);
        _translateTextView.setTextColor(AppDesignColors.COLOR_OF_SEARCH_RESULTS_TRANSLATION);

        this.addView(_wordTextView);
        this.addView(_translateTextView);

        _line = new View(context);
        _line.setBackgroundColor(AppDesignColors.COLOR_OF_SEARCH_RESULTS_SEPARATOR);
        this.addView(_line);
    }



    ////////////////////////////////////// Dynamic fonts
    private int _FONT_SIZE_OF_WORD_AND_TRANSLATION = 17;

    /**
     * forse skips the comparison with the size this cell applied last.
     */
    public void setDynamicFonts(Context context, boolean forse)
    {
        int font_size_of_word_and_translation = AppDesignFonts.FONT_SIZE_OF_WORD_AND_TRANSLATION(context);
        if (forse || _FONT_SIZE_OF_WORD_AND_TRANSLATION != font_size_of_word_and_translation)
        {
            _FONT_SIZE_OF_WORD_AND_TRANSLATION = font_size_of_word_and_translation;

            _wordTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _FONT_SIZE_OF_WORD_AND_TRANSLATION);
            _translateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _FONT_SIZE_OF_WORD_AND_TRANSLATION);

        }
    }





    ////////////////////////////////////////////////// VALUES FOR LAYOUT

    private static double _MARGIN_LEFT_MULTIPLIER = 0.03;
    private static double _MARGIN_MIDDLE_MULTIPLIER = 0.05;
    private static double _MARGIN_RIGHT_MULTIPLIER = 0.03;

    private static double _MARGIN_TOP_MULTIPLIER = 0.6;
    private static double _MARGIN_BOTTOM_MULTIPLIER = 0.6;


    private int _widthOfTheFragment;
    private int _marginLeft;
    private int _marginRight;
    private int _marginTop;
    private int _marginBottom;

    private int _heightOfCell;


    private String _wordText;
    private String _translateText;

    private MyTextField _wordTextView;
    private MyTextField _translateTextView;

    private View _line;




    @Override
    public void setCellValues(String word, String translation)
    {
       _wordText = word;
       _translateText = translation;

        // Not forced, so the text sizes are reset only when the app's font size differs from the
        // one this cell applied last.
        this.setDynamicFonts(getContext(), false);
    }

    @Override
    protected void onMeasure(int WidthMeasureSpec, int HeightMeasureSpec)
    {
        // The height is the word view's text height plus 12dp above and below. With 50px of text
        // at 3px per dp, that is 50 + 36 + 36 = 122px. The width is whatever the parent's spec
        // offers.
        int measuredHeight = _wordTextView.getRealHeight();
        _marginTop = DynamicInterface.pxFromDp(12, getContext());
        _marginBottom = DynamicInterface.pxFromDp(12, getContext());
        _heightOfCell = measuredHeight + _marginTop + _marginBottom;
        this.setMeasuredDimension(MeasureSpec.getSize(WidthMeasureSpec), _heightOfCell);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Each side margin is 3% of the width, truncated. For 1080px that is (int)32.4 = 32px.
        _widthOfTheFragment = w;
        _marginLeft = (int)(_widthOfTheFragment * _MARGIN_LEFT_MULTIPLIER);
        _marginRight = (int)(_widthOfTheFragment * _MARGIN_RIGHT_MULTIPLIER);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {


        int intervalBetweenText = (int)(_widthOfTheFragment * _MARGIN_MIDDLE_MULTIPLIER);
        int widthToTheEndOfWord = DynamicText.getDynamicWidthOfTruncating(_translateTextView);

        int marginRight = _marginRight;


        _wordTextView.setText(_wordText);
        int widthOfWordText = _wordTextView.getRealWidth();

        int rightSideOfWord = widthOfWordText + _marginLeft;

        // This is the space left for the translation after the word, the 5% gap and the right
        // margin. With a width of 1000, margins of 30, a gap of 50 and a 200px word: 1000 - 230 -
        // 50 - 30 = 690px.
        int getWidthOfTranslation_Interval_WordWidth_Margins = _widthOfTheFragment - rightSideOfWord - intervalBetweenText - marginRight;


        // The width DynamicText reports for the translation view is also taken off before
        // breakText counts how many characters fit.
        int maxWidthOfTranslation = getWidthOfTranslation_Interval_WordWidth_Margins - widthToTheEndOfWord;
        int numberOfSymbolsOfTranslate = _translateTextView.getPaint().breakText(_translateText, true, maxWidthOfTranslation, null);

        String truncatedTextOfTranslate = _translateText;
        // The text is cut and "..." appended only when not every character fits; otherwise it is
        // shown whole.
        if (numberOfSymbolsOfTranslate < _translateText.length())
            truncatedTextOfTranslate = _translateText.substring(0, numberOfSymbolsOfTranslate) + "...";

        _translateTextView.setText(truncatedTextOfTranslate);


        int widthOfTranslate = _translateTextView.getRealWidth();


        // The translation is right-aligned: its right edge sits marginRight inside r, and its left
        // edge is that minus its measured width.
        int realRightSideOfTranslation = r - marginRight;
        int realLeftSideOfTranslation = realRightSideOfTranslation - widthOfTranslate;

        _wordTextView.layout(_marginLeft, _marginTop, _marginLeft + widthOfWordText, _heightOfCell - _marginBottom);
        _translateTextView.layout(realLeftSideOfTranslation, _marginTop, realRightSideOfTranslation, _heightOfCell - _marginBottom);


        int linePhysicalWidth = DynamicInterface.pxFromDp(1, getContext());

        // With a 122px cell and 1dp = 3px, (int)(122 - 1.5 - 0.5) = 120, so the line covers y 120
        // to 122, from the left margin to r.
        int lineHeight = (int) (_heightOfCell - linePhysicalWidth * 0.5 - 0.5);
        _line.layout(_marginLeft, lineHeight, r, _heightOfCell);
    }


    @Override
    public boolean shouldDelayChildPressedState()
    {
        // Returning false tells the parent not to delay the pressed state of its children.
        return false;
    }


}
