/*
 * Runs a checkout screen where the user pays an order by WeChat (payType 0), Alipay (1) or account
 * balance (2). The intent decides the mode: with a "Keys" extra the order is first created by
 * memberOrderGeneratingOrderPost, whose success callback dispatches to the chosen payment using
 * the returned order number; with "order_number" instead, payment starts directly on that existing
 * number. Tapping a method row sets payType and the tick icons, and tapping the bottom price bar
 * submits. Balance payments first verify a password typed into a KeyboardDialog through
 * PayPswVertifaAsyGet, then either create the order or call memberOrderPaymentOrderPost, whose
 * onEnd closes the checkout screens and opens CutActivity.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.action.ALiPayAction;
import com.lc.pjnk.conn.MemberOrderGeneratingOrderPost2;
import com.lc.pjnk.conn.MemberOrderPaymentOrderPost;
import com.lc.pjnk.conn.PayPswVertifaAsyGet;
import com.lc.pjnk.dialog.KeyboardDialog;
import com.lc.pjnk.eventbus.Page;
import com.lc.pjnk.fragment.CarFragment;
import com.lc.pjnk.fragment.MyFragment;
import com.lc.pjnk.utils.Mp3Utils;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

import io.rong.eventbus.EventBus;

/**
 * 收银台
 */
public class ShouYinActivity4 extends BaseActivity implements View.OnClickListener{
    @BoundView(R.id.syt_tv_price)
    private TextView topPrice;
    /**
     * The three method rows are clickable, and each holds its tick ImageView at child index 2,
     * which setType swaps between the chosen and unchosen icons.
     */
    @BoundView(isClick = true, value = R.id.syt_ll_ye)
    private LinearLayout ye;
    @BoundView(isClick = true, value = R.id.syt_ll_wx)
    private LinearLayout wx;
    @BoundView(isClick = true, value = R.id.syt_ll_zfb)
    private LinearLayout zf;
    /**
     * Acts both as the label of the chosen method and as the submit button handled in onClick.
     */
    @BoundView(isClick = true, value = R.id.syt_bottom_price)
    private TextView bottomPrice;

    /**
     * A new dialog is built on each balance submit, and the password callbacks read this field, so
     * they always act on the most recent dialog.
     */
    private KeyboardDialog keyboardDialog;

    public int payType = 0; // 0 微信 1 支付宝 2 余额
    /**
     * Reassigned in onAsyLayoutInit from whether the "Keys" extra exists, so the default only
     * matters before layout init.
     */
    public String comeType = "0"; // 0：通过Keys生成订单，1：已有订单号

    public  String goods_id;
    public String passType;
    /**
     * Kept as the string from the intent; WeChat and balance paths parse it with Float.valueOf, so
     * it must hold a decimal number by the time those run.
     */
    public String price;
    public  int collagetype;
    /**
     * Only used to compare with price when the balance row is tapped.
     */
    public  String balance;
    /**
     * Keys is filled in onAsyLayoutInit; onSuccess switches on type, whose cases 0, 1 and 2 match
     * the payType values passed to execute.
     */
    private MemberOrderGeneratingOrderPost2 memberOrderGeneratingOrderPost = new MemberOrderGeneratingOrderPost2(new AsyCallBack<String>() {
        @Override
        public void onStart(int what) throws Exception {
            // The loading dialog shown here is dismissed in onFail, in onEnd, or in the Alipay
            // action's onEnd.
            Http.getInstance().show(context);
        }

        @Override
        public void onSuccess(String str1, int type, String order_number) throws Exception {
            // Refreshes MyFragment through the app callback registry; any exception, such as a
            // missing callback or failed cast, is swallowed so payment still proceeds.
            try {
                MyFragment.CallBakc getAppCallBack = (MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class);
                getAppCallBack.onMyCollectionGoods();
            } catch (Exception ignored) {

            }
            switch (type) {
                case 0:
                        // WeChat gets the amount in cents: price "12.34" becomes 12.34f * 100, and
                        // Math.round yields 1234. The attach string is "pay|" plus the uid plus
                        // "|".
                        BaseApplication.WXPayAction.pay(getResources().getString(R.string.app_name) + "支付", "pay|" + BaseApplication.BasePreferences.readUid() + "|" , order_number, Math.round(Float.valueOf(price) * 100) + "");
                    break;
                case 1:
                    try {
                        Log.e("onSuccess: ","支付");
                        // Unlike WeChat, Alipay receives price unchanged as a yuan string. On
                        // success it plays the order sound; onEnd closes both confirm-order
                        // screens, hides the loader and finishes this screen.
                        new ALiPayAction(ShouYinActivity4.this, "http://shop.example/index.php/interfaces/alipay/notifyurl") {
                            @Override
                            protected void onSuccess() {
                                Mp3Utils.playAddCar(ShouYinActivity4.this,"submit_order.mp3");
                            }

                            @Override
                            protected void onEnd() {
                                BaseApplication.INSTANCE.finishActivity(ConfirmOrderActivity.class);
                                BaseApplication.INSTANCE.finishActivity(ConfirmMoreShopOrderActivity.class);
                                Http.getInstance().dismiss();
                                ShouYinActivity4.this.finish();
                            }
                        }.pay(getResources().getString(R.string.app_name) + "支付", "pay|" + BaseApplication.BasePreferences.readUid() + "|" , order_number, price);
                        Log.e("onSuccess: ","支付");
                    } catch (Exception ignored) {

                    }


                    break;
                case 2:

                        // The new order number is handed to the payment post, whose callbacks then
                        // show the result and close the screens.
                        memberOrderPaymentOrderPost.order_number = order_number;
                        memberOrderPaymentOrderPost.execute(context);
                    break;
            }
            // Runs after any of the three dispatches, refreshing the cart for the current uid and
            // then MyFragment; failures are ignored.
            try {
                CarFragment.CarCallBack getAppCallBack = (CarFragment.CarCallBack) ShouYinActivity4.this.getAppCallBack(CarFragment.class);
                getAppCallBack.onRefresh(BaseApplication.BasePreferences.readUid());
            } catch (Exception ignored) {
            }
            try {
                MyFragment.CallBakc getAppCallBack = (MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class);
                getAppCallBack.onMyCollectionGoods();
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onFail(String str1, int str) throws Exception {
            Http.getInstance().dismiss();
            UtilToast.show(str1);
        }

        @Override
        public void onEnd(String str1, int what) throws Exception {
            super.onEnd(str1, what);
            Http.getInstance().dismiss();
        }
    });


    /**
     * order_number is set either from the intent (existing order) or from the generated order in
     * the balance case above.
     */
    private MemberOrderPaymentOrderPost memberOrderPaymentOrderPost = new MemberOrderPaymentOrderPost(new AsyCallBack() {

        @Override
        public void onSuccess(String str, int back, Object str1) throws Exception {
                // Both branches refresh MyFragment; for an existing order
                // BaseApplication.INSTANCE.finishActivity() with no argument is called first.
                if (comeType.equals("0")) {
                    try {
                        MyFragment.CallBakc getAppCallBack = (MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class);
                        getAppCallBack.onMyCollectionGoods();
                    } catch (Exception ignored) {
                    }
                } else {
                    BaseApplication.INSTANCE.finishActivity();
                    try {
                        MyFragment.CallBakc getAppCallBack = (MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class);
                        getAppCallBack.onMyCollectionGoods();
                    } catch (Exception ignored) {
                    }
                }
        }

        @Override
        public void onFail(String str, int i) throws Exception {
        }

        // onFail is empty, so the toast here is the only message shown; it then closes this screen
        // and both confirm-order screens.
        @Override
        public void onEnd(String str, int i) throws Exception {
            UtilToast.show(str);
            BaseApplication.INSTANCE.finishActivity(ShouYinActivity4.class);

            BaseApplication.INSTANCE.finishActivity(ConfirmOrderActivity.class);
            BaseApplication.INSTANCE.finishActivity(ConfirmMoreShopOrderActivity.class);
            // Posted sticky, so an EventBus subscriber that registers after this post still
            // receives the Page("1") event.
            EventBus.getDefault().postSticky(new Page("1"));
            startActivity(new Intent(context, CutActivity.class));

        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No views or extras are touched here; all of that is done in onAsyLayoutInit.
        setContentViewAsy(R.layout.activity_shouyintai);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("收银台");
        // Lets another screen call setPswComplete after a payment password is set, so the next
        // balance submit no longer redirects.
        setAppCallBack(new CallBack());
        Intent intent = getIntent();
        // The first StartActivity overload puts "Keys", giving comeType "0"; the second puts
        // "order_number", giving comeType "1". A null Keys passed to the first overload also ends
        // up in mode "1".
        if (intent.getStringExtra("Keys") != null) {
            comeType = "0";
            memberOrderGeneratingOrderPost.Keys = getIntent().getStringExtra("Keys");


        } else {
            comeType = "1";
            memberOrderPaymentOrderPost.order_number = intent.getStringExtra("order_number");



        }
        try {
            // getIntExtra returns -1 when the extra is absent.
            collagetype=getIntent().getIntExtra("collagetype",-1);
        }catch (Exception e){
        }


        price = getIntent().getStringExtra("price");
        topPrice.setText(MoneyUtils.setMoneySyt(price + "元"));
        // The initial label is for WeChat because payType starts at 0.
        bottomPrice.setText("微信支付" + price + "元");
        balance=intent.getStringExtra("balance");
        passType = intent.getStringExtra("passType");
        Log.e("onAsyLayoutInit: ",price+"；"+balance+"；"+passType);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.syt_ll_ye:
                // Rejects the balance row before changing selection: price "50" with balance
                // "30.5" gives 50 > 30.5, so the toast shows and payType stays unchanged. balance
                // must be a parsable number here.
                if (Float.valueOf(price) > Float.valueOf(balance)) {
                    UtilToast.show("您的余额不足");
                    return;
                }
                // Exactly one row ends up ticked for each selection.
                setType(wx, false);
                setType(zf, false);
                setType(ye, true);
                bottomPrice.setText("余额支付" + price + "元");

                payType = 2;
                break;
            case R.id.syt_ll_wx:
                setType(zf, false);
                setType(ye, false);
                setType(wx, true);
                bottomPrice.setText("微信支付" + price + "元");
                payType = 0;
                break;
            case R.id.syt_ll_zfb:
                setType(wx, false);
                setType(zf, true);
                setType(ye, false);
                bottomPrice.setText("支付宝支付" + price + "元");
                payType = 1;
                break;
            case R.id.syt_bottom_price:
                // The sound plays on every submit, before the payment path is chosen.
                Mp3Utils.playAddCar(this,"submit_order.mp3");
                switch (payType) {
                    case 0:
                        switch (comeType) {
                            case "0":
                                // Only creates the order; the actual WeChat payment starts in
                                // memberOrderGeneratingOrderPost's onSuccess, case 0.
                                memberOrderGeneratingOrderPost.execute(this, false, payType);
                                break;
                            case "1":
                                    // Existing order: pays at once with the same cents conversion,
                                    // using the number read from the intent.
                                    BaseApplication.WXPayAction.pay(getResources().getString(R.string.app_name) + "支付", "pay|" + BaseApplication.BasePreferences.readUid() + "|" , memberOrderPaymentOrderPost.order_number, Math.round(Float.valueOf(price) * 100) + "");
                                break;
                        }
                        break;
                    case 1:
                        switch (comeType) {
                            case "0":
                                memberOrderGeneratingOrderPost.execute(this, false, payType);
                                break;
                            case "1":
                                try {
                                    // Existing order paid by Alipay: on success it notifies
                                    // MyOrderActivity through onPay and finishes. This onEnd only
                                    // hides the loader, and the attach string here is the uid plus
                                    // "|".
                                    new ALiPayAction(this, "http://shop.example/index.php/interfaces/alipay/notifyurl") {
                                        @Override
                                        protected void onSuccess() {
                                            UtilToast.show("支付成功");
                                            try {
                                                MyOrderActivity.CallBakc getAppCallBack = (MyOrderActivity.CallBakc) ShouYinActivity4.this.getAppCallBack(MyOrderActivity.class);
                                                getAppCallBack.onPay();
                                            } catch (Exception ignored) {
                                            }
                                            ShouYinActivity4.this.finish();
                                        }

                                        @Override
                                        protected void onEnd() {
                                            Http.getInstance().dismiss();
                                        }
                                    }.pay(getResources().getString(R.string.app_name) + "支付", BaseApplication.BasePreferences.readUid() + "|" , memberOrderPaymentOrderPost.order_number, price);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                        break;
                    case 2:
                        // passType "0" sends the user to set a payment password and returns
                        // without paying; CallBack.setPswComplete later flips it to "1". passType
                        // must be non-null here.
                        if (passType.equals("0")) {
                            UtilToast.show("请先设置支付密码");
                            startActivity(new Intent(this, ForgetPswActivity.class).putExtra("type", 0));
                            return;
                        }
                        switch (comeType) {
                            case "0":
                                // After the password is verified, the order is created with
                                // payType 2, so the generator's onSuccess case 2 runs the balance
                                // payment.
                                keyboardDialog = new KeyboardDialog(context, passType, comeType);
                                keyboardDialog.setOnFinishInput(new KeyboardDialog.OnPasswordInputFinish() {

                                    // One verifier per listener, so each dialog reuses its own
                                    // request object across retries with a new pay_pass.
                                    private PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
                                        @Override
                                        public void onSuccess(String toast, int what, PayPswVertifaAsyGet.Info info) throws Exception {
                                            // Code 200 means the password matched; any other code
                                            // clears the input and keeps the dialog open for
                                            // another try.
                                            if (info.code == 200) {
                                                UtilToast.show("支付密码正确");
                                                memberOrderGeneratingOrderPost.execute(ShouYinActivity4.this, true, payType);
                                                keyboardDialog.dismiss();
                                            } else {
                                                UtilToast.show(toast);
                                                keyboardDialog.clearPassWord();
                                            }
                                        }

                                        @Override
                                        public void onFail(String toast, int what) throws Exception {
                                            UtilToast.show(toast);
                                            keyboardDialog.clearPassWord();
                                        }

                                        @Override
                                        public void onEnd(String toast, int what) throws Exception {
                                        }
                                    });

                                    @Override
                                    public void inputFinish(String pwd) {
                                        payPswVertifaAsyGet.pay_pass = pwd;
                                        payPswVertifaAsyGet.execute(context, true);
                                    }

                                    @Override
                                    public void cancel() {
                                        UtilToast.show("取消支付");
                                        // Calls the listener's own dismiss, which is empty here,
                                        // so the dialog's listener does nothing further and the
                                        // activity stays open.
                                        dismiss();
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                }).show();
                                break;
                            case "1":
                                // Existing order: the payment is sent directly after verification,
                                // with no order creation.
                                keyboardDialog = new KeyboardDialog(context, passType, comeType);
                                keyboardDialog.setOnFinishInput(new KeyboardDialog.OnPasswordInputFinish() {

                                    private PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
                                        @Override
                                        public void onSuccess(String toast, int what, PayPswVertifaAsyGet.Info info) throws Exception {
                                            // finish() is called right after execute, without
                                            // waiting for the result; the payment post's callbacks
                                            // report it.
                                            if (info.code == 200) {
                                                try {
                                                    memberOrderPaymentOrderPost.execute(context);
                                                } catch (Exception ignored) {

                                                }
                                                finish();
                                            } else {
                                                // In this mode a wrong password cancels the dialog
                                                // instead of clearing it for a retry.
                                                keyboardDialog.cancel();
                                            }

                                        }

                                        @Override
                                        public void onFail(String toast, int what) throws Exception {
                                            keyboardDialog.cancel();
                                        }


                                        @Override
                                        public void onEnd(String toast, int what) throws Exception {
                                            // Runs at the end of every verification here, showing
                                            // the server message and dismissing the dialog.
                                            UtilToast.show(toast);
                                            keyboardDialog.dismiss();

                                        }
                                    });

                                    @Override
                                    public void inputFinish(String pwd) {
                                        payPswVertifaAsyGet.pay_pass = pwd;
                                        payPswVertifaAsyGet.execute(context);
                                    }

                                    @Override
                                    public void cancel() {
                                        UtilToast.show("取消支付");
                                    }

                                    @Override
                                    public void dismiss() {
                                        // Unlike mode "0", dismissing this dialog finishes the
                                        // activity.
                                        finish();
                                    }
                                }).show();
                                break;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Assumes the row's third child is an ImageView; another view type at index 2 would throw
     * ClassCastException.
     */
    public void setType(LinearLayout llayout, boolean isSelected) {
        ((ImageView) llayout.getChildAt(2)).setImageResource(isSelected ? R.mipmap.syt_choose : R.mipmap.syt_nochoose);
    }

    /**
     * Registered with setAppCallBack in onAsyLayoutInit, so other screens can reach this instance
     * through the app callback registry.
     */
    public class CallBack implements AppCallBack {
        public void setPswComplete() {
            passType = "1";
        }
    }


    /**
     * Opens checkout for an order still to be created from Keys.
     */
    public static void StartActivity(Context context, String Keys, String price,String balance , String passType) {
        context.startActivity(new Intent(context, ShouYinActivity4.class).putExtra("Keys", Keys).putExtra("price", price).putExtra("balance", balance).putExtra("passType", passType));
    }

    /**
     * Opens checkout for an existing order; team_id is stored under "order_number", and goods_id
     * is sent as an extra.
     */
    public static void StartActivity(Context context, String team_id, String goods_id, String price,String balance , String passType) {
        context.startActivity(new Intent(context, ShouYinActivity4.class).putExtra("order_number", team_id).putExtra("goods_id", goods_id).putExtra("price", price).putExtra("balance", balance).putExtra("passType", passType));
    }

}
