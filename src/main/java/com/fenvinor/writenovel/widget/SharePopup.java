/*
 * Inflates pop_share as a full-width, focusable popup. It reports which platform button was tapped
 * to the listener as a share type code.
 */
package com.fenvinor.writenovel.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenvinor.writenovel.R;

/**
 * The share platforms: 10 WeChat friend, 11 WeChat Moments, 12 QQ, 13 Qzone, 14 Weibo.
 */
public class SharePopup extends PopupWindow {
    private static final int[] PLATFORM_VIEWS = {R.id.tv_share_wechat, R.id.tv_share_moments,
            R.id.tv_share_qq, R.id.tv_share_qzone, R.id.tv_share_weibo};

    public interface ShareListener {
        void onShare(int shareType);
    }

    public SharePopup(Activity activity, ShareListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < PLATFORM_VIEWS.length; i++) {
            // Codes follow the array order: index 0 gives 10 and index 4 gives 14, so reordering
            // PLATFORM_VIEWS renumbers them.
            final int shareType = 10 + i;
            getContentView().findViewById(PLATFORM_VIEWS[i]).setOnClickListener(v -> listener.onShare(shareType));
        }
    }
}
