/*
 * Adapts the history data source to a RecyclerView. The item count comes from getNumberOfCells,
 * and binding hands each HistoryCell and its position to implementDataSource, which fills it. As
 * the data source's table target, updateTable rebinds every row with notifyDataSetChanged, and
 * showFullWord passes the request on to the transition data source.
 */
package com.bralenex.slovari.controllers.History.Views;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralenex.slovari.DataSources.History.HistoryDataSource;
import com.bralenex.slovari.DataSources.History.HistoryTableDataSourceTarget;
import com.bralenex.slovari.DataSources.Transition.TransitionDataSource;

import java.lang.ref.WeakReference;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> implements HistoryTableDataSourceTarget{

    HistoryDataSource _dataSource;
    private WeakReference<ViewGroup> _weakParent;

    public HistoryAdapter(HistoryDataSource dataSource) {
        this._dataSource = dataSource;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only a weak reference to the parent is kept, and each new holder replaces it.
        _weakParent = new WeakReference<ViewGroup>(parent);
        HistoryCell historyCell = new HistoryCell(parent.getContext());
        // Each holder gets the same data source and the parent, which it uses to turn a clicked
        // view into a position.
        return new HistoryViewHolder(historyCell,_dataSource,parent);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        _dataSource.implementDataSource(holder.historyCell, position);
    }

    @Override
    public int getItemCount() {
        return _dataSource.getNumberOfCells();
    }

    @Override
    public void updateTable() {
        this.notifyDataSetChanged();
    }

    @Override
    public void showFullWord() {
        TransitionDataSource.getTransitionDataSource().userWantToShowFullWord();
    }



}
