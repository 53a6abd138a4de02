/*
 * Opens word cards from the search list and checks what they show and do: the HTML page built for
 * the card, and the History row each opening adds or increments. It also covers both ways back to
 * search, the font size menu and how its value reaches the page and the list rows, text-to-speech
 * for the headword, and the favorites star backed by the Favorites table. Cards are opened with
 * AppDriver.openCard from a query and a row index.
 */
package com.bralenex.slovari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralenex.slovari.controllers.Results.Views.ResultsWebView;
import com.bralenex.slovari.controllers.Search.Views.SearchCell;
import com.bralenex.slovari.controllers.Search.Views.SearchTableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordCardTest {

    private static int drawableOf(ImageButton button) {
        // Returns the resource id the button's drawable was made from, so the star's on and off
        // images can be compared by id.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingARowOpensItsCardAndRecordsItInHistory() {
        MainActivity activity = AppDriver.openCard("cat", 0);

        assertTrue(activity._rc.isShown());
        String page = AppDriver.cardPage(activity);
        assertTrue(page.contains("<h1>cat</h1>"));
        assertTrue(page.contains("<h2>[kæt]</h2>"));
        // The page carries the translation with its description and the idiom in their own tags.
        assertTrue(page.contains("<trword>кошка <descr>животное</descr></trword>"));
        assertTrue(page.contains("<tridwords>to let the cat out of the bag</tridwords>"));
        // cat's page has no irregular verb table.
        assertFalse(page.contains("irrVerbsTable'"));
        // The first opening adds a History row with views 1 and the ids 30 and 3.
        assertEquals(List.of("cat|30|3|кошка, кот|1"),
                AppDriver.flashcardsQuery("SELECT word, word_id, translation_id, translation_short, views FROM History"));

        AppDriver.cardToolbar(activity).backButton.performClick();
        AppDriver.settle(500);
        assertFalse(activity._rc.isShown());
        assertTrue(AppDriver.searchField(activity).isShown());

        AppDriver.tapRow(activity, 0);
        assertTrue(activity._rc.isShown());
        // Reopening the same word raises views to 2 rather than adding a second row.
        assertEquals(List.of("2"), AppDriver.flashcardsQuery("SELECT views FROM History"));

        // The hardware back key closes the card just as the toolbar's back button does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.settle(500);
        assertFalse(activity._rc.isShown());
        assertTrue(AppDriver.searchField(activity).isShown());
    }

    @Test
    public void anIrregularVerbShowsItsForms() {
        MainActivity activity = AppDriver.openCard("catch", 0);

        String page = AppDriver.cardPage(activity);
        assertTrue(page.contains("<table id='irrVerbsTable'>"));
        // The first form cell repeats the word in a tip div, followed by the past and participle
        // forms.
        assertTrue(page.contains("<td>catch<br /><div class=\"tip\">catch</div></td><td>caught</td><td>caught</td>"));
    }

    @Test
    public void aRussianRowSelectsItsSense() {
        // Row 0 for "кот" opens cat's card, whose page selects sense 2 when it loads.
        MainActivity activity = AppDriver.openCard("кот", 0);

        String page = AppDriver.cardPage(activity);
        assertTrue(page.contains("<h1>cat</h1>"));
        assertTrue(page.contains("window.onload = function() {selectTranslation(2);};"));
    }

    @Test
    public void theFontSizeMenuChangesTheCardAndTheSearchList() {
        MainActivity activity = AppDriver.openCard("cat", 0);
        ResultsWebView webView = AppDriver.find(activity._rc, ResultsWebView.class);
        View fontSizeButton = AppDriver.cardToolbar(activity).fontSizeButton;

        AppDriver.pickMenuItem(fontSizeButton, R.id.action_increase_font_size);
        // One increase evaluates updateFontSize(19) on the open page.
        assertEquals("updateFontSize(19);", shadowOf(webView).getLastEvaluatedJavascript());
        AppDriver.pickMenuItem(fontSizeButton, R.id.action_increase_font_size);
        AppDriver.pickMenuItem(fontSizeButton, R.id.action_decrease_font_size);
        // Up then down lands on 19 again, so both steps move the size by the same amount.
        assertEquals("updateFontSize(19);", shadowOf(webView).getLastEvaluatedJavascript());

        AppDriver.cardToolbar(activity).backButton.performClick();
        AppDriver.settle(500);
        // Row 1 of the "cat" list is catch, and its newly built page uses 19px.
        AppDriver.tapRow(activity, 1);
        assertTrue(AppDriver.cardPage(activity).contains("font-size:19px;"));

        // A new search rebinds the rows the list already made: every one takes the new size.
        AppDriver.cardToolbar(activity).backButton.performClick();
        AppDriver.settle(500);
        // The field still holds "cat", so typing "ch" makes "catch" and a single row; clearing and
        // retyping "cat" then rebinds the five rows.
        AppDriver.type(activity, "ch");
        SearchTableView table = AppDriver.find(activity.getWindow().getDecorView(), SearchTableView.class);
        assertEquals(List.of("catch | ловить, поймать"), AppDriver.rows(activity));
        AppDriver.searchField(activity).getText().clear();
        AppDriver.type(activity, "cat");
        // All five rows for "cat" are laid out, and each cell's word and translation text views
        // are checked at 19.
        assertEquals(5, table.getChildCount());
        for (int i = 0; i < table.getChildCount(); i++) {
            SearchCell cell = (SearchCell) table.getChildAt(i);
            assertEquals(19f, ((TextView) cell.getChildAt(0)).getTextSize(), 0.01f);
            assertEquals(19f, ((TextView) cell.getChildAt(1)).getTextSize(), 0.01f);
        }
    }

    @Test
    public void theSpeakerSpeaksTheWordInEnglish() {
        // Row 1 of the "cat" search is catch, so the speaker reads "catch".
        MainActivity activity = AppDriver.openCard("cat", 1);

        AppDriver.cardToolbar(activity).playAudioButton.performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The first tap creates the engine, and the word is spoken only once onInit reports
        // SUCCESS, which the test fires by hand.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        assertEquals("catch", shadowOf(tts).getLastSpokenText());
        // The engine is set to English before it speaks.
        assertEquals("en", shadowOf(tts).getCurrentLanguage().getLanguage());

        // A second tap speaks at once through the same engine.
        shadowOf(tts).clearLastSpokenText();
        AppDriver.cardToolbar(activity).playAudioButton.performClick();
        // The second tap makes no new engine and needs no new init.
        assertEquals(tts, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("catch", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void theStarAddsAndRemovesTheWordInFavorites() {
        MainActivity activity = AppDriver.openCard("dog", 0);
        ImageButton star = AppDriver.cardToolbar(activity).favoritesButton;
        // A word not in Favorites opens with the off image.
        assertEquals(R.mipmap.bookmark_off, drawableOf(star));

        star.performClick();
        assertEquals(R.mipmap.bookmark_on, drawableOf(star));
        // One tap writes the word and its short translation to Favorites at once.
        assertEquals(List.of("dog|собака, пёс"), AppDriver.flashcardsQuery("SELECT word, translation_short FROM Favorites"));

        AppDriver.cardToolbar(activity).backButton.performClick();
        AppDriver.settle(500);
        AppDriver.tapRow(activity, 0);
        // After reopening, the star still shows on, read back from Favorites, and the reference
        // taken at the first opening is the button that updates.
        assertEquals(R.mipmap.bookmark_on, drawableOf(star));

        star.performClick();
        assertEquals(R.mipmap.bookmark_off, drawableOf(star));
        // The second tap deletes the row and turns the image off.
        assertEquals(List.of(), AppDriver.flashcardsQuery("SELECT word FROM Favorites"));
    }
}
