/*
 * Shows a titled confirmation dialog. Tapping the affirm view or the cancel view closes it.
 * Subclasses supply onAffirm, which runs only when the affirm view is tapped, just before the
 * dialog closes.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;

/**
 * 确认对话框
 */
public abstract class AffirmDialog extends BaseDialog implements View.OnClickListener{

    private TextView affirmTv;

    public AffirmDialog(Context context,String title) {
        super(context);
        setContentView(R.layout.dialog_affirm);
        ((TextView)findViewById(R.id.affirm_title)).setText(title);
        affirmTv = (TextView)findViewById(R.id.affirm_affirm);
        affirmTv.setOnClickListener(this);
        findViewById(R.id.affirm_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other clicked view, which here is cancel, skips onAffirm but still reaches dismiss.
        if(view.getId() == R.id.affirm_affirm){
            onAffirm();
        }
        dismiss();
    }

    public void setAffirmText(String text){
        affirmTv.setText(text);
    }

    public abstract void onAffirm();
}
