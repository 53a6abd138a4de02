/*
 * Checks the first-start copy of the dictionary databases into the app's dictionaries folder. The
 * first test covers the progress dialog, the copied files and the installed flag. The second
 * checks that a later start leaves the files as they are, and the third that a failed copy shows
 * an alert and leaves the flag unset. Each test starts MainActivity directly or through AppDriver
 * and then polls the looper until the background work is done.
 */
package com.bralenex.slovari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.bralenex.slovari.DataSources.InitialDataSource.InitialDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    private static File dictionaries() {
        // The folder under the app's data directory that the copy fills. AppDriver opens
        // flashcards.sqlite3 from this same folder.
        return new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "dictionaries");
    }

    @Test
    public void firstStartCopiesTheDictionariesBehindTheProgressDialog() {
        // The activity is built directly rather than through AppDriver.start, which would wait out
        // the copy before the dialog could be checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Read right after setup, while the background copy is still running.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertEquals("Готовлюсь к первому запуску. Пожалуйста, подождите...",
                shadowOf((ProgressDialog) progress).getMessage().toString());

        // Polling on the dialog, rather than on the flag, checks that the dialog is dismissed once
        // the copy ends.
        AppDriver.settleUntil(() -> !progress.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(InitialDataSource.newDictionaryInstalledSetting, false));
        // A size above this threshold shows that database content was copied, and not just an
        // empty file created.
        assertTrue(new File(dictionaries(), "englishrussian.sqlite3").length() > 2048);
        assertTrue(new File(dictionaries(), "flashcards.sqlite3").length() > 2048);
        AppDriver.settle(300);
        // The extra 300 ms lets the search field take focus after the dialog closes.
        assertTrue(AppDriver.searchField(activity).hasFocus());
    }

    @Test
    public void secondStartCopiesNothing() {
        // The full lifecycle runs, so the first activity is gone before the second one starts.
        AppDriver.startController().pause().stop().destroy();
        // A mark in the copied file that a second copy would overwrite.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dictionaries(), "flashcards.sqlite3").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("CREATE TABLE Mark (id INTEGER)");
        db.close();
        // Clears the first start's dialogs, so a null latest dialog below means the second start
        // showed none.
        ShadowDialog.reset();

        AppDriver.startController();

        assertNull(ShadowDialog.getLatestDialog());
        db = SQLiteDatabase.openDatabase(new File(dictionaries(), "flashcards.sqlite3").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'Mark'", null);
        // The Mark table is still there, so the file was not copied over again.
        assertEquals(1, cursor.getCount());
        cursor.close();
        db.close();
    }

    @Test
    public void aFailedCopyShowsTheNoSpaceMessage() throws Exception {
        // A plain file where the dictionaries folder goes makes the copy fail.
        assertTrue(dictionaries().createNewFile());

        // AppDriver.start is not used here, because its wait for the flag would time out when the
        // copy fails.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two dialogs are shown: the progress dialog first, then the alert.
        AppDriver.settleUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
        Dialog progress = ShadowDialog.getShownDialogs().get(0);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Не хватает свободного места", shadowOf(alert).getTitle().toString());
        // The progress dialog is dismissed once the copy fails.
        assertFalse(progress.isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean(InitialDataSource.newDictionaryInstalledSetting, false));
    }
}
