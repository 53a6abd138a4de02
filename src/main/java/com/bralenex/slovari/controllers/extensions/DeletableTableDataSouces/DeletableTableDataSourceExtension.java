/*
 * Coordinates swipe-to-delete with undo. A removed row is taken out of the data source at once,
 * but its object is held as pending until it is confirmed or cancelled. The shared static instance
 * holds weak references to one data source and one view target, so whichever adapter registered
 * last receives every call. removedRowAtIndex first commits any earlier pending removal, so only
 * one removal can be undone at a time.
 */
package com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces;

import com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.Views.DeletableTableDataSourceTarget;

import java.lang.ref.WeakReference;

public class DeletableTableDataSourceExtension implements DeletableTableDataSourceExtensionProtocol {
    /**
     * This single shared instance is what the swipe callback calls; registering a new source
     * replaces the previous one.
     */
    public static DeletableTableDataSourceExtension deletableDataSource = new DeletableTableDataSourceExtension();
    private WeakReference<DeletableTableDataSource> _deletableTableDataSource;
    private WeakReference<DeletableTableDataSourceTarget> _deletableTarget;
    private Object lastDeletedObject;
    private int lastDeletedIndex;
    @Override
    public void setDeletableTableDataSource(DeletableTableDataSource source) {
        _deletableTableDataSource = new WeakReference<>(source);
    }
    @Override
    public void setDeletableTarget(DeletableTableDataSourceTarget target) {
        _deletableTarget = new WeakReference<>(target);
    }
    @Override
    public void removedRowAtIndex(int index) {
        // Commits the previous pending object before it is overwritten. Otherwise it would stay
        // removed locally without ever being confirmed.
        confirmLastRemoving(lastDeletedObject);
        lastDeletedObject = _deletableTableDataSource.get().getDeletableObject(index);
        lastDeletedIndex = index;
        _deletableTableDataSource.get().removeLocalObject(index);
        _deletableTarget.get().hasBeenRemovedRowAtIndex(index);
        _deletableTarget.get().showUndoConfirmation(lastDeletedObject);
    }
    public boolean canDeleteAtIndex(int index) {
        return _deletableTableDataSource.get().canDeleteObjectAtIndex(index);
    }
    @Override
    public void cancelLastRemoving() {
        _deletableTableDataSource.get().cancelRemoving(lastDeletedIndex, lastDeletedObject);
        // Clearing the pending object before the target is notified means the snackbar's later
        // detach callback confirms nothing for the restored item.
        lastDeletedObject = null;
        _deletableTarget.get().hasBeenReturnedRowAtIndex(lastDeletedIndex);
    }
    @Override
    public void confirmLastRemoving(Object object) {
        // The identity check turns a late confirmation from an older snackbar into a no-op once a
        // newer removal has replaced lastDeletedObject or an undo has cleared it.
        if (lastDeletedObject != null && lastDeletedObject == object) {
            _deletableTableDataSource.get().confirmRemoving(lastDeletedObject);
            lastDeletedObject = null;
        }
    }
    @Override
    public void finishAllPendingOperations() {
        if (lastDeletedObject != null) {
            confirmLastRemoving(lastDeletedObject);
            _deletableTarget.get().hideConfirmation();
        }
    }
}
