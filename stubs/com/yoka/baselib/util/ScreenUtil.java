package com.yoka.baselib.util;

/**
 * Stand-in for the maker's screen facts: the width in pixels, set by the app's Application.
 */
public class ScreenUtil {
    public static int screenWidth;
}
