package com.bralenex.slovari;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bralenex.slovari.DataSources.InitialDataSource.InitialDataSource;
import com.bralenex.slovari.controllers.Results.Views.NavigationBar.ResultsToolbar;
import com.bralenex.slovari.controllers.Results.Views.ResultsWebView;
import com.bralenex.slovari.controllers.Search.Views.NavigationBar.SearchField;
import com.bralenex.slovari.controllers.Search.Views.SearchTableView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Drives the app in tests as a user would: starts it, types, reads the rows on screen. */
final class AppDriver {
    private AppDriver() {
    }

    /** Starts MainActivity and lets its first start (the dictionary copy) finish. */
    static ActivityController<MainActivity> startController() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settleUntil(() -> PreferenceManager.getDefaultSharedPreferences(controller.get())
                .getBoolean(InitialDataSource.newDictionaryInstalledSetting, false));
        settle(300);
        return controller;
    }

    static MainActivity start() {
        return startController().get();
    }

    /** Runs the main looper, letting background threads work, until the condition holds (10 s at most). */
    static void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            step();
        }
    }

    /** Runs the main looper and the background threads for about the given time. */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) step();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static SearchField searchField(MainActivity activity) {
        return find(activity.getWindow().getDecorView(), SearchField.class);
    }

    /** Types the text letter by letter into the search field, then lets both search passes finish. */
    static void type(MainActivity activity, String text) {
        SearchField field = searchField(activity);
        for (char c : text.toCharArray()) {
            field.getText().append(c);
            settle(30);
        }
        settle(700);
    }

    /** The rows the search list shows: word and translation, as on screen. */
    static List<String> rows(MainActivity activity) {
        return rows(find(activity.getWindow().getDecorView(), SearchTableView.class));
    }

    /** The rows a table shows: the texts of each row, joined by " | ". */
    static List<String> rows(RecyclerView table) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) table.getChildAt(i);
            StringBuilder row = new StringBuilder();
            for (int j = 0; j < cell.getChildCount(); j++) {
                View child = cell.getChildAt(j);
                if (!(child instanceof TextView) || child.getVisibility() != View.VISIBLE) continue;
                CharSequence text = ((TextView) child).getText();
                if (text.length() > 0) row.append(row.length() > 0 ? " | " : "").append(text);
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** Picks an item of the popup menu that the button opens, as a user does. */
    static void pickMenuItem(View button, int itemId) {
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        settle(500);
    }

    /** The view that shows exactly this text, or null. */
    static View findText(View root, String text) {
        return findFirst(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /** A left swipe on the table's row, through the ItemTouchHelper callback the app attached. */
    static void swipeLeft(RecyclerView table, int row) throws ReflectiveOperationException {
        for (int i = 0; i < table.getItemDecorationCount(); i++) {
            if (table.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(table.getItemDecorationAt(i)))
                        .onSwiped(table.findViewHolderForAdapterPosition(row), ItemTouchHelper.LEFT);
                settle(300);
                return;
            }
        }
        throw new AssertionError("no ItemTouchHelper");
    }

    /** Taps the search row at the index, as a user does, and lets the word card open. */
    static void tapRow(MainActivity activity, int index) {
        SearchTableView table = find(activity.getWindow().getDecorView(), SearchTableView.class);
        table.getChildAt(index).performClick();
        settle(500);
    }

    /** Starts the app, searches and opens the card of the row; plays the page's part in its first load. */
    static MainActivity openCard(String search, int row) {
        MainActivity activity = start();
        type(activity, search);
        SearchTableView table = find(activity.getWindow().getDecorView(), SearchTableView.class);
        openFirstCard(activity, table.getChildAt(row));
        return activity;
    }

    /** Taps the row that opens the app's first word card, and plays the page's part in its first load. */
    static void openFirstCard(MainActivity activity, View row) {
        row.performClick();
        settle(500);
        ResultsWebView webView = find(activity._rc, ResultsWebView.class);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
    }

    /** The page that the word card's web view loaded last. */
    static String cardPage(MainActivity activity) {
        return shadowOf(find(activity._rc, ResultsWebView.class)).getLastLoadDataWithBaseURL().data;
    }

    static ResultsToolbar cardToolbar(MainActivity activity) {
        return find(activity._rc, ResultsToolbar.class);
    }

    private static File flashcardsFile() {
        return new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "dictionaries/flashcards.sqlite3");
    }

    /** The rows of a query on the app's flashcards.sqlite3, one string a row, columns joined by "|". */
    static List<String> flashcardsQuery(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(flashcardsFile().getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) row.append(i > 0 ? "|" : "").append(cursor.getString(i));
                rows.add(row.toString());
            }
        } finally {
            db.close();
        }
        return rows;
    }

    /** Runs a statement with its values on the app's flashcards.sqlite3. */
    static void flashcardsExec(String sql, Object... values) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(flashcardsFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try {
            db.execSQL(sql, values);
        } finally {
            db.close();
        }
    }

    static <T extends View> T find(View root, Class<T> type) {
        return type.cast(findFirst(root, type::isInstance));
    }

    /** The first view, depth first from root, that matches, or null. */
    private static View findFirst(View root, Predicate<View> matches) {
        if (matches.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findFirst(group.getChildAt(i), matches);
                if (found != null) return found;
            }
        }
        return null;
    }
}
