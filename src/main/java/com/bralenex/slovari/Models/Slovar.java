/*
 * Runs the dictionary searches against one SQLite file whose entries are split into per-letter
 * tables: Caches<letter> for English headwords and BackCaches<letter> for Russian reverse texts.
 * Each search strips leading whitespace, picks one table from the first letter or scans every
 * table, and runs a LIKE query capped at 300 rows. It builds Slovo objects and checks the task's
 * cancel flag after each row. Reverse results are then completed by
 * loadTranscriptionShortForSlovo, and the preview methods fill in full translation text on demand.
 * All methods share one connection cached on the main activity.
 */
package com.bralenex.slovari.Models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bralenex.slovari.DataSources.Search.MultiThread.MySearchAsyncTask;
import com.bralenex.slovari.MainActivity;
import com.bralenex.slovari.Trees.AllTree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Slovar {
    /**
     * Suffixes of the Caches tables, in the order the full-text scan visits them. The last one,
     * "EN", takes any word whose first character is not A–Z. An int cacheLetter is read as an
     * index into this list.
     */
    public static ArrayList<String> lettersEn = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "EN"));
    /**
     * Suffixes of the BackCaches tables. "РУ" takes every word whose uppercased first character is
     * not listed, which includes Ё, Ъ and Ь, since they have no table of their own.
     */
    public static ArrayList<String> lettersRu = new ArrayList<>(Arrays.asList("А","Б","В","Г","Д","Е","Ж","З","И","Й","К","Л","М","Н","О","П","Р","С","Т","У","Ф","Х","Ц","Ч","Ш","Щ","Ы","Э","Ю","Я","РУ"));

    /**
     * Opens the file once and stores the handle on the main activity, so every later search reuses
     * the same connection. The activity is fetched through AllTree and must still be reachable
     * there when this runs.
     */
    public SQLiteDatabase getDictionaryDatabase(Context context){
        MainActivity mainActivity = AllTree.getAllTree().weakMainActivity.get();

        if (mainActivity.searchDB == null) {
            String pathToSQLiteFile = pathToSQLiteFile(context);
            MyDatabaseHelper3 df = new MyDatabaseHelper3(context, pathToSQLiteFile, true);
            mainActivity.searchDB = df.getReadableDatabase();
        }

        return mainActivity.searchDB;
    }

    public String pathToSQLiteFile(Context context){
        String containerPath = context.getApplicationInfo().dataDir + "/dictionaries";
        String dbFilename = "englishrussian.sqlite3";
        String path = containerPath + "/" + dbFilename;
        return path;
    }

    /**
     * Polled before a search starts, between tables and after each row is added, so a cancelled
     * search returns whatever it has collected up to that point.
     */
    public static boolean getIsCancelled(MySearchAsyncTask searchTask, Context context){
        return searchTask.myIsCanceled.get();
    }

    /**
     * Prefix search in one English table. For "  Apple" the input becomes "Apple", the table is
     * CachesA and the pattern is "Apple%". A first character such as "3" in "3D" sends the query
     * to CachesEN. Rows arrive sorted case-insensitively, and every result gets answerPriority 1.
     */
    public ArrayList<Slovo> slovaStartsWith(String aWord, MySearchAsyncTask searchTask, Context context) {
        String word = trimBefore(aWord);

        ArrayList<Slovo> slova = new ArrayList<Slovo>();

        // An empty or all-whitespace input returns an empty list here, before word.substring(0, 1)
        // would be called on an empty string.
        if ((getIsCancelled(searchTask, context)) || word.length() == 0)
            return slova;

        SQLiteDatabase db = getDictionaryDatabase(context);

        Cursor cursor = null;

        ArrayList<String> possibleLetters = lettersEn;
        String letter = word.substring(0, 1).toUpperCase();
        if (!possibleLetters.contains(letter)) {
            letter = "EN";
        }

        String query = "SELECT id, word, translationShort, translationId" + " FROM Caches" + letter;
        query += " WHERE word LIKE ?";
        query += " ORDER BY word COLLATE NOCASE";
        query += " LIMIT 300";
        String[] selectionArgs = new String[]{word + '%'};

        try {
            cursor = db.rawQuery(query, selectionArgs);
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                while(true) {

                    int id = cursor.getInt(0);
                    String aWord2 = cursor.getString(1);
                    String translation2 = cursor.getString(2);
                    int translationId0 = cursor.getInt(3);

                    Slovo slovo = new Slovo(id, aWord2, null, null, translation2, 1, translationId0, false);

                    slova.add(slovo);
                    boolean isCancel = getIsCancelled(searchTask, context);
                    if (isCancel) break;

                    if (!cursor.moveToNext()) break;
                }
            }
        } catch (Exception e) {
            System.out.println("SQL ошибка: " + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return slova;
    }

    /**
     * Strips only leading whitespace. Trailing spaces stay in the LIKE pattern, so "cat " becomes
     * "cat %", which matches "cat food" but not "cat".
     */
    private String trimBefore(String aWord){
        String result;
        String pattern = "^[\\s]+";

        Pattern REGEX = Pattern.compile(pattern);
        Matcher matcher = REGEX.matcher(aWord);
        result = matcher.replaceAll("");

        return result;
    }


    /**
     * Finds entries where the input starts a later part of the word, after a hyphen or a space. It
     * queries every English table in lettersEn order, and results are grouped by table, sorted by
     * priority only within each table.
     */
    public ArrayList<Slovo> fullTextSearchStartsWith(String aFindString, MySearchAsyncTask searchTask, Context context){
        String findString = trimBefore(aFindString);

        ArrayList<Slovo> slova = new ArrayList<Slovo>();

        if ((getIsCancelled(searchTask, context)) || findString.length() == 0)
            return slova;

        ArrayList<String> possibleLetters = lettersEn;

        SQLiteDatabase db = getDictionaryDatabase(context);

        Cursor cursor = null;
        int possibleLettersSize = possibleLetters.size();

        // For "up" these are "%-up%" and "% up%": "mix-up" matches the first and "give up" the
        // second. A match at the very start of the entry matches neither.
        String afterHyphenPattern = "%-" + findString + "%";
        String afterSpacePattern = "% " + findString + "%";

        for (int i=0; i < possibleLettersSize && !getIsCancelled(searchTask, context); i++){
            String letter = possibleLetters.get(i);

            // Matches after a hyphen rank before matches after a space
            String qSelect = "SELECT id, word, translationShort, 2 AS answerPriority, translationId";
            String querySelect = qSelect + " FROM Caches" + letter;
            String query = querySelect + " WHERE word LIKE ?";
            // answerPriority differs between the two halves, so UNION does not merge a row that
            // matches both patterns; it appears twice, once per priority.
            query += " UNION";
            query += " SELECT id, word, translationShort, 3 AS answerPriority, translationId FROM Caches" + letter + " WHERE word LIKE ?";
            query += " ORDER BY answerPriority";
            // In a compound SELECT the LIMIT caps the combined result. Each of the 27 tables
            // therefore adds up to 300 rows, so up to 8100 in all.
            query += " LIMIT 300";

            String[] selectionArgs2;
            selectionArgs2 = new String[]{
                    afterHyphenPattern,
                    afterSpacePattern,
            };

            try {
                // The same cursor variable serves every table. The finally block closes it before
                // the next iteration assigns a new one.
                cursor = db.rawQuery(query, selectionArgs2);
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    while(true) {
                        int slovId = cursor.getInt(0);
                        String word = cursor.getString(1);
                        String translation = cursor.getString(2);
                        int answerPriority = cursor.getInt(3);
                        int translationId0 = cursor.getInt(4);

                        Slovo slovo = new Slovo(slovId, word, null, null, translation, answerPriority, translationId0, false);

                        slova.add(slovo);
                        boolean isCancel = getIsCancelled(searchTask, context);
                        if (isCancel) break;

                        if (!cursor.moveToNext()) break;
                    }
                }
            } catch (Exception e) {
                System.out.println("SQL ошибка: " + e.getLocalizedMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return slova;
    }

    /**
     * Prefix search over Russian reverse texts in one BackCaches table, joined to BackTranslations
     * for the full text. Results hold only the word id, the full reverse text, the cache letter
     * index and two indexes. loadTranscriptionShortForSlovo then reads each word's English
     * headword and translation id.
     */
    public ArrayList<Slovo> backSlovaStartsWith(String aWord, MySearchAsyncTask searchTask, Context context){
        String word = trimBefore(aWord);
        ArrayList<Slovo> slova = new ArrayList<Slovo>();

        if ((getIsCancelled(searchTask, context)) || word.length() == 0)
            return slova;

        String example = word;
        String[] selectionArgs = new String[]{example + '%'};

        String qualityArg = "";

        // With one part, no extra conditions are added. With several parts, the first becomes an
        // alternative prefix, and every later part must appear in backTranslationFull in one of
        // eight positions.
        // Spaces around a separator are not part of the parts: "кот, пёс" gives "кот" and "пёс".
        String[] words = word.split("\\s*[,;]\\s*");
        if (words.length > 1) {
            for (int i = 0; i < words.length; i++) {
                if (i == 0) {
                    qualityArg += " OR backTranslation LIKE ?";
                } else {
                    // SQL's AND binds tighter than OR, so these groups attach only to the "OR
                    // backTranslation LIKE ?" term. A row whose backTranslation starts with the
                    // whole input is returned without meeting them.
                    qualityArg += " AND (" +
                            "backTranslationFull LIKE ? OR " +
                            "backTranslationFull LIKE ? OR " +
                            "backTranslationFull LIKE ? OR " +
                            "backTranslationFull LIKE ? OR " +
                            "backTranslationFull LIKE ? OR " +
                            "backTranslationFull LIKE ? OR " +
                            "backTranslationFull LIKE ? OR " +
                            "backTranslationFull LIKE ?)";
                }
            }
        }

        ArrayList<String> possibleLetters = lettersRu;
        // Uppercasing only chooses the table, so "кот" is searched in BackCachesК while the
        // pattern keeps the input's own case.
        String letter = word.substring(0, 1).toUpperCase();
        if (!possibleLetters.contains(letter)) {
            letter = "РУ";
        }
        String query = "SELECT wordId, backTranslationFull, letter, realTranslationIndex, qualityIndex FROM BackCaches" + letter + " JOIN BackTranslations ON BackTranslations.id = backTranslationFullId WHERE backTranslation LIKE ? " + qualityArg;
        // Rows follow the reverse text alphabetically, with trIndex ordering rows whose text is
        // equal.
        query += " ORDER BY backTranslation, trIndex ASC";
        query += " LIMIT 300";

        // Must add exactly as many values, in the same order, as the ? marks built above: 1 + 1 +
        // 8 per later part. For "кот;пёс" that is 10 values: "кот;пёс%", "кот%", then eight
        // patterns for "пёс". "кот, пёс" gives the same parts.
        ArrayList<String> selectionArgsList = new ArrayList<String>(Arrays.asList(example + '%'));

        if (words.length > 1) {
            for (int i = 0; i < words.length; i++) {
                if (i == 0) {
                    selectionArgsList.add(words[i] + '%');
                } else {
                    // The eight values accept the part as the whole text, as its start followed by
                    // a space, comma or semicolon, or anywhere after a space, "(", a double quote
                    // or a hyphen. For "пёс" the second is "пёс %" and the last is "%-пёс%".
                    String word2 = words[i];
                    selectionArgsList.add(word2);
                    selectionArgsList.add(word2 + " %");
                    selectionArgsList.add(word2 + ",%");
                    selectionArgsList.add(word2 + ";%");
                    selectionArgsList.add("% " + word2 + "%");
                    selectionArgsList.add("%(" + word2 + "%");
                    selectionArgsList.add("%\"" + word2 + "%");
                    selectionArgsList.add("%-" + word2 + "%");
                }
            }
        }

        String[] mArray = new String[selectionArgsList.size()];
        selectionArgs = selectionArgsList.toArray(mArray);

        SQLiteDatabase db = getDictionaryDatabase(context);
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(query, selectionArgs);
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                while(true) {
                    int slovoId = cursor.getInt(0);
                    String word2 = cursor.getString(1); // backTranslationFull
                    // The letter column is an integer. It becomes cacheLetter and later indexes
                    // lettersEn to choose the Caches table of the English word.
                    int cacheLetter = cursor.getInt(2);
                    int indexOfTranslationShort = cursor.getInt(3);
                    int qualityIndex = cursor.getInt(4);

                    // answerPriority is fixed at 1 and translationId at 0. The real translationId
                    // arrives in the completion loop below.
                    Slovo slovo = new Slovo(slovoId, null, null, null, null, 1, 0, true);
                    slovo.cacheLetter = cacheLetter;
                    slovo.backTranslationFull = word2;
                    slovo.realTranslationIndex = indexOfTranslationShort;
                    slovo.qualityIndex = qualityIndex;

                    slova.add(slovo);

                    boolean isCancel =  getIsCancelled(searchTask, context);
                    if (isCancel) break;

                    if (!cursor.moveToNext()) {break;}
                }
            }
        } catch (Exception e) {
            System.out.println("SQL ошибка: " + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // дополняем массив
        for(int i=0; i < slova.size(); i++){
            // Each result costs one more query. On cancellation the loop stops, and later entries
            // are left without translationShort and translationId.
            boolean isCancel = getIsCancelled(searchTask, context);
            if (isCancel) break;
            loadTranscriptionShortForSlovo(slova.get(i), context);
        }

        return slova;
    }

    /**
     * Reverse full-text search: finds reverse texts where the input follows a hyphen (priority 2)
     * or a space (priority 3). It scans every BackCaches table in lettersRu order, then completes
     * each hit as backSlovaStartsWith does.
     */
    public ArrayList<Slovo> backFullTextSearchStartsWith(String aFindString, MySearchAsyncTask searchTask, Context context){
        String findString = trimBefore(aFindString);
        // Lowercased, unlike the other searches, so "Кот" is looked up as "кот" in both patterns.
        findString = findString.toLowerCase();

        ArrayList<Slovo> slova = new ArrayList<Slovo>();

        if ((getIsCancelled(searchTask, context)) || findString.length() == 0)
            return slova;

        SQLiteDatabase db = getDictionaryDatabase(context);

        ArrayList<String> possibleLetters = lettersRu;

        int possibleLettersSize = possibleLetters.size();

        for (int i=0; i < possibleLettersSize && !getIsCancelled(searchTask, context); i++){
            String letter = possibleLetters.get(i);

            // Matches after a hyphen rank before matches after a space
            String qSelect = "SELECT wordId, backTranslationFull, letter, 2 AS answerPriority, trIndex, realTranslationIndex, qualityIndex";
            String querySelect = qSelect + " FROM BackCaches" + letter + " JOIN BackTranslations ON BackTranslations.id = backTranslationFullId";
            String query = querySelect + " WHERE backTranslation LIKE ?";
            query += " UNION";
            query += " SELECT wordId, backTranslationFull, letter, 3 AS answerPriority, trIndex, realTranslationIndex, qualityIndex FROM BackCaches" + letter + " JOIN BackTranslations ON BackTranslations.id = backTranslationFullId WHERE backTranslation LIKE ?";
            // trIndex is selected only so this ORDER BY can use it, because SQLite requires the
            // ORDER BY terms of a compound SELECT to name result columns. Its value is never read
            // below.
            query += " ORDER BY answerPriority" + ", trIndex ASC ";
            query += "LIMIT " + String.valueOf(300);

            String[] selectionArgs2 = new String[]{
                    "%-" + findString + "%",
                    "% " + findString + "%",
            };

            Cursor cursor = null;

            try {
                cursor = db.rawQuery(query, selectionArgs2);
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    while(true) {
                        int slovoId = cursor.getInt(0);
                        String backTranslationFull = cursor.getString(1);
                        int cacheLetter = cursor.getInt(2);
                        int answerPriority = cursor.getInt(3);
                        int realTranslationIndex = cursor.getInt(5);
                        int qualityIndex = cursor.getInt(6);

                        Slovo slovo = new Slovo(slovoId, null, null, null, null, answerPriority, 0, true);
                        slovo.cacheLetter = cacheLetter;
                        slovo.backTranslationFull = backTranslationFull;
                        slovo.realTranslationIndex = realTranslationIndex;
                        slovo.qualityIndex = qualityIndex;

                        slova.add(slovo);

                        boolean isCancel = getIsCancelled(searchTask, context);
                        if (isCancel) {
                            break;
                        }

                        // The count covers rows from all tables scanned so far. Once the list
                        // holds 300 entries, the rest of the current table's rows are skipped.
                        if (slova.size() >= 300) break;
                        if (!cursor.moveToNext()) break;
                    }
                }

            } catch (Exception e) {
                System.out.println("SQL ошибка: " + e.getLocalizedMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // дополняем массив
        for(int i=0; i < slova.size(); i++){
            boolean isCancel = getIsCancelled(searchTask, context);
            if (isCancel) break;
            loadTranscriptionShortForSlovo(slova.get(i), context);
        }

        return slova;
    }


    /**
     * Loads full details for a forward result on first use. The ON clause is a constant id test,
     * so the join pairs the one Caches row with the one Translations row chosen by translationId.
     * A result with translation already set is returned unchanged. If no row is found, translation
     * stays null and the next call queries again.
     */
    public Slovo fullSlovoWithPreview(Slovo slovo, Context context){
        Slovo aSlovo = slovo;

        if (aSlovo.translation != null) return aSlovo;

        // Chooses the table from the stored word's first letter, the same way slovaStartsWith did,
        // so word must be non-empty.
        String letter = slovo.letter();
        String qSelect = "SELECT transcription, translation, word, irrVerbs";
        String query = qSelect + " FROM Translations JOIN Caches" + letter + " ON Caches" + letter + ".id = ?";
        query += " WHERE Translations.id = ?";
        String[] selectionArgs = new String[]{String.valueOf(slovo.id), String.valueOf(slovo.translationId)};

        SQLiteDatabase db = getDictionaryDatabase(context);

        Cursor cursor = null;

        try
        {
            cursor = db.rawQuery(query, selectionArgs);
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                while(true) {
                    String aTranscription = cursor.getString(0);
                    String aTranslation = cursor.getString(1);
                    String aWord = cursor.getString(2);
                    String anIrrVerbs = cursor.getString(3);

                    // The passed object itself is filled and returned, so the list entry the
                    // caller holds shows the new fields. With several rows, the last one wins.
                    aSlovo.transcription = aTranscription;
                    aSlovo.translation = aTranslation;
                    aSlovo.word = aWord;
                    aSlovo.irrVerbs = anIrrVerbs;

                    if (!cursor.moveToNext()) break;
                }
            }
        } catch (Exception e) {
            System.out.println("SQL ошибка: " + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return aSlovo;
    }

    /**
     * Same lookup for reverse results, but the table comes from cacheLetter. translationId must
     * already have been set by loadTranscriptionShortForSlovo, because reverse results are built
     * with 0.
     */
    public Slovo backFullSlovoWithPreview(Slovo slovo, Context context){
        Slovo aSlovo = slovo;

        if (aSlovo.translation != null) return aSlovo;

        String letter = slovo.cacheLetterString();
        String query = "SELECT transcription, translation, word, irrVerbs FROM Translations JOIN Caches" + letter + " ON Caches" + letter + ".id = ?";
        query += " WHERE Translations.id = ?";
        String[] selectionArgs = new String[]{String.valueOf(slovo.id), String.valueOf(slovo.translationId)};

        SQLiteDatabase db = getDictionaryDatabase(context);
        Cursor cursor = null;

        try
        {
            cursor = db.rawQuery(query, selectionArgs);
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                while(true) {
                    String aTranscription = cursor.getString(0);
                    String aTranslation = cursor.getString(1);
                    String aWord = cursor.getString(2);
                    String anIrrVerbs = cursor.getString(3);

                    aSlovo.transcription = aTranscription;
                    aSlovo.translation = aTranslation;
                    // word comes from the Caches row, so a reverse result gains its English
                    // headword here.
                    aSlovo.word = aWord;
                    aSlovo.irrVerbs = anIrrVerbs;

                    if (!cursor.moveToNext()) break;
                }
            }
        } catch (Exception e){
            System.out.println("SQL ошибка: " + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return aSlovo;
    }

    /**
     * Reads the Caches row with the result's id, in the table named by cacheLetter. It stores that
     * row's word column in translationShort and copies its translationId. Both callers pass
     * reverse results, which thus get the English word shown beside the Russian text. On failure
     * both fields stay as they were.
     */
    private void loadTranscriptionShortForSlovo(Slovo slovo, Context context){
        String query = "SELECT word, translationId FROM Caches" + slovo.cacheLetterString() + " WHERE id = ?";
        query += " LIMIT 1";
        String[] selectionArgs = new String[]{String.valueOf(slovo.id)};
        SQLiteDatabase db = getDictionaryDatabase(context);

        Cursor cursor = null;

        try
        {
            cursor = db.rawQuery(query, selectionArgs);
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                while(true) {
                    String translationShort2 = cursor.getString(0);
                    int translationId0 = cursor.getInt(1);
                    slovo.translationShort = translationShort2;
                    slovo.translationId = translationId0;

                    if (!cursor.moveToNext()) break;
                }
            }
        } catch (Exception e){
            System.out.println("SQL ошибка: " + e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
