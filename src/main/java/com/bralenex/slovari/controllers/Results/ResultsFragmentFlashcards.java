/*
 * Declares the flashcard callbacks the results container answers: opening the add-words screen or
 * warning that nothing was selected.
 */
package com.bralenex.slovari.controllers.Results;

import com.bralenex.slovari.learning.DataSources.Words.Edit.EditWordInterface;

import java.lang.ref.WeakReference;

public interface ResultsFragmentFlashcards {

    void showAddWordsController(WeakReference<EditWordInterface> dataSource);

    void showNoSelectedFlashcardsAlert();

}
