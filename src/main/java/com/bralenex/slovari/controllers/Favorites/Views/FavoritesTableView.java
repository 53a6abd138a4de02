/*
 * A RecyclerView that lists the favorites from the shared FavoritesDataSource held by
 * AllDataSources. Each constructor fetches that data source and calls loadFavorites, but the list
 * has no layout manager or adapter until createSubviews runs. createSubviews wires in a vertical
 * LinearLayoutManager and a FavoritesAdapter registered as the data source's table target. It also
 * adds a DeletableAdapter built over the same data source and this view.
 */
package com.bralenex.slovari.controllers.Favorites.Views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralenex.slovari.DataSources.Favorites.FavoritesDataSource;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.Views.DeletableAdapter;

public class FavoritesTableView extends RecyclerView
{
    private RecyclerView.LayoutManager mLayoutManager;
    private FavoritesAdapter mAdapter;
    FavoritesDataSource _dataSource;
    private DeletableAdapter deletableAdapter;


    
    public FavoritesTableView(Context context, AttributeSet attrs, int res)
    {
        super(context, attrs, res);
        _dataSource = AllDataSources.getAllDataSources().favoritesDataSource.get();

        _dataSource.loadFavorites();
    }



    public FavoritesTableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        _dataSource = AllDataSources.getAllDataSources().favoritesDataSource.get();
        _dataSource.loadFavorites();
    }


    public FavoritesTableView(Context context)
    {
        super(context);
        _dataSource = AllDataSources.getAllDataSources().favoritesDataSource.get();
        _dataSource.loadFavorites();
    }


    public void createSubviews(Context context)
    {
        this.setBackgroundColor(Color.WHITE);


        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(context);
        this.setLayoutManager(mLayoutManager);


        // specify an adapter
        mAdapter = new FavoritesAdapter(_dataSource);
        this.setAdapter(mAdapter);
        // This runs after setAdapter, so a reload sent from the data source reaches an adapter
        // already attached to this list.
        _dataSource.setTableTarget(mAdapter);


        // The DeletableAdapter gets the same data source and this list, plus two text strings
        // written as Unicode escapes.
        deletableAdapter = new DeletableAdapter(_dataSource, this, "\u0423\u0434\u0430\u043B\u0435\u043D\u043E "
                + "\u0438\u0437 " + "\u0438\u0437\u0431\u0440\u0430\u043D\u043D\u043E\u0433\u043E",
                "\u041E\u0442\u043C\u0435\u043D\u0430");

        // The layout params fill the parent in both directions; they are set here rather than in
        // the constructors.
        this.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }

}
