package com.yoka.baselib;

import android.content.Context;

/**
 * Stand-in for the maker's base library settings. HOST is the server: the server stand-in on this
 * machine unless the system property writenovel.host names another.
 */
public class BaseConfig {
    public static final String HOST = System.getProperty("writenovel.host", "http://localhost:8090");
    /** The app-wide context, set by the app's Application. */
    public static Context context;
}
