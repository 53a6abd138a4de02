/*
 * Records the words the user opens and serves the history screen a table whose rows are either
 * date headers or word rows. loadHistory fills a HistoryArray, and the count, cell, header, open
 * and delete methods all index into it, so it must be loaded first. Opening a word row expands it
 * through Slovar into a full word, stores that on the ResultDataSource from AllDataSources, then
 * tells the table target to show it. Deleting runs removeLocalObject, then either cancelRemoving
 * or confirmRemoving; clearing wipes the database and empties the local array.
 */
package com.bralenex.slovari.DataSources.History;

import android.content.Context;

import com.bralenex.slovari.DataSources.Results.ResultDataSource;
import com.bralenex.slovari.Models.History;
import com.bralenex.slovari.Models.HistoryArray;
import com.bralenex.slovari.Models.HistoryRowObject;
import com.bralenex.slovari.Models.HistorySlovo;
import com.bralenex.slovari.Models.Slovar;
import com.bralenex.slovari.Models.Slovo;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.DeletableTableDataSource;

import java.lang.ref.WeakReference;

/**
 * More specific component of the model for the History screen.
 */
public class HistoryDataSource implements HistoryTableDataSource, DeletableTableDataSource {

    // PRIVATE PROPERTIES ///////////////////////////////////////////////////////////////////////////
    private WeakReference<HistoryTableDataSourceTarget> _tableTarget;
    /**
     * Rows of the table, headers and words mixed; null until loadHistory, and replaced by an empty
     * HistoryArray when history is cleared.
     */
    private HistoryArray _searchWords;
    private Slovar _slovar = new Slovar();
    /**
     * Separate History instance used only to clear all history; adding, reading and removing
     * single rows go through _history.
     */
    private History _historyDatabase;

    /**
     * Context passed to every database call.
     */
    public WeakReference<Context> weakContext;

    // INITIALISATION ///////////////////////////////////////////////////////////////////////////////
    public HistoryDataSource(Context context) {
        // Save context.
        weakContext = new WeakReference<>(context);

        // Add self to AllDataSources
        AllDataSources.getAllDataSources().historyDataSourceWeakReference = new WeakReference<>(this);

        _historyDatabase = new History();
    }

    // HISTORY FACADE ///////////////////////////////////////////////////////////////////////////////
    private History _history = new History();

    /**
     * Records a word the user opened; any failure is printed and swallowed so that opening the
     * word goes on.
     */
    public void userHasOpenedSlovo(Slovo slovo) {
        try {
            _history.addSlovoToDatabase(slovo, weakContext.get());
        } catch (Throwable e){
            e.printStackTrace();
        }
    }


    // DATA SOURCE TABLE IMPLEMENTATION /////////////////////////////////////////////////////////////
    @Override
    public void loadHistory() {
        // load history from the database
        _searchWords = _history.getHistory(weakContext.get());
    }

    @Override
    public void implementDataSource(HistoryTableDataSourceCell cell, int index) {
        // get HistoryRowObject
        HistoryRowObject slovoAtIndex = _searchWords.getSlovoAtIndex(index);

        // A row carrying a historySlovo is a word row showing word, short translation and view
        // count; any other row is drawn as a date header.
        if (slovoAtIndex.historySlovo != null) {
            HistorySlovo historySlovo = slovoAtIndex.historySlovo;

            // set cell values
            cell.setCellValues(historySlovo.word, historySlovo.translationShort, historySlovo.views);
        } else {
            cell.setHeaderValues(slovoAtIndex.historyDate.dateString);
        }
    }

    @Override
    public int getNumberOfCells() {
        // The count comes from HistoryArray and covers every row index that implementDataSource
        // handles, header rows as well as word rows.
        return _searchWords.getCountOfSlova();
    }

    @Override
    public void setTableTarget(HistoryTableDataSourceTarget target){
        _tableTarget = new WeakReference<>(target);
    }

    @Override
    public void userWantsToOpenWordAtIndex(int index) {
        // get slovo
        HistoryRowObject slovoAtIndex = _searchWords.getSlovoAtIndex(index);

        // No row at this index means there is nothing to open.
        if (slovoAtIndex == null)
            return;

        HistorySlovo historySlovo = slovoAtIndex.historySlovo;

        // short slovo
        Slovo short_slovo = new Slovo(historySlovo.wordId,
                historySlovo.word,
                "",
                null,
                historySlovo.translationShort,
                0,
                historySlovo.translationId,
                false
        );

        // full slovo
        Slovo fullSlovo = _slovar.fullSlovoWithPreview(short_slovo, weakContext.get());

        // save full slovo
        WeakReference<ResultDataSource> resultDataSourceWeakReference = AllDataSources.getAllDataSources().resultDataSourceWeakReference;
        // Stored on the result data source before showFullWord, since the result screen reads
        // fullSlovo from there.
        resultDataSourceWeakReference.get().fullSlovo = fullSlovo;

        // show full word message
        _tableTarget.get().showFullWord();
    }

    @Override
    public boolean isHeaderAtIndex(int index) {
        HistoryRowObject slovoAtIndex = _searchWords.getSlovoAtIndex(index);

        // A row counts as a header when it carries a date.
        return slovoAtIndex.historyDate != null;
    }

    @Override
    public void userWantsToClearHistory() {
        // The database is cleared first, then the local rows are swapped for an empty array, so
        // the table shows nothing without another load before updateTable.
        _historyDatabase.clearAllHistory(weakContext.get());

        _searchWords = new HistoryArray();

        _tableTarget.get().updateTable();
    }

    // IMPLEMENTATION OF DELETABLE TABLE INTERFACE //////////////////////////////////////////////////
    @Override
    public Object getDeletableObject(int index) {
        // Returns the HistoryRowObject that confirmRemoving later casts back.
        return _searchWords.getSlovoAtIndex(index);
    }

    @Override
    public boolean canDeleteObjectAtIndex(int index) {
        HistoryRowObject slovoAtIndex = _searchWords.getSlovoAtIndex(index);

        // headers can't be deleted
        if (slovoAtIndex.historySlovo != null) {
            // Only word rows can be deleted; date headers return false.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void removeLocalObject(int index) {
        // Removal by index is left to HistoryArray, which also manages the date grouping.
        _searchWords.removeSlovoForDate(index);
    }

    @Override
    public void cancelRemoving(int index, Object deletedObject) {
        // The arguments are not used; HistoryArray's unremoveLastDeleting restores the row
        // instead.
        _searchWords.unremoveLastDeleting();
    }

    @Override
    public void confirmRemoving(Object deletedObject) {
        // Removing from database
        HistoryRowObject hSlovo = (HistoryRowObject) deletedObject;
        // Deletes the word from the database by the translationId of its word row.
        _history.removeSlovoFromDatabase(hSlovo.historySlovo.translationId, weakContext.get());
    }

}
