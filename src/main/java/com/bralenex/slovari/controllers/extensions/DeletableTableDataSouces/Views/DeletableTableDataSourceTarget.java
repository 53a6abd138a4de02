/*
 * View-side callbacks the coordinator uses to animate row removal and restoration, and to show or
 * hide the undo prompt.
 */
package com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.Views;

public interface DeletableTableDataSourceTarget {
    void hasBeenRemovedRowAtIndex(int index);
    void showUndoConfirmation(Object removedObject);
    void hasBeenReturnedRowAtIndex(int index);
    void hideConfirmation();
}
