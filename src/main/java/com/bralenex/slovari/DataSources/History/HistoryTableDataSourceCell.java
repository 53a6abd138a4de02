package com.bralenex.slovari.DataSources.History;

/**
 * Target of the main view for TableCell.
 */
public interface HistoryTableDataSourceCell {
    /**Set history texts to the CollTable.*/
    void setCellValues(String word, String translationShort, int views);
    /**
     * Used for date header rows instead of setCellValues.
     */
    void setHeaderValues(String date);
}
