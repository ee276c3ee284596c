package com.youkagames.gameplatform.support.util;

import android.view.View;

import com.imread.corelibrary.utils.CommonUtil;

/**
 * Stand-in for the maker's click helper: the listener runs unless the tap repeats one too quickly.
 */
public class ClickUtil {
    public static void setOnSingleClickListener(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isFastClick()) {
                    listener.onClick(v);
                }
            }
        });
    }
}
