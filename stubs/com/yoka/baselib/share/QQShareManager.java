package com.yoka.baselib.share;

import android.app.Activity;

/**
 * Stand-in for the QQ share service: it records what would be shared and sends nothing.
 */
public class QQShareManager {
    private static final QQShareManager INSTANCE = new QQShareManager();
    /** The last share: platform, title, description, link and image path. */
    public String[] lastShare;

    public static QQShareManager getInstance() {
        return INSTANCE;
    }

    public void shareToQQ(Activity activity, String title, String desc, String url, String imagePath, DefaultShareListener listener) {
        lastShare = new String[]{"qq", title, desc, url, imagePath};
    }

    public void shareToQzone(Activity activity, String title, String desc, String url, String imagePath, DefaultShareListener listener) {
        lastShare = new String[]{"qzone", title, desc, url, imagePath};
    }
}
