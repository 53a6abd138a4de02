package com.bralenex.slovari.DataSources.History;

/**
 * Target of the main view for TableView.
 */
public interface HistoryTableDataSourceTarget {
    /**Reload TableView when data source changes.*/
    void updateTable();
    /**Show full page when a cell is pressed.*/
    void showFullWord();
}
