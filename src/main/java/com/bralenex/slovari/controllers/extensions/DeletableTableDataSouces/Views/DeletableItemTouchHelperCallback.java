/*
 * Swipe rules for rows: only leftward swipes and no drag moves. Both the permission check and the
 * removal go straight to the static coordinator instance rather than through a field.
 */
package com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.Views;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.DeletableTableDataSourceExtension;
import com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.DeletableTableDataSourceExtensionProtocol;

import java.lang.ref.WeakReference;

public class DeletableItemTouchHelperCallback extends ItemTouchHelper.SimpleCallback {
    public WeakReference<DeletableTableDataSourceExtensionProtocol> dataSource;
    public DeletableItemTouchHelperCallback() {
        // Zero drag flags disable dragging, and LEFT is the only swipe direction.
        super(0, ItemTouchHelper.LEFT );
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects any reorder; with no drag flags, a move should not start anyway.
        return false;
    }

    // Called when a user swipes a ViewHolder
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position at swipe time is passed by the coordinator to the data source and
        // to notifyItemRemoved.
        final int position = viewHolder.getAdapterPosition(); // position of the swiped row

        DeletableTableDataSourceExtension.deletableDataSource.removedRowAtIndex(position);
    }
    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int position = viewHolder.getAdapterPosition();
        boolean isRemovable = DeletableTableDataSourceExtension.deletableDataSource.canDeleteAtIndex(position);
        // Returning zero swipe directions makes the row unswipeable when the data source refuses
        // deletion.
        if (!isRemovable) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }
}
