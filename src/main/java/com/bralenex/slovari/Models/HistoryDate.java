/*
 * Holds one history section's header text from HistoryArray.dateForIndex.
 */
package com.bralenex.slovari.Models;

public class HistoryDate {

    public String dateString;

    public HistoryDate(String dateString) {
        this.dateString = dateString;
    }
}
