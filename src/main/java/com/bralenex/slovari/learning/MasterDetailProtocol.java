/*
 * Contract for a master-detail screen: whether it is collapsed, and showing or hiding details.
 */
package com.bralenex.slovari.learning;

public interface MasterDetailProtocol
{
    boolean isCollapsed();
    void showDetails();
    void hideDetails();
}
