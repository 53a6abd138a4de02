package com.bralenex.slovari.DataSources.Favorites;

/**
 * Target of the main view for TableCell.
 */
public interface FavoritesTableDataSourceCell {
    /**Set favorites texts to the CollTable.*/
    void setCellValues(String word, String translationShort);
}
