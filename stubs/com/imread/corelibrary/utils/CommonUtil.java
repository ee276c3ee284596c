package com.imread.corelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.SystemClock;

import com.yoka.baselib.BaseConfig;

/**
 * Stand-in for the maker's core helpers: the signed-in session (kept in the app's preferences),
 * the guard against repeated taps and dp to pixels.
 */
public class CommonUtil {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime = -FAST_CLICK_MS;

    private static SharedPreferences session() {
        return BaseConfig.context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static void saveSession(int userId, String token, String areaCode) {
        session().edit().putInt("user_id", userId).putString("token", token)
                .putString("area_code", areaCode).apply();
    }

    public static boolean isLogin() {
        return session().getInt("user_id", 0) > 0;
    }

    /** The session's token, empty when signed out. */
    public static String getToken() {
        return session().getString("token", "");
    }

    /** The signed-in user's area code, such as "+86". */
    public static String getAreaCode() {
        return session().getString("area_code", "");
    }

    /** True for a tap that comes less than 500 ms after the last one taken. */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastClickTime;
        if (elapsed < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
