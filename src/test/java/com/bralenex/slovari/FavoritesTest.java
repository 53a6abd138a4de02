/*
 * Exercises the Favorites screen from end to end through AppDriver. Each test starts the app, puts
 * two rows straight into the Favorites table of flashcards.sqlite3, and opens the screen from the
 * search toolbar's menu. The tests then read the rows on screen, open word cards from them, swipe
 * rows away or export them, and compare both the screen and the database. The seeding has to come
 * after AppDriver.start, because the database file exists only once the first start has copied it.
 */
package com.bralenex.slovari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bralenex.slovari.controllers.Favorites.Views.FavoritesTableView;
import com.bralenex.slovari.controllers.Favorites.Views.NavigationBar.FavoritesToolbar;
import com.bralenex.slovari.controllers.Search.Views.NavigationBar.SearchToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /** Starts the app with cat and, a day later, dog in Favorites, and opens menu → Избранное. */
    private static MainActivity openFavorites() {
        MainActivity activity = AppDriver.start();
        // The values are positional, so they follow the table's column order: word, two numbers,
        // translation and a timestamp. The timestamps are what order the list.
        AppDriver.flashcardsExec("INSERT INTO Favorites VALUES ('cat', 30, 3, 'кошка, кот', '2026-12-01 10:00:00')");
        AppDriver.flashcardsExec("INSERT INTO Favorites VALUES ('dog', 50, 5, 'собака, пёс', '2026-12-02 10:00:00')");
        // The screen opens through the popup menu, as a user would open it. pickMenuItem settles
        // for 500 ms, so the list has loaded before callers read its rows.
        AppDriver.pickMenuItem(AppDriver.find(activity.getWindow().getDecorView(), SearchToolbar.class).menuButton, R.id.action_favorites);
        return activity;
    }

    private static FavoritesTableView table(MainActivity activity) {
        // Searches the window depth first and returns the first FavoritesTableView found. It
        // returns null when the screen was never opened.
        return AppDriver.find(activity.getWindow().getDecorView(), FavoritesTableView.class);
    }

    @Test
    public void favoritesListNewestFirstAndOpenCardsThatUpdateIt() {
        MainActivity activity = openFavorites();
        assertTrue(table(activity).isShown());
        // dog's timestamp is the later one, so the newest-first order puts it above cat.
        assertEquals(Arrays.asList("dog | собака, пёс", "cat | кошка, кот"), AppDriver.rows(table(activity)));
        View screen = (View) table(activity).getParent();
        // The two heights are equal only when no measured-state bits, such as too-small, are set
        // on the list's parent.
        assertEquals(screen.getMeasuredHeight(), screen.getMeasuredHeightAndState());

        // Row 1 is cat. openFirstCard also fires onPageFinished by hand, because the shadowed web
        // view never finishes loading on its own.
        AppDriver.openFirstCard(activity, table(activity).getChildAt(1));
        assertTrue(AppDriver.cardPage(activity).contains("<h1>cat</h1>"));

        // Bookmarked anew on its card, the word moves to the top when the card closes, and every
        // row takes the font size picked there.
        AppDriver.pickMenuItem(AppDriver.cardToolbar(activity).fontSizeButton, R.id.action_increase_font_size);
        // The first tap removes the bookmark and the second adds it back. That is why cat then
        // sorts as the newest row.
        AppDriver.cardToolbar(activity).favoritesButton.performClick();
        AppDriver.cardToolbar(activity).favoritesButton.performClick();
        AppDriver.cardToolbar(activity).backButton.performClick();
        // Settling lets the list reload after the card closes, before its rows are read.
        AppDriver.settle(500);
        assertEquals(Arrays.asList("cat | кошка, кот", "dog | собака, пёс"), AppDriver.rows(table(activity)));
        for (int i = 0; i < 2; i++) {
            // Checks the first child of each cell, the word, against the size picked on the card.
            // The 0.01 allows for float rounding.
            assertEquals(19f, ((TextView) ((ViewGroup) table(activity).getChildAt(i)).getChildAt(0)).getTextSize(), 0.01f);
        }
        // Later cards load without help, so a plain tap is enough here.
        table(activity).getChildAt(0).performClick();
        AppDriver.settle(500);
        assertTrue(AppDriver.cardPage(activity).contains("<h1>cat</h1>"));

        // Un-bookmarked on its card, the word leaves the list when the card closes.
        AppDriver.cardToolbar(activity).favoritesButton.performClick();
        AppDriver.cardToolbar(activity).backButton.performClick();
        AppDriver.settle(500);
        // Only dog is left in the list.
        assertEquals(List.of("dog | собака, пёс"), AppDriver.rows(table(activity)));

        // The back key from the list returns to the search screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.settle(500);
        assertTrue(AppDriver.searchField(activity).isShown());

        // The list is opened again to check that the toolbar's own back button also leads back to
        // search.
        AppDriver.pickMenuItem(AppDriver.find(activity.getWindow().getDecorView(), SearchToolbar.class).menuButton, R.id.action_favorites);
        AppDriver.find(table(activity).getRootView(), FavoritesToolbar.class).backButton.performClick();
        AppDriver.settle(500);
        assertTrue(AppDriver.searchField(activity).isShown());
    }

    @Test
    public void aSwipeRemovesARowThatUndoPutsBackAndTimingOutDeletes() throws Exception {
        MainActivity activity = openFavorites();

        // Row 0 is dog. It vanishes from the list at once, while its deletion waits for the undo.
        AppDriver.swipeLeft(table(activity), 0);
        assertEquals(List.of("cat | кошка, кот"), AppDriver.rows(table(activity)));
        AppDriver.findText(activity.getWindow().getDecorView(), "Отмена").performClick();
        AppDriver.settle(500);
        assertEquals(Arrays.asList("dog | собака, пёс", "cat | кошка, кот"), AppDriver.rows(table(activity)));
        // Both rows are still in the database, so the swipe had not yet deleted anything.
        assertEquals(2, AppDriver.flashcardsQuery("SELECT word FROM Favorites").size());

        AppDriver.swipeLeft(table(activity), 0);
        // Eight seconds of settling lets the undo expire, after which dog is deleted from the
        // table.
        AppDriver.settle(8000);
        assertEquals(List.of("cat"), AppDriver.flashcardsQuery("SELECT word FROM Favorites"));

        // Leaving the screen deletes a pending row too.
        AppDriver.swipeLeft(table(activity), 0);
        // cat's deletion is still pending when back is pressed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.settle(500);
        assertEquals(List.of(), AppDriver.flashcardsQuery("SELECT word FROM Favorites"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void exportSharesTheFavoritesAsACsvFile() throws Exception {
        // FileProvider keeps the paths of an earlier test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static. It must be cleared before the activity starts, so the
        // provider reads this test's paths.
        cache.setAccessible(true);
        ((Map<String, ?>) cache.get(null)).clear();
        MainActivity activity = openFavorites();

        // The click goes to the export button's inner _myButton.
        AppDriver.find(table(activity).getRootView(), FavoritesToolbar.class).exportButton._myButton.performClick();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("text/csv", share.getType());
        ArrayList<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // This authority ties the URI to the app's FileProvider, which lets the content resolver
        // below open the file.
        assertEquals("com.bralenex.slovari.pro.provider", files.get(0).getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(files.get(0))) {
            // Each line holds the two numbers, the word and the translation, joined by ";". Lines
            // are newest first, separated by CRLF, with no trailing break.
            assertEquals("50;5;dog;собака, пёс\r\n30;3;cat;кошка, кот",
                    new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
