/*
 * Supplies a one-row vlayout section whose background opens the rules when tapped. Nothing is
 * fetched up front: each tap sends a CutDownRuleGet request. Only a response with code 200 shows a
 * CutRuleDialog built from the returned list.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pjnk.R;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.lc.pjnk.conn.CutDownRuleGet;
import com.lc.pjnk.dialog.CutRuleDialog;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

//规则
public class CutGoodDeatilsRuleAdapter extends DelegateAdapter.Adapter<CutGoodDeatilsRuleAdapter.ViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private CollageShopGoodsViewGet.Info info;

    public CutGoodDeatilsRuleAdapter(Context context,CollageShopGoodsViewGet.Info info) {
        this.context=context;
        layoutHelper = new LinearLayoutHelper();
        this.info=info;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public CutGoodDeatilsRuleAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) View.inflate(context, R.layout.cut_good_detail_rule, null)));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.mCutRuleBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside this callback the parameter info hides the adapter's info field, so
                // info.code and info.list come from the rule response. Each tap starts a fresh
                // request.
                new CutDownRuleGet(new AsyCallBack<CutDownRuleGet.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, CutDownRuleGet.Info info) throws Exception {
                        // Any other code leaves the screen unchanged; no error is shown here.
                        if (info.code == 200){
                            new CutRuleDialog(context,info.list).show();
                        }
                    }
                }).execute(context,true);

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row only, since the section holds a single tappable rules entry.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cut_rule_bg)
        RelativeLayout mCutRuleBg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
