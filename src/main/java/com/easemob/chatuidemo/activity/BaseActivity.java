package com.easemob.chatuidemo.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Every screen's base: a FragmentActivity, so that screens hold fragments.
 */
public class BaseActivity extends FragmentActivity {
}
