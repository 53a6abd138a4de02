/*
 * Feeds a RecyclerView the favorites rows from a FavoritesDataSource. Each row is a new
 * FavoritesCell in a FavoritesViewHolder, and binding hands that cell and its position to the data
 * source to fill. As the data source's table target, the adapter receives calls to reload or show
 * the full word.
 */
package com.bralenex.slovari.controllers.Favorites.Views;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralenex.slovari.DataSources.Favorites.FavoritesDataSource;
import com.bralenex.slovari.DataSources.Favorites.FavoritesTableDataSourceTarget;
import com.bralenex.slovari.DataSources.Transition.TransitionDataSource;

import java.lang.ref.WeakReference;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesViewHolder> implements FavoritesTableDataSourceTarget
{
    FavoritesDataSource _dataSource;


    public FavoritesAdapter(FavoritesDataSource dataSource)
    {
        super();
        _dataSource = dataSource;
    }


    private WeakReference<ViewGroup> _weakParent;

    @Override
    public FavoritesViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        _weakParent = new WeakReference<ViewGroup>(parent);

        FavoritesCell favoritesCell = new FavoritesCell(parent.getContext());

        // The holder gets the same data source and the parent, which it later casts to
        // RecyclerView to turn a tapped cell into an adapter position.
        return new FavoritesViewHolder(favoritesCell, _dataSource, parent);
    }

    @Override
    public void onBindViewHolder(FavoritesViewHolder holder, int position)
    {
        _dataSource.implementDataSource(holder.favoritesCell, position);
    }

    @Override
    public int getItemCount()
    {
        // The row count comes straight from the data source, so notifyDataSetChanged has to follow
        // any change there.
        return _dataSource.getNumberOfCells();
    }



    public void updateTable()
    {
        notifyDataSetChanged();
    }

    @Override
    public void showFullWord()
    {
        TransitionDataSource.getTransitionDataSource().userWantToShowFullWord();
    }

    @Override
    public void reloadTable()
    {
        notifyDataSetChanged();
    }
}
