/*
 * Holds one viewed-word history entry: the word and its ids, its short translation, a view count
 * and when it was recorded. The stored timestamp text is turned into a Date as the entry is built.
 */
package com.bralenex.slovari.Models;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class HistorySlovo {
    public int wordId;
    public int views;
    public Date date;
    public String word;
    public String translationShort;
    public int translationId;

    public HistorySlovo(String word, int wordId, int translationId, String translationShort, String aDate, int aViews) {
        this.word = word;
        this.wordId = wordId;
        this.translationId = translationId;
        this.translationShort = translationShort;
        views = aViews;

        // Set to the current moment first, so that if the text below fails to parse, the entry
        // keeps this time rather than no date.
        date = new Date();

        System.out.println("aDate = " + aDate);
        // SQLite's datetime() writes UTC, so the text is read as UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = simpleDateFormat.parse(aDate);
        } catch (ParseException e) {
            Log.e("", "Parsing ISO8601 datetime failed", e);
        }

    }
}
