package com.youkagames.gameplatform.support.util;

import android.util.Log;

/**
 * Stand-in for the maker's log helper.
 */
public class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
