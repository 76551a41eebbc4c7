/*
 * Runs a checkout screen that pays either for a new order built from the passed Keys or for an
 * existing order number, chosen in onAsyLayoutInit and kept in comeType. Tapping a payment row
 * sets payType, and tapping the bottom bar either asks memberOrderGeneratingOrderPost to create
 * the order first or pays the known order directly. When an order is generated, its success
 * callback picks WeChat Pay, Alipay or balance payment and then pokes the cart and profile screens
 * through their app callbacks. Balance payment always goes through KeyboardDialog and
 * PayPswVertifaAsyGet before memberOrderPaymentOrderPost runs, and the CallBack class lets another
 * screen mark the payment password as set.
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
import com.lc.pjnk.conn.MemberOrderGeneratingOrderPost;
import com.lc.pjnk.conn.MemberOrderPaymentOrderPost;
import com.lc.pjnk.conn.PayPswVertifaAsyGet;
import com.lc.pjnk.dialog.KeyboardDialog;
import com.lc.pjnk.fragment.CarFragment;
import com.lc.pjnk.fragment.MyFragment;
import com.lc.pjnk.utils.Mp3Utils;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

/**
 * 收银台
 */
public class ShouYinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rebuilt on every balance-payment tap, so the verifier callbacks below always act on the
     * dialog that is currently showing.
     */
    private KeyboardDialog keyboardDialog;//支付密码

    @BoundView(R.id.syt_tv_price)
    private TextView topPrice;
    @BoundView(value = R.id.syt_ll_wx,isClick =
            true)
    private LinearLayout wx;
    @BoundView(value = R.id.syt_ll_zfb,isClick =
            true)
    private LinearLayout zf;
    @BoundView(value = R.id.syt_ll_ye,isClick = true)
    private LinearLayout ye;
    @BoundView(value = R.id.syt_bottom_price,isClick = true)
    private TextView bottomPrice;

    /**
     * Starts at 0, so the bottom bar text set in onAsyLayoutInit matches WeChat Pay until another
     * row is tapped.
     */
    public int payType = 0;//支付方式  0 微信 1 支付宝 2 余额
    public String price;//总价
    public String balance;//余额
    /**
     * Compared with "0" in onClick to mean no payment password is set; CallBack.setPswComplete
     * switches it to "1".
     */
    public String passType;//是否有支付密码

    /**
     * "0" when a Keys extra arrived and a new order must be generated, "1" when an existing
     * order_number was passed in.
     */
    public String comeType = "0";//时候传Keys的类型传进来的 0是，1不是

    public String goods_id;

    /**
     * Filled from the "type" int extra, defaulting to -1 when the extra is absent.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shouyintai);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("收银台");
        // Registers CallBack so another screen can reach setPswComplete after the user sets a
        // payment password.
        setAppCallBack(new CallBack());
        Intent intent = getIntent();

        // The first StartActivity overload puts Keys, and the second puts order_number and
        // goods_id; the extra that is present decides comeType.
        if (intent.getStringExtra("Keys") != null) {
            comeType = "0";
            // Field initializers run before onCreate, so memberOrderGeneratingOrderPost already
            // exists here even though it is declared further down.
            memberOrderGeneratingOrderPost.Keys = getIntent().getStringExtra("Keys");

            memberOrderPaymentOrderPost.goods_id = intent.getStringExtra("goods_id");

            goods_id = intent.getStringExtra("goods_id");
            Log.e("商品id", "goods_id=" + goods_id);
        } else {
            comeType = "1";
            goods_id = intent.getStringExtra("goods_id");
            Log.e("商品id", "goods_id=" + goods_id);
            memberOrderPaymentOrderPost.goods_id = intent.getStringExtra("goods_id");
            // Only this branch supplies an order number up front; in the Keys branch it is filled
            // in later from the generated order.
            memberOrderPaymentOrderPost.order_number = intent.getStringExtra("order_number");
        }

        try {
            type = getIntent().getIntExtra("type", -1);
        } catch (Exception ex) {

        }

        price = getIntent().getStringExtra("price");

        // price is the decimal string from the caller, and later code parses it with Float.valueOf
        // and Double.valueOf, so it must be numeric.
        topPrice.setText(MoneyUtils.setMoneySyt(price + "元"));
        bottomPrice.setText("微信支付" + price + "元");
        balance = intent.getStringExtra("balance");
        passType = intent.getStringExtra("passType");

        Log.e("onAsyLayoutInit: ", price + "；" + balance + "；" + passType);

    }

    private MemberOrderGeneratingOrderPost memberOrderGeneratingOrderPost = new MemberOrderGeneratingOrderPost(new AsyCallBack<String>() {
        @Override
        public void onStart(int what) throws Exception {
            Http.getInstance().show(context);
        }

        @Override
        public void onSuccess(String toast, int type, String order_number) throws Exception {

            Log.e("GeneratingOrderPost==", order_number);
            try {
                ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
            } catch (Exception e) {

            }
            //条用支付接口
            switch (type) {
                case 0://微信支付
                    //获取微信签名订单
                    Log.e("微信支付", "" + Float.valueOf(price) * 100);
                    Log.e("微信支付", "" + Float.valueOf("0.01") * 100);
                    // WeChat Pay is given the amount in cents, rounded to a whole number: "12.34"
                    // gives 1234, and rounding turns the double 0.29*100 = 28.999999999999996 into
                    // 29 instead of truncating it to 28. The attach string joins "pay", the uid
                    // and goods_id with "|".
                    BaseApplication.WXPayAction.pay(getResources().getString(R.string.app_name)+"支付", "pay|" + BaseApplication.BasePreferences.readUid()+"|"+memberOrderPaymentOrderPost.goods_id, order_number, Math.round(Double.valueOf(price) * 100)+"");
                    break;
                // Alipay receives the price string as yuan, unlike the cent amount used for WeChat
                // Pay.
                case 1:// 支付宝
                    try {
                        Log.e("onSuccess: ", "支付");
                        Log.e("支付回调", "http://pay-api.example/index.php/interfaces/alipay/notifyurl");
                        new ALiPayAction(ShouYinActivity.this, "http://pay-api.example/index.php/interfaces/alipay/notifyurl") {
                            // Plays the submit sound and opens the order list with type "1".
                            @Override
                            protected void onSuccess() {
                                Mp3Utils.playAddCar(ShouYinActivity.this, "submit_order.mp3");
                                startActivity(new Intent(context, MyOrderActivity.class).putExtra("type", "1"));
                            }

                            @Override
                            protected void onEnd() {
                                startActivity(new Intent(context, MyOrderActivity.class).putExtra("type", "0"));
                                BaseApplication.INSTANCE.finishActivity(ConfirmOrderActivity.class);
                                BaseApplication.INSTANCE.finishActivity(ConfirmMoreShopOrderActivity.class);
                                Http.getInstance().dismiss();
                                finish();
                            }
                        }.pay(getResources().getString(R.string.app_name)+"支付", "pay|" + BaseApplication.BasePreferences.readUid()+"|"+memberOrderPaymentOrderPost.goods_id, order_number, price);
                        Log.e("onSuccess: ", "支付");
                    } catch (Exception e) {

                    }
                    break;
                case 2:// 余额支付
                    // For balance payment the order number only exists after generation, so it is
                    // copied in before the payment request runs.
                    memberOrderPaymentOrderPost.order_number = order_number;
                    memberOrderPaymentOrderPost.execute(context);
                    break;
            }
            // Each fragment refresh is wrapped in its own try block, so a fragment callback that
            // is not registered cannot stop the payment steps above.
            try {
                CarFragment.CarCallBack callback = (CarFragment.CarCallBack) getAppCallBack(CarFragment.class);
                callback.onRefresh(BaseApplication.BasePreferences.readUid());
            } catch (Exception e) {
            }
            try {
                ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
            } catch (Exception e) {

            }

        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // Hides the progress dialog shown in onStart before reporting the server message.
            Http.getInstance().dismiss();
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String str, int what) throws Exception {
            super.onEnd(str, what);
            Http.getInstance().dismiss();
        }
    });

    //余额购买商品
    private MemberOrderPaymentOrderPost memberOrderPaymentOrderPost = new MemberOrderPaymentOrderPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object object) throws Exception {
            // A new order (comeType "0") leads to the order list; an order paid from elsewhere
            // tells MyOrderActivity to refresh through onPay instead.
            if (comeType.equals("0")) {
                startActivity(new Intent(context, MyOrderActivity.class).putExtra("type", "1"));
                try {

                    ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                } catch (Exception e) {

                }
            } else {
                try {
                    MyOrderActivity.CallBakc callBakc = (MyOrderActivity.CallBakc) getAppCallBack(MyOrderActivity.class);
                    callBakc.onPay();
                } catch (Exception e) {

                }
                // Calls finishActivity with no arguments, unlike the class-specific calls in
                // onEnd.
                BaseApplication.INSTANCE.finishActivity();
                try {

                    ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                } catch (Exception e) {

                }


            }


        }

        @Override
        public void onFail(String fail, int what) throws Exception {
            // For a new order the order list opens with type "0" after a failed balance payment,
            // since the generated order already exists.
            if (comeType.equals("0")) {

                startActivity(new Intent(context, MyOrderActivity.class).putExtra("type", "0"));
            }
        }

        @Override
        public void onEnd(String str, int what) throws Exception {
            // Shows the server message and closes this screen and both confirm-order screens.
            UtilToast.show(str);
            BaseApplication.INSTANCE.finishActivity(ShouYinActivity.class);
            BaseApplication.INSTANCE.finishActivity(ConfirmOrderActivity.class);
            BaseApplication.INSTANCE.finishActivity(ConfirmMoreShopOrderActivity.class);

        }
    });


    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Every payment path starts from this bottom-bar tap, and payType then selects the
            // branch.
            case R.id.syt_bottom_price:
                Mp3Utils.playAddCar(ShouYinActivity.this, "submit_order.mp3");
                switch (payType) {
                    case 0://微信支付
                        switch (comeType) {
                            case "0"://不是从订单详情跳过来的
                                // A new order is created first; the generating callback then
                                // dispatches to the payment method on its type argument.
                                memberOrderGeneratingOrderPost.execute(this, false, payType);
                                break;
                            case "1"://从订单详情跳过来的
                                Log.e("", "pay|" + BaseApplication.BasePreferences.readUid()+"|"+memberOrderPaymentOrderPost.goods_id);
                                // The existing order number from the intent is reused, and the
                                // amount is converted to cents as at the WeChat Pay call in the
                                // generating callback.
                                BaseApplication.WXPayAction.pay(getResources().getString(R.string.app_name)+"支付", "pay|" + BaseApplication.BasePreferences.readUid()+"|"+memberOrderPaymentOrderPost.goods_id, memberOrderPaymentOrderPost.order_number, Math.round(Double.valueOf(price) * 100)+"");

                                break;
                        }
                        break;
                    case 1:// 支付宝
                        switch (comeType) {
                            case "0"://不是从订单详情跳过来的
                                memberOrderGeneratingOrderPost.execute(this, false, payType);
                                break;
                            case "1"://从订单详情跳过来的
                                try {
                                    new ALiPayAction(ShouYinActivity.this, "http://pay-api.example/index.php/interfaces/alipay/notifyurl") {
                                        @Override
                                        protected void onSuccess() {
                                            UtilToast.show("支付成功");
                                            try {
                                                MyOrderActivity.CallBakc callBakc = (MyOrderActivity.CallBakc) getAppCallBack(MyOrderActivity.class);
                                                callBakc.onPay();
                                            } catch (Exception e) {

                                            }
                                            finish();
                                        }

                                        @Override
                                        protected void onEnd() {
                                            // Only hides the progress dialog; unlike the new-order
                                            // path, no other screen is closed here.
                                            Http.getInstance().dismiss();
                                        }
                                    }.pay(getResources().getString(R.string.app_name)+"支付", "pay|" + BaseApplication.BasePreferences.readUid()+"|"+memberOrderPaymentOrderPost.goods_id, memberOrderPaymentOrderPost.order_number, price);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                        break;
                    case 2://余额付款
                        // "0" means no payment password exists yet, so the user is sent to
                        // ForgetPswActivity with type 0 instead of seeing the keyboard.
                        if (passType.equals("0")) {
                            UtilToast.show("请先设置支付密码");
                            startActivity(new Intent(this, ForgetPswActivity.class).putExtra("type", 0));
                        } else {
                            switch (comeType) {
                                case "0"://不是从订单详情跳过来的
                                    keyboardDialog = new KeyboardDialog(context, passType, comeType);

                                    keyboardDialog.setOnFinishInput(new KeyboardDialog.OnPasswordInputFinish() {

                                        // Each listener holds its own verifier, so a password
                                        // check is tied to the dialog that collected it.
                                        private PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
                                            @Override
                                            public void onSuccess(String toast, int type, PayPswVertifaAsyGet.Info info) throws Exception {
                                                // Code 200 means the password matched; the order is
                                                // then generated with payType 2, which the
                                                // generating callback turns into a balance payment.
                                                if (info.code == 200) {
                                                    UtilToast.show("支付密码正确");
                                                    memberOrderGeneratingOrderPost.execute(ShouYinActivity.this, true, payType);
                                                    keyboardDialog.dismiss();
                                                } else {
                                                    UtilToast.show(toast);
                                                    // A wrong password clears the entered digits and
                                                    // keeps the dialog open so the user can try again.
                                                    keyboardDialog.clearPassWord();
                                                }
                                            }

                                            @Override
                                            public void onEnd(String toast, int type) throws Exception {

                                            }

                                            @Override
                                            public void onFail(String fail, int what) throws Exception {
                                                UtilToast.show(fail);
                                                // A failed request also clears the digits so the
                                                // user can retry.
                                                keyboardDialog.clearPassWord();
                                            }
                                        });

                                        @Override
                                        public void inputFinish(String pwd) {
                                            // The typed password is stored on the request before
                                            // execute sends it.
                                            payPswVertifaAsyGet.pay_pass = pwd;
                                            payPswVertifaAsyGet.execute(context, true);


                                        }

                                        @Override
                                        public void cancel() {
                                            UtilToast.show("取消支付");
                                            // Calls this listener's own dismiss, which does
                                            // nothing here, so the dialog itself is not closed by
                                            // this code.
                                            dismiss();
                                        }

                                        @Override
                                        public void dismiss() {

                                        }
                                    });
                                    keyboardDialog.show();
                                    break;
                                case "1"://从订单详情跳过来的
                                    //显示输入支付密码
                                    keyboardDialog = new KeyboardDialog(context, passType, comeType);
                                    keyboardDialog.setOnFinishInput(new KeyboardDialog.OnPasswordInputFinish() {
                                        private PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
                                            @Override
                                            public void onSuccess(String toast, int type, PayPswVertifaAsyGet.Info info) throws Exception {
                                                if (info.code == 200) {
                                                    try {
                                                        // The order number is already set from the intent,
                                                        // so the balance payment runs straight away, and
                                                        // this screen closes without waiting for the result.
                                                        memberOrderPaymentOrderPost.execute(context);
                                                    } catch (Exception e) {

                                                    }
                                                    finish();
                                                } else {
                                                    // Both a wrong password and a failed request cancel
                                                    // the dialog here instead of clearing it for a
                                                    // retry.
                                                    keyboardDialog.cancel();

                                                }

                                            }

                                            @Override
                                            public void onFail(String fail, int what) throws Exception {
                                                keyboardDialog.cancel();
                                            }

                                            @Override
                                            public void onEnd(String toast, int type) throws Exception {
                                                // Shows the verifier's message and dismisses the
                                                // dialog in onEnd.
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
                                            // In this mode, dismissing the password dialog also
                                            // closes the checkout screen.
                                            finish();

                                        }
                                    });
                                    keyboardDialog.show();
                                    break;
                            }

                        }
                        break;
                }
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
            case R.id.syt_ll_ye:
                //余额支付
                if (Float.valueOf(price) > Float.valueOf(balance)) {
                    UtilToast.show("您的余额不足");
                    return;
                }
                setType(wx, false);
                setType(zf, false);
                setType(ye, true);
                bottomPrice.setText("余额支付" + price + "元");
                payType = 2;
                break;
        }
    }

    public void setType(LinearLayout linearLayout, boolean ischoose) {
        // Each payment row must have its check mark ImageView as child index 2; the cast fails on
        // any other layout.
        ImageView imageView = (ImageView) linearLayout.getChildAt(2);
        imageView.setImageResource(ischoose ? R.mipmap.syt_choose : R.mipmap.syt_nochoose);
    }

    /**
     * Entry for a new order: no goods_id or order_number is put, so goods_id stays null and the
     * order is generated at checkout.
     */
    public static void StartActivity(Context context, String Keys, String price, String balance, String passType) {
        context.startActivity(new Intent(context, ShouYinActivity.class).putExtra("Keys", Keys)
        .putExtra("price",price).putExtra("balance",balance).putExtra("passType",passType));

    }

    /**
     * Entry for an existing order: passing order_number makes onAsyLayoutInit choose comeType "1".
     */
    public static void StartActivity(Context context, String order_number, String goods_id, String price, String balance, String passType) {
        context.startActivity(new Intent(context, ShouYinActivity.class).putExtra("order_number", order_number).putExtra("goods_id", goods_id)
                .putExtra("price",price).putExtra("balance",balance).putExtra("passType",passType));
    }
    /**
     * Registered in onAsyLayoutInit so another screen can update this checkout while it stays
     * open.
     */
    public class CallBack implements AppCallBack{

        public void setPswComplete(){
            // Once set, the next balance-payment tap shows the password keyboard instead of
            // sending the user to set a password.
            passType = "1";
        }

    }
}
