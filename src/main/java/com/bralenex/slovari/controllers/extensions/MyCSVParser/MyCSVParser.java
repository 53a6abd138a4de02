/*
 * Parses delimited text into rows of string fields and writes rows back in the matching quoting
 * style. parseCSV works in passes: it picks the delimiter from the first line, then rejoins lines
 * and then delimiter-split pieces until each one's quote count is even. It then unquotes each
 * field, drops leading empty fields and asks the callback which rows to keep. exportArray goes the
 * other way and quotes only the fields that need it.
 */
package com.bralenex.slovari.controllers.extensions.MyCSVParser;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyCSVParser{

    static String DEFAULT_CSV_DELIMITER = ";";


    //Удаляет символы из списка list в начале и в конце строки str
    public static String stringByTrimmingCharactersInSet(String str,ArrayList<String> list){
        // Each entry is used as a regex, and each pass strips at most one match per entry at each
        // end, so up to four layers are removed and anything beyond that stays.
        for (String i: list) {
            str = str.replaceAll(i + "$", "").replaceAll("^" + i, "");
        }
        for (String i: list) {
            str = str.replaceAll(i + "$", "").replaceAll("^" + i, "");
        }
        for (String i: list) {
            str = str.replaceAll(i + "$", "").replaceAll("^" + i, "");
        }
        for (String i: list) {
            str = str.replaceAll(i + "$", "").replaceAll("^" + i, "");
        }
        return str;
    }


    public interface MyCSVParserCallback{
        boolean keepRow(ArrayList<String> row);
    }


    public static ArrayList<ArrayList<String>> parseCSV(String content, MyCSVParserCallback myCSVParserCallback){
        ArrayList<String> arrayList = new ArrayList<String>();
        String [] items_array = content.split("\n");
        List<String> items_list = new ArrayList<String>(Arrays.asList(items_array));

        String delimiter = DEFAULT_CSV_DELIMITER;
        // A tab anywhere in the first line switches the whole input to tab-separated.
        if (items_list.size() > 0){
            String [] first_string = items_list.get(0).split("\t");
            List<String> first_string_list = new ArrayList<String>(Arrays.asList(first_string));
            if (first_string_list.size() > 1){
                delimiter = "\t";
            }
        }


        String str = "";
        Pattern pattern = Pattern.compile("\"");
        // Lines are appended until the quote count is even, so a quoted field spanning lines
        // becomes one record. Empty lines are skipped even inside such a field, an unbalanced tail
        // is never added, and lines from CRLF input keep their carriage return.
        for (String i : items_list) {
            if (i.length() > 0){
                if (str.length() > 0){
                    str += "\n" + i;
                }else {
                    str += i;
                }

                Matcher m = pattern.matcher(str);

                int chetnoeKolichestvoKovichek = 0;

                while (m.find()) {
                    chetnoeKolichestvoKovichek += 1;
                }

                if (chetnoeKolichestvoKovichek % 2 == 0 ){
                    arrayList.add(str);
                    str = "";
                }
            }
        }

        ArrayList<ArrayList<String>> csv_array = new ArrayList<ArrayList<String>>();

        for (String i: arrayList) {
            ArrayList<String> iter_strings = new ArrayList<String>();
            String [] items2 = i.split(delimiter);
            List<String> items_list2 = new ArrayList<String>(Arrays.asList(items2));
            String str2 = "";
            // Pieces are rejoined while their quote count is odd, so a;"b;c";d gives a, "b;c", d.
            // split drops trailing empty pieces, so empty fields at the end of a record vanish.
            for (String j: items_list2) {
                if (str2.length() > 0){
                    str2 += delimiter + j;
                }else {
                    str2 += j;
                }

                Matcher m2 = pattern.matcher(str2);

                int chetnoeKolichestvoKovichek2 = 0;

                while (m2.find()) {
                    chetnoeKolichestvoKovichek2 += 1;
                }

                if (chetnoeKolichestvoKovichek2 % 2 == 1){

                }else{

                    str2 = str2.trim();
                    ArrayList<String> ar = new ArrayList<String>();
                    ar.add("\"");
                    ar.add(" ");
                    // trim_str only detects a field made of quotes and spaces. Such a field, like
                    // "", becomes empty, since the next steps would otherwise turn "" into a
                    // single quote.
                    String trim_str = stringByTrimmingCharactersInSet(str2,ar);
                    if (trim_str.length() == 0){
                        str2 = "";
                    }
                    // Doubled quotes are parked in a placeholder so the next line keeps them, e.g.
                    // "say ""hi""" becomes say "hi".
                    str2 = str2.replaceAll("\"\"","_____2commas_____");
                    str2 = str2.replaceAll("\"","");
                    str2 = str2.replaceAll("_____2commas_____", "\"");
                    iter_strings.add(str2);
                    str2 = "";
                }

            }
            csv_array.add(iter_strings);
        }


        //Обработка
        ArrayList<ArrayList<String>> csv_array2 = new ArrayList<ArrayList<String>>();
        for (ArrayList<String> i : csv_array) {
            ArrayList<String> fields = new ArrayList<String>();
            // Only the run of empty fields at the start of a row is dropped, e.g. ["", "", a, "",
            // b] gives [a, "", b].
            int index_offset = 0;
            for (int j = 0; j < i.size(); j++) {
                String field = i.get(j);
                if (index_offset == j && field.length() == 0){
                    index_offset += 1;
                }else{
                    fields.add(field);
                }
            }

            if (myCSVParserCallback.keepRow(fields)){
                csv_array2.add(fields);
            }

        }


        return csv_array2;
    }


    /**
     * Each field has its quotes doubled and is wrapped in quotes when it holds a quote, CR, LF or
     * the delimiter, e.g. a;b becomes "a;b". A null field becomes empty. Fields are joined with
     * the semicolon and rows with CRLF.
     */
    public static String exportArray(ArrayList<ArrayList<String>> ar, Context context){
        String string_export = "";
        final String delimiter = DEFAULT_CSV_DELIMITER;
        Pattern patternForReplacement = Pattern.compile("[\"\n\r]");

        for (ArrayList<String> i : ar) {
            String str_i = "";
            for (String j : i) {
                if (j == null){
                    j = "";
                }
                String str_j = j.replaceAll("\"", "\"\"");
                Matcher m2 = patternForReplacement.matcher(str_j);
                int chetnoeKolichestvoKovichek2 = 0;
                while (m2.find()) {
                    chetnoeKolichestvoKovichek2 += 1;
                }
                if (chetnoeKolichestvoKovichek2 > 0 || str_j.indexOf(delimiter) >= 0){
                    str_j = "\"" + str_j + "\"";
                }

                if (str_i.length() == 0){
                    str_i += str_j;
                }else {
                    str_i += delimiter + str_j;
                }
            }


            // A CR or CRLF inside a row becomes LF, so CRLF appears only as the row separator.
            String regex = "\r(\n)?";
            String replacement = "\n";

            String str_i2 = str_i.replaceAll(regex,replacement);
            if (string_export.length() == 0){
                string_export += str_i2;
            }else{
                string_export += "\r\n" + str_i2;
            }
        }

        string_export = string_export.replaceAll(";\u0308",";");

        return string_export;
    }
}
