package com.yoka.baselib.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo share service: while a screen has set it up, it records what would be
 * shared and sends nothing.
 */
public class WeiboShareManager {
    private static final WeiboShareManager INSTANCE = new WeiboShareManager();
    private Activity activity;
    /** The last share: title and link, with its image. */
    public String[] lastShare;
    public Bitmap lastImage;

    public static WeiboShareManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void share(String title, String url, Bitmap image) {
        if (activity != null) {
            lastShare = new String[]{title, url};
            lastImage = image;
        }
    }

    /** The service answers through the screen's results; the stand-in has nothing to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        activity = null;
    }
}
