/*
 * Shows a WriteFragment filling the activity's whole content area.
 */
package com.fenvinor.writenovel.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenvinor.writenovel.fragment.WriteFragment;
import com.yoka.baselib.activity.BaseFragmentActivity;

/**
 * The app's main screen and launcher: it hosts the writer's works.
 */
public class NewMainActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the earlier one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WriteFragment()).commit();
        }
    }
}
