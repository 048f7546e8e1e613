/*
 * Holds process-wide static flags, counters and preference key strings that other classes read and
 * write directly. On creation it opens a private SharedPreferences file, and one shared editor, to
 * store whether the home key was pressed. The static setter and getter depend on onCreate having
 * already assigned mPreferences and mEditor; before that both are null.
 */
package com.zalderio.mahindra.xuv.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Application class of mahindra xuv.
 *
 */
public class MahindraApplication extends Application {
    public static boolean fuelcheck = true;
    public static boolean socketClosingCheck, connectionCheck;
    public static String strDoorCheck = "0";
    public static String strLowTirePress = "0";
    public static String strHighTirePress = "0";
    public static String strHighTireTemp = "0";
    public static String strServiceCheck = "0";
    public static boolean TimeCheck ;
    public static int iToastCheck = 0;
    public static int iConnectionCheck = 0;
    public static boolean socketClosingData;
    public static String EMPTYDATA = "0";
    public static String VEHICLECONFIGURATIONKEY = "vehicleconfiguration";
    public static String ACCESSORYMODEKEY = "Accessmode";
    public static String BINNARYZERO = "00000000";
    public static String STARTUPKEY = "secondplayvolumestatusmedia";
    public static String AVAILABLERESOURCEKEY = "firststatusmedia";

    public static String STATIONLIST = "ststionlist";
    public static String POLLING = "Polling";
    public static String CLIMATEKEY = "climate";
    public static String FUELKEY = "fuel";
    public static String TIRETRONICSKEY = "tiretronics";
    public static String LAMPKEY = "lamp";
    public static String SONGNAMEKEY = "SongName";
    public static String L1 = "0";
    public static String L2 = "1";
    public static String DEFAULTDATA = "-1";
    public static String STATIONPOSITION = "StationPosition";
    private static final String PREFERENCE_NAME = "mahindra";
    private static final String HOME_PRESS_KEY = "home_key";
    private static SharedPreferences mPreferences;
    private static SharedPreferences.Editor mEditor;
    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        // context holds the application context, while mahindraContext() returns this Application
        // object itself.
        context = getApplicationContext();
        mPreferences = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A single editor is kept and reused for every write, and is never recreated.
        mEditor = mPreferences.edit();
    }

    public Context mahindraContext() {
        return this;
    }

    public static void setHomeScreenStatus(boolean isHomePressed) {
        mEditor.putBoolean(HOME_PRESS_KEY, isHomePressed);
        // commit() writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        mEditor.commit();
    }

    public static boolean getHomeScreenStatus() {
        // Returns false when the key has never been written.
        return mPreferences.getBoolean(HOME_PRESS_KEY, false);
    }
}
