package com.fenvinor.writenovel;

import android.app.Application;

import com.yoka.baselib.BaseConfig;
import com.yoka.baselib.util.ScreenUtil;

/**
 * Hands the app-wide context and the screen width to the helpers that need them.
 */
public class WriteNovelApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BaseConfig.context = this;
        ScreenUtil.screenWidth = getResources().getDisplayMetrics().widthPixels;
    }
}
