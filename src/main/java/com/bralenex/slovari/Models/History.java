/*
 * Keeps a view history in the History table of the same SQLite file Favorites uses, with one row
 * per translation_id holding a view count and a last-viewed datetime. addSlovoToDatabase reads the
 * current count, then updates or inserts inside a transaction. getHistory loads every row into a
 * HistoryArray and has it group entries by day, and the remove and clear methods delete rows.
 * Every call needs weakMainActivity set with a live activity, because the handle is taken from it
 * with no other source.
 */
package com.bralenex.slovari.Models;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.bralenex.slovari.MainActivity;
import com.bralenex.slovari.Trees.AllTree;

public class History {

        /**
         * Opened lazily and cached in historyDB, a field separate from favoritesDB, so each may
         * hold its own handle on the same file.
         */
        public SQLiteDatabase getDictionaryDatabase(Context context) {
            MainActivity mainActivity = AllTree.getAllTree().weakMainActivity.get();
            if (mainActivity.historyDB == null) {
                MyDatabaseHelper3 myDatabaseHelper = new MyDatabaseHelper3(context, pathToSQLiteFile(context), false);
                mainActivity.historyDB = myDatabaseHelper.getReadableDatabase();
            }
            return mainActivity.historyDB;
        }

        public String pathToSQLiteFile(Context context) {
            String PATH_TO_DATABASE_FOLDER = context.getApplicationInfo().dataDir + "/" + "dictionaries";
            String PATH_TO_DATABASE_FILE = PATH_TO_DATABASE_FOLDER + "/" + "flashcards.sqlite3";
            return PATH_TO_DATABASE_FILE;
        }

    public void addSlovoToDatabase(Slovo slovo, Context context) {
        SQLiteDatabase database = this.getDictionaryDatabase(context);

        // views stays 1 when no row is found or the query fails. A found row yields its stored
        // count plus one; for example, 3 becomes 4.
        String query = "SELECT views FROM History WHERE translation_id = " + slovo.translationId + " LIMIT 1";

        int views = 1;

        String[] selectionArgsArray = {};

        Cursor cursor = null;

        try {

            cursor = database.rawQuery(query, selectionArgsArray);

            if(cursor.getCount() > 0) {

                cursor.moveToFirst();
                do {
                    views = cursor.getInt(0) + 1;

                } while(cursor.moveToNext());

            }
        } catch (Exception e) {

            System.out.println("SQL ошибка: " + e.getLocalizedMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        database.beginTransaction();
        try {
            // A count above 1 refreshes the existing row's date and count in place. Otherwise a
            // new row starts with views 1.
            if ( views > 1 ) {
                String updateStatement = "UPDATE History SET date = datetime(), views = ? WHERE translation_id = ?";
                Object[] objects = {views,slovo.translationId};
                database.execSQL( updateStatement, objects );
            } else {
                String translation;
                Object[] insertStatementArgs;
                // Column mapping matches Favorites: a back translation stores translationShort as
                // word and backTranslationFull as translation_short.
                if ( slovo.isBackTranslation ) {
                    translation = slovo.backTranslationFull;
                    String wordShort = slovo.translationShort;
                    insertStatementArgs = new Object[]{wordShort, slovo.id, slovo.translationId, translation, views};
                } else {
                    translation = slovo.translationShort;
                    String wordShort = slovo.word;
                    insertStatementArgs = new Object[]{wordShort, slovo.id, slovo.translationId, translation, views};
                }
                String insertStatement = "INSERT INTO History (word, word_id, translation_id, translation_short, date, views) VALUES (?, ?, ?, ?, datetime(), ?);";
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
     * Deletes every row with this id. When there is none, nothing changes.
     */
    public void removeSlovoFromDatabase(long translationId, Context context) {
        SQLiteDatabase database = this.getDictionaryDatabase(context);

        Object[] insertStatementArgs = {translationId};
        String insertStatement = "DELETE FROM History WHERE translation_id = ?";
        try {
            database.execSQL(insertStatement, insertStatementArgs);
        } catch (SQLException ex) {
            System.out.println("ERROR!!!!!!!!!!!!!!!! " + ex.toString());
        }
    }

    public HistoryArray getHistory(Context context) {

        HistoryArray historyArray = new HistoryArray();

        SQLiteDatabase database = this.getDictionaryDatabase(context);

        // The ascending SQL order does not decide the final order, because prepareForUsing
        // re-sorts newest first.
        String query = "SELECT word, word_id, translation_id, translation_short, date, views FROM History ORDER BY date";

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
                    int views = cursor.getInt(5);
                    HistorySlovo historySlovo = new HistorySlovo(word, wordId, translationId, translationShort, date, views);
                    historyArray.addSlovo(historySlovo);

                } while(cursor.moveToNext());

            }
        } catch (Exception e) {

            System.out.println("SQL ошибка: " + e.getLocalizedMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Must follow every addSlovo call, because the day sections are built only here.
        historyArray.prepareForUsing();

        return historyArray;
    }

    /**
     * Removes every History row and leaves the Favorites table in the same file untouched.
     */
    public void clearAllHistory(Context context) {
        SQLiteDatabase database = this.getDictionaryDatabase(context);

        Object[] insertStatementArgs = {};
        String insertStatement = "DELETE FROM History";
        try {
            database.execSQL(insertStatement, insertStatementArgs);
        } catch (SQLException ex) {
            System.out.println("ERROR!!!!!!!!!!!!!!!! " + ex.toString());
        }
    }
}
