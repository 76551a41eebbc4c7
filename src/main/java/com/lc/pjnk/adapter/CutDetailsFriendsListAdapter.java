/*
 * Feeds a vlayout DelegateAdapter section with one linear row per CutMember entry, showing avatar,
 * nickname and amount. The member list is read on every bind and count, so its current contents
 * decide what appears. The type flag links binding to a one-time CutMoneyDialog for the member
 * bound while the flag is set.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pjnk.R;
import com.lc.pjnk.conn.CutCutDetailsGet;
import com.lc.pjnk.dialog.CutMoneyDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

//砍价列表Adapter
public class CutDetailsFriendsListAdapter extends DelegateAdapter.Adapter<CutDetailsFriendsListAdapter.ViewHolder> {


    private Context context;
    /**
     * One LinearLayoutHelper is created per adapter and returned by every onCreateLayoutHelper
     * call.
     */
    private LayoutHelper layoutHelper;
    private boolean type;
    private List<CutCutDetailsGet.Info.CutMember> cutMembers;
    /**
     * The list is kept by reference, not copied. type decides whether the first row bound also
     * opens a CutMoneyDialog for that member.
     */
    public CutDetailsFriendsListAdapter(Context context, List<CutCutDetailsGet.Info.CutMember> cutMembers,boolean type) {
        this.context=context;
        layoutHelper = new LinearLayoutHelper();
        this.cutMembers=cutMembers;
        this.type=type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public CutDetailsFriendsListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent gives a detached root, and the cast requires that root to
        // be a ViewGroup. The result goes through ScaleScreenHelperFactory's loadViewGroup before
        // being wrapped.
        return new ViewHolder(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) View.inflate(context, R.layout.cut_detail_friend_list, null)));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CutCutDetailsGet.Info.CutMember cutMember = cutMembers.get(i);
        GlideLoader.getInstance().get(context,cutMember.avatar,viewHolder.mCutListIv);
        // The amount sits between two fixed labels, so a cut_price of "2.5" shows as the first
        // label, then 2.5, then the second label.
        viewHolder.mCutListMoney.setText("砍掉"+cutMember.cut_price+"元");
        viewHolder.mCutListName.setText(cutMember.nickname);

        Log.e("onBindViewHolder: ","type"+type );
        // While type is true, the dialog opens on the next bind, then type is cleared so it opens once.
        if (type == true){
            type = false;
            new CutMoneyDialog(context,cutMember).show();
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call, so the rows follow whatever the caller has
        // put into the list.
        return cutMembers.size();
    }

    /**
     * These fields are package-private because ButterKnife.bind fills them through the matching
     * ViewBinding class, which assigns them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cut_list_bg)
        RelativeLayout mCutListBg;
        @BindView(R.id.cut_list_iv)
        RoundedImageView mCutListIv;
        @BindView(R.id.cut_list_name)
        TextView mCutListName;
        @BindView(R.id.cut_list_money)
        TextView mCutListMoney;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
