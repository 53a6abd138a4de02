/*
 * Runs a MyBlock's doing step on the AsyncTask background thread, then passes its Boolean result
 * and the myIsCanceled flag to onFinish on the main thread.
 */
package com.bralenex.slovari.DataSources.Search.MultiThread;

import android.os.AsyncTask;

public class MyAsyncTask extends AsyncTask<Void, Void, Boolean>
{
    public MyBlock block;
    public Boolean myIsCanceled = false;

    @Override
    protected Boolean doInBackground (Void ... params)
    {
        return block.doing (this);
    }

    @Override
    protected void onPostExecute (Boolean result)
    {
        block.onFinish (result, myIsCanceled);
    }
}
