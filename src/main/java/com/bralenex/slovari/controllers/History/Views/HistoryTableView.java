/*
 * Shows the history list as a RecyclerView. Each constructor asks the shared history data source
 * to load history, so loading happens as soon as the view is created or inflated. createSubviews
 * must then run to attach a LinearLayoutManager, a HistoryAdapter and a DeletableAdapter, all over
 * that same data source. The data source receives the adapter as its table target, so its changes
 * reach the list through updateTable.
 */
package com.bralenex.slovari.controllers.History.Views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralenex.slovari.DataSources.History.HistoryDataSource;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.Views.DeletableAdapter;

public class HistoryTableView extends RecyclerView {

    private HistoryAdapter mAdapter;
    private LayoutManager mLayoutManager;

    /**
     * Kept in a field so the deletable behaviour created in createSubviews stays referenced for as
     * long as this table.
     */
    private DeletableAdapter deletableAdapter;

    public HistoryTableView(Context context) {
        super(context);

        // load history
        AllDataSources.getAllDataSources().historyDataSourceWeakReference.get().loadHistory();
    }

    public HistoryTableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // load history
        AllDataSources.getAllDataSources().historyDataSourceWeakReference.get().loadHistory();
    }

    public HistoryTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // load history
        AllDataSources.getAllDataSources().historyDataSourceWeakReference.get().loadHistory();
    }

    public void createSubviews (Context context) {

        // Colors
        this.setBackgroundColor(Color.WHITE);

        // Table
        mLayoutManager = new LinearLayoutManager(context);
        this.setLayoutManager(mLayoutManager);

        // Fetched once here, so the adapter, the table target and the deletable behaviour all
        // share one instance.
        HistoryDataSource dataSource = AllDataSources.getAllDataSources().historyDataSourceWeakReference.get();
        mAdapter = new HistoryAdapter(dataSource);
        this.setAdapter(mAdapter);
        // Registers the adapter so the data source can call updateTable and showFullWord on it.
        dataSource.setTableTarget(mAdapter);

        // Deleting possibility
        deletableAdapter = new DeletableAdapter(dataSource,this,"История слова удалена","Отмена");

        // Size
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));



    }



}
