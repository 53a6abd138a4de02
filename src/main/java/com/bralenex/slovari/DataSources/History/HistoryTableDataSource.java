package com.bralenex.slovari.DataSources.History;

/**
 * DataSource for History Screen OnClick actions.
 **/
public interface HistoryTableDataSource {
    // Implementation
    // Data source implementation
    int getNumberOfCells();
    void implementDataSource(HistoryTableDataSourceCell cell, int index);
    void setTableTarget(HistoryTableDataSourceTarget tableTarget);

    // Load table from the database.
    void loadHistory();

    // Show full slovo to user
    void userWantsToOpenWordAtIndex(int index);

    /**
     * True for date header rows, which share one index range with words.
     */
    boolean isHeaderAtIndex(int index);

    /**
     * Wipes the stored history and the loaded rows.
     */
    void userWantsToClearHistory();
}
