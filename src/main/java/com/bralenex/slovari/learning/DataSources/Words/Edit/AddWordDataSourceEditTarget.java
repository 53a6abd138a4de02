/*
 * View callbacks AddWordDataSource uses to display a card, scroll to the top and toggle the
 * combine button.
 */
package com.bralenex.slovari.learning.DataSources.Words.Edit;

public interface AddWordDataSourceEditTarget
{
    void showWord(String word, String transcription, String translation, String examples, boolean translationIsBold, boolean isLastWord);
    void scrollTableToTop();
    void setCombineButtonEnabled(boolean value);
}
