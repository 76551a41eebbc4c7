/*
 * Wallet top-up screen with an amount field and a choice between Alipay (pay_type "0", the
 * default) and WeChat ("1"). The recharge button checks the amount, posts a RechargeAsyPost, and
 * on code 200 passes the returned info.data to the chosen pay action. An Alipay success clears the
 * field and opens RechargeSuccessActivity. onRightClick runs the same amount checks, but does
 * nothing more once they pass.
 */
package com.lc.pjnk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.action.ALiPayAction;
import com.lc.pjnk.conn.RechargeAsyPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.recharge_money)
    private EditText money;//充值金额
    @BoundView(isClick = true, value = R.id.recharge_recharge)
    private TextView recharge;//充值
    @BoundView(isClick = true,value =R.id.recharge_ll_wx)
    private LinearLayout wecha;
    @BoundView(isClick = true,value =R.id.recharge_ll_zfb)
    private LinearLayout zfb;
    /**
     * Created in onAsyLayoutInit. The recharge callback calls pay on it when Alipay is selected.
     */
    private ALiPayAction aLiPayAction;

    //充值类型，0支付宝，1微信
    private String pay_type="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_recharge);
    }

    @Override
    public void onAsyLayoutInit(Bundle saveInstanceState) {
        setEditText(money);
        setTitleName("充值");

        aLiPayAction = new ALiPayAction(this, "http://shop.example/index.php/interfaces/alipay/recharge") {

            @Override
            protected void onSuccess() {
                // The field is cleared before the success screen opens, so going back shows an
                // empty amount.
                money.setText("");
                startActivity(new Intent(RechargeActivity.this, RechargeSuccessActivity.class));
            }

            @Override
            protected void onEnd() {

            }

        };
    }

    @Override
    public void onRightClick(View v) {
        if (TextUtils.isEmpty(money.getText().toString())) {
            UtilToast.show("请输入充值金额");
            return;
        }
        // Valid input is not ending in a dot and not zero. It falls into the empty branch, so the
        // method returns without further action.
        if (!(money.getText().toString().trim().endsWith(".") || Double.parseDouble(money.getText().toString().trim()) == 0)) {

        } else {
            UtilToast.show("请输入正确的充值金额");
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.recharge_ll_zfb:
                /**
                 * 勾选支付宝
                 */
                if(!pay_type.equals("0")){
                    pay_type = "0";
                    ((ImageView)zfb.getChildAt(0)).setImageResource(R.mipmap.zffs_on);
                    ((ImageView)wecha.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                }
                break;
            case R.id.recharge_ll_wx:
                /**
                 * 勾选微信
                 */
                if(!pay_type.equals("1")){
                    pay_type = "1";
                    ((ImageView)wecha.getChildAt(0)).setImageResource(R.mipmap.zffs_on);
                    ((ImageView)zfb.getChildAt(0)).setImageResource(R.mipmap.zfsh_off);
                }
                break;
            case R.id.recharge_recharge:
                /**
                 * 充值
                 * 判断充值方式是以微信还是支付宝充值
                 */
                String price = money.getText().toString().trim();

                // The check runs on the trimmed text, so an amount of only spaces counts as empty.
                if(TextUtils.isEmpty(price)){

                    UtilToast.show("请输入金额");

                    return;
                }

                // The amount is rejected if it is empty, ends with a dot, or equals zero. The dot
                // test runs first, so input such as "." never reaches parseDouble.
                if(price.endsWith(".")){

                    UtilToast.show("充值金额有误");

                    return;
                }

                // Zero is caught in any written form. Example: "0.00" parses to 0.0 and is
                // rejected.
                if(Double.parseDouble(price) == 0){

                    UtilToast.show("充值金额不能为0");

                    return;
                }

                new RechargeAsyPost(new AsyCallBack<RechargeAsyPost.Info>() {
                    @Override
                    public void onSuccess(String toast, int code, Object object, RechargeAsyPost.Info info) throws Exception {
                        // Payment starts only on code 200. Any other code ends with no message.
                        if(info.code == 200){
                            switch (pay_type){
                                case "0":
                                    // Alipay receives the amount as the typed yuan text, re-read
                                    // from the field now rather than the validated price. The
                                    // second argument tags the payment with "recharge|" and the
                                    // user id.
                                    aLiPayAction.pay(getResources().getString(R.string.app_name) + "充值", "recharge|" + BaseApplication.BasePreferences.readUid(), info.data, money.getText().toString().trim());
                                    break;
                                case "1":
                                    // WeChat receives the amount in whole fen. Example: "12.34"
                                    // gives 12.34f * 100, which rounds to 1234, sent as "1234".
                                    BaseApplication.WXPayAction.pay(getResources().getString(R.string.app_name) + "支付", "recharge|" + BaseApplication.BasePreferences.readUid(), info.data, Math.round(Float.valueOf(money.getText().toString().trim()) * 100)+"");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFail(String toast, int code) throws Exception {
                        UtilToast.show("请检查您的网络连接");
                    }
                }).execute(this);

                break;
        }
    }
}
