package com.fenvinor.writenovel.util;

import android.util.DisplayMetrics;
import android.view.View;

/**
 * Where a popup opens beside its anchor.
 */
public class PopupUtil {
    /**
     * The screen position for popupView: right-aligned with the screen, under the anchor, or
     * above it when there is no room below.
     */
    public static int[] getPopupLocation(View anchor, View popupView) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        DisplayMetrics metrics = anchor.getResources().getDisplayMetrics();
        int height = popupView.getMeasuredHeight();
        boolean above = metrics.heightPixels - location[1] - anchor.getHeight() < height;
        return new int[]{metrics.widthPixels - popupView.getMeasuredWidth(),
                above ? location[1] - height : location[1] + anchor.getHeight()};
    }
}
