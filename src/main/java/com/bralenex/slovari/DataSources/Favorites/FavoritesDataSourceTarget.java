package com.bralenex.slovari.DataSources.Favorites;

/**
 * Target of the FavoritesDataSource. Main part of the view for the Favorites screen.
 */
public interface FavoritesDataSourceTarget {
    // Show favorites icon as pressed or not pressed.
    void toggleFavoritesIcon(boolean needMakeItSelected);
}
