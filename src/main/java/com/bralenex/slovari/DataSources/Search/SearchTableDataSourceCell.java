/*
 * Takes one search row's values as filled in by implementDataSource.
 */
package com.bralenex.slovari.DataSources.Search;

public interface SearchTableDataSourceCell {

    public void setCellValues(String slovoValue, String translationValue, boolean isBackwardTranslation, int qIndex);
}
