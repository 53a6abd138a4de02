/*
 * Connects a search data source to a RecyclerView. The adapter registers itself as the source's
 * target, so the source can call updateTable to redraw every row. It creates one SearchCell per
 * view holder and reads the row count from the source. When a row is bound, it asks the source to
 * fill that cell, and this always happens on the main thread.
 */
package com.bralenex.slovari.controllers.Search.Views;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralenex.slovari.DataSources.Search.SearchTableDataSource;
import com.bralenex.slovari.DataSources.Search.SearchTableDataSourceTarget;
import com.bralenex.slovari.DataSources.Transition.TransitionDataSource;

import java.lang.ref.WeakReference;

public class SearchAdapter extends RecyclerView.Adapter <SearchViewHolder> implements SearchTableDataSourceTarget{
    SearchTableDataSource _dataSource;

    public SearchAdapter(SearchTableDataSource dataSource) {
        super();
        // The target is set before the source is stored, so from here on the source can call back
        // into updateTable, which redraws the whole list.
        dataSource.setTarget(this);
        _dataSource = dataSource;
    }

    private WeakReference<ViewGroup> _weakParent;

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is overwritten on each holder creation, so it only keeps the most recent parent.
        _weakParent = new WeakReference<>(parent);
        SearchCell searchCell = new SearchCell(parent.getContext());
        return new SearchViewHolder(searchCell, _dataSource, parent);
    }

    @Override
    public void onBindViewHolder(final SearchViewHolder holder, final int position) {

        // On the main thread the cell is filled at once. On any other thread the fill is posted to
        // the main looper of the data source's context, using the holder and position captured at
        // bind time.
        if (Looper.myLooper() == Looper.getMainLooper()){
            _dataSource.implementDataSource(holder.searchCell,position);
        }
        else{
            final WeakReference weakThis = new WeakReference(this);
            Handler mainHandler = new Handler(_dataSource.getContext().getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((SearchAdapter) weakThis.get())._dataSource.implementDataSource(holder.searchCell,position);                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return _dataSource.getNumberOfCells();
    }

    @Override
    public void updateTable(){
        notifyDataSetChanged();
    }

    /**
     * Delegates to the shared transition data source; the adapter keeps no state for it.
     */
    public void showFullWord(){
        TransitionDataSource.getTransitionDataSource().userWantToShowFullWord();
    }
}
