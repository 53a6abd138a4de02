/*
 * Holds one FavoritesCell and reacts to taps on it. A tap tints the cell light gray and asks the
 * data source to open the word at that cell's adapter position. The holder also listens for the
 * activity resuming, and then fades the tinted cell back to white. It keeps the parent only
 * through a weak reference, and the activity keeps only a weak reference to the holder.
 */
package com.bralenex.slovari.controllers.Favorites.Views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralenex.slovari.DataSources.Favorites.FavoritesTableDataSource;
import com.bralenex.slovari.MainActivity;
import com.bralenex.slovari.controllers.extensions.ActivityEvents;

import java.lang.ref.WeakReference;

public class FavoritesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ActivityEvents
{
    public FavoritesCell favoritesCell;

    private FavoritesTableDataSource _dataSource;
    private View _selectedView;

    private WeakReference<ViewGroup> _weakParent;



    public FavoritesViewHolder(FavoritesCell cell, FavoritesTableDataSource dataSource, ViewGroup parent)
    {
        super(cell);
        _dataSource = dataSource;
        favoritesCell = cell;
        _weakParent = new WeakReference<ViewGroup>(parent);

        // The parent's context has to be a MainActivity for the cast that follows, where the
        // holder registers itself weakly to receive event_onResume.
        cell.setOnClickListener(this);
        ((MainActivity)parent.getContext()).activityEventListeners.add(new WeakReference<ActivityEvents>(this));
    }




    @Override
    public void onClick(View v)
    {
        _selectedView = v;
        _selectedView.setBackgroundColor(Color.LTGRAY);

        // The position is looked up at tap time because a holder is rebound to other rows.
        // getChildAdapterPosition gives RecyclerView.NO_POSITION when v is not a current child.
        RecyclerView parent = (RecyclerView)_weakParent.get();

        int index = parent.getChildAdapterPosition(v);

        _dataSource.userWantsToOpenWordAtIndex(index);
    }


    @Override
    public void event_onResume()
    {
        // Only a cell tapped since the last resume is reset; clearing _selectedView afterwards
        // makes later resumes do nothing.
        if (_selectedView != null)
        {
            // On API 16 and above the background fades from light gray to white over 400ms; older
            // versions switch to white at once.
            if (Build.VERSION.SDK_INT >= 16)
            {
                ColorDrawable[] color = {new ColorDrawable(Color.LTGRAY), new ColorDrawable(Color.WHITE)};
                TransitionDrawable trans = new TransitionDrawable(color);
                _selectedView.setBackground(trans);
                int durationMsec = 400;
                trans.startTransition(durationMsec);
            }
            else
            {
                _selectedView.setBackgroundColor(Color.WHITE);
            }
            _selectedView = null;
        }
    }
}
