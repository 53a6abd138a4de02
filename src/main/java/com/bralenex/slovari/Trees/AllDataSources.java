/*
 * Keeps one shared registry of weak references to data source objects, so code can reach another
 * data source without keeping it alive. Each data source assigns its own field, as
 * ExportFavoritesDataSource does in its constructor. Readers call get() and receive null once the
 * object has been collected.
 */
package com.bralenex.slovari.Trees;

import com.bralenex.slovari.DataSources.Favorites.FavoritesDataSource;
import com.bralenex.slovari.DataSources.History.HistoryDataSource;
import com.bralenex.slovari.DataSources.Results.ResultDataSource;
import com.bralenex.slovari.DataSources.Search.SearchDataSource;
import com.bralenex.slovari.DataSources.Search.SearchTextDataSource;
import com.bralenex.slovari.controllers.Favorites.DataSources.ExportFavoritesDataSource;

import java.lang.ref.WeakReference;

public class AllDataSources {
    
    private static AllDataSources staticAllDataSources;
    
    /**
     * Creates the single instance lazily on the first call and returns that same object
     * afterwards.
     */
    public static AllDataSources getAllDataSources() {
        if (staticAllDataSources == null) staticAllDataSources = new AllDataSources();
        return staticAllDataSources;
    }
    
    /**
     * Each field stays null until its owner assigns it, so a reader can meet either a null field
     * or a cleared reference.
     */
    public WeakReference<SearchDataSource> searchDataSource;
    public WeakReference<HistoryDataSource> historyDataSourceWeakReference;
    public WeakReference<ResultDataSource> resultDataSourceWeakReference;
    public WeakReference<FavoritesDataSource> favoritesDataSource;
    public WeakReference<SearchTextDataSource> searchTextDataSource;
    public WeakReference<ExportFavoritesDataSource> exportFavoritesDataSource;
}
