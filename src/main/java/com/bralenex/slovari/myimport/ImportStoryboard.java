/*
 * Activity that imports favourite words from a CSV file opened through an intent. onCreate names
 * the file from the intent URI, rejects anything whose extension is not csv and otherwise asks for
 * confirmation. Confirming runs handleIntent, which reads the whole file as UTF-8 text, keeps only
 * rows with two integer ids plus word and translation, and adds each word whose translation id is
 * not already a favourite. Every dialog's button calls showDictionariesOnFinish to leave the
 * screen.
 */
package com.bralenex.slovari.myimport;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.Toast;

import com.bralenex.slovari.Models.Favorites;
import com.bralenex.slovari.Models.FavoritesSlovo;
import com.bralenex.slovari.Models.Slovo;
import com.bralenex.slovari.controllers.extensions.MyCSVParser.MyCSVParser;
import com.bralenex.slovari.controllers.extensions.viewcontrollers.Storyboard;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

public class ImportStoryboard extends Storyboard {

    //Объекты
    ImportNavigationController importNavigationController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WeakReference<ImportStoryboard> weakThis = new WeakReference<>(this);

        //Создаем Fragment Container
        this.importNavigationController = new ImportNavigationController(this);
        // The navigation controller's view tree becomes the screen content; the container inside
        // it casts its context back to this activity.
        setContentView(this.importNavigationController);

        //Проверяем intent
        Uri receivedUri = getIntent().getData();
        String fileName = getFileName(receivedUri, this);
        // The extension is everything after the last dot, compared case-insensitively: "Words.CSV"
        // gives "CSV", lowered to "csv", and passes; "list.txt" gives "txt" and shows the error
        // dialog.
        String extension = fileName.substring(fileName.lastIndexOf(".")+1);
        if (!extension.toLowerCase().equals("csv")) {

            System.out.println("Ошибка!!!! Неверное разрешение файла!!!");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Неверный формат файла")
                    .setMessage("Импорт слов возможен только из файлов в формате CSV")
                    .setPositiveButton("Отмена", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            weakThis.get().showDictionariesOnFinish(weakThis.get());
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_info);
            // Builder.setOnDismissListener exists only from API 17, so on older devices only the
            // button leaves the screen; on newer ones closing the dialog in any way does.
            if (Build.VERSION.SDK_INT >= 17) {
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        weakThis.get().showDictionariesOnFinish(weakThis.get());
                    }
                });
            }
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Импорт новых слов")
                    .setMessage("Импортировать слова из файла: \"" + fileName + "\" ?")
                    .setPositiveButton("Импортировать", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            weakThis.get().handleIntent();
                        }
                    })
                    .setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            weakThis.get().showDictionariesOnFinish(weakThis.get());
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_info);

            builder.show();

        }
    }

    /**
     * Prefers the display name from the content resolver for content URIs; for other schemes, or
     * when the query yields no row, it falls back to the last path segment, so
     * "/storage/docs/words.csv" gives "words.csv".
     */
    public static String getFileName(Uri uri, Context context) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // The cursor is closed in finally so it is released even if reading the column
                // throws.
                if (cursor != null)
                cursor.close();
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }
    /**
     * Strips any leading path and then everything from the last dot: "dir/list.csv" becomes
     * "list.csv" and then "list".
     */
    public static String getFileNameWithoutExtension(String fileName) {
        int cut = fileName.lastIndexOf('/');
        if (cut != -1) {
            fileName = fileName.substring(cut + 1);
        }
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    /**
     * Runs on the main thread from the confirmation button; reading, parsing and database writes
     * all happen before the result dialog is shown.
     */
    private void handleIntent() {
        final WeakReference<ImportStoryboard> weakThis = new WeakReference<>(this);
        Uri receivedUri = getIntent().getData();

        String fileName = getFileName(receivedUri, this);
        String extension = fileName.substring(fileName.lastIndexOf(".")+1);

        if (receivedUri == null) {
            tellUserThatCouldntOpenFile();
            return;
        }

        //Конвертируем файл в строку
        String result = null;
        // try-with-resources closes the stream whether reading succeeds or throws; both exception
        // types only log, leaving result null.
        try (InputStream inputStream = getContentResolver().openInputStream(receivedUri)) {
            result = getStringFromInputStream(inputStream);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A read that failed or threw leaves result null and ends with a short toast and no
        // dialog.
        if (result == null) {
            tellUserThatCouldntOpenFile();
            return;
        }

        //Парсим строку
        MyCSVParser.MyCSVParserCallback verifyWordRowCallback = new MyCSVParser.MyCSVParserCallback() {
            @Override
            public boolean keepRow(ArrayList<String> row) {
                // A kept row needs at least four cells: word id, translation id, word and
                // translation, read by position in the loop below.
                if (row == null || row.size() < 4) {
                    return false;
                }
                String wordId = row.get(0);
                String translationId = row.get(1);
                // Ids must be non-empty and parse as int, so the loop below can call parseInt
                // without failing; for example ["12", "34", "cat", "кошка"] is kept.
                if (wordId.length() <= 0 || translationId.length() <= 0) {
                    return false;
                }
                // Rows such as a header, whose ids are not numbers, are skipped.
                try {
                    Integer.parseInt(wordId);
                    Integer.parseInt(translationId);
                } catch (NumberFormatException e) {
                    return false;
                }
                return true;
            }
        };
        // Only rows accepted by the callback come back, so an empty list means no usable word row
        // was found.
        ArrayList<ArrayList<String>> rowsOfDataFromFile = MyCSVParser.parseCSV(result, verifyWordRowCallback);
        System.out.println("ok 75647478");
        //Вносим слова во избранное
        Favorites favoritesWords = new Favorites();
        if (rowsOfDataFromFile.size() > 0) {
            int addedCount = 0;
            // Each row becomes a FavoritesSlovo stamped with the current time, whose fields then
            // fill the Slovo stored in the database.
            for (ArrayList<String> stringArrayList : rowsOfDataFromFile) {
                int wordId = Integer.parseInt(stringArrayList.get(0));
                int translationId = Integer.parseInt(stringArrayList.get(1));
                String word = stringArrayList.get(2);
                String translation = stringArrayList.get(3);
                FavoritesSlovo favoritesSlovo = new FavoritesSlovo(word, wordId, translationId, translation, new Date());

                //Проверяем наличие слова в избранном
                if (favoritesWords.isSlovoAtFavorites(translationId, this)) {
                    System.out.println("Слово уже добавлено в избранное: " + word);
                    continue;
                }

                //Добавляем слово в избранное
                favoritesWords.addSlovoToDatabase(new Slovo(favoritesSlovo.wordId, favoritesSlovo.word, "", "", favoritesSlovo.translationShort, 0, favoritesSlovo.translationId, false), this);
                addedCount++;
            }
            //Выодим сообщение пользователю об успешном импорте слов
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Импортирование завершено!")
                    .setMessage("Импортированны избранные слова \"" + fileName + "\", добавлено слов: " + addedCount)
                    .setPositiveButton("Ок", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            weakThis.get().showDictionariesOnFinish(weakThis.get());
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_info);
            if (Build.VERSION.SDK_INT >= 17) {
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        weakThis.get().showDictionariesOnFinish(weakThis.get());
                    }
                });
            }
            builder.show();

        } else {
            //Вывоим сообщение об ошибке
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Ошибка импорта!")
                    .setMessage("Не найдены слова в импортируемом файле!")
                    .setPositiveButton("Отмена", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            weakThis.get().showDictionariesOnFinish(weakThis.get());
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_info);
            if (Build.VERSION.SDK_INT >= 17) {
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        weakThis.get().showDictionariesOnFinish(weakThis.get());
                    }
                });
            }
            builder.show();
        }
        System.out.println("ok 45367456345");
    }

    /*********************************************************************************************************************/

    //region Cообщение пользователю об ошибке
    private void tellUserThatCouldntOpenFile() {
        // Only a toast is shown here; the activity itself stays open.
        Toast.makeText(this, "Не получается открыть файл!", Toast.LENGTH_SHORT).show();
    }
    //endregion

    /*********************************************************************************************************************/

    //region Вспомогательные функции
    public static String getStringFromInputStream(InputStream stream) throws IOException {
        int n = 0;
        char[] buffer = new char[1024 * 4];
        InputStreamReader reader = new InputStreamReader(stream, "UTF8");
        StringWriter writer = new StringWriter();
        while (-1 != (n = reader.read(buffer))) writer.write(buffer, 0, n);
        return writer.toString();
    }

    //endregion

    /*********************************************************************************************************************/

    //region user methods
    public void showDictionariesOnFinish(Context context) {
        super.onBackPressed();
    }

    //endregion

    /*********************************************************************************************************************/

}
