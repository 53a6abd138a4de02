/*
 * Callbacks ResultDataSource uses to redraw the results view, request selected translations and
 * set checkboxes.
 */
package com.bralenex.slovari.DataSources.Results;

public interface ResultDataSourceTarget {

    public void updateWebView();
    public void showMessage(String title,String message);
    public void showTTSLoadingMessage();

    public void getSelectedTranslations();

    public void uncheckHTMLCheckboxes(boolean checked);

}
