package com.fenvinor.writenovel.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The one small popup shown at a time beside a list item.
 */
public class l {
    private static final l INSTANCE = new l();
    private PopupWindow popupWindow;

    public static l a() {
        return INSTANCE;
    }

    /** Shows view at screen position x, y over anchor's window, closing any popup still open. */
    public void c(View view, View anchor, int x, int y) {
        b();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
    }

    public void b() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
