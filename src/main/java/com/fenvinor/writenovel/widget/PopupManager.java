package com.fenvinor.writenovel.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The one small popup shown at a time beside a list item.
 */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();
    private PopupWindow popupWindow;

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    /** Shows view at screen position x, y over anchor's window, closing any popup still open. */
    public void show(View view, View anchor, int x, int y) {
        dismiss();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
