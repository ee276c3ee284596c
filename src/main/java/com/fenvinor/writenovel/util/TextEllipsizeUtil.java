package com.fenvinor.writenovel.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Measures a TextView's text as it would break at a given width, to fold it with an ellipsis.
 */
public class TextEllipsizeUtil {
    private static StaticLayout layout(TextView view, int width) {
        return new StaticLayout(view.getText(), view.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                view.getLineSpacingMultiplier(), view.getLineSpacingExtra(), view.getIncludeFontPadding());
    }

    public static int getLineCount(TextView view, int width) {
        return layout(view, width).getLineCount();
    }

    /** The index just past the last character of line lineCount (counted from 1). */
    public static int getLineEndIndex(TextView view, int width, int lineCount) {
        return layout(view, width).getLineEnd(lineCount - 1);
    }

    /**
     * How many characters to take off the end of text so that an ellipsis of dotCount dots fits in
     * their room: a wide (CJK) character makes room for two dots, any other for one.
     */
    public static int getEllipsisTrimCount(CharSequence text, int dotCount) {
        int room = 0;
        int count = 0;
        for (int i = text.length() - 1; i >= 0 && room < dotCount; i--) {
            room += text.charAt(i) > 0xff ? 2 : 1;
            count++;
        }
        return count;
    }
}
