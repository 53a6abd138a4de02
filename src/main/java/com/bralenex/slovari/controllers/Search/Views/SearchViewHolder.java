/*
 * Holds one SearchCell and turns a tap on it into a request to open the word at that row. It also
 * fades the tapped row back to white when the activity resumes. The constructor registers the
 * holder as the cell's click listener and, through a weak reference, as an activity-event listener
 * on the parent's MainActivity. A click first posts to the main thread to highlight the row, read
 * its adapter position and move the shared selection. It then passes through a background task
 * back to the UI thread, where it asks the data source to open that position.
 */
package com.bralenex.slovari.controllers.Search.Views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralenex.slovari.DataSources.Search.SearchTableDataSource;
import com.bralenex.slovari.Design.AppDesignAnimations;
import com.bralenex.slovari.Design.AppDesignColors;
import com.bralenex.slovari.MainActivity;
import com.bralenex.slovari.controllers.extensions.ActivityEvents;

import java.lang.ref.WeakReference;

public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ActivityEvents{
    public SearchCell searchCell;
    private SearchTableDataSource _dataSource;
    private WeakReference<ViewGroup> _weakParent;
    public SearchViewHolder(SearchCell searchCell_, SearchTableDataSource dataSource, ViewGroup parent) {
        super(searchCell_);
        searchCell = searchCell_;
        _dataSource = dataSource;
        _weakParent = new WeakReference<>(parent);
        searchCell.setOnClickListener(this);
        // The parent's context must be a MainActivity; any other context makes this cast throw a
        // ClassCastException.
        MainActivity mainActivity = (MainActivity)parent.getContext();
        mainActivity.activityEventListeners.add(new WeakReference<>((ActivityEvents)this));
    }

    /**
     * Set when the row is clicked and cleared in event_onResume, so only the last tapped row fades
     * out.
     */
    private View _selectedView;

    @Override
    public void onClick(View view) {
        final Activity context = ((Activity)view.getContext());
        final WeakReference weakThis = new WeakReference(this);

        Handler handler = new Handler(view.getContext().getMainLooper());
        final WeakReference weakActivity = new WeakReference(context);

        handler.post(new Runnable() {
            @Override
            public void run() {
                ((SearchViewHolder)weakThis.get())._selectedView = view;
                ((SearchViewHolder)weakThis.get())._selectedView.setBackgroundColor(AppDesignColors.COLOR_OF_CELL_SELECTION);

                // The position is read when the posted task runs and is captured for the later
                // open request.
                final int ITEM_LOCATION = ((RecyclerView)(((SearchViewHolder)weakThis.get())._weakParent.get())).getChildAdapterPosition(view);

                SearchCell cell = (SearchCell)view;
                // updateSelection(true) inside this call replaces the color set just above with
                // the standard selection color, and the previously selected cell turns white.
                cell.removePrevSelectedView(true);

                // The background task only posts back to the UI thread, so the open request runs
                // after the UI work already queued.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity)weakActivity.get()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("UI thread", "I am the UI thread 100 2 2");
                                // The request is dropped if the holder or its data source is gone
                                // by then.
                                if (weakThis==null || weakThis.get()==null || ((SearchViewHolder)weakThis.get())._dataSource==null){
                                    return;
                                }
                                ((SearchViewHolder)weakThis.get())._dataSource.userWantsToOpenWordAtIndex(ITEM_LOCATION);
                            }
                        });
                    }
                });

            }
        });

    }

    @Override
    public void event_onResume() {
        if (_selectedView!=null){
            // On API 16 and higher the background fades using setBackground; older versions just
            // switch to white.
            if (Build.VERSION.SDK_INT>=16){
                ColorDrawable[] color = {new ColorDrawable(AppDesignColors.COLOR_OF_CELL_SELECTION), new ColorDrawable(Color.WHITE)};
                TransitionDrawable trans = new TransitionDrawable(color);
                _selectedView.setBackground(trans);
                // Fades from the cell selection color to white over the design's deselection
                // duration.
                trans.startTransition(AppDesignAnimations.CELL_DESELECTION_DURATION);
            } else {
                _selectedView.setBackgroundColor(Color.WHITE);
            }
            // Clearing the view makes a second resume do nothing until the next click.
            _selectedView = null;
        }
    }
}
