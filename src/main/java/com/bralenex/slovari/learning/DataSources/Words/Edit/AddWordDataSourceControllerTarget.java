/*
 * Callback that AddWordDataSource invokes to close the flashcards popup.
 */
package com.bralenex.slovari.learning.DataSources.Words.Edit;

public interface AddWordDataSourceControllerTarget
{
    void closeFlashcardsPopup();
}
