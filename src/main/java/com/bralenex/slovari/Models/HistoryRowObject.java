/*
 * One row of the flat history list; each constructor sets only a date header or an entry.
 */
package com.bralenex.slovari.Models;

public class HistoryRowObject {
    public HistoryDate historyDate;
    public HistorySlovo historySlovo;

    public HistoryRowObject(HistorySlovo historySlovo) {
        this.historySlovo = historySlovo;
    }

    public HistoryRowObject(HistoryDate historyDate) {
        this.historyDate = historyDate;
    }
}
