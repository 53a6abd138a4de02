/*
 * Holds one HistoryCell and handles taps on it and the highlight that follows. A tap on a
 * non-header position turns the cell light gray and asks the data source to open that word. When
 * the activity next resumes, event_onResume fades the cell from light gray to white over 400 ms,
 * or on older platforms sets white at once, and then clears the selection. Each holder registers
 * itself in MainActivity's activityEventListeners through a weak reference, so the parent's
 * context must be a MainActivity.
 */
package com.bralenex.slovari.controllers.History.Views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralenex.slovari.DataSources.History.HistoryTableDataSource;
import com.bralenex.slovari.MainActivity;
import com.bralenex.slovari.controllers.extensions.ActivityEvents;

import java.lang.ref.WeakReference;

public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ActivityEvents {

    public HistoryCell historyCell;
    private HistoryTableDataSource _dataSource;
    /**
     * The parent is held weakly; it is used only to turn the clicked view into an adapter
     * position.
     */
    private WeakReference<ViewGroup> _weakParent;
    /**
     * Set only by a tap on a word row and cleared once the fade back has run, so a resume with no
     * tap before it does nothing.
     */
    private View _selectedView;


    public HistoryViewHolder(HistoryCell itemView, HistoryTableDataSource dataSource, ViewGroup parent) {
        super(itemView);
        this._dataSource = dataSource;
        this.historyCell = itemView;
        this._weakParent = new WeakReference<ViewGroup>(parent);
        itemView.setOnClickListener(this);


        // subscribe to events from activity
        MainActivity mainActivity = (MainActivity) parent.getContext();
        // The activity gets a weak reference, so its listener list doesn't keep the holder alive.
        mainActivity.activityEventListeners.add(new WeakReference<>(this));

    }

    @Override
    public void onClick(View v) {

        // headers are not clickable, otherwise open the word from history
        int position = ((RecyclerView) _weakParent.get()).getChildAdapterPosition(v);

        // Header positions are ignored, so only word rows highlight and open.
        if (!_dataSource.isHeaderAtIndex(position)) {

            // animate the cell!
            _selectedView = v;
            // fade it to gray and then animate back to white

            _selectedView.setBackgroundColor(Color.LTGRAY);

            // The gray stays until the next resume, when event_onResume restores white.
            _dataSource.userWantsToOpenWordAtIndex(position);
        }
    }

    @Override
    public void event_onResume() {

        if (_selectedView != null) {

            // Setting a TransitionDrawable through setBackground needs Jelly Bean or later; older
            // versions jump straight to white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                ColorDrawable[] colors = {new ColorDrawable(Color.LTGRAY), new ColorDrawable(Color.WHITE)};
                TransitionDrawable trans = new TransitionDrawable(colors);
                _selectedView.setBackground(trans);
                trans.startTransition(400);

            } else {
                _selectedView.setBackgroundColor(Color.WHITE);
            }
            // Cleared so a later resume doesn't replay the fade on a view that may since have been
            // recycled.
            _selectedView = null;

        }


    }
}
