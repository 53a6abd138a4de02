package com.bralenex.slovari.DataSources.Favorites;

/**
 * Target of the main view for TableView.
 */
public interface FavoritesTableDataSourceTarget {
    /**Reload TableView when data source changes.*/
    void reloadTable();
    /**Show full page when a cell is pressed.*/
    void showFullWord();
}
