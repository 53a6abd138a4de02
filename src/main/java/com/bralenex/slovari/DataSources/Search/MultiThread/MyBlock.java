/*
 * Work and completion callbacks that MyAsyncTask calls, first in the background, then on the main
 * thread.
 */
package com.bralenex.slovari.DataSources.Search.MultiThread;

public interface MyBlock
{
    boolean doing (MyAsyncTask async);
    void onFinish (boolean result, boolean isCanceled);
}
