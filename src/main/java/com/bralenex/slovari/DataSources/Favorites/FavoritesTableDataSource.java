package com.bralenex.slovari.DataSources.Favorites;

/**
 * DataSource for Favorites Screen OnClick and OnLongClick actions.
 **/
public interface FavoritesTableDataSource {
    // Implementation
    // Data source implementation
    int getNumberOfCells();
    /**
     * index runs from 0 to getNumberOfCells() - 1.
     */
    void implementDataSource(FavoritesTableDataSourceCell cell, int index);
    void setTableTarget(FavoritesTableDataSourceTarget tableTarget);

    // Load table from the database.
    void loadFavorites();

    // Show full slovo to user
    void userWantsToOpenWordAtIndex(int index);

    /**
     * Sets the favorites icon to match whether the current word is stored.
     */
    void prepareDataSource();
}
