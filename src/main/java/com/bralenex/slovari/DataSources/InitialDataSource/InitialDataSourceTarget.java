package com.bralenex.slovari.DataSources.InitialDataSource;

/**
 * Target of the main view for InitialDataSource
 */
public interface InitialDataSourceTarget {
    /**
     * Called directly from onTargetResumed, just before the copy starts.
     */
    void showDatabaseIsPreparingMessage();
    void hideDatabaseIsPreparingMessageWithResult(boolean result);
    /**
     * Shown when the copy task reports a false result.
     */
    void showCantCopyDatabaseMessage();
}
