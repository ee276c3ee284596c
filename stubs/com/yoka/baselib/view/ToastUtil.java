package com.yoka.baselib.view;

import android.widget.Toast;

import com.yoka.baselib.BaseConfig;

/**
 * Stand-in for the maker's toast helper: a short toast on the app's context.
 */
public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(BaseConfig.context, msg, Toast.LENGTH_SHORT).show();
    }
}
