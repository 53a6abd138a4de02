/*
 * Drives a popup that walks through a list of flashcards taken from an EditWordInterface, shows
 * each card on an AddWordDataSourceEditTarget, and can merge all of them into one card.
 * showFirstFlashcard loads allFlashcards, so it must run before showNextFlashcard or
 * userWantsToCombineWords. Adding a card sends its fields in an intent to whichever activity
 * handles a fixed action string. If no activity handles that action, it shows a dialog offering a
 * store page instead. Closing the popup clears the list and passes the checkbox flag to the shared
 * result data source.
 */
package com.bralenex.slovari.learning.DataSources.Words.Edit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.bralenex.slovari.R;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.controllers.Results.Views.Flashcard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddWordDataSource {

    /**
     * Held weakly so this object does not keep the view or controller alive. Each get() is
     * dereferenced directly, so the referent must still exist when a method uses it.
     */
    public WeakReference<AddWordDataSourceEditTarget> editTarget;
    public WeakReference<AddWordDataSourceControllerTarget> controllerTarget;

    /**
     * Supplies the list that showFirstFlashcard loads.
     */
    public WeakReference<EditWordInterface> editWordInterface;
    /**
     * Working list. It is set to null on close and replaced by a one-element list after combining.
     */
    public List<Flashcard> allFlashcards;
    /**
     * Index of the card on screen. It is -1 just before showNextFlashcard increments it to the
     * first card.
     */
    public int currentFlashcardIndex;

    public WeakReference<Context> weakContext;

    public AddWordDataSource(Context context)
    {
        super();
        weakContext = new WeakReference<>(context);
    }

    /**
     * Reloads the list and sets the index to -1 so the increment in showNextFlashcard lands on 0.
     * An empty list makes that get(0) throw IndexOutOfBoundsException.
     */
    public void showFirstFlashcard()
    {
        this.allFlashcards = editWordInterface.get().getAllFlashcards();
        currentFlashcardIndex = -1;
        showNextFlashcard();
    }

    public void showNextFlashcard()
    {
        // The index is advanced before reading, so a call made while the last card is showing
        // reads past the end and throws.
        currentFlashcardIndex++;
        Flashcard currentflashcard = allFlashcards.get(currentFlashcardIndex);
        String word = currentflashcard.word;
        String transcription = currentflashcard.transcription;
        String translation = currentflashcard.translation;
        String examples = currentflashcard.examples;
        // True only for the final card. For example, with 3 cards, index 2 gives true and indexes
        // 0 and 1 give false.
        boolean rightVariantIsLast = currentFlashcardIndex == allFlashcards.size() - 1;
        // translationIsBold is always passed as false here.
        editTarget.get().showWord(word, transcription, translation, examples, false, rightVariantIsLast);
    }

    public void userWantsToCloseFlashcardsPopup(boolean uncheckcheckbox)
    {
        // Set to 0, not -1. A later showFirstFlashcard resets it to -1 anyway.
        currentFlashcardIndex = 0;
        this.allFlashcards = null;
        controllerTarget.get().closeFlashcardsPopup();
        // Runs after the popup closes and forwards the caller's flag unchanged.
        AllDataSources.getAllDataSources().resultDataSourceWeakReference.get().uncheckCheckbox(uncheckcheckbox);
    }
    /**
     * Makes the same result-data-source call as the close path, but leaves the list, the index and
     * the popup untouched.
     */
    public void skipCheckbox(boolean uncheckcheckbox)
    {
        AllDataSources.getAllDataSources().resultDataSourceWeakReference.get().uncheckCheckbox(uncheckcheckbox);
    }
    public boolean userWantsToAddFlashcard(String word, String transcription, String translate, String examples, boolean translateIsBold)
    {
        Log.d("", "userWantsToAddFlashcard!!!");

        // Passes the weakly held context. If that context has been collected, null reaches
        // addNewFlashcard.
        return addNewFlashcard(word, transcription, translate, examples, translateIsBold, weakContext.get());
    }

    /**
     * Returns true only when an activity resolves the action and is started. Otherwise it shows a
     * dialog and returns false.
     */
    public static boolean addNewFlashcard(String word, String transcription, String translate, String examples, boolean translateIsBold, final Context context)
    {
        String myintent = "com.example.tutor.AddFlashcards.AddFlashcardsStoryboard";
        Intent intent = new Intent(myintent);
        PackageManager packageManager = context.getPackageManager();

        // Checking resolveActivity first avoids ActivityNotFoundException from startActivity when
        // nothing handles the action.
        if (intent.resolveActivity(packageManager) != null)
        {
            // These extra keys are what the receiving activity reads, so renaming any of them
            // breaks the handoff.
            intent.putExtra("EXAMPLE_NEW_FLASHCARD_WORD", word);
            intent.putExtra("EXAMPLE_NEW_FLASHCARD_TRANSCRIPTION", transcription);
            intent.putExtra("EXAMPLE_NEW_FLASHCARD_TRANSLATE", translate);
            intent.putExtra("EXAMPLE_NEW_FLASHCARD_EXAMPLES", examples);
            intent.putExtra("EXAMPLE_NEW_FLASHCARD_IS_BOLD", translateIsBold);

            context.startActivity(intent);
            return true;
        }
        else
        {
            System.out.println("No Intent available to handle action");
            // The click listener holds the context only through this weak reference, not through a
            // direct capture.
            final WeakReference<Context> weakContextLocal = new WeakReference<>(context);
            new AlertDialog.Builder(context)
                    .setTitle("Учите иностранные слова в приложении «Урок Слов»!")
                    .setMessage("Все новые карточки будут добавляться в приложение «Урок Слов»")
                    .setPositiveButton("Загрузить программу для карточек", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            System.out.println("Открывать приложение «Урок Слов» в магазине по нажатию этой кнопки");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The market scheme asks a store app to open the listing for the given
                            // package id.
                            intent.setData(Uri.parse("market://details?id=com.example.tutor.pro"));
                            weakContextLocal.get().startActivity(intent);
                        }
                    })
                    .setNegativeButton("Хорошо, спасибо!", new DialogInterface.OnClickListener()
                    {
                        // Does nothing beyond the default dismissal of the dialog.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(R.drawable.wordslesson_icon)
                    .show();
        }
        return false;
    }

    /**
     * Merges every card into one card. The first non-idiom word becomes the word. Non-empty
     * translations are joined with "; ". Examples and idiom lines of the form "word ― translation"
     * are joined with newlines in list order. The last non-empty transcription wins. Example: A
     * (translation "a"), idiom B ("b"), then C (translation "c", examples "x") give word A,
     * translation "a; c" and examples "B ― b\nx".
     */
    public void userWantsToCombineWords()
    {
        // Set to -1 so the closing showNextFlashcard shows index 0 of the new one-card list.
        currentFlashcardIndex = -1;

        Flashcard combinedFlashcard = new Flashcard();
        boolean firstWord = true;
        String combinedTranslation = "";
        String combinedExamples = "";
        String combinedTranscription = "";
        int size = allFlashcards.size();
        for (int i = 0; i < size; ++i)
        {
            Flashcard flashcard = allFlashcards.get(i);
            // Trimming writes back into the source Flashcard objects. A null field throws
            // NullPointerException.
            flashcard.word = flashcard.word.trim();
            flashcard.transcription = flashcard.transcription.trim();
            flashcard.translation = flashcard.translation.trim();
            flashcard.examples = flashcard.examples.trim();

            if (!flashcard.transcription.equals(""))
            {
                // Overwritten on each non-empty match, so the last non-empty transcription wins.
                combinedTranscription = flashcard.transcription;
            }

            if (flashcard.isIdiom)
            {
                String idiom = flashcard.word + " \u2015 " + flashcard.translation;
                if (!combinedExamples.equals("")) {
                    combinedExamples = combinedExamples + "\n" + idiom;
                }
                else
                {
                    combinedExamples = idiom;
                }
            }
            else
            {
                if (firstWord)
                {
                    // If every card is an idiom, this is never reached and the word keeps the
                    // value set by Flashcard's constructor.
                    combinedFlashcard.word = flashcard.word;
                    firstWord = false;
                }

                if (!flashcard.translation.equals(""))
                {
                    if (!combinedTranslation.equals(""))
                    {
                        combinedTranslation = combinedTranslation + "; " + flashcard.translation;
                    }
                    else
                    {
                        combinedTranslation = flashcard.translation;
                    }
                }

                if (!flashcard.examples.equals(""))
                {
                    if (!combinedExamples.equals(""))
                    {
                        combinedExamples = combinedExamples + "\n" + flashcard.examples;
                    }
                    else
                    {
                        combinedExamples = flashcard.examples;
                    }
                }
            }
        }

        combinedFlashcard.translation = combinedTranslation;
        combinedFlashcard.examples = combinedExamples;
        combinedFlashcard.transcription = combinedTranscription;

        // The button is disabled because only one card remains after the merge.
        editTarget.get().setCombineButtonEnabled(false);
        // allFlashcards now points to a new list; the list object it replaces is not modified,
        // although its Flashcard objects were trimmed above.
        allFlashcards = new ArrayList<>();
        allFlashcards.add(combinedFlashcard);
        editTarget.get().scrollTableToTop();
        showNextFlashcard();
    }
}
