package com.bralenex.slovari;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralenex.slovari.DataSources.InitialDataSource.InitialDataSource;
import com.bralenex.slovari.controllers.Results.Views.NavigationBar.ResultsToolbar;
import com.bralenex.slovari.controllers.Results.Views.ResultsWebView;
import com.bralenex.slovari.controllers.Search.Views.NavigationBar.SearchField;
import com.bralenex.slovari.controllers.Search.Views.SearchCell;
import com.bralenex.slovari.controllers.Search.Views.SearchTableView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
        SearchTableView table = find(activity.getWindow().getDecorView(), SearchTableView.class);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            SearchCell cell = (SearchCell) table.getChildAt(i);
            rows.add(((TextView) cell.getChildAt(0)).getText() + " | " + ((TextView) cell.getChildAt(1)).getText());
        }
        return rows;
    }

    /** Taps the search row at the index, as a user does, and lets the word card open. */
    static void tapRow(MainActivity activity, int index) {
        SearchTableView table = find(activity.getWindow().getDecorView(), SearchTableView.class);
        table.getChildAt(index).performClick();
        settle(500);
    }

    /** The page that the word card's web view loaded last. */
    static String cardPage(MainActivity activity) {
        return shadowOf(find(activity._rc, ResultsWebView.class)).getLastLoadDataWithBaseURL().data;
    }

    static ResultsToolbar cardToolbar(MainActivity activity) {
        return find(activity._rc, ResultsToolbar.class);
    }

    /** The rows of a query on the app's flashcards.sqlite3, one string a row, columns joined by "|". */
    static List<String> flashcardsQuery(String sql) {
        File file = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "dictionaries/flashcards.sqlite3");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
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

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
