/*
 * A table cell that shows one word with its translation.
 */
package com.bralenex.slovari.learning.DataSources.Words.Edit;

public interface AddWordTableDataSourceCell
{
    void setCellValues(String word, String translation);
}
