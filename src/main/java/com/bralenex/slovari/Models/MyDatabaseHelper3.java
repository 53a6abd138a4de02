/*
 * Wraps SQLiteOpenHelper to open the dictionary's SQLite file by path and keeps the last readable
 * handle it handed out. It also offers a static check that opens a file, looks up one table name
 * in sqlite_master and closes the connection again.
 */
package com.bralenex.slovari.Models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseHelper3 extends SQLiteOpenHelper {
    private boolean _readonly;
    /**
     * Updated on every getReadableDatabase call, so it always holds the most recently returned
     * handle.
     */
    public SQLiteDatabase readableDB;
    public MyDatabaseHelper3(Context context, String name, boolean readonly) {
        // Version 3 goes to SQLiteOpenHelper, which compares it with the file's stored version.
        // onCreate and onUpgrade below do nothing, so no table is ever created or changed here.
        super(context.getApplicationContext(), name, null, 3);
        _readonly = readonly;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        readableDB = super.getReadableDatabase();
        return readableDB;
    }

    /**
     * Here path names the database file and dbFilename names the table to look for. Returns true
     * when sqlite_master lists a table of that name. Any SQL error is printed and yields false,
     * and the connection is closed before returning.
     */
    public static boolean databaseExistsAtPath(String path, Context context, String dbFilename) {
        boolean result = false;
        MyDatabaseHelper3 df = new MyDatabaseHelper3(context, path, true);
        SQLiteDatabase db = df.getReadableDatabase();

        if (db != null){
            String query = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
            String[] selectionArgs = new String[]{dbFilename};
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(query, selectionArgs);
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    while(true) {
                        String schema1 = cursor.getString(0);
                        System.out.println("schema1 = " + schema1);
                        result = true;
                        if (!cursor.moveToNext())
                            break;
                    }
                }
            } catch (Exception e) {
                System.out.println("SQL ошибка: " + e.getLocalizedMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (db != null)
                db.close();
        }

        return result;
    }
}
