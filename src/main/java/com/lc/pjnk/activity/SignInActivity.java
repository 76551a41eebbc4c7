/*
 * Shows the member's daily sign-in page: on layout init memberSignIndexGet loads the state into
 * currentInfo, and the page shows a seven-column grid of days, the total points and the date.
 * Tapping the sign button sends signUpGet. On code 200 the cached currentInfo is updated in place
 * and redrawn with initData without reloading, and MyFragment is asked to refresh.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.SignInAdapter;
import com.lc.pjnk.conn.MemberSignIndexGet;
import com.lc.pjnk.conn.SignUpGet;
import com.lc.pjnk.fragment.MyFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 签到
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.sign_in_recycler_view)
    private RecyclerView recyclerView;

    @BoundView(R.id.sign_in_date)
    private TextView date;

    @BoundView(R.id.sign_in_signbg)
    private RelativeLayout singbg;
    @BoundView(isClick = true, value = R.id.sign_in_sign)
    private TextView sign;

    @BoundView(R.id.sign_in_sign_score)
    private TextView score;
    @BoundView(R.id.sign_in_sign_integral)
    private TextView integral;
    private SignInAdapter signInAdapter;
    /**
     * Null until the first load succeeds; onClick ignores taps until then.
     */
    private MemberSignIndexGet.Info currentInfo;

    private MemberSignIndexGet memberSignIndexGet = new MemberSignIndexGet(new AsyCallBack<MemberSignIndexGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, MemberSignIndexGet.Info info) throws Exception {
            currentInfo = info;
            initData();
            // initData runs before the list is set, so the button state and totals update even if
            // the list is empty.
            signInAdapter.setList(info.list);
        }
    });
    private SignUpGet signUpGet = new SignUpGet(new AsyCallBack<SignUpGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, SignUpGet.Info info) throws Exception {
            if (info.code == 200) {
                // Status 2 makes initData disable the button, since only status 0 is clickable.
                // Points add locally: 120 plus a sign_price of 5 shows 125.
                currentInfo.status = 2;
                currentInfo.integral += info.sign_price;
                integral.setText("今日签到+"+info.sign_price);
                initData();
                UtilToast.show("签到成功");
                try {
                    MyFragment.CallBakc getAppCallBack = (MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class);
                    getAppCallBack.onMyCollectionGoods();
                } catch (Exception ignored) {

                }
            } else {
                UtilToast.show(toast);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_sign_in);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("签到领积分");
        recyclerView.setAdapter(signInAdapter = new SignInAdapter(context));
        // Seven columns, so each grid row holds one week of days.
        recyclerView.setLayoutManager(signInAdapter.gridLayoutManager(context, 7));
        memberSignIndexGet.execute(context);
    }

    private void initData() {
        boolean clickable;
        // Status 0 shows the ljqd background and allows the tap; any other status shows yqd and
        // blocks it.
        clickable = currentInfo.status == 0;
        singbg.setBackgroundResource(clickable ? R.mipmap.ljqd : R.mipmap.yqd);
        sign.setClickable(clickable);
        score.setText("我的总积分："+currentInfo.integral);
        date.setText(currentInfo.date);
    }

    @Override
    public void onClick(View v) {
        // Blocks signing before the state is loaded, because the success handler writes into
        // currentInfo.
        if (currentInfo == null) return;
        signUpGet.execute(context);
    }
}
