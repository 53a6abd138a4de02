/*
 * Prepares the dictionary SQLite files in the app's data directory when the screen resumes,
 * steered by flags in the default SharedPreferences. In order, it deletes an english-russian
 * database once when a flag asks for it. It then checks previously copied files when the installed
 * flag is set but not yet verified, and clears that flag if either file fails. Next it copies an
 * existing flashcards database into the dictionaries folder. Finally, while the installed flag is
 * clear and no copy is running, it copies the assets' dictionaries tree on a background
 * MyAsyncTask and reports to the target on the main thread.
 */
package com.bralenex.slovari.DataSources.InitialDataSource;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.bralenex.slovari.DataSources.Search.MultiThread.MyAsyncTask;
import com.bralenex.slovari.DataSources.Search.MultiThread.MyBlock;
import com.bralenex.slovari.Models.MyDatabaseHelper3;
import com.bralenex.slovari.controllers.extensions.MyFileOperations.MyFileOperations;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Prepares the dictionary databases when the app starts.
 */
public class InitialDataSource {

    // PUBLIC VARIABLES /////////////////////////////////////////////////////////////////////////////
    public static String newDictionaryInstalledSetting = "newDictionaryInstalledSetting";
    /**
     * Preference key set once both copied files pass the check; it is consulted only while
     * newDictionaryInstalledSetting is true.
     */
    public static String newSQLFilesChecked = "newSQLFilesChecked";

    // PRIVATE PROPERTIES ///////////////////////////////////////////////////////////////////////////
    private WeakReference<InitialDataSourceTarget> _target;

    // INITIALISATION ///////////////////////////////////////////////////////////////////////////////
    public InitialDataSource(Context context, InitialDataSourceTarget target) {
        // Held weakly; onFinish skips the messages once the target is gone.
        _target = new WeakReference<>(target);
    }

    // DEFAULT IMPLEMENTATIONS //////////////////////////////////////////////////////////////////////
    public void onTargetResumed(final Context context) {
        // All flags below are read from and written to the default shared preferences.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        // One-time cleanup: the flag is reset to false before the deletion is tried, so it runs
        // once even if the deletion fails.
        if (pref.getBoolean("myDatabaseHasBeenUpdated_1", false)) {
            try {
                // edit preference to make it false because we don't want this to run again
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("myDatabaseHasBeenUpdated_1", false);
                editor.commit();

                // get a reference to the database
                MyDatabaseHelper3 historyHelper = new MyDatabaseHelper3(context, "english-russian.sqlite3", true);

                // find the database on the disk and delete it
                String getYourDbPath = historyHelper.getReadableDatabase().getPath();
                // getReadableDatabase opens or creates the database to learn its path; it is closed
                // before the file is deleted.
                historyHelper.close();
                // The file is deleted only if it exists, and the outcome is printed.
                File yourFile = new File(getYourDbPath);
                if (yourFile.exists()) {
                    boolean deleted = yourFile.delete();
                    System.out.println("deleted ? = "+ deleted );
                }
            } catch (Exception error) {
                // Any failure here is printed and startup continues with the next steps.
                System.out.println("ERROR!!!!!!!!!!!!!!!! " + error.toString());
            }
        }

        // copy database/downloads line
        String storageUrl = context.getApplicationInfo().dataDir;
        // Two files under the data directory's dictionaries folder take part in the check below.
        String oldSqlStorageUrl = storageUrl + "/dictionaries/englishrussian.sqlite3";
        String newSqlStorageUrl = storageUrl + "/dictionaries/flashcards.sqlite3";
        // The check runs only when the installed flag is true and the checked flag has not yet
        // been set.
        boolean needCheckSqlFiles = false;

        if (pref.getBoolean(newDictionaryInstalledSetting, false)) {
            if (!pref.getBoolean(newSQLFilesChecked, false))
                needCheckSqlFiles = true;
        }

        // Starts as true, so the flashcards asset is copied unless the check or the flashcards
        // copy below find a usable file already in place.
        boolean needCreateNewFlashcardsDatabase = true;
        if (needCheckSqlFiles) {
            boolean oldSqlFileOk, newSqlFileOk;

            // check old sql file Translations
            File oldSqlFile = new File(oldSqlStorageUrl);
            // The old file must be larger than 1024 bytes and hold a Translations table as judged
            // by databaseExistsAtPath; the printed size is whole megabytes, so 3,500,000 bytes
            // prints 3.
            if ((oldSqlFile.exists()) && (oldSqlFile.length() > 1024)) { // more than 1kb
                long kiloBytes = oldSqlFile.length() / 1024;
                long megaBytes = oldSqlFile.length() / (1024 * 1024);
                System.out.println("size = "+ megaBytes);
                if (MyDatabaseHelper3.databaseExistsAtPath(oldSqlStorageUrl, context, "Translations"))
                    oldSqlFileOk = true;
                else
                    oldSqlFileOk = false;
            } else {
                oldSqlFileOk = false;
            }

            // check new sql file FlashcardsNew
            File newSqlFile = new File(newSqlStorageUrl);
            // The new file passes on size alone; when it passes, the existing file is kept and the
            // asset copy is skipped.
            if ((newSqlFile.exists()) && (newSqlFile.length() > 1024)) { // more than 1kb
                long kiloBytes = newSqlFile.length() / 1024;
                long megaBytes = newSqlFile.length() / (1024 * 1024);
                System.out.println("size = "+ megaBytes);
                // Since length is above 1024, kiloBytes is at least 1, so this test needs at least
                // 2048 bytes: 1500 bytes gives 1 and fails, while 2048 gives 2 and passes.
                if (kiloBytes > 1) {
                    newSqlFileOk = true;
                    // the flashcards file is already in place
                    needCreateNewFlashcardsDatabase = false;
                } else
                    newSqlFileOk = false;
            } else {
                newSqlFileOk = false;
            }

            // Both files must pass for the checked flag to be set; otherwise the installed flag is
            // cleared, so the copy step at the end of this same call runs.
            if (oldSqlFileOk && newSqlFileOk) {
                // save to prefs that files checked
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean(newSQLFilesChecked, true);
                editor.commit();
            } else {
                // reset sql files
                // save to prefs that files not yet copied
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean(newDictionaryInstalledSetting, false);
                editor.commit();
            }
        }

        // update database if needed
        if (pref.getBoolean("flashcardsDatabaseHasBeenCreated", false)) {
            try {
                // get a reference to the database
                MyDatabaseHelper3 historyHelper = new MyDatabaseHelper3(context, "flashcards.sqlite3", true);

                // find the database on the disk and copy it to the dictionaries dir
                String flashcardsDbPath = historyHelper.getReadableDatabase().getPath();
                // The helper opened the database only to learn its path, and it is closed before
                // the file is copied.
                historyHelper.close();

                // The folder is created if missing; a failure is printed and the copy is still
                // tried.
                String dictionariesPath = storageUrl + "/dictionaries";
                // create dictionaries dir if not exist
                try {
                    File downloadsDir = new File(dictionariesPath);
                    if (!downloadsDir.exists()) {
                        downloadsDir.mkdirs();
                    }
                } catch (Exception error) {
                    System.out.println("e = " + error.getLocalizedMessage());
                }


                File yourFile = new File(flashcardsDbPath);
                if (yourFile.exists()) {
                    try {
                        // A successful copy means the flashcards asset is skipped later; after an
                        // IOException the flag stays true and the asset is copied instead.
                        MyFileOperations.copyFile(flashcardsDbPath, dictionariesPath);
                        needCreateNewFlashcardsDatabase = false;
                    } catch (IOException e) {
                        System.out.println("e = " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception error) {
                System.out.println("ERROR!!!!!!!!!!!!!!!! " + error.toString());
            }
        }

        // Copies only while the installed flag is clear and no copy started by this instance is
        // still running.
        if (!pref.getBoolean(newDictionaryInstalledSetting, false) && !isStarted) {
            copyingStarted();

            // Effectively final copy of the flag so the inner block can read it.
            final boolean finalNeedCreateNewFlashcardsDatabase = needCreateNewFlashcardsDatabase;

            // The preparing message is shown before the background task starts.
            _target.get().showDatabaseIsPreparingMessage();
            // Weak references so the background task does not keep this data source alive. The
            // application context outlives the screen, so the flags are saved even after it is gone.
            final WeakReference<InitialDataSource> weakThis = new WeakReference<>(this);
            final WeakReference<Context> weakContext = new WeakReference<>(context.getApplicationContext());
            // A new task is made for each run; its block is set before execute is called.
            myAsyncTask = new MyAsyncTask();
            class InitiatingBlock implements MyBlock{
                @Override
                public boolean doing(MyAsyncTask asyncTask) {
                    // A failed copy throws from moveAssetToStorageDir and returns false, so
                    // onFinish shows the error message.
                    try {
                        weakThis.get().copyDatabases(weakContext.get(), finalNeedCreateNewFlashcardsDatabase, "flashcards.sqlite3");
                    } catch (RuntimeException e) {
                        return false;
                    }

                    return true;
                }

                @Override
                public void onFinish(final boolean result, boolean isTaskStopped) {
                    // On failure no flags are written, so the next resume tries the copy again.
                    if (!result) {
                        // Cant copy the database. The target may be gone if the screen was left.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (_target.get() != null) {
                                    _target.get().showCantCopyDatabaseMessage();
                                }
                            }
                        });
                        return;
                    }

                    // Database copied
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // When the existing flashcards file was kept rather than recreated
                            // from the asset, flashcardsDatabaseHasBeenCreated is cleared so that
                            // copy is not repeated.
                            if (!finalNeedCreateNewFlashcardsDatabase) {
                                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(weakContext.get());
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("flashcardsDatabaseHasBeenCreated", false);
                                editor.commit();
                            }

                            // save to prefs that files was copied
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(weakContext.get());
                            SharedPreferences.Editor editor = pref.edit();
                            // With the installed flag set, later resumes skip the copy and run the
                            // file check once.
                            editor.putBoolean(newDictionaryInstalledSetting, true);
                            editor.commit();


                            if (_target.get() != null) {
                                _target.get().hideDatabaseIsPreparingMessageWithResult(result);
                            }

                            // Clears isStarted once the flags are saved.
                            weakThis.get().copyingEnded();
                        }
                    });

                }
            }
            myAsyncTask.block = new InitiatingBlock();
            myAsyncTask.execute();
        }

    }

    /**
     * Set by copyingStarted before the task starts, and consulted so a resume during a copy does
     * not start another one.
     */
    boolean isStarted;

    private void copyingStarted() {
        isStarted = true;
    }

    private void copyingEnded() {
        isStarted = false;
    }

    private MyAsyncTask myAsyncTask;

    /**
     * Copies the whole dictionaries asset folder; copyFile names the file to leave out when the
     * existing flashcards database is kept.
     */
    private void copyDatabases(Context context, boolean needCreateNewFlashcardsDatabase, String copyFile) {
        moveAssetToStorageDir(context, "dictionaries", needCreateNewFlashcardsDatabase, copyFile);
    }

    public void moveAssetToStorageDir(Context context, String assetDir, boolean needCreateNewFlashcardsDatabase, String copyFile) {
        String storageUrl = context.getApplicationInfo().dataDir;

        try {
            File storageDir = new File(storageUrl + "/" + assetDir);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            // Names of the entries directly inside this asset folder.
            String[] files = context.getAssets().list(assetDir);
            for (int i = 0; i < files.length; i++) {
                String assetFile = assetDir + "/" + files[i];
                String targetStorageFile = storageUrl + "/" + assetFile;

                // The skip matches by file name, so it applies at every nesting depth.
                if ((files[i].equals(copyFile)) && (!needCreateNewFlashcardsDatabase))
                    continue;

                // A name containing a dot is copied as a file, as in flashcards.sqlite3; a name
                // without one is treated as a folder and walked recursively.
                if  (files[i].indexOf(".") != -1){
                    File targetStorageFileFile = new File(targetStorageFile);
                    try (InputStream dictionaryStream = context.getAssets().open(assetFile);
                         OutputStream diskOutputStream = new FileOutputStream(targetStorageFileFile)) {

                        // Streams in 1024-byte chunks and overwrites any existing target file; the
                        // loop stops when read returns 0 or -1.
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = dictionaryStream.read(buffer)) > 0) {
                            diskOutputStream.write(buffer, 0, length);
                        }
                        diskOutputStream.flush();
                    }
                } else {
                    // entries without a dot are treated as directories
                    File newStorageDir = new File(targetStorageFile);
                    newStorageDir.mkdirs();
                    // Recurses with the same flags, so a failure in a nested folder ends the whole
                    // copy.
                    moveAssetToStorageDir(context, assetFile, needCreateNewFlashcardsDatabase, copyFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure comes out as a RuntimeException, which the background block turns into
            // a false result and so the error message.
            throw new RuntimeException("Ошибка!!! Не удалось скопировать словарь!!!!!");
        }
    }

}
