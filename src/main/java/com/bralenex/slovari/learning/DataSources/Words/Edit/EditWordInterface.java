/*
 * Supplies the flashcard list that AddWordDataSource.showFirstFlashcard loads and steps through.
 */
package com.bralenex.slovari.learning.DataSources.Words.Edit;

import com.bralenex.slovari.controllers.Results.Views.Flashcard;

import java.util.List;

public interface EditWordInterface
{
    List<Flashcard> getAllFlashcards();
}
