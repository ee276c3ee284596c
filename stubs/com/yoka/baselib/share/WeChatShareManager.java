package com.yoka.baselib.share;

import android.graphics.Bitmap;

/**
 * Stand-in for the WeChat share service: it records what would be shared and sends nothing.
 */
public class WeChatShareManager {
    private static final WeChatShareManager INSTANCE = new WeChatShareManager();
    /** The last share: scene, title, description and link, with its thumbnail. */
    public String[] lastShare;
    public Bitmap lastThumb;

    public static WeChatShareManager getInstance() {
        return INSTANCE;
    }

    public void shareToFriend(Bitmap thumb, String title, String desc, String url) {
        lastShare = new String[]{"friend", title, desc, url};
        lastThumb = thumb;
    }

    public void shareToMoments(Bitmap thumb, String title, String desc, String url) {
        lastShare = new String[]{"moments", title, desc, url};
        lastThumb = thumb;
    }
}
