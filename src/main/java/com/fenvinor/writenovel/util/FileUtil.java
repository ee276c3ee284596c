package com.fenvinor.writenovel.util;

import com.yoka.baselib.BaseConfig;

import java.io.File;

public class FileUtil {
    /** A file of this name in the app's cache folder. */
    public static File createCacheFile(String name) {
        return new File(BaseConfig.context.getCacheDir(), name);
    }
}
