/*
 * Callbacks raised when the clipboard has been filled or the search text changes, the latter
 * carrying the new text.
 */
package com.bralenex.slovari.DataSources.Search;

public interface SearchTextDataSourceEventListener
{
    void event_clipboardHasBeenFilled ();
    void event_textHasBeenChanged (String s);
}
