/*
 * Runs a checkout screen for group and bargain orders that lets the user pay by WeChat (payType
 * 0), Alipay (1) or account balance (2). The launching intent picks the mode: with "Keys" it first
 * creates an order through memberOrderGeneratingOrderPost, whose success handler then starts the
 * chosen payment; with "order_number" it pays that existing order directly. Clicking a payment row
 * updates payType and the bottom button text, and clicking the bottom button runs the path for the
 * current payType and comeType. Balance payment asks for the payment password in a KeyboardDialog,
 * checks it with PayPswVertifaAsyGet, and then pays through memberOrderPaymentOrderPost, whose end
 * handler closes the checkout and confirm screens and opens the bargain or group screen.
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
import com.lc.pjnk.conn.CollagePaymentOrderPost;
import com.lc.pjnk.conn.MemberOrderGeneratingOrderPost2;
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

public class ShouYinActivity3 extends BaseActivity implements View.OnClickListener {

    /**
     * Large amount display, formatted by MoneyUtils from the price string plus the yuan suffix.
     */
    @BoundView(value = R.id.syt_tv_price)
    private TextView topPrice;

    /**
     * Acts as the pay button; its text is rewritten whenever the payment method changes so it
     * always names the selected method and amount.
     */
    @BoundView(value = R.id.syt_bottom_price, isClick = true)
    private TextView bottomPrice;

    @BoundView(value = R.id.syt_ll_wx, isClick = true)
    private LinearLayout wx;

    @BoundView(value = R.id.syt_ll_zfb, isClick = true)
    private LinearLayout zf;

    @BoundView(value = R.id.syt_ll_ye, isClick = true)
    private LinearLayout ye;

    /**
     * Replaced on every balance-pay click; the password listeners read this field, so they always
     * act on the most recently shown dialog.
     */
    private KeyboardDialog keyboardDialog;

    public int payType = 0; //0微信,1支付宝,2余额
    /**
     * Decimal amount string from the intent, parsed with Float.valueOf for the WeChat amount and
     * the balance check, but handed to Alipay unchanged.
     */
    public String price;
    public String comeType = "0"; //0先生成订单,1支付已有订单
    /**
     * passType "0" means no payment password is set yet; balance is compared against price before
     * the balance row can be selected.
     */
    public String goods_id, balance, passType;
    /**
     * After payment, 2 opens CutActivity and any other value opens CollageActivity2; it stays -1
     * when the intent carries no "collagetype" extra.
     */
    public int collagetype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shouyintai);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("收银台");
        // Registers CallBack as this screen's app callback, the same registry this class reads
        // through getAppCallBack to reach other screens.
        setAppCallBack(new CallBack());

        Intent intent = getIntent();

        // The presence of Keys decides the mode, and the id goes straight into the matching
        // request object so a later click only has to execute it.
        if (intent.getStringExtra("Keys") != null) {//传入 Keys
            comeType = "0";
            memberOrderGeneratingOrderPost.Keys = getIntent().getStringExtra("Keys");
        } else {//传入 order_number
            comeType = "1";
            memberOrderPaymentOrderPost.order_number = intent.getStringExtra("order_number");
        }
        try {
            // getIntExtra returns the -1 default when the extra is absent, which neither
            // StartActivity overload supplies.
            collagetype = getIntent().getIntExtra("collagetype", -1);
        } catch (Exception e) {
        }
        price = getIntent().getStringExtra("price");
        topPrice.setText(MoneyUtils.setMoneySyt(price + "元"));
        // WeChat is the initial selection, matching the default payType of 0.
        bottomPrice.setText("微信支付" + price + "元");

        balance = intent.getStringExtra("balance");
        passType = intent.getStringExtra("passType");
        Log.e("onAsyLayoutInit: ", price + "；" + balance + "；" + passType);
    }

    public class CallBack implements AppCallBack {

        /**
         * Marks the payment password as set, so the next balance-pay click opens the keyboard
         * instead of sending the user to ForgetPswActivity.
         */
        public void setPswComplete() {
            passType = "1";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.syt_bottom_price:
                // The sound plays on every pay press, before any request or validation.
                Mp3Utils.playAddCar(this, "submit_order.mp3");
                switch (payType) {
                    case 0:
                        switch (comeType) {
                            case "0":
                                // New order: creation runs first with payType as its third
                                // argument, and the success handler below branches on what using
                                // the same 0, 1, 2 codes to start the payment.
                                memberOrderGeneratingOrderPost.execute(this, false, payType);
                                break;
                            case "1":
                                // WeChat takes the amount in fen as an integer string. For
                                // example, price "12.50" becomes 12.5 * 100 = 1250, and rounding
                                // absorbs float error such as 116.99999 for "1.17".
                                BaseApplication.WXPayAction.pay(getResources().getString(R.string.app_name) + "支付", "group|" + BaseApplication.BasePreferences.readUid() + "|", memberOrderPaymentOrderPost.order_number, Math.round(Float.valueOf(price) * 100) + "");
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
                                    // Existing order paid through Alipay with the raw price
                                    // string; on success the order list screen is told to refresh,
                                    // ignored if it has no callback registered, and this screen
                                    // closes.
                                    new ALiPayAction(this, "http://api.example/index.php/interfaces/alipay/notifyurl") {
                                        @Override
                                        protected void onSuccess() {
                                            UtilToast.show("支付成功");
                                            try {
                                                ((MyOrderActivity.CallBakc) getAppCallBack(MyOrderActivity.class)).onPay();
                                            } catch (Exception e) {
                                            }
                                            finish();
                                        }

                                        @Override
                                        protected void onEnd() {
                                            // Hides the shared Http loading dialog however the
                                            // Alipay attempt ends.
                                            Http.getInstance().dismiss();
                                        }
                                    }.pay(getResources().getString(R.string.app_name) + "支付", "group|" + BaseApplication.BasePreferences.readUid() + "|", memberOrderPaymentOrderPost.order_number, price);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                        break;
                    case 2://余额
                        // Without a password the balance path stops here and opens password setup
                        // with type 0; CallBack.setPswComplete later flips passType so the user
                        // can retry.
                        if (passType.equals("0")) {
                            UtilToast.show("请先设置支付密码");
                            startActivity(new Intent(this, ForgetPswActivity.class).putExtra("type", 0));
                        } else {
                            switch (comeType) {
                                case "0":
                                    // New order by balance: the password is checked first, and
                                    // only a code of 200 lets order creation run with payType 2,
                                    // whose success handler then pays the created order.
                                    keyboardDialog = new KeyboardDialog(context, passType, comeType);
                                    keyboardDialog.setOnFinishInput(new KeyboardDialog.OnPasswordInputFinish() {
                                        private PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
                                            @Override
                                            public void onSuccess(String toast, int what, PayPswVertifaAsyGet.Info info) throws Exception {
                                                // Any other code keeps the dialog open and clears
                                                // the entered digits so the user can type again.
                                                if (info.code == 200) {
                                                    UtilToast.show("支付密码正确");
                                                    memberOrderGeneratingOrderPost.execute(ShouYinActivity3.this, true, payType);
                                                    keyboardDialog.dismiss();
                                                } else {
                                                    UtilToast.show(toast);
                                                    keyboardDialog.clearPassWord();
                                                }
                                            }

                                            @Override
                                            public void onFail(String fail, int what) throws Exception {
                                                UtilToast.show(fail);
                                                keyboardDialog.clearPassWord();
                                            }

                                            @Override
                                            public void onEnd(String toast, int what) throws Exception {

                                            }
                                        });

                                        @Override
                                        public void inputFinish(String password) {
                                            payPswVertifaAsyGet.pay_pass = password;
                                            payPswVertifaAsyGet.execute(context, true);
                                        }

                                        @Override
                                        public void cancel() {
                                            UtilToast.show("取消支付");
                                            dismiss();
                                        }

                                        @Override
                                        public void dismiss() {

                                        }
                                    }).show();
                                    break;
                                case "1":
                                    // Existing order by balance: after a verified password the
                                    // order is paid and the screen closes right away, without
                                    // waiting for the payment result.
                                    keyboardDialog = new KeyboardDialog(context, passType, comeType);
                                    keyboardDialog.setOnFinishInput(new KeyboardDialog.OnPasswordInputFinish() {
                                        private PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
                                            @Override
                                            public void onSuccess(String toast, int what, PayPswVertifaAsyGet.Info info) throws Exception {
                                                if (info.code == 200) {
                                                    try {
                                                        memberOrderPaymentOrderPost.execute(context);
                                                    } catch (Exception e) {
                                                    }
                                                    finish();
                                                } else {
                                                    // A wrong password or a failed request cancels the
                                                    // dialog, and onEnd then shows the server message
                                                    // and dismisses it.
                                                    keyboardDialog.cancel();
                                                }
                                            }

                                            @Override
                                            public void onFail(String fail, int what) throws Exception {
                                                keyboardDialog.cancel();
                                            }

                                            @Override
                                            public void onEnd(String toast, int what) throws Exception {
                                                UtilToast.show(toast);
                                                keyboardDialog.dismiss();
                                            }
                                        });

                                        @Override
                                        public void inputFinish(String password) {
                                            payPswVertifaAsyGet.pay_pass = password;
                                            payPswVertifaAsyGet.execute(context);
                                        }

                                        @Override
                                        public void cancel() {
                                            UtilToast.show("取消支付");
                                        }

                                        @Override
                                        public void dismiss() {
                                            // Closing this dialog also closes the checkout screen.
                                            finish();
                                        }
                                    }).show();
                                    break;
                            }

                        }
                        break;
                }
                break;
            case R.id.syt_ll_wx:
                // The three rows behave as a single choice: each click clears the other two
                // indicators before setting its own.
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
            case R.id.syt_ll_ye:
                // Balance is only selectable when it covers the price; for example price "30.00"
                // and balance "25.5" give 30 > 25.5, so the toast shows and payType keeps its
                // previous value.
                if (Float.valueOf(price) > Float.valueOf(balance)) {
                    UtilToast.show("您的余额不足");
                } else {
                    setType(wx, false);
                    setType(zf, false);
                    setType(ye, true);
                    bottomPrice.setText("余额支付" + price + "元");
                    payType = 2;
                }
                break;
        }
    }

    /**
     * Each payment row must have an ImageView as its third child (index 2), which shows the chosen
     * or unchosen icon.
     */
    public void setType(LinearLayout linearLayout, boolean isSelect) {
        ((ImageView) linearLayout.getChildAt(2)).setImageResource(isSelect ? R.mipmap.syt_choose : R.mipmap.syt_nochoose);
    }

    /**
     * Creates an order from Keys and receives the new order number; what carries the payType given
     * to execute, and that value selects the payment that follows.
     */
    private MemberOrderGeneratingOrderPost2 memberOrderGeneratingOrderPost = new MemberOrderGeneratingOrderPost2(new AsyCallBack<String>() {

        @Override
        public void onStart(int what) throws Exception {
            // The loading dialog opened here is closed in onEnd or in the Alipay onEnd path.
            Http.getInstance().show(context);
        }

        @Override
        public void onSuccess(String toast, int what, String order_number) throws Exception {
            // Refreshes the MyFragment callback if one is registered; a missing or different
            // callback is ignored so the payment still proceeds.
            try {
                ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
            } catch (Exception e) {
            }
            switch (what) {
                case 0:
                    // Same fen conversion as the existing-order path, for example "12.50" becoming
                    // "1250".
                    BaseApplication.WXPayAction.pay(getResources().getString(R.string.app_name) + "支付", "group|" + BaseApplication.BasePreferences.readUid() + "|", order_number, Math.round(Float.valueOf(price) * 100) + "");
                    break;
                case 1:
                    try {
                        Log.e("onSuccess: ", "支付");
                        new ALiPayAction(ShouYinActivity3.this, "http://api.example/index.php/interfaces/alipay/notifyurl") {
                            @Override
                            protected void onSuccess() {
                                // Success only plays a sound; all navigation happens in onEnd so
                                // it runs however the Alipay attempt finishes.
                                Mp3Utils.playAddCar(ShouYinActivity3.this, "submit_order.mp3");
                            }

                            // This closes the checkout and both confirm-order screens, posts
                            // a sticky Page("1"), then opens the bargain or group screen chosen by
                            // collagetype.
                            @Override
                            protected void onEnd() {
                                BaseApplication.INSTANCE.finishActivity(ShouYinActivity3.class);
                                BaseApplication.INSTANCE.finishActivity(ConfirmOrderActivity.class);
                                BaseApplication.INSTANCE.finishActivity(ConfirmMoreShopOrderActivity.class);
                                EventBus.getDefault().postSticky(new Page("1"));
                                Http.getInstance().dismiss();
                                if (2 == collagetype) {
                                    startActivity(new Intent(context, CutActivity.class));
                                } else {
                                    startActivity(new Intent(context, CollageActivity2.class));
                                }

                            }
                        }.pay(getResources().getString(R.string.app_name) + "支付", "group|" + BaseApplication.BasePreferences.readUid() + "|", order_number, price);
                        Log.e("onSuccess: ", "支付");
                    } catch (Exception e) {

                    }
                    break;
                case 2:
                    // Balance: the freshly created order number is handed to the payment request
                    // and sent at once.
                    memberOrderPaymentOrderPost.order_number = order_number;
                    memberOrderPaymentOrderPost.execute(context);
                    break;
            }
            try {
                ((CarFragment.CarCallBack) getAppCallBack(CarFragment.class)).onRefresh(BaseApplication.BasePreferences.readUid());
            } catch (Exception e) {
            }
            try {
                ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
            } catch (Exception e) {
            }
        }

        @Override
        public void onFail(String fail, int what) throws Exception {
            // Failure only shows the server message; the user stays on this screen and can try
            // again.
            UtilToast.show(fail);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            // Closes the loading dialog opened in onStart.
            Http.getInstance().dismiss();
        }
    });

    /**
     * Pays an order from the balance, using either the number from the intent or the one just
     * created by memberOrderGeneratingOrderPost.
     */
    private CollagePaymentOrderPost memberOrderPaymentOrderPost = new CollagePaymentOrderPost(new AsyCallBack() {

        @Override
        public void onSuccess(String toast, int what, Object object) throws Exception {
            // For a newly created order this only refreshes MyFragment; for an existing order it
            // also calls the no-argument finishActivity first.
            if (comeType.equals("0")) {
                try {
                    ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                } catch (Exception e) {
                }
            } else {
                BaseApplication.INSTANCE.finishActivity();
                try {
                    ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onFail(String fail, int what) throws Exception {
            if (!comeType.equals("0")) {

            } else {

            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Shows the server message and then does the same closing and navigation as the Alipay
            // onEnd path: close this and both confirm screens, post a sticky Page("1"), open the
            // screen chosen by collagetype.
            UtilToast.show(toast);
            BaseApplication.INSTANCE.finishActivity(ShouYinActivity3.class);
            BaseApplication.INSTANCE.finishActivity(ConfirmOrderActivity.class);
            BaseApplication.INSTANCE.finishActivity(ConfirmMoreShopOrderActivity.class);
            EventBus.getDefault().postSticky(new Page("1"));
            if (2 == collagetype) {
                startActivity(new Intent(context, CutActivity.class));
            } else {
                startActivity(new Intent(context, CollageActivity2.class));
            }

        }
    });

    /**
     * Launch for the create-then-pay mode; the non-null Keys extra makes onAsyLayoutInit set
     * comeType "0".
     */
    public static void StartActivity(Context context, String Keys, String price, String balance, String passType) {
        context.startActivity(new Intent(context, ShouYinActivity3.class).putExtra("Keys", Keys).putExtra("price", price).putExtra("balance", balance).putExtra("passType", passType));
    }

    /**
     * Launch for paying an existing order; without Keys, onAsyLayoutInit sets comeType "1" and
     * reads order_number.
     */
    public static void StartActivity(Context context, String order_number, String goods_id, String price, String balance, String passType) {
        context.startActivity(new Intent(context, ShouYinActivity3.class).putExtra("order_number", order_number).putExtra("goods_id", goods_id).putExtra("price", price).putExtra("balance", balance).putExtra("passType", passType));
    }
}
