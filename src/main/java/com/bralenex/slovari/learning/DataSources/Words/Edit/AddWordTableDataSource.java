/*
 * Table source contract: cell count, filling a cell by index, and setting the table's target.
 */
package com.bralenex.slovari.learning.DataSources.Words.Edit;

public interface AddWordTableDataSource
{
    int getNumberOfCells();
    void implementDataSource(AddWordTableDataSourceCell cell, int index);
    void setTableTarget(AddWordTableDataSourceTarget target);
}
