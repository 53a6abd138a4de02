/*
 * Callbacks for telling the user that no English voice or no voices are available.
 */
package com.bralenex.slovari.DataSources.Results;

public interface TextToSpeechDataSourceTarget {

    public void showNoEnglishTTSInstalled();
    public void showNoTTSVoicesAndLanugagesFound();

}
