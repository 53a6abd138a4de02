/*
 * Connects a RecyclerView to the shared removal coordinator and shows the undo prompt. The
 * constructor registers the given data source and itself with the static coordinator and attaches
 * a swipe helper, so constructing it is all the setup needed. The coordinator then calls back to
 * animate row removal or reinsertion, and to show or hide a Snackbar. The Snackbar's action undoes
 * the removal, and its detachment from the window confirms it.
 */
package com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.Views;

import android.graphics.Color;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.DeletableTableDataSource;
import com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.DeletableTableDataSourceExtension;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

public class DeletableAdapter implements DeletableTableDataSourceTarget {
    private WeakReference<RecyclerView.Adapter> _adapter;
    private WeakReference<RecyclerView> _recyclerView;
    private WeakReference<DeletableTableDataSourceExtension> _deletableDataSource;
    private String _titleText;
    private String _cancelText;
    private Snackbar snackbar;

    public DeletableAdapter(DeletableTableDataSource dataSource, RecyclerView recyclerView, String titleText, String cancelText) {
        // Reads the adapter the RecyclerView holds at this moment, so the adapter should be set
        // before construction; a later setAdapter is not seen here.
        _adapter = new WeakReference<>(recyclerView.getAdapter());
        _recyclerView = new WeakReference<>(recyclerView);
        DeletableTableDataSourceExtension dataSourceExtension =
                DeletableTableDataSourceExtension.deletableDataSource;
        dataSourceExtension.setDeletableTableDataSource(dataSource);
        dataSourceExtension.setDeletableTarget(this);
        _deletableDataSource = new WeakReference<>(dataSourceExtension);
        _titleText = titleText;
        _cancelText = cancelText;
        // The helper attaches itself to the RecyclerView in its constructor, so the instance need
        // not be kept.
        new DeletableItemTouchHelper(recyclerView);
    }

    @Override
    public void hasBeenRemovedRowAtIndex(int index) {
        _adapter.get().notifyItemRemoved(index);
    }

    @Override
    public void showUndoConfirmation(final Object removedObject) {
        // Dismissing the previous snackbar later fires its detach callback with the older object.
        // By then the coordinator has already moved on to the new object, so the identity check
        // ignores that call.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        // The text is wrapped in a black font tag because the background is set to white below.
        // setDuration(7000) overrides LENGTH_LONG, so the undo window is seven seconds.
        snackbar = Snackbar.make(_recyclerView.get(),
                Html.fromHtml("<font color=\"#000000\">" + _titleText + "</font>"),
                Snackbar.LENGTH_LONG)
                .setDuration(7000)
                .setAction(_cancelText,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                _deletableDataSource.get().cancelLastRemoving();
                            }
                        });

        snackbar.getView().setBackgroundColor(Color.WHITE);

        // The removal is confirmed once the snackbar leaves the window
        snackbar.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {}

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Fires on any dismissal: timeout, swipe-away, a newer removal or the undo action.
                // After an undo the coordinator's pending object is already null, so nothing is
                // confirmed.
                _deletableDataSource.get().confirmLastRemoving(removedObject);
            }
        });

        snackbar.show();
    }

    @Override
    public void hasBeenReturnedRowAtIndex(int index) {
        // The index is the coordinator's lastDeletedIndex, where cancelRemoving put the object
        // back.
        _adapter.get().notifyItemInserted(index);
    }

    @Override
    public void hideConfirmation() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
