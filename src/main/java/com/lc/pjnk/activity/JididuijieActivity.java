/*
 * Shows a fixed layout under a title; it makes no requests and handles no clicks.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;

import com.lc.pjnk.R;

public class JididuijieActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jididuijie);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("基地对接");
    }
}
