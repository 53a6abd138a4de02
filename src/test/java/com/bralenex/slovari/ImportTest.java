/*
 * Checks importing favorites from a file that another app opens with this one. Each test first
 * runs and destroys MainActivity, clears the main activity reference held by AllTree, writes the
 * file into the cache directory and launches ImportStoryboard with an ACTION_VIEW intent for the
 * file's URI. The import answers with dialogs, found by title on the latest AlertDialog: a
 * confirmation, then a result or an error. The Favorites table is read back to see what was added.
 */
package com.bralenex.slovari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.bralenex.slovari.Trees.AllTree;
import com.bralenex.slovari.myimport.Controllers.Toolbar.ImportTopToolbar;
import com.bralenex.slovari.myimport.ImportStoryboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    /** The app has run once and is gone; a file manager opens the file with it. */
    private static ImportStoryboard openFile(String name, String content) throws Exception {
        // Starting and destroying MainActivity, then nulling the weak reference, makes the import
        // start with no live main screen behind it, as when a file manager opens the file.
        AppDriver.startController().pause().stop().destroy();
        AllTree.getAllTree().weakMainActivity = null;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return Robolectric.buildActivity(ImportStoryboard.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
    }

    private static AlertDialog dialog(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The assertion fails at once if the latest dialog has another title, so each call also
        // checks which step the import reached.
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void importAsksThenAddsTheRowsNotInFavoritesAndCountsThem() throws Exception {
        // A header line and three rows separated by CRLF; the columns are word_id, translation_id,
        // word and translation.
        ImportStoryboard importStoryboard = openFile("words.csv", "word_id;translation_id;word;translation\r\n30;3;cat;кошка, кот\r\n50;5;dog;собака, пёс\r\n110;11;sun;солнце");
        // cat is in Favorites already.
        AppDriver.flashcardsExec("INSERT INTO Favorites VALUES ('cat', 30, 3, 'кошка, кот', '2026-12-01 10:00:00')");

        // Nothing is written until the confirmation's positive button, so the Favorites row
        // inserted above is already there when the import runs.
        dialog("Импорт новых слов").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle(300);

        AlertDialog done = dialog("Импортирование завершено!");
        // The count is 2: dog and sun are added, cat is skipped because Favorites already has it,
        // and the header line adds no word.
        assertEquals("Импортированны избранные слова \"words.csv\", добавлено слов: 2", shadowOf(done).getMessage().toString());
        // cat keeps its single row; each imported row maps its columns to word, word_id,
        // translation_id and translation_short.
        assertEquals(Arrays.asList("cat|30|3|кошка, кот", "dog|50|5|собака, пёс", "sun|110|11|солнце"),
                AppDriver.flashcardsQuery("SELECT word, word_id, translation_id, translation_short FROM Favorites ORDER BY word"));

        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle(300);
        // Closing the result dialog finishes the import screen.
        assertTrue(importStoryboard.isFinishing());
    }

    @Test
    public void aFileThatIsNotCsvGetsItsMessage() throws Exception {
        // The content looks like CSV, yet a name ending in .txt gets the format error.
        openFile("words.txt", "30;3;cat;кошка");
        dialog("Неверный формат файла");
    }

    @Test
    public void aCsvWithNoValidRowsGetsItsMessage() throws Exception {
        // Neither line has four filled fields: the first has two, the second leaves both ids
        // empty.
        openFile("words.csv", "cat;кошка\r\n;;dog;собака");

        dialog("Импорт новых слов").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle(300);

        // With no usable row the import reports an error after confirmation and adds nothing to
        // Favorites.
        dialog("Ошибка импорта!");
        assertEquals(0, AppDriver.flashcardsQuery("SELECT word FROM Favorites").size());
    }

    @Test
    public void theDoneButtonLeavesTheImportScreen() throws Exception {
        ImportStoryboard importStoryboard = openFile("words.csv", "30;3;cat;кошка");
        ImportTopToolbar toolbar = AppDriver.find(importStoryboard.getWindow().getDecorView(), ImportTopToolbar.class);
        // Equal values mean the measured state bits are clear, so the toolbar was not measured too
        // small for its content.
        assertEquals(toolbar.getMeasuredWidth(), toolbar.getMeasuredWidthAndState());

        // The toolbar's done button finishes the import screen with no dialog in between.
        toolbar.menuButton._myButton.performClick();

        assertTrue(importStoryboard.isFinishing());
    }
}
