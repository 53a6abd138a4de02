/*
 * Exports the favorites list as a CSV file and hands it to other apps with a share intent. Data
 * flows from the FavoritesDataSource registered in AllDataSources, into rows of four strings,
 * through MyCSVParser into text. That text is written to a timestamped file in an app storage
 * folder, and the file's URI is put into an ACTION_SEND_MULTIPLE intent. The favorites source must
 * already be registered and still reachable, because its reference is dereferenced without a
 * check. If starting the share fails, an alert dialog shows the error instead.
 */
package com.bralenex.slovari.controllers.Favorites.DataSources;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bralenex.slovari.Models.FavoritesSlovo;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.controllers.extensions.MyCSVParser.MyCSVParser;
import com.bralenex.slovari.controllers.extensions.MyFileOperations.MyFileOperations;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExportFavoritesDataSource {

    /**
     * Weak so this object does not keep the activity context alive; every later get() returns null
     * once that context is collected.
     */
    final WeakReference<Context> _weakContext;

    public ExportFavoritesDataSource(Context context) {

        _weakContext = new WeakReference<>(context);
        // Registers itself so other code can reach the current exporter through AllDataSources.
        AllDataSources.getAllDataSources().exportFavoritesDataSource = new WeakReference<ExportFavoritesDataSource>(this);
    }

    public void userWantsToExportFavorites() {

        System.out.println("FavoritesDataSource -> userWantsToExportFavorites");
        Context weakContext = _weakContext.get();

        ArrayList<FavoritesSlovo> arrayListOfAllFavorites = AllDataSources.getAllDataSources().favoritesDataSource.get().getAllFavorites();

        ArrayList<ArrayList<String>> arrayListArrayListString = new ArrayList<>();

        // Each favorite becomes one CSV row in the order word id, translation id, word, short
        // translation. Numeric ids become strings by concatenation with "". An empty favorites
        // list produces no rows.
        for (FavoritesSlovo favoritesSlovo : arrayListOfAllFavorites) {
            ArrayList<String> arrayListString = new ArrayList<>();
            arrayListString.add(favoritesSlovo.wordId + "");
            arrayListString.add(favoritesSlovo.translationId + "");
            arrayListString.add(favoritesSlovo.word);
            arrayListString.add(favoritesSlovo.translationShort);
            arrayListArrayListString.add(arrayListString);
        }

        String content_of_file = MyCSVParser.exportArray(arrayListArrayListString, weakContext);
        String path_to_save_file;

        // getExternalFilesDirs returns one entry per storage volume, and an entry is null when its
        // volume is unavailable. So only the first entry is used, after checking both the array
        // length and null.
        File[] dirs = ContextCompat.getExternalFilesDirs(weakContext, null);
        File dir = dirs.length > 0 ? dirs[0] : null;

        if (dirs.length > 0 && dir != null) {

            String path_to_external_files_dir = dir.getPath() + "/" + "external_files_1";
            path_to_save_file = path_to_external_files_dir;
        } else {

            // Fallback when no external volume is usable: a subfolder of the app's internal files
            // directory.
            File alertDir = new File(_weakContext.get().getFilesDir(), "external_files_2");
            Uri uri = FileProvider.getUriForFile(_weakContext.get(), "com.bralenex.slovari.pro.provider", alertDir);
            System.out.println("ok");

            String path_to_external_files_dir = alertDir.getPath();
            path_to_save_file = path_to_external_files_dir;
        }

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // The pattern gives year-month-day hour-minute in the device locale, with hyphens between
        // hour and minute instead of a colon, so the text is usable inside a file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm", Locale.getDefault());
        String date_and_time = dateFormat.format(new Date());
        String name_of_file = "Избранное " + date_and_time;
        String pathToInfoPlistFile = path_to_save_file + "/" + name_of_file + ".csv";

        // Creates the target folder and any missing parents before the write; the result of mkdirs
        // is not checked.
        File file_s = new File(path_to_save_file);
        if (file_s.exists() == false) {
            file_s.mkdirs();
        }

        MyFileOperations.writeToFile(content_of_file, pathToInfoPlistFile, weakContext);

        File pFile = new File(pathToInfoPlistFile);

        pFile.deleteOnExit();
        Intent intent = new Intent(Intent.ACTION_SEND);

        ArrayList<Uri> files = new ArrayList<>();
        System.out.println("pathToInfoPlistFile = " + pathToInfoPlistFile);
        File file = new File(pathToInfoPlistFile);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(_weakContext.get(), "com.bralenex.slovari.pro.provider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        files.add(contentUri);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Product Sharing");
        shareIntent.setType("text/csv");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "ANY TEXT MESSAGE");
        // ACTION_SEND_MULTIPLE reads EXTRA_STREAM as an ArrayList of Uris, so the single file is
        // wrapped in a list.
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

        try {
            _weakContext.get().startActivity(shareIntent);

        } catch (Exception e) {

            // Shows the exception's message with a single button that dismisses the dialog; the
            // empty listener adds no other action.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(weakContext).setTitle("Не удалось экспортировать файл").setMessage(e.getLocalizedMessage() + "").setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.show();
        }
    }
}
