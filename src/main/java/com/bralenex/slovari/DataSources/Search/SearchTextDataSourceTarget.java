/*
 * Actions a search view exposes: hiding the keyboard, setting text from the clipboard and clearing
 * the search text.
 */
package com.bralenex.slovari.DataSources.Search;

public interface SearchTextDataSourceTarget
{
    void hideKeyboard();
    void setTextFromClipboard (String s);
    void cleanUpSearchText ();
}
