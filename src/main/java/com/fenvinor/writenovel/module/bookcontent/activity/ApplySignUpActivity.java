package com.fenvinor.writenovel.module.bookcontent.activity;

import com.yoka.baselib.activity.BaseFragmentActivity;

/**
 * Only opened by the screens here, which say nothing of what it shows: an empty screen.
 */
public class ApplySignUpActivity extends BaseFragmentActivity {
}
