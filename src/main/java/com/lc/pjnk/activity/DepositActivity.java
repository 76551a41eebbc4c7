/*
 * Withdrawal screen: shows the available balance, lets the user pick between an account mode
 * (pay_type "0") and a WeChat mode (pay_type "1"), checks the amount, asks for the payment
 * password through KeyboardDialog, verifies it on the server and then posts the withdrawal.
 * onAsyLayoutInit starts a WeChat-binding check and a balance fetch, whose callbacks fill isBand,
 * balance and pay_pass. Tapping the WeChat option either switches mode or, when unbound, runs a
 * ShareSDK authorization whose user id is posted by boundWeChatPost, with status toasts delivered
 * through handleMessage. inputFinish chains the password check into DepositAsyPost. pay_type,
 * balance, pay_pass, isBand and myDialog are the state these callbacks share.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.BoundWeChatPost;
import com.lc.pjnk.conn.DepositAsyPost;
import com.lc.pjnk.conn.MemberIsWeinXinDepositGet;
import com.lc.pjnk.conn.MyBalanceGet;
import com.lc.pjnk.conn.PayPswVertifaAsyGet;
import com.lc.pjnk.dialog.AffirmDialog;
import com.lc.pjnk.dialog.KeyboardDialog;
import com.lc.pjnk.utils.EditUtills;
import com.mob.tools.utils.UIHandler;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;
import java.util.List;

/**
 * onClick serves the buttons, OnPasswordInputFinish receives the typed password from
 * KeyboardDialog, and Handler.Callback receives the authorization result codes posted through
 * UIHandler.
 */
public class DepositActivity extends BaseActivity implements View.OnClickListener,KeyboardDialog.OnPasswordInputFinish,Handler.Callback{
    @BoundView(value = R.id.deposit_canuse_number)
    TextView myMoney;
    @BoundView(value = R.id.deposit_canuse_alldeposit,isClick = true)
    TextView alldeposit;
    @BoundView(value = R.id.deposit_truename)
    TextView truename;
    @BoundView(value = R.id.deposit_zh)
    EditText zh;
    @BoundView(value = R.id.deposit_money)
    EditText money;
    @BoundView(value = R.id.deposit_deposit)
    TextView deposit;
    @BoundView(value = R.id.deposit_ll_wx,isClick = true)
    LinearLayout wecha;
    @BoundView(value = R.id.deposit_ll_zfb,isClick = true)
    LinearLayout zfb;
    /**
     * "0" means the account and real name are typed and sent; "1" means WeChat, where the inputs
     * are locked and "xx" is sent for both.
     */
    private String pay_type="0";
    /**
     * Server balance as a string, used as the upper bound for the amount; it stays "0.00" until
     * the balance request succeeds.
     */
    private String balance="0.00";
    /**
     * Handed to KeyboardDialog with "2" each time the password dialog opens; it is refreshed from
     * the balance response.
     */
    private String pay_pass="0";
    private KeyboardDialog myDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout setup continues in onAsyLayoutInit, where the bound views are first used.
        setContentViewAsy(R.layout.activity_deposit);
    }
    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("提现");
        setEditText(money);
        // onActualCallback's onBalance lets the app ask this screen to reload the balance and
        // pay_pass.
        setAppCallBack(new onActualCallback());
        // isBand stays false until this answers with code 200, so a tap on the WeChat option
        // before then offers binding instead of switching.
        memberIsWeinXinDepositGet.execute(context,false);

        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty amount greys out the withdraw button and removes its listener; any text
                // re-enables it.
                if (s.length()==0){
                    deposit.setOnClickListener(null);
                    deposit.setBackgroundResource(R.drawable.shape_dd_solid_corners);
                    deposit.setTextColor(getResources().getColor(R.color.bb));
                }else {
                    // Clamps the amount to the balance: with balance "50.00", typing "60" replaces
                    // the text with "50.00". That setText fires this method again, but the value
                    // then equals the balance, so it stops there.
                    if (Double.parseDouble(money.getText().toString().trim())>Double.parseDouble(balance)){
                        money.setText(balance);
                    }
                    deposit.setOnClickListener(DepositActivity.this);
                    deposit.setBackgroundResource(R.drawable.shape_yellow_solid_corners);
                    deposit.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Until this returns, balance is "0.00", so typing "5" is clamped to "0.00" and later
        // rejected as zero.
        memberMyListAsyGet.execute(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.deposit_canuse_alldeposit:
                money.setText(balance);
                break;
            case R.id.deposit_deposit:
                // Only the account mode needs an account and real name; an empty one shows that
                // field's hint as the message.
                if (pay_type.equals("0")){
                    if (TextUtils.isEmpty(zh.getText().toString().trim())){
                        UtilToast.show(zh.getHint());
                        return;
                    }
                    if (TextUtils.isEmpty(truename.getText().toString().trim())){
                        UtilToast.show(truename.getHint());
                        return;
                    }
                }
                String price=money.getText().toString().trim();
                if (TextUtils.isEmpty(price)){
                    UtilToast.show("请输入金额");
                    return;
                }
                // Catches amounts like "0" or "0.00" that passed the empty check.
                if (Double.parseDouble(price)==0){
                    UtilToast.show("提现金额不能为0");
                    return;
                }
                // Rejects a trailing dot such as "12.", which the text watcher lets through.
                if (price.endsWith(".")){
                    UtilToast.show("提现金额错误");
                    return;
                }
                try {
                    // Compared again at submit time against the current balance string.
                    if (Double.parseDouble(price)>Double.parseDouble(balance)){
                        UtilToast.show("可用余额不足");
                        return;
                    }
                }catch (Exception e){

                }
                // The typed password comes back through inputFinish; the dialog is kept in
                // myDialog so the server callbacks can clear or dismiss it.
                myDialog = new KeyboardDialog(this, pay_pass,"2");
                myDialog.setOnFinishInput(this);
                EditUtills.setDialog(myDialog, this);
                myDialog.show();
                break;
            case R.id.deposit_ll_wx:
                // When bound, switching clears the account, swaps the icons, sets both hints and
                // installs filters that turn every edit into a no-op: insertions become empty and
                // deletions put the removed text back.
                if (isBand){
                    if (!pay_type.equals("1")){
                        zh.setText("");
                        pay_type="1";
                        ((ImageView)(wecha.getChildAt(0))).setImageResource(R.mipmap.zffs_on);
                        ((ImageView)(zfb.getChildAt(0))).setImageResource(R.mipmap.zfsh_off);
                        zh.setHint("无需填写");
                        truename.setHint("无需填写");
                        zh.setFilters(new InputFilter[]{new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end,
                                                       Spanned dest, int dstart, int dend) {
                                if (source.length() < 1) return dest.subSequence(dstart, dend);
                                return "";
                            }
                        }});
                        truename.setFilters(new InputFilter[]{new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end,
                                                       Spanned dest, int dstart, int dend) {
                                if (source.length() < 1) return dest.subSequence(dstart, dend);
                                return "";
                            }
                        }});
                    }
                }else {
                    // When unbound, the confirmation first checks that WeChat is installed, drops
                    // any existing authorization so a fresh one runs, then calls showUser to fetch
                    // the user and reach onComplete.
                    AffirmDialog affirmDialog=new AffirmDialog(this,"是否前去绑定微信？"){
                        @Override
                        public void onAffirm() {
                            if (!isWeixinAvilible(getContext())) {
                                UtilToast.show("请先安装微信");
                                return;
                            }
                            final Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                            if (platform.isAuthValid()) {
                                platform.removeAccount(true);
                            }
                            platform.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                                    // onComplete is moved onto the UI thread before the toast
                                    // message and the bind request are sent.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Message message = new Message();
                                            // Result codes are 1 for error, 2 for success and 3
                                            // for cancel, matched in handleMessage.
                                            message.what = 2;
                                            UIHandler.sendMessage(message, DepositActivity.this);
                                            // The WeChat user id from the platform's local data
                                            // becomes the open_id sent to the server.
                                            boundWeChatPost.open_id=platform.getDb().getUserId();
                                            boundWeChatPost.execute(DepositActivity.this);
                                        }
                                    });
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    Message message = new Message();
                                    message.what = 1;
                                    UIHandler.sendMessage(message, DepositActivity.this);
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    Message message = new Message();
                                    message.what = 3;
                                    UIHandler.sendMessage(message, DepositActivity.this);
                                }
                            });
                            platform.showUser(null);
                        }
                    };
                    affirmDialog.show();
                }
                break;
            case R.id.deposit_ll_zfb:
                // Returning to mode "0" restores the hints and installs pass-through filters that
                // return the source unchanged, replacing the locking filters from WeChat mode.
                if (!pay_type.equals("0")){
                    zh.setHint("请输入支付宝");
                    truename.setHint("请输入真实姓名");
                    zh.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end,
                                                   Spanned dest, int dstart, int dend) {
                            return source;
                        }
                    }});
                    truename.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end,
                                                   Spanned dest, int dstart, int dend) {
                            return source;
                        }
                    }});
                    pay_type="0";
                    ((ImageView)(zfb.getChildAt(0))).setImageResource(R.mipmap.zffs_on);
                    ((ImageView)(wecha.getChildAt(0))).setImageResource(R.mipmap.zfsh_off);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Shared by the initial fetch and onBalance; the assignment inside the string updates balance,
     * so "120.50" shows as "可用余额 120.50元".
     */
    private MyBalanceGet memberMyListAsyGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String toast,  int c,  MyBalanceGet.Info info) throws Exception {
            myMoney.setText("可用余额 "+(balance=info.actual_amount)+"元");
            pay_pass=info.pay_pass;
        }

        @Override
        public void onEnd(String toast, int c) throws Exception {

        }
    });
    /**
     * Dialog dismissal needs no action here.
     */
    @Override
    public void dismiss() {

    }

    /**
     * Dialog cancellation needs no action here.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void inputFinish(String pass) {
        // Two steps: the password is verified first, and only a code of 200 leads to the
        // withdrawal post; any other code shows the server message and clears the typed password
        // for another try.
        PayPswVertifaAsyGet psdPost = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
            @Override
            public void onSuccess(String toast, int c,  Object o, PayPswVertifaAsyGet.Info info) throws Exception {
                if (info.code==200){
                    UtilToast.show("密码正确");
                    DepositAsyPost depositAsyPost=new DepositAsyPost(new AsyCallBack<DepositAsyPost.Info>() {
                        @Override
                        public void onSuccess(String toast,  int c,  Object o, DepositAsyPost.Info info) throws Exception {
                            UtilToast.show(toast);
                            if (info.code==200){
                                // The amount is read for the success screen's "money" extra before
                                // the field is cleared, and the dialog closes only on a successful
                                // withdrawal.
                                startActivity(new Intent(DepositActivity.this,DepositSuccessActivity.class).putExtra("money",money.getText().toString().trim()));
                                money.setText("");
                                myDialog.dismiss();
                            }else {
                                myDialog.clearPassWord();
                            }
                        }

                        @Override
                        public void onFail(String toast, int errorCode) throws Exception {
                            UtilToast.show("请检查您的网络连接");
                        }
                    });
                    // In mode "1" the literal "xx" is sent for account and real_name; in mode "0"
                    // the typed values are sent.
                    depositAsyPost.account=pay_type.equals("1")?"xx":zh.getText().toString().trim();
                    depositAsyPost.real_name=pay_type.equals("1")?"xx":truename.getText().toString().trim();
                    depositAsyPost.price=money.getText().toString().trim();
                    // way is set from pay_type, "0" giving the first label and any other value the
                    // WeChat label.
                    depositAsyPost.way=pay_type.equals("0")?"支付宝":"微信";
                    depositAsyPost.execute(DepositActivity.this);
                }else {
                    UtilToast.show(toast);
                    myDialog.clearPassWord();
                }
            }

            @Override
            public void onFail(String toast, int errorCode) throws Exception {
                UtilToast.show("请检查您的网络连接");
            }
        });
        psdPost.pay_pass=pass;
        psdPost.execute(this);
    }

    private BoundWeChatPost boundWeChatPost=new BoundWeChatPost(new AsyCallBack<BoundWeChatPost.Info>() {
        @Override
        public void onSuccess(String toast, int c,  Object o, BoundWeChatPost.Info info) throws Exception {
            // A successful bind marks the user bound and switches to mode "1" as a tap on the
            // WeChat option would, applying the hints and locking filters even when the mode was
            // already "1".
            if (info.code==200){
                isBand=true;
                if (!pay_type.equals("1")){
                    pay_type="1";
                    ((ImageView)(wecha.getChildAt(0))).setImageResource(R.mipmap.zffs_on);
                    ((ImageView)(zfb.getChildAt(0))).setImageResource(R.mipmap.zfsh_off);
                }
                zh.setHint("无需填写");
                truename.setHint("无需填写");
                zh.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        if (source.length() < 1) return dest.subSequence(dstart, dend);
                        return "";
                    }
                }});
                truename.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        if (source.length() < 1) return dest.subSequence(dstart, dend);
                        return "";
                    }
                }});
            }else {
                UtilToast.show(info.message);
            }

        }
    });
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //失败
                UtilToast.show("授权失败");
                break;
            case 3:
                //取消
                UtilToast.show("取消授权");
                break;
            case 2:
                UtilToast.show("授权成功");
                break;
        }
        return true;
    }

    /**
     * Scans the installed packages for WeChat's package name; it returns false when the list is
     * null or the name is not found.
     */
    public static boolean isWeixinAvilible(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Set only by the binding check below and by a successful bind response.
     */
    private boolean isBand;
    private MemberIsWeinXinDepositGet memberIsWeinXinDepositGet=new MemberIsWeinXinDepositGet(new AsyCallBack<MemberIsWeinXinDepositGet.Info>() {
        @Override
        public void onSuccess(String toast, int c, Object o, MemberIsWeinXinDepositGet.Info info) throws Exception {
            // Any code other than 200 leaves the user marked unbound.
            isBand=info.code==200?true:false;
        }
    });

    /**
     * 回调
     *
     */
    public class onActualCallback implements AppCallBack {
        /**
         * Runs the same balance request as onAsyLayoutInit, refreshing balance, its label and
         * pay_pass.
         */
        public void onBalance() {
            memberMyListAsyGet.execute(DepositActivity.this);
        }
    }

}
