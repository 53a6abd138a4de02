/*
 * Contract of the removal coordinator. Register the data source and the view target first; then
 * report swipes, undo or confirm the pending removal, and flush it with
 * finishAllPendingOperations.
 */
package com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces;

import com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces.Views.DeletableTableDataSourceTarget;

public interface DeletableTableDataSourceExtensionProtocol {
    void setDeletableTableDataSource(DeletableTableDataSource dataSource);
    void setDeletableTarget(DeletableTableDataSourceTarget target);
    void removedRowAtIndex(int index);
    void cancelLastRemoving();
    void confirmLastRemoving(Object object);
    void finishAllPendingOperations();
}
