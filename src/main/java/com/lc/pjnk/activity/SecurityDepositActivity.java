/*
 * Pays a deposit for one goods item from the user's balance. StartActivity stores the caller's
 * callback in a static field and passes goods_id; when the layout is ready, the price and balance
 * are fetched. The bottom button checks that the balance covers the price, then opens a
 * KeyboardDialog for the payment password. inputFinish verifies the password and, only when the
 * server returns code 200, submits the deposit. A successful deposit hands the callback a URL
 * built from goods_id and the saved user id, closes the dialog and finishes the activity.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.conn.BondPriceGet;
import com.lc.pjnk.conn.CurityDepositGet;
import com.lc.pjnk.conn.PayPswVertifaAsyGet;
import com.lc.pjnk.dialog.KeyboardDialog;
import com.lc.pjnk.utils.EditUtills;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class SecurityDepositActivity extends BaseActivity implements KeyboardDialog.OnPasswordInputFinish, View.OnClickListener {

    @BoundView(R.id.bzj_tv_price)
    private TextView price;
    @BoundView(value = R.id.bzj_bottom_price,isClick = true)
    private TextView bottomprice;

    private KeyboardDialog myDialog;
    private String goods_id;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_security_deposit);
    }

    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("缴纳保证金");
        setAppCallBack(new SetPswCallBack());
        memberMyListAsyGet.goods_id = getIntent().getStringExtra("goods_id");
        memberMyListAsyGet.execute(this);
    }

    /**
     * Filled by the price request; the pay button does nothing while it is null, and inputFinish
     * reads its price because the dialog only opens once it is set.
     */
    private BondPriceGet.Info currentInfo;
    private BondPriceGet memberMyListAsyGet = new BondPriceGet(new AsyCallBack<BondPriceGet.Info>() {

        @Override
        public void onSuccess(String toast, int what, BondPriceGet.Info info) throws Exception {
            currentInfo = info;
            price.setText(MoneyUtils.setMoneySyt(info.price+"元"));
            bottomprice.setText("余额支付"+info.price+"元");
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {

        }
    });


    @Override
    public void inputFinish(String pwd) {
        //验证支付密码
        PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
            @Override
            public void onSuccess(String toast, int what, Object object, PayPswVertifaAsyGet.Info info) throws Exception {
                UtilToast.show(toast);
                // The server toast is shown either way; any code other than 200 clears the digits
                // typed into the dialog so the user can try again.
                if (info.code == 200){
                    CurityDepositGet curityDepositGet = new CurityDepositGet(new AsyCallBack<CurityDepositGet.Info>() {
                        @Override
                        public void onSuccess(String toast, int what, Object object, CurityDepositGet.Info info) throws Exception {
                            UtilToast.show(info.message);
                            // Only code 200 notifies the caller, closes the dialog and finishes;
                            // otherwise the server message is shown and the dialog stays open.
                            if (info.code == 200){
                                if (securityCallBack != null){
                                    securityCallBack.onSecurity("http://app.example/index.php/interfaces/auction/spot.html?id="+ getIntent().getStringExtra("goods_id")+"&user_id="+ BaseApplication.BasePreferences.readUid());
                                }
                                myDialog.dismiss();
                                BaseApplication.INSTANCE.finishActivity(SecurityDepositActivity.this);
                            }
                        }

                        @Override
                        public void onFail(String toast, int what) throws Exception {
                            UtilToast.show("请检查网络连接");
                        }
                    });

                    curityDepositGet.goods_id = getIntent().getStringExtra("goods_id");
                    // The amount sent is the price from the earlier price response, not a value
                    // the user typed.
                    curityDepositGet.price = currentInfo.price;
                    curityDepositGet.execute(SecurityDepositActivity.this);
                }else {
                    myDialog.clearPassWord();
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                UtilToast.show("请检查您的网络连接");
            }

        });
        payPswVertifaAsyGet.pay_pass = pwd;
        payPswVertifaAsyGet.execute(this);



    }

    @Override
    public void dismiss() {

    }

    @Override
    public void cancel() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bzj_bottom_price:
                if (currentInfo != null){
                    // Both strings are parsed as doubles, so a non-numeric value throws
                    // NumberFormatException. For example, balance "50" against price "100" stops
                    // here with a top-up toast.
                    if (Double.parseDouble(currentInfo.balance) < Double.parseDouble(currentInfo.price)){
                        UtilToast.show("余额不足，请充值");
                        return;
                    }

                    // The dialog receives currentInfo.pay_pass, which SetPswCallBack can change
                    // while this screen is open.
                    myDialog = new KeyboardDialog(this, currentInfo.pay_pass, "3");
                    myDialog.setOnFinishInput(this);
                    EditUtills.setDialog(myDialog,this);
                    myDialog.show();
                }

                break;
        }
    }


    /**
     * Static so that StartActivity can set it before an instance exists; all instances share it,
     * and onDestroy clears it.
     */
    public static SecurityCallBack securityCallBack;
    @Override
    protected void onDestroy() {
        securityCallBack = null;
        super.onDestroy();
    }


    public interface SecurityCallBack{
        void onSecurity(String url);
    }
    /**
     * Stores the callback first, then starts the activity with goods_id as an extra.
     */
    public static void StartActivity(Context context, String goodsId, SecurityCallBack callBack){
        securityCallBack = callBack;
        context.startActivity(new Intent(context,SecurityDepositActivity.class).putExtra("goods_id",goodsId));
    }

    /**
     * Registered through setAppCallBack in onAsyLayoutInit. setPswComplete sets pay_pass to "1" on
     * the loaded info, so the next dialog created in onClick gets the new value; it dereferences
     * currentInfo, so the price response must have arrived.
     */
    public class SetPswCallBack implements AppCallBack{
        public void setPswComplete(){
            currentInfo.pay_pass = "1";
        }
    }
}
