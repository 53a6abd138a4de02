/*
 * Covers making flashcards from a word card. The card's add button asks the page for its checked
 * senses through evaluateJavascript, and the test plays the page's reply as a JSON string of HTML.
 * The app parses that reply into cards and shows them one at a time in AddWordActivity.
 * pressAddCard, openAddWord and card build on one another to reach and read that form. Other tests
 * cover the input types of the fields, the alerts for empty fields and empty choices, the intent
 * handed to an external flashcard app and the store dialog shown when that app is absent. The rest
 * check the menu's learn item, the hint dialog shown once, and TranslationsXMLParser called
 * directly.
 */
package com.bralenex.slovari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bralenex.slovari.controllers.Results.Views.Flashcard;
import com.bralenex.slovari.controllers.Results.Views.ResultsWebView;
import com.bralenex.slovari.controllers.Results.Views.TranslationsXMLParser;
import com.bralenex.slovari.controllers.Search.Views.NavigationBar.SearchToolbar;
import com.bralenex.slovari.controllers.extensions.MyToolbar.MyToolbarWithSaveCancelButtons;
import com.bralenex.slovari.learning.Extensions.Forms.MyExamplesTextField;
import com.bralenex.slovari.learning.Extensions.Forms.MyGroupTextView;
import com.bralenex.slovari.learning.Extensions.Forms.MySlovoTextField;
import com.bralenex.slovari.learning.Extensions.Forms.MyTranscriptionTextField;
import com.bralenex.slovari.learning.controllers.words.edit.AddWordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlashcardsTest {

    /**
     * A sense is a translation element: a trword with an optional descr, plus an example made of
     * exwords, exdel and extranslation. On the card, the descr goes in parentheses after the word.
     */
    private static final String SENSE_1 = "<translation><trword>кошка <descr>животное</descr></trword><example><exwords>The cat is sleeping.</exwords>"
            + "<exdel> — </exdel><extranslation>Кошка спит.</extranslation></example></translation>";
    private static final String SENSE_2 = "<translation><trword>кот</trword><example><exwords>Our cat is black.</exwords>"
            + "<exdel> — </exdel><extranslation>Наш кот чёрный.</extranslation></example></translation>";
    /**
     * An idiom has no example of its own. When cards are combined, it becomes an extra example
     * line.
     */
    private static final String IDIOM = "<idiom><idiomword>to let the cat out of the bag</idiomword><idiomtranslation>проболтаться</idiomtranslation></idiom>";

    /** What the page's getCheckedTranslations() hands back through evaluateJavascript: a JSON string. */
    private static String json(String html) {
        return "\"" + html.replace("<", "\\u003C").replace("\"", "\\\"") + "\"";
    }

    /** On the card of cat, the add-card button with the given answer of the page. */
    private static MainActivity pressAddCard(String checkedHtml) {
        MainActivity activity = AppDriver.openCard("cat", 0);
        // The button asks the page for its checked senses. Robolectric only records the script and
        // its callback, and runs neither.
        AppDriver.cardToolbar(activity).addFlashcardImageButton.performClick();
        ResultsWebView webView = AppDriver.find(activity._rc, ResultsWebView.class);
        assertEquals("getCheckedTranslations();", shadowOf(webView).getLastEvaluatedJavascript());
        // Calling the recorded callback plays the page's reply, and that reply drives the rest of
        // the flow.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(json(checkedHtml));
        return activity;
    }

    private static AddWordActivity openAddWord(String checkedHtml) {
        MainActivity activity = pressAddCard(checkedHtml);
        // The reply starts AddWordActivity. Robolectric only records the intent, so the activity
        // is built from it below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddWordActivity.class.getName(), intent.getComponent().getClassName());
        // Built with the recorded intent, so the new activity gets whatever the reply put into it.
        return Robolectric.buildActivity(AddWordActivity.class, intent).setup().get();
    }

    /** Word, transcription, translation and examples, as the card's fields show them. */
    private static List<String> card(AddWordActivity addWord) {
        List<String> fields = new ArrayList<>();
        // Fields come in view-tree order: word, transcription, translation, then examples.
        collectFields(addWord.getWindow().getDecorView(), fields);
        return fields;
    }

    private static void collectFields(View view, List<String> fields) {
        if (view instanceof EditText) fields.add(((EditText) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectFields(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    private static MyToolbarWithSaveCancelButtons toolbar(AddWordActivity addWord) {
        return AppDriver.find(addWord.getWindow().getDecorView(), MyToolbarWithSaveCancelButtons.class);
    }

    /**
     * Makes the flashcard app's action resolvable, so saving sends the card to it instead of
     * offering the store page.
     */
    private static void installFlashcardApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.tutor";
        info.activityInfo.name = "com.example.tutor.AddFlashcards.AddFlashcardsStoryboard";
        // Registers the ResolveInfo under an intent carrying the app's action, so the package
        // manager resolves that action to this activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("com.example.tutor.AddFlashcards.AddFlashcardsStoryboard"), info);
    }

    @Test
    public void checkedSensesOpenAsCardsThatSkipAndCombine() {
        AddWordActivity addWord = openAddWord(SENSE_1 + SENSE_2 + IDIOM);
        // The first card holds only the first sense. The transcription comes from the dictionary
        // entry, and the descr is put in parentheses.
        assertEquals(Arrays.asList("cat", "[kæt]", "кошка (животное)", "The cat is sleeping. — Кошка спит."), card(addWord));
        // While more cards follow, the cancel button carries the skip label.
        assertEquals("Пропустить", toolbar(addWord).cancelButton.getText().toString());

        // Skipping moves on to the second sense.
        toolbar(addWord).cancelButton.performClick();
        assertEquals(Arrays.asList("cat", "[kæt]", "кот", "Our cat is black. — Наш кот чёрный."), card(addWord));

        // The group button merges all checked senses into one card. Translations are joined by ";
        // ", examples go one per line, and the idiom is added as an example line joined by a
        // different dash.
        AppDriver.find(addWord.getWindow().getDecorView(), MyGroupTextView.class)._myButton.performClick();
        assertEquals(Arrays.asList("cat", "[kæt]", "кошка (животное); кот",
                "The cat is sleeping. — Кошка спит.\nOur cat is black. — Наш кот чёрный.\nto let the cat out of the bag ― проболтаться"),
                card(addWord));
        // Once only one card is left, the button takes the cancel label again, and pressing it
        // finishes the activity.
        assertEquals("Отмена", toolbar(addWord).cancelButton.getText().toString());

        toolbar(addWord).cancelButton.performClick();
        assertEquals(true, addWord.isFinishing());
    }

    @Test
    public void addHandsTheEditedCardToTheFlashcardApp() {
        installFlashcardApp();
        AddWordActivity addWord = openAddWord(SENSE_1 + SENSE_2);
        View form = addWord.getWindow().getDecorView();
        // The keyboard gets text fields without suggestions; the examples take several lines.
        for (Class<? extends EditText> field : Arrays.asList(MySlovoTextField.class, MyTranscriptionTextField.class, MyExamplesTextField.class)) {
            // The multi-line flag is masked out, so one check covers all three fields. The next
            // line checks that the examples field has that flag.
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                    AppDriver.find(form, field).getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        assertEquals(InputType.TYPE_TEXT_FLAG_MULTI_LINE, AppDriver.find(form, MyExamplesTextField.class).getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // The first EditText in the tree is the word field. The edited value must be the one that
        // gets sent.
        EditText word = AppDriver.find(form, EditText.class);
        word.setText("a cat");

        // Saving starts an intent with the registered action, carrying the card's fields as
        // extras.
        toolbar(addWord).saveButton.performClick();

        Intent added = shadowOf(addWord).getNextStartedActivity();
        assertEquals("com.example.tutor.AddFlashcards.AddFlashcardsStoryboard", added.getAction());
        assertEquals("a cat", added.getStringExtra("EXAMPLE_NEW_FLASHCARD_WORD"));
        assertEquals("[kæt]", added.getStringExtra("EXAMPLE_NEW_FLASHCARD_TRANSCRIPTION"));
        assertEquals("кошка (животное)", added.getStringExtra("EXAMPLE_NEW_FLASHCARD_TRANSLATE"));
        assertEquals("The cat is sleeping. — Кошка спит.", added.getStringExtra("EXAMPLE_NEW_FLASHCARD_EXAMPLES"));
        // The default given is true, so false here proves the extra was set to false.
        assertEquals(false, added.getBooleanExtra("EXAMPLE_NEW_FLASHCARD_IS_BOLD", true));
        // The next card follows.
        assertEquals("кот", card(addWord).get(2));
    }

    @Test
    public void withoutTheFlashcardAppADialogOffersItsStorePage() {
        // No ResolveInfo is registered here, so saving finds no flashcard app.
        AddWordActivity addWord = openAddWord(SENSE_1);

        toolbar(addWord).saveButton.performClick();

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(AppDriver.findText(dialog.getWindow().getDecorView(), "Учите иностранные слова в приложении «Урок Слов»!"));
        // The positive button opens the store page. Settling lets the work posted by the click
        // run.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle(100);
        assertEquals("market://details?id=com.example.tutor.pro", shadowOf(addWord).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEmptyWordOrTranslationGetsItsAlert() {
        installFlashcardApp();
        AddWordActivity addWord = openAddWord(SENSE_1);
        List<EditText> fields = new ArrayList<>();
        // getFocusables returns the fields in focus order, so index 0 is the word and index 2 the
        // translation.
        for (View view : addWord.getWindow().getDecorView().getFocusables(View.FOCUS_FORWARD)) {
            if (view instanceof EditText) fields.add((EditText) view);
        }

        // A single space counts as empty, so the word must be trimmed before it is checked.
        fields.get(0).setText(" ");
        toolbar(addWord).saveButton.performClick();
        assertEquals("Поле 'слово' не может быть пустым!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        fields.get(0).setText("cat");
        fields.get(2).setText("");
        toolbar(addWord).saveButton.performClick();
        assertEquals("Поле 'перевод' не может быть пустым!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Neither failed save started an activity.
        assertNull(shadowOf(addWord).getNextStartedActivity());
    }

    @Test
    public void nothingCheckedGetsItsAlert() {
        // An empty reply means nothing is checked on the page, which brings an alert and opens no
        // form.
        MainActivity activity = pressAddCard("");

        assertEquals("Не выбрано ни одно из значений", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theLearnItemOpensTheFlashcardAppOrItsStorePage() {
        MainActivity activity = AppDriver.start();
        View menuButton = AppDriver.find(activity.getWindow().getDecorView(), SearchToolbar.class).menuButton;

        // No launcher activity is known yet for the package, so the learn item falls back to the
        // store page.
        AppDriver.pickMenuItem(menuButton, R.id.action_learn);
        assertEquals("market://details?id=com.example.tutor.pro", shadowOf(activity).getNextStartedActivity().getDataString());

        ComponentName launcher = new ComponentName("com.example.tutor", "com.example.tutor.Main");
        // An activity with a MAIN/LAUNCHER filter gives the package a launch intent, so the second
        // pick opens that activity.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        AppDriver.pickMenuItem(menuButton, R.id.action_learn);
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void whereToFindCardsShowsOnceAfterTheFirstCardCloses() {
        MainActivity activity = AppDriver.openCard("cat", 0);
        // The count taken here isolates the dialogs that appear after the card closes.
        int shown = ShadowDialog.getShownDialogs().size();

        AppDriver.cardToolbar(activity).backButton.performClick();
        AppDriver.settle(500);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        Dialog message = ShadowDialog.getLatestDialog();
        assertNotNull(AppDriver.findText(message.getWindow().getDecorView(), "Где искать карточки?"));
        message.dismiss();

        // Closing a second card adds no dialog, so the hint shows only once.
        AppDriver.tapRow(activity, 1);
        AppDriver.cardToolbar(activity).backButton.performClick();
        AppDriver.settle(500);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theParserMakesOneCardPerSenseOrIdiomWithATranslation() {
        // The parser is given the JSON-encoded form, the same form the page's reply has.
        List<Flashcard> cards = new TranslationsXMLParser().parseHTML(json(
                "<translation><trword>кошка <descr> </descr><descr>зоол.</descr></trword></translation>"
                        + "<translation><example><exwords>only an example</exwords></example></translation>"
                        + IDIOM), "cat", "[kæt]");

        // The second translation has an example but no trword, so it yields no card. The blank
        // descr is dropped, and the other descr is kept in parentheses.
        assertEquals(2, cards.size());
        assertEquals("cat|[kæt]|кошка (зоол.)|false", cards.get(0).word + "|" + cards.get(0).transcription + "|" + cards.get(0).translation + "|" + cards.get(0).isIdiom);
        // An idiom card takes the idiom as its word and the idiom's translation as its
        // translation. isIdiom marks it as an idiom card.
        assertEquals("to let the cat out of the bag|проболтаться|true", cards.get(1).word + "|" + cards.get(1).translation + "|" + cards.get(1).isIdiom);
    }
}
