/*
 * Background search task: doInBackground hands itself to the MySearchBlock to build a list of
 * Slovo, and onPostExecute, on the main thread, asks Slovar.getIsCancelled whether this task
 * counts as cancelled before passing the list, that flag and taskSearchText to onFinish. Both
 * block and weakContext are dereferenced unconditionally, so they must be assigned before execute.
 */
package com.bralenex.slovari.DataSources.Search.MultiThread;

import android.content.Context;
import android.os.AsyncTask;

import com.bralenex.slovari.Models.Slovar;
import com.bralenex.slovari.Models.Slovo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class MySearchAsyncTask extends AsyncTask<Void, Void, ArrayList<Slovo>>
{
    public WeakReference<Context> weakContext;

    public String taskSearchText;
    public MySearchBlock block;
    public AtomicBoolean myIsCanceled = new AtomicBoolean(false);

    @Override
    protected ArrayList<Slovo> doInBackground (Void ... params)
    {
        return this.block.doing (this);
    }

    @Override
    protected void onPostExecute (ArrayList<Slovo> result)
    {
        // weakContext.get() returns null once the context has been collected, and that null is
        // passed on as is.
        boolean isCanceled = Slovar.getIsCancelled (this, weakContext.get());
        this.block.onFinish (result, isCanceled, taskSearchText);
    }
}
