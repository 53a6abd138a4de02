/*
 * Callbacks for MySearchAsyncTask: doing builds the result list in the background, and onFinish
 * receives it with the cancel flag and the text searched for.
 */
package com.bralenex.slovari.DataSources.Search.MultiThread;

import com.bralenex.slovari.Models.Slovo;

import java.util.ArrayList;

public interface MySearchBlock
{
    ArrayList<Slovo> doing (MySearchAsyncTask async);
    void onFinish (ArrayList<Slovo> result, boolean isCanceled, String searchText);
}
