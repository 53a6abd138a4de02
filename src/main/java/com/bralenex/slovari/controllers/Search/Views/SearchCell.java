/*
 * A table row view that shows a word and its translation on one line, with a thin separator line
 * under them. setCellValues stores the texts and a quality index and refreshes the fonts.
 * onMeasure fixes the height and the top and bottom margins, and onSizeChanged records the width
 * and side margins. onLayout then truncates and places both text fields using those values.
 * Selection is shared across cells through a static weak reference to the last selected cell, so
 * selecting one cell clears the highlight on the previous one.
 */
package com.bralenex.slovari.controllers.Search.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.bralenex.slovari.DataSources.Search.SearchTableDataSourceCell;
import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.Design.AppDesignDevices;
import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.Design.AppDesignGeometry;
import com.bralenex.slovari.controllers.extensions.DynamicInterface;
import com.bralenex.slovari.controllers.extensions.DynamicText;
import com.bralenex.slovari.controllers.extensions.Elements.MyTextField;

import java.lang.ref.WeakReference;

public class SearchCell extends ViewGroup implements SearchTableDataSourceCell{
    private String _wordText;
    private String _translateText;
    /**
     * Stored with the texts; the font choice itself is driven by _BOLDNESS in setDynamicFonts.
     */
    private int _qualityIndex;

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    private MyTextField _wordTextView;
    private MyTextField _translateTextView;
    private View _line;

    /**
     * Each cell's own last applied values, so setDynamicFonts compares against what this cell
     * shows.
     */
    private int _FONT_SIZE_OF_WORD_AND_TRANSLATION;
    private int _BOLDNESS;

    /**
     * Set only in onSizeChanged and used as the full row width in onLayout, so it stays zero until
     * the first size change.
     */
    private int _widthOfTheFragment;
    /**
     * Top and bottom margins are assigned in onMeasure and left and right margins in
     * onSizeChanged, so onLayout relies on both having run first.
     */
    private int _marginTop;
    private int _marginBottom;
    private int _marginLeft;
    private int _marginRight;
    private int _heightOfCell;
    /**
     * Chooses which of the two truncation strategies in onLayout is used.
     */
    private boolean _isSearchingBackwards;

    /**
     * Text size is reapplied only when forced, or when the font size or qualityIndex differs from
     * the last applied values. The typeface is reapplied on every call from this cell's _BOLDNESS:
     * 1000 or more is bold, 100 to 999 is Roboto-Medium, and anything lower is normal. For
     * example, qualityIndex 250 gives Roboto-Medium.
     */
    public void setDynamicFonts(Context context, boolean forceUpdate, int qualityIndex){
        // The size comes from the view's own context, while the context parameter is only used to
        // load the font asset.
        int fontSize = AppDesignFonts.FONT_SIZE_OF_WORD_AND_TRANSLATION(getContext());
        if (forceUpdate || _FONT_SIZE_OF_WORD_AND_TRANSLATION!=fontSize || _BOLDNESS!=qualityIndex){
            _FONT_SIZE_OF_WORD_AND_TRANSLATION = fontSize;
            _BOLDNESS = qualityIndex;
            _wordTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _FONT_SIZE_OF_WORD_AND_TRANSLATION);
            _translateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, _FONT_SIZE_OF_WORD_AND_TRANSLATION);
        }
        if (_BOLDNESS >= 1000){
            _wordTextView.setTypeface(null, Typeface.BOLD);
            _translateTextView.setTypeface(null, Typeface.BOLD);
        } else {
            if (_BOLDNESS >= 100){
                // The asset font is loaded again on every call whose index falls in the 100 to 999
                // range.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
                _wordTextView.setTypeface(typeface);
                _translateTextView.setTypeface(typeface);
            } else {
                final int TEXT_FONT = Typeface.NORMAL;
                _wordTextView.setTypeface(null, TEXT_FONT);
                _translateTextView.setTypeface(null, TEXT_FONT);
            }
        }
    }

    @Override
    public void setCellValues(String word, String translate, boolean isSearchingBackwards, int qualityIndex) {
        _wordText = word;
        _translateText = translate;
        _isSearchingBackwards = isSearchingBackwards;
        _qualityIndex = qualityIndex;
        // This call is not forced, so text size is only reset when the font size or quality index
        // changed, while the typeface is always reapplied.
        setDynamicFonts(getContext(), false, qualityIndex);
    }


    public SearchCell(Context context) {
        super(context);
        // Both fields must exist before setDynamicFonts runs, because it sets their size and
        // typeface.
        _wordTextView = new MyTextField(context);
        _translateTextView = new MyTextField(context);
        // Forced so the freshly created text fields get a size whatever the stored values are.
        setDynamicFonts(getContext(), true, 0);
        _wordTextView.setTextColor(Color.BLACK);
        _translateTextView.setTextColor(AppDesignColors.COLOR_OF_SEARCH_RESULTS_TRANSLATION);
        // Children are added in the order word, translation, separator line, and all three are
        // positioned by onLayout.
        addView(_wordTextView);
        addView(_translateTextView);
        _line = new View(context);
        _line.setBackgroundColor(AppDesignColors.COLOR_OF_SEARCH_RESULTS_SEPARATOR);
        addView(_line);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the word field's height plus equal top and bottom margins, for example 40 + 8
        // + 8 = 56. The width is the measure spec's size.
        _heightOfCell = _wordTextView.getRealHeight() +
                (_marginTop = _marginBottom = AppDesignGeometry.MARGIN_VERTICAL_OF_TABLE_CELL(getContext()) ) +
                _marginBottom;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),_heightOfCell);
    }

    /**
     * This is a weak reference, so it does not on its own keep the last selected cell from being
     * garbage collected.
     */
    static WeakReference<SearchCell> staticWeakPrevSelectedCell;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The new width becomes the basis for every horizontal position in onLayout, and the side
        // margins depend on the screen type.
        _widthOfTheFragment = w;
        int screenType = AppDesignDevices.GET_SCREEN_TYPE(getContext());
        _marginLeft = AppDesignGeometry.MARGIN_LEFT_OF_TABLE(getContext(), screenType);
        _marginRight= AppDesignGeometry.MARGIN_RIGHT_OF_TABLE(getContext(), screenType);
    }

    // Truncates the word and the translation with "..." so that both fit on one line.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Until setCellValues has supplied both texts, layout does nothing and the children keep
        // their previous positions.
        if (_wordText==null || _translateText==null){ return; }
        // The gap between word and translation scales with the row width.
        final int MARGIN_MIDDLE = (int)(_widthOfTheFragment * AppDesignGeometry.SEARCH_TABLE_MARGIN_MIDDLE_MULTIPLIER);
        // This is the room kept free for the "..." suffix whenever text is cut.
        final int SPACE_FOR_TRUNCATING = DynamicText.getDynamicWidthOfTruncating(_translateTextView);
        // Here the word is shown in full at the left and the translation gets whatever width
        // remains, aligned to the right edge.
        if (!_isSearchingBackwards){
            _wordTextView.setText(_wordText);
            final int REAL_WIDTH_OF_WORD = _wordTextView.getRealWidth();
            final int R2 = _marginLeft + REAL_WIDTH_OF_WORD;

            final int REAL_WIDTH_OF_TRANSLATION;
            final int REAL_X_OF_TRANSLATION;

            {
                // For example, width 400, left margin 16 and word width 100 give R2 = 116. With a
                // middle gap of 20, a right margin of 16 and 12 for truncating, length = 400 - 116
                // - 20 - 16 - 12 = 236.
                int length = _widthOfTheFragment - R2 - MARGIN_MIDDLE - _marginRight - SPACE_FOR_TRUNCATING;
                int letters = 0;
                TextPaint textPaint = _translateTextView.getPaint();
                if (_translateText!=null){
                    // With measureForwards true, breakText returns how many leading characters fit
                    // within length.
                    letters = textPaint.breakText(_translateText, true, length, null);
                }
                String text;
                // "..." is appended only when the translation did not fit in full.
                if (letters < _translateText.length()){
                    text = _translateText.substring(0,letters) + "...";
                } else {
                    text = _translateText;
                }
                _translateTextView.setText(text);
                REAL_WIDTH_OF_TRANSLATION = _translateTextView.getRealWidth();
                // The translation is right-aligned, so its left edge is measured back from the
                // right bound minus the right margin.
                REAL_X_OF_TRANSLATION = right -_marginRight - REAL_WIDTH_OF_TRANSLATION;
            }

            // The word field spans exactly its measured width, starting at the left margin.
            _wordTextView.layout(_marginLeft,_marginTop,R2,_heightOfCell - _marginBottom);
            _translateTextView.layout(REAL_X_OF_TRANSLATION,_marginTop,right-_marginRight,_heightOfCell - _marginBottom);

        } else {//if _isSearchingBackwards

            // Here the word is first limited to the full available width, and the two texts then
            // share the row according to their widths.
            final int TEXT_WIDTH_OF_WORD;
            final int TEXT_WIDTH_OF_TRANSLATION;
            {
                String word;
                int wordLength;

                {
                    // This is the whole usable width, so a word longer than the row is cut even
                    // before the translation is considered.
                    int spaceForWord = _widthOfTheFragment - _marginLeft - _marginRight - MARGIN_MIDDLE;
                    int letters = 0;
                    TextPaint textPaint = _wordTextView.getPaint();
                    if (_wordText!=null){
                        letters = textPaint.breakText(_wordText, true, spaceForWord - SPACE_FOR_TRUNCATING, null);
                    }
                    if (letters < _wordText.length()){
                        word = _wordText.substring(0,letters) + "...";
                    } else {
                        word = _wordText;
                    }
                    wordLength = _wordTextView.getRealWidthOfText(word);
                }

                String translation;
                int translationLength = _wordTextView.getRealWidthOfText(_translateText);

                // With width 400, side margins 16 each and a middle gap of 20, 348 px are
                // available. The split below only happens when the two widths together exceed
                // that.
                if (wordLength + translationLength > _widthOfTheFragment - _marginLeft - _marginRight - MARGIN_MIDDLE){

                    // In the example above this is 174, half of the usable width.
                    final int AVERAGE_WIDTH = (int)((_widthOfTheFragment - _marginLeft - _marginRight - MARGIN_MIDDLE) / 2.0);

                    // There are three cases. If both texts are wider than half, each gets half and
                    // both are cut. If only the word is wider, the translation stays whole and the
                    // word gets the rest. If the word fits in half, it stays whole and the
                    // translation gets the rest.
                    if (wordLength > AVERAGE_WIDTH){

                        if (translationLength > AVERAGE_WIDTH){

                            // For example, a word of 250 and a translation of 200 both exceed 174,
                            // so each is given 174.
                            wordLength = AVERAGE_WIDTH;
                            translationLength = AVERAGE_WIDTH;

                            final TextPaint textPaintWord = _wordTextView.getPaint();
                            final int lettersWord;
                            {
                                int letters = 0;
                                if (_wordText != null) {
                                    letters = textPaintWord.breakText(_wordText, true, wordLength - SPACE_FOR_TRUNCATING, null);
                                }
                                lettersWord = letters;
                            }

                            final TextPaint textPaintTranslation = _translateTextView.getPaint();
                            final int lettersTranslation;
                            {
                                int letters = 0;
                                if (_translateText != null) {
                                    letters = textPaintTranslation.breakText(_translateText, true, translationLength - SPACE_FOR_TRUNCATING, null);
                                }
                                lettersTranslation = letters;
                            }

                            // "..." is appended to both here, since each was wider than the half
                            // it now gets.
                            word = _wordText.substring(0, lettersWord) + "...";
                            translation = _translateText.substring(0, lettersTranslation) + "...";


                        } else {//if translationLength <= AVERAGE_WIDTH
                            // For example, a translation of 100 leaves 348 - 100 = 248 for the
                            // word.
                            wordLength = _widthOfTheFragment - _marginLeft - _marginRight - MARGIN_MIDDLE - translationLength;
                            translation = _translateText;

                            final TextPaint textPaintWord = _wordTextView.getPaint();
                            final int lettersWord;
                            {
                                int letters = 0;
                                if (_wordText != null) {
                                    letters = textPaintWord.breakText(_wordText, true, wordLength - SPACE_FOR_TRUNCATING, null);
                                }
                                lettersWord = letters;
                            }
                            word = _wordText.substring(0, lettersWord) + "...";
                        }

                    } else {//if !(wordLength > AVERAGE_WIDTH)

                        // For example, a word of 150 leaves 348 - 150 = 198 for the translation.
                        translationLength = _widthOfTheFragment - _marginLeft - _marginRight - MARGIN_MIDDLE - wordLength;

                        final TextPaint textPaintTranslation = _translateTextView.getPaint();
                        final int lettersTranslation;
                        {
                            int letters = 0;
                            if (_translateText != null) {
                                letters = textPaintTranslation.breakText(_translateText, true, translationLength - SPACE_FOR_TRUNCATING, null);
                            }
                            lettersTranslation = letters;
                        }
                        // The combined width exceeded the row, so the translation is always wider
                        // than its remaining share and always gets "...".
                        translation = _translateText.substring(0, lettersTranslation) + "...";
                    }

                } else {//if !(wordLength + translationLength > _widthOfTheFragment - _marginLeft - _marginRight - MARGIN_MIDDLE)

                    // Both texts fit side by side, so the translation stays whole and keeps its
                    // measured width.
                    translation = _translateText;

                }

                // In the cut cases these are the widths allotted to each text, not the measured
                // width of the shortened text.
                TEXT_WIDTH_OF_WORD = wordLength;
                TEXT_WIDTH_OF_TRANSLATION = translationLength;
                _wordTextView.setText(word);
                _translateTextView.setText(translation);
            }


            // The word is left-aligned at the left margin.
            _wordTextView.layout(
                    _marginLeft,
                    _marginTop,
                    _marginLeft + TEXT_WIDTH_OF_WORD,
                    _heightOfCell - _marginBottom
            );
            // The translation is right-aligned against the row width minus the right margin.
            _translateTextView.layout(
                    _widthOfTheFragment - _marginRight -  TEXT_WIDTH_OF_TRANSLATION,
                    _marginTop,
                    _widthOfTheFragment - _marginRight,
                    _heightOfCell - _marginBottom
            );

        }//if _isSearchingBackwards

        // The separator is 1 dp tall, converted to pixels.
        final int lineHeight = DynamicInterface.pxFromDp(1, getContext());
        // With a cell height of 56 and a line height of 2, the top is (int)(56 - 1 - 0.5) = 54, so
        // the line covers the last 2 px. It runs from the left margin to the right bound.
        _line.layout(_marginLeft,(int)(_heightOfCell - lineHeight*0.5 - 0.5),right,_heightOfCell);
    }

    /**
     * A selected cell gets the standard selection color with stopAnimation false; a deselected
     * cell turns white with stopAnimation true.
     */
    public void updateSelection(boolean isSelected) {
        if (isSelected) {
            setBackgroundColor(AppDesignColors.COLOR_OF_STANDARD_CELL_SELECTION);
            stopAnimation = false;
        } else {
            setBackgroundColor(Color.WHITE);
            stopAnimation = true;
        }
    }

    private boolean stopAnimation = false;
    /**
     * This only does something when updateStatic is true. It whitens the previously recorded cell,
     * highlights this one, and records it. If this cell was already recorded, it is cleared and
     * then highlighted again.
     */
    public void removePrevSelectedView(boolean updateStatic){
        if (updateStatic){
            WeakReference<SearchCell> prev = SearchCell.staticWeakPrevSelectedCell;
            if (prev != null && prev.get()!=null){
                prev.get().updateSelection(false);
            }
            updateSelection(true);
            SearchCell.staticWeakPrevSelectedCell = new WeakReference<>(this);
        }
    }

}
