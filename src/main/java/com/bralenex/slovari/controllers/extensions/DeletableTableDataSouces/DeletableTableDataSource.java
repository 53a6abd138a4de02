/*
 * Operations a list model supplies so swiped rows can be checked, removed locally, and then either
 * committed by confirmRemoving or restored at their index by cancelRemoving.
 */
package com.bralenex.slovari.controllers.extensions.DeletableTableDataSouces;

public interface DeletableTableDataSource {
    boolean canDeleteObjectAtIndex(int index);
    void removeLocalObject(int index);
    Object getDeletableObject(int index);
    void confirmRemoving(Object document);
    void cancelRemoving(int index, Object object);
}
