/*
 * Contract through which a table reads search rows, registers for refreshes and reports taps;
 * SearchDataSource implements it.
 */
package com.bralenex.slovari.DataSources.Search;

import android.content.Context;

public interface SearchTableDataSource {

    public void implementDataSource(SearchTableDataSourceCell cell, int row);

    public int getNumberOfCells();

    /// weak delegate
    public void setTarget(SearchTableDataSourceTarget arg);

    public void userWantsToOpenWordAtIndex(int i);

    public Context getContext();
}
