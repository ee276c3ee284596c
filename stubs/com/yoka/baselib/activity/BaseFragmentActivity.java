package com.yoka.baselib.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the maker's base screen: an AppCompat activity that can host fragments.
 */
public class BaseFragmentActivity extends AppCompatActivity {
}
