/*
 * ItemTouchHelper that builds its own swipe callback and attaches itself to the given RecyclerView
 * on construction, so creating it is enough to enable left-swipe removal.
 */
package com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.Views;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DeletableItemTouchHelper extends ItemTouchHelper {
    public DeletableItemTouchHelper(RecyclerView recyclerView) {
        super(new DeletableItemTouchHelperCallback() {});
        this.attachToRecyclerView(recyclerView);
    }
}
