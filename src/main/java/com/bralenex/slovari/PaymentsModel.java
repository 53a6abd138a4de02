/*
 * Holds two static checks. One is the build's pro flag, and the other is whether the dictionary
 * database has been installed, read from default shared preferences under InitialDataSource's key.
 */
package com.bralenex.slovari;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bralenex.slovari.DataSources.InitialDataSource.InitialDataSource;

public class PaymentsModel
{
    public static boolean IS_PRO() {
        return BuildConfig.PRO_VERSION;
    }

    public static boolean IS_DATABASE_INSTALLED(Context c) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        // This is false when the key has never been written.
        return settings.getBoolean(InitialDataSource.newDictionaryInstalledSetting, false);
    }
}
