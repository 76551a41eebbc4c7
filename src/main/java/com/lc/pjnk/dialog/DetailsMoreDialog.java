/*
 * Abstract menu anchored to the top of the screen, with home and share entries. Subclasses supply
 * goHome and share, and any click on the menu or its background closes it.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.lc.pjnk.R;

public abstract class DetailsMoreDialog extends BaseDialog implements View.OnClickListener {
    public DetailsMoreDialog(Context context) {
        super(context, R.style.Transparent_Dialog);
        setContentView(R.layout.dialog_details_more);
        // The background is registered too, so a tap outside the entries still reaches onClick and
        // dismisses the menu.
        findViewById(R.id.details_more_background).setOnClickListener(this);
        findViewById(R.id.details_more_go_home).setOnClickListener(this);
        findViewById(R.id.details_more_share).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.TOP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details_more_go_home:
                goHome();
                break;
            case R.id.details_more_share:
                share();
                break;
        }
        // Runs after the switch for every click, so the dialog closes after goHome or share
        // returns, and also on a background tap that triggers no action.
        dismiss();
    }

    public abstract void goHome();

    public abstract void share();

}
