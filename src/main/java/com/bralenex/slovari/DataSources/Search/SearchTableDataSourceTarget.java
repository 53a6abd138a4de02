/*
 * Gets updateTable whenever SearchDataSource replaces or extends its result list.
 */
package com.bralenex.slovari.DataSources.Search;

public interface SearchTableDataSourceTarget {

    public void updateTable();
}
