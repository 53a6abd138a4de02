/*
 * Stores and reads a favorites list in the Favorites table of a SQLite file under the app's data
 * directory. Every operation first gets a handle from getDictionaryDatabase, which prefers the
 * handle cached on the MainActivity reached through AllTree's weak reference. Rows are keyed by
 * translation_id: adding checks for an existing row first, removing and the membership check query
 * by it, and getFavorites turns every row into a FavoritesSlovo, newest first. Query and statement
 * failures are printed and not rethrown, so callers get no failure signal.
 */
package com.bralenex.slovari.Models;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.bralenex.slovari.MainActivity;
import com.bralenex.slovari.Trees.AllTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Favorites {

    /**
     * Opened by this object when no MainActivity is alive.
     */
    private SQLiteDatabase ownDatabase;

    /**
     * The handle is opened once and cached on MainActivity, and later calls reuse it.
     */
    public SQLiteDatabase getDictionaryDatabase(Context context) {
        // Both the weak reference and its referent are checked, because either may be null when no
        // activity exists.
        MainActivity mainActivity = AllTree.getAllTree().weakMainActivity == null ? null : AllTree.getAllTree().weakMainActivity.get();
        // With no MainActivity alive (an import opened while the app is not running), this object
        // opens the file itself.
        if (mainActivity == null) {
            // Opened lazily once per Favorites instance. Later calls without an activity reuse it,
            // and it is not consulted once an activity exists.
            if (ownDatabase == null) {
                ownDatabase = new MyDatabaseHelper3(context, pathToSQLiteFile(context), false).getReadableDatabase();
            }
            return ownDatabase;
        }
        if (mainActivity.favoritesDB == null) {
            MyDatabaseHelper3 myDatabaseHelper = new MyDatabaseHelper3(context, pathToSQLiteFile(context), false);
            mainActivity.favoritesDB = myDatabaseHelper.getReadableDatabase();
        }
        return mainActivity.favoritesDB;
    }

    /**
     * Builds <dataDir>/dictionaries/flashcards.sqlite3. History builds the same path, so both
     * tables live in one file.
     */
    public String pathToSQLiteFile(Context context) {
        String PATH_TO_DATABASE_FOLDER = context.getApplicationInfo().dataDir + "/" + "dictionaries";
        String PATH_TO_DATABASE_FILE = PATH_TO_DATABASE_FOLDER + "/" + "flashcards.sqlite3";
        return PATH_TO_DATABASE_FILE;
    }

    /**
     * Looks up whether this translation_id already has a row and inserts only when none was found,
     * so adding the same translation twice leaves one row. The date column is filled by SQLite
     * datetime() at insert time.
     */
    public void addSlovoToDatabase(Slovo slovo, Context context) {
        SQLiteDatabase database = this.getDictionaryDatabase(context);

        String query = "SELECT word FROM Favorites WHERE translation_id = " + slovo.translationId + " LIMIT 1";

        String word = null;

        String[] selectionArgsArray = {};

        Cursor cursor = null;

        try {

            cursor = database.rawQuery(query, selectionArgsArray);

            // Because of LIMIT 1 the loop runs at most once, leaving word as that row's word.
            if(cursor.getCount() > 0) {

                cursor.moveToFirst();
                do {
                    word = cursor.getString(0);

                } while(cursor.moveToNext());

            }
        } catch (Exception e) {

            System.out.println("SQL ошибка: " + e.getLocalizedMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Only the insert is in the transaction. setTransactionSuccessful is reached only when
        // execSQL did not throw, so endTransaction commits then and rolls back otherwise.
        database.beginTransaction();

        try {

            // word is also null when the lookup threw, so a failed lookup still leads to an insert
            // attempt.
            if ( word == null ) {
                String translation;
                Object[] insertStatementArgs;
                // For a back translation, the word column takes translationShort and
                // translation_short takes backTranslationFull. Otherwise the columns take word and
                // translationShort.
                if ( slovo.isBackTranslation ) {
                    translation = slovo.backTranslationFull;
                    String wordShort = slovo.translationShort;
                    insertStatementArgs = new Object[]{wordShort, slovo.id, slovo.translationId, translation};
                } else {
                    translation = slovo.translationShort;
                    String wordShort = slovo.word;
                    insertStatementArgs = new Object[]{wordShort, slovo.id, slovo.translationId, translation};
                }

                String insertStatement = "INSERT INTO Favorites (word, word_id, translation_id, translation_short, date) VALUES (?, ?, ?, ?, datetime());";
                database.execSQL(insertStatement, insertStatementArgs);
            }

            database.setTransactionSuccessful();

        } catch (SQLException ex) {
            System.out.println("ERROR!!!!!!!!!!!!!!!! " + ex.toString());
        }
        finally {

            database.endTransaction();
        }
    }

    /**
     * Deletes every row with this id. When there is none, nothing changes and nothing is reported.
     */
    public void removeSlovoFromDatabase(long translationId, Context context) {
        SQLiteDatabase database = this.getDictionaryDatabase(context);

        Object[] insertStatementArgs = {translationId};
        String insertStatement = "DELETE FROM Favorites WHERE translation_id = ?";
        try {
            database.execSQL(insertStatement, insertStatementArgs);
        } catch (SQLException ex) {
            System.out.println("ERROR!!!!!!!!!!!!!!!! " + ex.toString());
        }
    }

    /**
     * Returns true when at least one row matches, and false when none matches or the query fails.
     */
    public boolean isSlovoAtFavorites(long translationId, Context context) {
        boolean result = false;
        SQLiteDatabase database = this.getDictionaryDatabase(context);

        String query = "SELECT word FROM Favorites WHERE translation_id = " + translationId;

        String[] selectionArgsArray = {};

        Cursor cursor = null;

        try {

            cursor = database.rawQuery(query, selectionArgsArray);

            if(cursor.getCount() > 0) {

                cursor.moveToFirst();
                do {
                    result = true;
                } while(cursor.moveToNext());

            }
        } catch (Exception e) {

            System.out.println("SQL ошибка: " + e.getLocalizedMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The SQL orders rows by date ascending, but the list is re-sorted below. Rows read before a
     * failure are kept.
     */
    public ArrayList<FavoritesSlovo> getFavorites(Context context) {

        ArrayList<FavoritesSlovo> result = new ArrayList<FavoritesSlovo>();

        SQLiteDatabase database = this.getDictionaryDatabase(context);

        String query = "SELECT word, word_id, translation_id, translation_short, date FROM Favorites ORDER BY date";

        String[] selectionArgsArray = {};

        Cursor cursor = null;

        try {

            cursor = database.rawQuery(query, selectionArgsArray);

            if(cursor.getCount() > 0) {

                cursor.moveToFirst();
                do {
                    String word = cursor.getString(0);
                    int wordId = cursor.getInt(1);
                    int translationId = cursor.getInt(2);
                    String translationShort = cursor.getString(3);
                    String date = cursor.getString(4);
                    FavoritesSlovo favoritesSlovo = new FavoritesSlovo(word, wordId, translationId, translationShort, date);
                    result.add(favoritesSlovo);

                } while(cursor.moveToNext());

            }
        } catch (Exception e) {

            System.out.println("SQL ошибка: " + e.getLocalizedMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Sorts newest first by milliseconds; for example, 12:00 comes before 11:00.
        // Collections.sort is stable, so rows with equal times keep the ascending SQL order.
        Collections.sort(result, new Comparator<FavoritesSlovo>() {
            @Override
            public int compare(FavoritesSlovo o1, FavoritesSlovo o2) {
                if ( o1.date.getTime() > o2.date.getTime() ) {
                    return -1;
                } else if ( o1.date.getTime() < o2.date.getTime() ) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        return result;
    }
}
