/*
 * Centered popup that lists cut rules. The caller's item list is shown in a vertical RecyclerView
 * through CutRuleAdapter, and the delete icon closes the popup. Everything is set up in the
 * constructor, and binding happens after setContentView.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.CutRuleAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.List;

public class CutRuleDialog extends BaseDialog {
    @BindView(R.id.kjgz_delete)
    ImageView mKjgzDelete;
    @BindView(R.id.kjgz_rec)
    RecyclerView recyclerView;
    public CutRuleAdapter cutRuleAdapter;

    public CutRuleDialog(Context context, List<AppRecyclerAdapter.Item> list) {
        super(context);
        setContentView(R.layout.dialog_cut_rule);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setGravity(Gravity.CENTER);
        // A LinearLayoutManager gives a vertical list; the adapter is also stored in the public
        // cutRuleAdapter field before the list is handed to it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(cutRuleAdapter = new CutRuleAdapter(getContext()));
        cutRuleAdapter.setList(list);
    }

    /**
     * Only the delete icon is wired here, and it closes the dialog.
     */
    @OnClick(R.id.kjgz_delete)
    public void onClick() {
        dismiss();
    }
}
