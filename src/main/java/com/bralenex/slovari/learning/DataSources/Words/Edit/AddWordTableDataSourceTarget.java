/*
 * Empty marker type accepted by AddWordTableDataSource.setTableTarget.
 */
package com.bralenex.slovari.learning.DataSources.Words.Edit;

public interface AddWordTableDataSourceTarget
{
}
