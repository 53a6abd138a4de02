/*
 * Draws one history row, which is either a date header or a word entry with its translation and a
 * view count. The data source calls setHeaderValues or setCellValues. Each setter flips _isHeader,
 * shows one set of text views and hides the other, and measuring and layout then branch on that
 * flag. Height is one text line plus fixed top and bottom margins, while side margins are
 * fractions of the cell width set in onSizeChanged. For an entry, layout places the word at the
 * left, truncates the translation to fit before a right-hand column and centers the count in that
 * column.
 */
package com.bralenex.slovari.controllers.History.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.bralenex.slovari.DataSources.History.HistoryTableDataSourceCell;
import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.DynamicText;
import com.bralenex.slovari.controllers.extensions.Elements.MyTextField;

public class HistoryCell extends ViewGroup implements HistoryTableDataSourceCell {

    /**
     * Margins are fractions of the cell width: on a 1000-pixel cell the left and right margins are
     * 30 pixels each and the gap after the word is 50.
     */
    private static double _MARGIN_LEFT_MULTIPLIER = 0.03;
    private static double _MARGIN_MIDDLE_MULTIPLIER = 0.05;
    private static double _MARGIN_RIGHT_MULTIPLIER = 0.03;
    /**
     * Each cell's own last applied sizes, compared against the current setting.
     */
    private int _FONT_SIZE_OF_WORD_AND_TRANSLATION;
    private int _FONT_SIZE_OF_HEADERS;

    private String _wordText;
    private String _translateText;
    private String _views;
    private MyTextField _wordTextView;
    private MyTextField _translateTextView;
    private MyTextField _viewsTextView;
    private View _line;
    private boolean _isSearchingBackwards;

    /**
     * Chooses the branch in onMeasure and onLayout; one of the two setters sets it before the row
     * is shown.
     */
    private boolean _isHeader;
    private String _dateString;
    private MyTextField _headerTextView;

    /**
     * Set only in onSizeChanged, so the horizontal margins stay 0 until the cell has been sized
     * once.
     */
    private int _widthOfTheFragment;
    private int _heightOfCell;
    private int _marginTop;
    private int _marginBottom;
    private int _marginLeft;
    private int _marginRight;

    public HistoryCell(Context context) {
        super(context);

        _wordTextView = new MyTextField(context);
        _translateTextView = new MyTextField(context);
        _viewsTextView = new MyTextField(context);
        _headerTextView = new MyTextField(context);

        // Colors
        _wordTextView.setTextColor(Color.BLACK);
        _translateTextView.setTextColor(AppDesignColors.COLOR_OF_SEARCH_RESULTS_TRANSLATION);
        _viewsTextView.setTextColor(Color.BLACK);
        _headerTextView.setTextColor(AppDesignColors.COLOR_OF_TABLE_HEADERS);

        // Fonts
        setDynamicFonts(getContext(),true);
        // The header typeface is loaded from assets again for every cell that is constructed.
        _headerTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));

        // Add subviewss
        this.addView(_wordTextView);
        this.addView(_translateTextView);
        this.addView(_viewsTextView);
        // All four text views stay attached in both modes; visibility alone decides which ones
        // show.
        this.addView(_headerTextView);


        // Add line
        _line = new View(context);
        _line.setBackgroundColor(AppDesignColors.COLOR_OF_SEARCH_RESULTS_SEPARATOR);
        this.addView(_line);

    }

    /**********************************************************************************************
     *
     * Dynamic fonts
     *
     */
    public void setDynamicFonts(Context context, boolean forceLoad) {

        int newFontSize;

        // Word
        newFontSize = AppDesignFonts.FONT_SIZE_OF_WORD_AND_TRANSLATION(context);
        // forceLoad applies sizes even when the cached value already matches, as in the
        // constructor, where the fields still hold 0. The header size is refreshed only inside
        // this branch, so it changes only when the word size changes or on a forced load.
        if (forceLoad || _FONT_SIZE_OF_WORD_AND_TRANSLATION != newFontSize) {
            _FONT_SIZE_OF_WORD_AND_TRANSLATION = newFontSize;
            _wordTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _FONT_SIZE_OF_WORD_AND_TRANSLATION);
            _translateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _FONT_SIZE_OF_WORD_AND_TRANSLATION);
            _viewsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _FONT_SIZE_OF_WORD_AND_TRANSLATION);

            _FONT_SIZE_OF_HEADERS = AppDesignFonts.FONT_SIZE_OF_CELL_HEADERS(context);
            _headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _FONT_SIZE_OF_HEADERS);
        }

    }

    @Override
    public void setCellValues(String word, String translation, int views) {

        _isHeader = false;

        // set values
        this._wordText = word;
        this._translateText = translation;
        // The count is kept as a string both for setText and for measuring its width in onLayout.
        this._views = "" + views;

        // Checked on every bind so a recycled cell picks up a changed size setting; sizes are
        // reapplied only when they differ.
        setDynamicFonts(getContext(), false);

        // Word and translation texts are not set here; onLayout sets them once it knows the
        // available width and how much to truncate.
        _viewsTextView.setText(_views);

        // set visible
        _wordTextView.setVisibility(VISIBLE);
        _translateTextView.setVisibility(VISIBLE);
        _viewsTextView.setVisibility(VISIBLE);
        _line.setVisibility(VISIBLE);

        _headerTextView.setVisibility(INVISIBLE);

    }

    @Override
    public void setHeaderValues(String dateString) {

        _isHeader = true;

        // set values
        this._dateString = dateString;

        _headerTextView.setText(_dateString);

        // set visible
        _wordTextView.setVisibility(INVISIBLE);
        _translateTextView.setVisibility(INVISIBLE);
        _viewsTextView.setVisibility(INVISIBLE);
        _line.setVisibility(INVISIBLE);

        _headerTextView.setVisibility(VISIBLE);

    }


    /**********************************************************************************************
     *
     *  ON MEASURE
     *
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // A header is one header line plus 5 dp above and below, and an entry is one word line
        // plus 12 dp above and below. For example, a 40-pixel line with 10-pixel margins gives a
        // 60-pixel header.
        if (_isHeader) {

            int lineHeight = _headerTextView.getLineHeight();
            _marginTop = DynamicInterface.pxFromDp(5,getContext());
            _marginBottom = DynamicInterface.pxFromDp(5,getContext());
            _heightOfCell = lineHeight + _marginTop + _marginBottom;
        } else {

            int lineHeight = _wordTextView.getLineHeight();
            _marginTop = DynamicInterface.pxFromDp(12, getContext());
            _marginBottom = DynamicInterface.pxFromDp(12, getContext());
            _heightOfCell = lineHeight + _marginTop + _marginBottom;

        }

        // The width is whatever the parent spec offers, whatever its mode; the height ignores the
        // spec and is fixed by the line height and margins.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), _heightOfCell);
    }


    /**********************************************************************************************
     *
     *  ON SIZE CHANGED
     *
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Basic values
        this._widthOfTheFragment = w;

        // Truncated to int: on a 1050-pixel cell, 1050 * 0.03 = 31.5 gives 31 for each side.
        _marginLeft = (int) (_widthOfTheFragment * _MARGIN_LEFT_MULTIPLIER);
        _marginRight = (int) (_widthOfTheFragment * _MARGIN_RIGHT_MULTIPLIER);

    }

    /**********************************************************************************************
     *
     *  ON LAYOUT
     *
     */
    @Override
    protected void onLayout(boolean changed, int cellLeft, int top, int cellRight, int bottom) {

        if (_isHeader) {

            // Backgrounds are set on every layout because a recycled cell can switch between
            // header and entry.
            this.setBackgroundColor(Color.rgb(237,237,237));

            // The header fills the cell between the four margins.
            _headerTextView.layout(_marginLeft, _marginTop, _widthOfTheFragment - _marginRight, _heightOfCell - _marginBottom);

        } else {
            this.setBackgroundColor(Color.WHITE);



            /// ******** CELL
            int frameWidth;
            int textFrameRight;

            // translation
            // truncate, insert three dots

            int translationWidth;

            // This width is subtracted from the room available for the translation text below.
            translationWidth = DynamicText.getDynamicWidthOfTruncating(_translateTextView);

            // space reserved at the right for the views counter
            int _spaceAtTheRight = 2 * _marginRight + DynamicInterface.pxFromDp(20,getContext());



            // The word is set before getRealWidth is read, so the measurement reflects the current
            // word.
            _wordTextView.setText(_wordText);

            // Room left for the translation: the cell width minus the left margin and word, the
            // middle gap, the right column and translationWidth. For example, 1000 − (30 + 200) −
            // 50 − 100 − 40 gives 580.
            int spaceForTranslation = _widthOfTheFragment
                    -
                    (_marginLeft + _wordTextView.getRealWidth())
                    -
                    (int) (_MARGIN_MIDDLE_MULTIPLIER * _widthOfTheFragment)
                    -
                    _spaceAtTheRight
                    -
                    translationWidth;


            // breakText counts how many leading characters fit within spaceForTranslation pixels
            // using this view's paint.
            int breakedCharacters = _translateTextView
                    .getPaint()
                    .breakText(_translateText, true, spaceForTranslation, null);


            String truncatedString;

            // If not every character fits, the kept prefix gets three dots appended: with 12 of 20
            // characters fitting, the result is the first 12 plus "...".
            if (breakedCharacters < _translateText.length()) {
                truncatedString = _translateText.substring(0, breakedCharacters) + "...";
            } else {
                truncatedString = _translateText;
            }

            _translateTextView.setText(truncatedString);



            // floating text
            frameWidth = _translateTextView.getRealWidth();
            // The translation is right-aligned against the right column; its left edge is the
            // right edge minus its own width, so short translations sit next to the count.
            textFrameRight = cellRight - _spaceAtTheRight;

            _wordTextView.layout(_marginLeft, _marginTop, (_marginLeft + _wordTextView.getRealWidth()), _heightOfCell - _marginBottom );
            _translateTextView.layout(textFrameRight - frameWidth,_marginTop,textFrameRight,_heightOfCell - _marginBottom);

            // Views are at the center
            int _realViewsWidth = _viewsTextView.getRealWidthOfText(_views);

            int _viewsLayoutMargin = _marginRight;
            int _viewsLayoutLeft = textFrameRight + _viewsLayoutMargin;
            int _viewsLayoutRight = cellRight - _viewsLayoutMargin;
            // The count column runs from textFrameRight plus a margin to cellRight minus a margin.
            // With textFrameRight 900, margin 30 and cellRight 1000, that is 930 to 970, centered
            // at 950.
            int _viewsCenter = _viewsLayoutLeft + (_viewsLayoutRight - _viewsLayoutLeft)/2;

            // The width is halved with integer division, so an odd-width count loses one pixel.
            _viewsTextView.layout(_viewsCenter - _realViewsWidth / 2, _marginTop, _viewsCenter + _realViewsWidth / 2, _heightOfCell - _marginBottom);



            // line
            int onePx;
            onePx = DynamicInterface.pxFromDp(1,getContext());

            // The separator's top is _heightOfCell − onePx/2 − 0.5, truncated. With a height of 70
            // and onePx of 2, that is 68.5, giving 68, so the line is 2 pixels tall.
            _line.layout(_marginLeft,
                    (int) (_heightOfCell - onePx * 0.5 - 0.5),
                    cellRight,
                    _heightOfCell);

        }





    }

    /**
     * False because the cell itself doesn't scroll, so pressed state shows on children
     * immediately.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
