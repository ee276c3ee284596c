package com.fenvinor.writenovel.util;

import android.app.Activity;
import android.content.Intent;

import com.yoka.baselib.activity.SignInActivity;

public class LoginUtil {
    /**
     * Opens the sign-in screen. With finishCurrent the calling screen closes behind it.
     */
    public static void toLogin(Activity activity, boolean finishCurrent) {
        activity.startActivity(new Intent(activity, SignInActivity.class));
        if (finishCurrent) {
            activity.finish();
        }
    }
}
