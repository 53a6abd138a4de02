/*
 * Backs the word results screen. It keeps the context and its two screen targets through weak
 * references, registers itself in the shared AllDataSources holder, passes font-size and checkbox
 * changes to the target, and speaks the current word. Adding flashcards is a two-step exchange:
 * userWantsToAddFlashcard asks the target for the selected translations, and the target answers
 * through flashcardsOpeningEnded, whose list getAllFlashcards later returns. Both targets must be
 * set before these calls, because each call uses the referenced object directly.
 */
package com.bralenex.slovari.DataSources.Results;

import android.content.Context;

import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.Models.Slovo;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.controllers.Results.ResultsFragmentFlashcards;
import com.bralenex.slovari.controllers.Results.Views.Flashcard;
import com.bralenex.slovari.controllers.extensions.ReachabilityExtension;
import com.bralenex.slovari.learning.DataSources.Words.Edit.EditWordInterface;

import java.lang.ref.WeakReference;
import java.util.List;

public class ResultDataSource implements EditWordInterface{

    /**
     * Last list handed to flashcardsOpeningEnded, possibly null or empty, and the value
     * getAllFlashcards returns.
     */
    public List<Flashcard> _flashcards;
    boolean isTTSReady = false;
    public WeakReference<Context> weakContext;
    TextToSpeechDataSource textToSpeechDataSource;

    public Slovo fullSlovo;

    public void setTarget(ResultDataSourceTarget target) {

        this._target = new WeakReference<>(target);

    }

    public void setFragmentTarget(ResultsFragmentFlashcards target) {

        this._fragmentTarget = new WeakReference<>(target);

    }


    public ResultDataSource(final Context context) {

        weakContext = new WeakReference<>(context);

        // Held weakly, so the shared holder lets other code reach this instance without keeping it
        // alive; a newer instance replaces it.
        AllDataSources.getAllDataSources().resultDataSourceWeakReference = new WeakReference<ResultDataSource>(this);
    }

    public void playAudio(final Context context) {

        final boolean wifiConnected = ReachabilityExtension.isNetworkAvailable(context);



        if (isTTSReady==false) {
            isTTSReady = true;
        }


        // The first call makes the speaker, which speaks from its onInit once the engine is ready;
        // later calls reuse its engine. fullSlovo must be set before this call.
        if (this.textToSpeechDataSource == null) {
            this.textToSpeechDataSource = new TextToSpeechDataSource();
        }
        // The language passed is always "en".
        this.textToSpeechDataSource.playAudio(wifiConnected, context, this.fullSlovo.word,"en");

    }

    public void increaseFontSize() {

        AppDesignFonts.increaseFontSize(this.weakContext.get());

        // The target redraws its web view so the size just stored by AppDesignFonts takes effect.
        _target.get().updateWebView();

    }

    public void decreaseFontSize() {

        AppDesignFonts.decreaseFontSize(this.weakContext.get());

        _target.get().updateWebView();

    }

    private WeakReference<ResultsFragmentFlashcards> _fragmentTarget;
    private WeakReference<ResultDataSourceTarget> _target;




    /**
     * True from a request until flashcardsOpeningEnded. A second tap while waiting sends no second
     * request, and a result that arrives with no request pending is ignored.
     */
    private boolean _isOpeningFlashcards;

    public void userWantsToAddFlashcard() {

        if (_isOpeningFlashcards == false) {

            _isOpeningFlashcards = true;

            _target.get().getSelectedTranslations();
        }

    }

    public void flashcardsOpeningEnded(List<Flashcard> selectedFlashcards) {

        if (_isOpeningFlashcards) {

            _isOpeningFlashcards = false;

            _flashcards = selectedFlashcards;

            if (selectedFlashcards == null || selectedFlashcards.size() == 0) {

                _fragmentTarget.get().showNoSelectedFlashcardsAlert();

            } else {

                // Hands over a weak reference, so the opened screen does not keep this data source
                // alive; it reads the chosen flashcards back through getAllFlashcards.
                _fragmentTarget.get().showAddWordsController( new WeakReference<>(this) );

            }

        }

    }



    @Override
    public List<Flashcard> getAllFlashcards() {
        return _flashcards;
    }

    public void uncheckCheckbox(boolean checked) {

        // Passes the flag unchanged to the target's HTML checkboxes.
        _target.get().uncheckHTMLCheckboxes(checked);

    }


}
