/*
 * Drives the History screen through the running app and checks the HistoryArray model directly.
 * Rows are seeded two ways: by opening cards from the search list, which records views, and by
 * inserting into the History table with times written in SQLite's UTC text form. Grouping into
 * today, yesterday and dated headers can then be checked against real clock days. The UI tests
 * read rows as "word | translation | views" strings, with headers as bare titles, and they swipe,
 * undo and clear rows. The model tests trace how one flat index runs through headers and words
 * alike.
 */
package com.bralenex.slovari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bralenex.slovari.Models.HistoryArray;
import com.bralenex.slovari.Models.HistorySlovo;
import com.bralenex.slovari.controllers.History.Views.HistoryTableView;
import com.bralenex.slovari.controllers.History.Views.NavigationBar.HistoryToolbar;
import com.bralenex.slovari.controllers.Search.Views.NavigationBar.SearchToolbar;
import com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.Views.DeletableItemTouchHelperCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** A time as SQLite's datetime() writes it: UTC. */
    private static String sqliteDate(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting in UTC makes the string match what SQLite's datetime() stores, so seeded rows
        // read back the same way as rows the app wrote itself.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(calendar.getTime());
    }

    /** cat opened twice today through the app, dog yesterday and sun long ago; then menu → История. */
    private static MainActivity openHistory() {
        MainActivity activity = AppDriver.start();
        AppDriver.type(activity, "cat");
        // Two openings of the same cat row leave one History row with views 2, which shows in the
        // list as "cat | кошка, кот | 2".
        for (int i = 0; i < 2; i++) {
            AppDriver.tapRow(activity, 0);
            // Going back after each opening returns to the search list, so the next tapRow hits
            // row 0 of the same results again.
            AppDriver.cardToolbar(activity).backButton.performClick();
            AppDriver.settle(500);
        }
        // Yesterday comes from the local calendar, so dog lands under the "Вчера" header whatever
        // today's date is.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Values go in column order: word, word_id, translation_id, short translation, date,
        // views; dog gets one view.
        AppDriver.flashcardsExec("INSERT INTO History VALUES ('dog', 50, 5, 'собака, пёс', ?, 1)", sqliteDate(yesterday));
        // A fixed past date is neither today nor yesterday, so sun is grouped under a header with
        // the full date, "10 March 2025".
        AppDriver.flashcardsExec("INSERT INTO History VALUES ('sun', 110, 11, 'солнце', '2025-03-10 12:00:00', 3)");
        // History is opened from the search toolbar's menu, the way a user reaches it.
        AppDriver.pickMenuItem(AppDriver.find(activity.getWindow().getDecorView(), SearchToolbar.class).menuButton, R.id.action_history);
        return activity;
    }

    private static HistoryTableView table(MainActivity activity) {
        return AppDriver.find(activity.getWindow().getDecorView(), HistoryTableView.class);
    }

    @Test
    public void historyListsWordsByDayWithViewsAndOpensThem() {
        MainActivity activity = openHistory();
        // Today's header comes first, then yesterday's, then the dated day; each header is
        // followed by its words with translation and view count.
        assertEquals(Arrays.asList("Сегодня", "cat | кошка, кот | 2", "Вчера", "dog | собака, пёс | 1",
                "10 March 2025", "sun | солнце | 3"), AppDriver.rows(table(activity)));

        // Child 3 is dog's row: today's header, cat, yesterday's header, dog.
        AppDriver.openFirstCard(activity, table(activity).getChildAt(3));
        assertTrue(AppDriver.cardPage(activity).contains("<h1>dog</h1>"));
        AppDriver.cardToolbar(activity).backButton.performClick();
        AppDriver.settle(500);
        // Going back from a card opened here returns to the History list, not to search.
        assertTrue(table(activity).isShown());

        // The hardware back key on History leads back to the search screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.settle(500);
        assertTrue(AppDriver.searchField(activity).isShown());
    }

    @Test
    public void aFontSizePickedOnACardReachesTheRowsScrolledIntoView() {
        MainActivity activity = AppDriver.start();
        // Twenty words on one older day plus dog on a newer day give 22 rows, so the rows further
        // down only come into view by scrolling.
        for (int i = 0; i < 20; i++) {
            // Each seeded word gets word_id and translation_id 1000+i, so no two rows share ids.
            AppDriver.flashcardsExec("INSERT INTO History VALUES (?, ?, ?, 'перевод', '2025-03-10 12:00:00', 1)", "word" + i, 1000 + i, 1000 + i);
        }
        // dog's later date puts its day first, so child 1 is dog's row under the header at child
        // 0.
        AppDriver.flashcardsExec("INSERT INTO History VALUES ('dog', 50, 5, 'собака, пёс', '2025-03-11 12:00:00', 1)");
        AppDriver.pickMenuItem(AppDriver.find(activity.getWindow().getDecorView(), SearchToolbar.class).menuButton, R.id.action_history);
        AppDriver.openFirstCard(activity, table(activity).getChildAt(1));
        // One increase takes the card font to 19, the size every visible word row is checked
        // against after scrolling.
        AppDriver.pickMenuItem(AppDriver.cardToolbar(activity).fontSizeButton, R.id.action_increase_font_size);
        AppDriver.cardToolbar(activity).backButton.performClick();
        AppDriver.settle(500);

        // Scrolled by hand, the rows that leave the top come back at the bottom with new words.
        for (int i = 0; i < 30; i++) {
            // Thirty steps of 40 pixels scroll 1200 pixels, enough to reach the last row.
            table(activity).scrollBy(0, 40);
            AppDriver.settle(20);
        }
        // The last child shown is word19 with one view, so the scroll reached the end of the list.
        assertEquals("word19 | перевод | 1", AppDriver.rows(table(activity)).get(table(activity).getChildCount() - 1));
        for (int i = 0; i < table(activity).getChildCount(); i++) {
            TextView word = (TextView) ((ViewGroup) table(activity).getChildAt(i)).getChildAt(0);
            // Rows whose first text view is hidden are skipped, so only rows that show a word are
            // held to size 19.
            if (word.getVisibility() == View.VISIBLE) assertEquals(19f, word.getTextSize(), 0.01f);
        }
    }

    @Test
    public void wordsSwipeAwayWithUndoAndHeadersDoNot() throws Exception {
        MainActivity activity = openHistory();
        RecyclerView table = table(activity);
        DeletableItemTouchHelperCallback callback = new DeletableItemTouchHelperCallback();
        // The header at position 0 allows no swipe direction; the word row at position 1 allows
        // only left.
        assertEquals(0, callback.getSwipeDirs(table, table.findViewHolderForAdapterPosition(0)));
        assertEquals(ItemTouchHelper.LEFT, callback.getSwipeDirs(table, table.findViewHolderForAdapterPosition(1)));

        // Removing cat leaves today with no words, yet its header stays in the list.
        AppDriver.swipeLeft(table, 1);
        assertEquals(Arrays.asList("Сегодня", "Вчера", "dog | собака, пёс | 1", "10 March 2025", "sun | солнце | 3"),
                AppDriver.rows(table));
        // "Отмена" is the undo button shown after the swipe; tapping it puts cat back at position
        // 1.
        AppDriver.findText(activity.getWindow().getDecorView(), "Отмена").performClick();
        AppDriver.settle(500);
        assertEquals("cat | кошка, кот | 2", AppDriver.rows(table).get(1));

        // With cat restored, position 3 is dog's row again.
        AppDriver.swipeLeft(table, 3);
        // After this long wait dog's removal has reached the History table, while cat's undone
        // removal left its row in place.
        AppDriver.settle(8000);
        assertEquals(Arrays.asList("cat", "sun"), AppDriver.flashcardsQuery("SELECT word FROM History ORDER BY word"));
    }

    @Test
    public void clearAllAsksThenEmptiesTheList() {
        MainActivity activity = openHistory();

        // The clear button asks first; nothing is deleted until the dialog's positive button is
        // pressed.
        AppDriver.find(activity.getWindow().getDecorView(), HistoryToolbar.class).clearHistoryButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Удалить всю историю?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle(500);

        // Both the list and the History table end up empty, headers included.
        assertEquals(List.of(), AppDriver.rows(table(activity)));
        assertEquals(List.of(), AppDriver.flashcardsQuery("SELECT word FROM History"));
    }

    @Test
    public void aWordViewedAtOneInTheMorningInMoscowIsToday() {
        TimeZone defaultZone = TimeZone.getDefault();
        try {
            // Moscow is three hours ahead of UTC, so 01:00 there is 22:00 UTC the day before; the
            // default zone is restored in finally so later tests keep theirs.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"));
            Calendar oneAm = Calendar.getInstance();
            // Only hour and minute are set, so the date stays today in the Moscow zone.
            oneAm.set(Calendar.HOUR_OF_DAY, 1);
            oneAm.set(Calendar.MINUTE, 0);
            HistoryArray history = new HistoryArray();
            // The stored UTC text carries the previous day's date; "Сегодня" at index 0 shows that
            // grouping follows the local day, not the UTC one.
            history.addSlovo(new HistorySlovo("cat", 30, 3, "кошка, кот", sqliteDate(oneAm), 1));
            // Every model test here calls prepareForUsing after the last addSlovo and before any
            // index lookup.
            history.prepareForUsing();

            assertEquals("Сегодня", history.dateForIndex(0));
        } finally {
            TimeZone.setDefault(defaultZone);
        }
    }

    private static HistorySlovo slovo(String word, String date) {
        // Only word and date matter to these model tests; word_id 1, translation_id equal to the
        // word's length and one view just fill the constructor.
        return new HistorySlovo(word, 1, word.length(), "", date, 1);
    }

    @Test
    public void wordsGroupNewestFirstUnderTheirDaysAndRemovalsUndo() {
        HistoryArray history = new HistoryArray();
        HistorySlovo older = slovo("older", "2025-03-10 08:00:00");
        HistorySlovo newest = slovo("newest", "2025-03-11 09:00:00");
        HistorySlovo sameDay = slovo("sameDay", "2025-03-10 12:00:00");
        history.addSlovo(older);
        history.addSlovo(newest);
        history.addSlovo(sameDay);
        history.prepareForUsing();

        // Three words on two days give five flat positions: the 11 March header at 0, newest at 1,
        // the 10 March header at 2, then sameDay (12:00) before older (08:00), newest first within
        // a day.
        assertEquals(5, history.getCountOfSlova());
        assertEquals("11 March 2025", history.getSlovoAtIndex(0).historyDate.dateString);
        assertEquals(newest, history.getSlovoAtIndex(1).historySlovo);
        assertEquals("10 March 2025", history.getSlovoAtIndex(2).historyDate.dateString);
        assertEquals(sameDay, history.getSlovoAtIndex(3).historySlovo);
        assertEquals(older, history.getSlovoAtIndex(4).historySlovo);
        // One past the last position, getSlovoAtIndex gives null rather than throwing.
        assertNull(history.getSlovoAtIndex(5));

        // A day emptied by a removal keeps its header; undo puts the word back where it was.
        history.removeSlovoForDate(1);
        // removeSlovoForDate takes the flat position, here 1 for newest, so the count drops from 5
        // to 4 while day 0 keeps its header with zero words.
        assertEquals(4, history.getCountOfSlova());
        assertEquals(0, history.countOfSlovaInDate(0));
        assertEquals("11 March 2025", history.getSlovoAtIndex(0).historyDate.dateString);
        history.unremoveLastDeleting();
        assertEquals(newest, history.getSlovoAtIndex(1).historySlovo);
        // slovoForDate addresses a word by day and place within the day: (0, 0) is the first word
        // of the newest day.
        assertEquals(newest, history.slovoForDate(0, 0));

        // Flat position 4 is older, the second word of day 1; after undo both ways of addressing
        // find it again.
        history.removeSlovoForDate(4);
        history.unremoveLastDeleting();
        assertEquals(older, history.getSlovoAtIndex(4).historySlovo);
        assertEquals(older, history.slovoForDate(1, 1));
    }
}
