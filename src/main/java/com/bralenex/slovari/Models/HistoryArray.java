/*
 * Holds history entries and builds from them what a sectioned list reads: one date per day, the
 * entries of each day, and a flat sequence of header and entry rows. Call addSlovo for every
 * entry, then prepareForUsing once; until then the section and flat lists are empty.
 * removeSlovoForDate records positions so that unremoveLastDeleting can restore the single most
 * recent removal.
 */
package com.bralenex.slovari.Models;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class HistoryArray {

    ArrayList<HistorySlovo> _slova = new ArrayList<HistorySlovo>();
    /**
     * _dates.get(i) and _slovaByDates.get(i) describe the same day section.
     */
    ArrayList<Date> _dates = new ArrayList<Date>();
    ArrayList<ArrayList<HistorySlovo>> _slovaByDates = new ArrayList<ArrayList<HistorySlovo>>();
    /**
     * Each day contributes a HistoryDate row followed by one row per entry of that day.
     */
    ArrayList<HistoryRowObject> _slovaAndDates = new ArrayList<HistoryRowObject>();

    public void addSlovo(HistorySlovo historySlovo) {
        this._slova.add(historySlovo);
    }

    public void prepareForUsing() {

        // Sorts newest first, so entries of the same day end up adjacent.
        Collections.sort(_slova, new Comparator<HistorySlovo>() {
            @Override
            public int compare(HistorySlovo o1, HistorySlovo o2) {
                if ( o1.date.getTime() > o2.date.getTime() ) {
                    return -1;
                } else if ( o1.date.getTime() < o2.date.getTime() ) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // DAY_OF_MONTH is never 0, so the first entry always opens a section.
        int lastDay = 0;
        int lastMonth = 0;
        int lastYear = 0;

        Date lastDate = null;
        ArrayList<HistorySlovo> slovaArrayBuffer = new ArrayList<HistorySlovo>();

        for ( HistorySlovo historySlovo : this._slova ) {
            // Uses the default time zone, so sections split on local calendar days.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(historySlovo.date);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            // Opens a new section whenever the day changes. For example, 24 Jan 18:00, 24 Jan
            // 09:00 and 23 Jan 20:00 give two sections holding 2 and 1 entries.
            if ( lastDay != day
                || lastMonth != month
                || lastYear != year ) {
                lastDay = day;
                lastMonth = month;
                lastYear = year;
                lastDate = historySlovo.date;
                this._dates.add(lastDate);
                slovaArrayBuffer = new ArrayList<HistorySlovo>();
                this._slovaByDates.add(slovaArrayBuffer);
            }
            // Replaces each entry's date with its section's newest Date object, losing the entry's
            // own time. removeSlovoForDate relies on this to find the section with _dates.indexOf.
            historySlovo.date = lastDate;
            slovaArrayBuffer.add(historySlovo);
        }

        for ( int i = 0; i < this._slovaByDates.size(); i++ ) {
            ArrayList<HistorySlovo> slovaZaOdinDen = this._slovaByDates.get(i);
            String dateStr = this.dateForIndex(i);
            HistoryDate historyDate = new HistoryDate(dateStr);
            HistoryRowObject historyRowObject;
            {
                historyRowObject = new HistoryRowObject(historyDate);
                this._slovaAndDates.add(historyRowObject);
            }
            for ( HistorySlovo historySlovo : slovaZaOdinDen) {
                historyRowObject = new HistoryRowObject(historySlovo);
                this._slovaAndDates.add(historyRowObject);
            }
        }
    }

    public int getCountOfDates() {
        return this._dates.size();
    }

    /**
     * Only indexes 0 to 2 are compared with today, yesterday and the day before, using
     * Calendar.add, which rolls over month and year boundaries. These matches return "Сегодня",
     * "Вчера" or "Позавчера"; every other case falls through to a formatted date.
     */
    public String dateForIndex(int index) {
        Date date = this._dates.get(index);

        if ( index < 3 ) {
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                {
                    Calendar calendar0 = Calendar.getInstance();
                    int day0 = calendar0.get(Calendar.DAY_OF_MONTH);
                    int month0 = calendar0.get(Calendar.MONTH);
                    int year0 = calendar0.get(Calendar.YEAR);
                    if ( day == day0
                            && month == month0
                            && year == year0 ) {
                        return "Сегодня";
                    }
                }
                {
                    Calendar calendar0 = Calendar.getInstance();
                    calendar0.add(Calendar.DAY_OF_MONTH, -1);
                    int day0 = calendar0.get(Calendar.DAY_OF_MONTH);
                    int month0 = calendar0.get(Calendar.MONTH);
                    int year0 = calendar0.get(Calendar.YEAR);
                    if ( day == day0
                            && month == month0
                            && year == year0 ) {
                        return "Вчера";
                    }
                }
                {
                    Calendar calendar0 = Calendar.getInstance();
                    calendar0.add(Calendar.DAY_OF_MONTH, -1);
                    calendar0.add(Calendar.DAY_OF_MONTH, -1);
                    int day0 = calendar0.get(Calendar.DAY_OF_MONTH);
                    int month0 = calendar0.get(Calendar.MONTH);
                    int year0 = calendar0.get(Calendar.YEAR);
                    if ( day == day0
                            && month == month0
                            && year == year0 ) {
                        return "Позавчера";
                    }
                }
            }
        }
        {///в противном случае возвращаю просто дату в формате тип 24 января 2017
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            SimpleDateFormat sdf = new SimpleDateFormat("LLLL", Locale.getDefault());

            Locale locale = Locale.getDefault();
            // Uses the default locale, so 24 Jan 2017 prints as "24 January 2017" under an English
            // locale.
            java.text.DateFormat dateFormat0 = new SimpleDateFormat("d MMMM yyyy");

            String dateString = dateFormat0.format(calendar.getTime());
            return dateString;
        }

    }

    /**
     * Both indexes must be in range, or ArrayList throws IndexOutOfBoundsException.
     */
    public HistorySlovo slovoForDate(int sectionIndex, int rowIndex) {
        ArrayList<HistorySlovo> arrayBuffer = this._slovaByDates.get(sectionIndex);
        HistorySlovo historySlovo = arrayBuffer.get(rowIndex);
        return historySlovo;
    }

    public boolean hasAnySlova() {
        return _slova.size() > 0;
    }

    public int countOfSlovaInDate(int sectionIndex) {
        ArrayList<HistorySlovo> arrayBuffer = this._slovaByDates.get(sectionIndex);
        return arrayBuffer.size();
    }

    ///это поле содержит последний удаленный элемент
    HistoryRowObject _lastRemovedHistoryRowObject;

    ///следующие поля необходимы для восстановления удаления
    int _lastIndexIn_slovaAndDates;
    int _lastIndexIn_slova;
    int _lastIndexIn_dates;
    int _lastIndexIn_slovaForSelectedDate;

    /**
     * itemIndex is a position in the flat row list and must point at an entry row, because a
     * header row's historySlovo is null. The day's date and header row stay even when its section
     * becomes empty. For example, with rows [H0, a, b, H1, c], removing 2 records flat index 2,
     * _slova index 1, section 0 and row 1.
     */
    public void removeSlovoForDate(int itemIndex) {
        _lastIndexIn_slovaAndDates = itemIndex;
        _lastRemovedHistoryRowObject = this._slovaAndDates.get( _lastIndexIn_slovaAndDates );
        HistorySlovo historySlovo = _lastRemovedHistoryRowObject.historySlovo;
        _lastIndexIn_slova = this._slova.indexOf(historySlovo);
        this._slova.remove(_lastIndexIn_slova);
        this._slovaAndDates.remove(_lastIndexIn_slovaAndDates);
        _lastIndexIn_dates = this._dates.indexOf(historySlovo.date);
        ArrayList<HistorySlovo> arrayBuffer = this._slovaByDates.get(_lastIndexIn_dates);
        _lastIndexIn_slovaForSelectedDate = arrayBuffer.indexOf(historySlovo);
        arrayBuffer.remove(_lastIndexIn_slovaForSelectedDate);
    }

    /**
     * Must follow a removeSlovoForDate call with no other change in between, because it reinserts
     * at the recorded positions. Only the last removal can be restored.
     */
    public void unremoveLastDeleting() {
        HistorySlovo historySlovo = _lastRemovedHistoryRowObject.historySlovo;

        this._slova.add(_lastIndexIn_slova, historySlovo);
        this._slovaAndDates.add( _lastIndexIn_slovaAndDates, _lastRemovedHistoryRowObject );
        ArrayList<HistorySlovo> arrayBuffer = this._slovaByDates.get(_lastIndexIn_dates);
        arrayBuffer.add(_lastIndexIn_slovaForSelectedDate, historySlovo );
    }

    /**
     * Counts header rows plus entry rows; for [H0, a, b, H1, c] it returns 5.
     */
    public int getCountOfSlova() {
        return _slovaAndDates.size();
    }
    /**
     * Returns null past the end, but a negative index still throws.
     */
    public HistoryRowObject getSlovoAtIndex(int index) {
        if ( index < _slovaAndDates.size() ) {
            return _slovaAndDates.get(index);
        } else {
            return null;
        }
    }
}
