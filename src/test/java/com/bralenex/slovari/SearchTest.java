/*
 * Checks search on the main screen and SearchDataSource's duplicate filter. English queries match
 * word prefixes and words inside phrases; Russian queries match translations and can be narrowed
 * by a second part after ";" or ",". One letter shows nothing, and a tap made while a newer search
 * runs is ignored. The toolbar's paste and clear buttons follow the clipboard and the field. Rows
 * read as "left | right" strings: English searches show the word on the left, Russian ones the
 * translation.
 */
package com.bralenex.slovari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bralenex.slovari.DataSources.Search.SearchDataSource;
import com.bralenex.slovari.Models.Slovo;
import com.bralenex.slovari.controllers.Search.Views.NavigationBar.SearchToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static void deleteLetters(MainActivity activity, int count) {
        for (int i = 0; i < count; i++) {
            CharSequence text = AppDriver.searchField(activity).getText();
            // Removes the last character from the field's Editable one at a time, with a short
            // settle between, as separate backspace presses would.
            AppDriver.searchField(activity).getText().delete(text.length() - 1, text.length());
            AppDriver.settle(30);
        }
        // The longer settle after the loop gives the final text's search time to fill the list
        // before the caller reads rows.
        AppDriver.settle(700);
    }

    @Test
    public void englishSearchListsPrefixMatchesThenWordsAfterAHyphenOrASpace() {
        MainActivity activity = AppDriver.start();

        EditorInfo keyboard = new EditorInfo();
        AppDriver.searchField(activity).onCreateInputConnection(keyboard);
        // The field asks the keyboard for input of the plain text class.
        assertEquals(InputType.TYPE_CLASS_TEXT, keyboard.inputType & InputType.TYPE_MASK_CLASS);

        AppDriver.type(activity, "cat");

        // Prefix matches come first (cat, catch), then words where cat follows a space or a
        // hyphen.
        assertEquals(Arrays.asList("cat | кошка, кот", "catch | ловить, поймать",
                "alley cat | бродячая кошка", "pussy-cat | киска, кошечка", "wild cat | дикая кошка"),
                AppDriver.rows(activity));
    }

    @Test
    public void oneLetterEmptiesTheListAndNewerTextReplacesOlder() {
        MainActivity activity = AppDriver.start();
        AppDriver.type(activity, "cat");

        // Two deletions leave "c", and a single letter shows no rows.
        deleteLetters(activity, 2);
        assertEquals(List.of(), AppDriver.rows(activity));

        // One more deletion empties the field, so "do" is typed into a blank field.
        deleteLetters(activity, 1);
        AppDriver.type(activity, "do");
        assertEquals(Arrays.asList("dog | собака, пёс", "hot dog | хот-дог"), AppDriver.rows(activity));

        // A row tapped while the newer search still runs opens nothing.
        AppDriver.searchField(activity).getText().append('g');
        AppDriver.tapRow(activity, 1);
        assertEquals(List.of("dog | собака, пёс", "hot dog | хот-дог"), AppDriver.rows(activity));
        assertTrue(AppDriver.searchField(activity).isShown());
    }

    @Test
    public void russianSearchListsEnglishWordsByTheirTranslations() {
        MainActivity activity = AppDriver.start();

        AppDriver.type(activity, "кошка");

        // Russian rows put the matched translation on the left and the English word on the right.
        assertEquals(Arrays.asList("кошка, кот | cat", "бродячая кошка | alley cat", "дикая кошка | wild cat"),
                AppDriver.rows(activity));
    }

    @Test
    public void aSecondPartAfterASemicolonOrACommaNarrowsTheRussianSearch() {
        MainActivity activity = AppDriver.start();
        AppDriver.type(activity, "ко");
        // Two letters are enough to list rows here, unlike one; "кошка, кот | cat" appears twice
        // among the five.
        assertEquals(Arrays.asList("кошка, кот | cat", "киска, кошечка | pussy-cat", "кошка, кот | cat",
                "бродячая кошка | alley cat", "дикая кошка | wild cat"), AppDriver.rows(activity));

        // The field reads "ко;киска": the part after the semicolon leaves only the row whose
        // translation holds киска.
        AppDriver.type(activity, ";киска");
        assertEquals(List.of("киска, кошечка | pussy-cat"), AppDriver.rows(activity));

        // Six deletions remove ";киска", going back to "ко" before the comma form is typed.
        deleteLetters(activity, 6);
        AppDriver.type(activity, ", киска");
        assertEquals(List.of("киска, кошечка | pussy-cat"), AppDriver.rows(activity));

        // Appending "; собака" gives "ко, киска; собака", which matches nothing.
        AppDriver.type(activity, "; собака");
        assertEquals(List.of(), AppDriver.rows(activity));
    }

    @Test
    public void pasteFillsTheFieldWithTheTrimmedClipboardAndXClearsIt() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The spaces and the trailing newline around the clip are trimmed before the text reaches
        // the field.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "  dog \n"));
        MainActivity activity = AppDriver.start();
        SearchToolbar toolbar = AppDriver.find(activity.getWindow().getDecorView(), SearchToolbar.class);
        // The paste button shows at start because the clipboard holds text.
        assertEquals(View.VISIBLE, toolbar.pasteTextInSearchFieldImageButton.getVisibility());

        toolbar.pasteTextInSearchFieldImageButton.performClick();
        AppDriver.settle(700);

        assertEquals("dog", AppDriver.searchField(activity).getText().toString());
        assertEquals(Arrays.asList("dog | собака, пёс", "hot dog | хот-дог"), AppDriver.rows(activity));
        // With text in the field, the clear button takes the paste button's place.
        assertEquals(View.VISIBLE, toolbar.clearTextInSearchFieldImageButton.getVisibility());
        assertEquals(View.GONE, toolbar.pasteTextInSearchFieldImageButton.getVisibility());

        toolbar.clearTextInSearchFieldImageButton.performClick();
        AppDriver.settle(300);

        assertEquals("", AppDriver.searchField(activity).getText().toString());
        assertEquals(List.of(), AppDriver.rows(activity));
        // Clearing empties the field and the list and brings the paste button back, since the
        // clipboard still holds text.
        assertEquals(View.VISIBLE, toolbar.pasteTextInSearchFieldImageButton.getVisibility());
    }

    @Test
    public void anEmptyClipboardHidesThePasteButton() {
        MainActivity activity = AppDriver.start();
        SearchToolbar toolbar = AppDriver.find(activity.getWindow().getDecorView(), SearchToolbar.class);
        // No clip is set in this test, so the paste button is hidden from the start.
        assertEquals(View.GONE, toolbar.pasteTextInSearchFieldImageButton.getVisibility());
    }

    private static Slovo back(int translationId, int realTranslationIndex) {
        // The back entries built here differ only in translation id and realTranslationIndex; word
        // and translation stay null.
        Slovo slovo = new Slovo(1, null, null, null, null, 1, translationId, true);
        slovo.realTranslationIndex = realTranslationIndex;
        return slovo;
    }

    @Test
    public void duplicatesAreBackEntriesOfTheSameSense() {
        SearchDataSource dataSource = AppDriver.start().searchDataSource;
        Slovo first = back(5, 0);
        Slovo again = back(5, 0);
        Slovo otherSense = back(5, 1);
        Slovo forward1 = new Slovo(1, "cat", null, null, "кошка", 1, 5, false);
        Slovo forward2 = new Slovo(1, "cat", null, null, "кошка", 1, 5, false);

        // first and again share translation 5 and sense 0, so again is dropped; otherSense has
        // another sense and stays; the forward entries are both kept although identical, and the
        // input order is preserved.
        assertEquals(Arrays.asList(first, otherSense, forward1, forward2),
                dataSource.searchForAndDeleteDuplicates(new ArrayList<>(Arrays.asList(first, again, otherSense, forward1, forward2))));

        // Against the rows already shown: back entries they hold are dropped, forward ones stay.
        assertEquals(Arrays.asList(otherSense, forward1),
                dataSource.searchForAndDeleteDuplicates(new ArrayList<>(Arrays.asList(first, otherSense, forward1)),
                        new ArrayList<>(Arrays.asList(again, forward2))));
        // With a null list of shown rows, a single back entry still gives an empty result.
        assertTrue(dataSource.searchForAndDeleteDuplicates(new ArrayList<>(Arrays.asList(first)), null).isEmpty());
    }
}
