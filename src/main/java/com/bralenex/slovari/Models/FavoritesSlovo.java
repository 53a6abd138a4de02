/*
 * One favorites row held in memory. The String constructor parses the SQLite date text into a
 * Date, and the other constructor stores the given Date as is.
 */
package com.bralenex.slovari.Models;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class FavoritesSlovo {

    public String word;

    public int wordId;

    public int translationId;

    public String translationShort;

    public Date date;

    public FavoritesSlovo(String word, int wordId, int translationId, String translationShort, String date) {
        this.word = word;
        this.wordId = wordId;
        this.translationId = translationId;
        this.translationShort = translationShort;
        // Starts as the construction time, which stays the result when parsing fails and the error
        // is only logged.
        Date aDate = new Date();
        {//date conversion
            System.out.println("aDate = " + date );
            // This pattern matches the text SQLite datetime() writes, in UTC.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The text is read as UTC, so "2017-01-24 10:00:00" becomes 13:00 on a device at
            // UTC+3.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                aDate = sdf.parse(date);
            } catch (ParseException e) {
                Log.e("", "Parsing ISO8601 datetime failed", e);
            }
        }
        this.date = aDate;
    }
    public FavoritesSlovo(String word, int wordId, int translationId, String translationShort, Date date) {
        this.word = word;
        this.wordId = wordId;
        this.translationId = translationId;
        this.translationShort = translationShort;
        this.date = date;
    }
}
