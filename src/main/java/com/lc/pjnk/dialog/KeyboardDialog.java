/*
 * Payment password pad: builds six display boxes and a 3-by-4 number pad in code, collects digits
 * in a buffer, and passes the full six-digit string to the listener set through setOnFinishInput.
 * The same listener also hears cancel and dismiss. show checks passType first, so the dialog may
 * never appear. Callers can call clearPassWord to start the entry again after a rejected password.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.ForgetPswActivity;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

/**
 * 支付密码键盘：输满 6 位数字交给 OnPasswordInputFinish.inputFinish。
 * passType 为 "0"（还没设支付密码）时不弹出，转去设置支付密码；comeType "2" 提现、"3" 保证金，其余为付款
 */
public class KeyboardDialog extends BaseDialog implements View.OnClickListener {

    private static final int LENGTH = 6;
    private static final String DELETE = "删除";

    @BoundView(R.id.keyboard_close)
    private View close;
    @BoundView(R.id.keyboard_title)
    private TextView title;
    @BoundView(R.id.keyboard_password)
    private LinearLayout passwordLayout;
    @BoundView(R.id.keyboard_keys)
    private LinearLayout keysLayout;

    private final String passType;
    /**
     * Digits typed so far, never more than LENGTH; the boxes show how many digits there are, not
     * which ones.
     */
    private final StringBuilder password = new StringBuilder();
    private OnPasswordInputFinish onPasswordInputFinish;

    public KeyboardDialog(Context context, String passType, String comeType) {
        super(context);
        this.passType = passType;
        setContentView(R.layout.dialog_views_keyboard);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null comeType, or any value other than "2" or "3", gets the payment wording.
        title.setText("请输入支付密码，" + ("2".equals(comeType) ? "确认提现" : "3".equals(comeType) ? "缴纳保证金" : "完成付款"));
        // Six boxes of equal weight, one per digit; showPassword fills them by index.
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(context.getResources().getColor(R.color.s21));
            box.setBackgroundResource(R.drawable.views_password_box);
            passwordLayout.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Twelve entries placed row by row in threes: 1 to 9, then a blank filler, 0 and the
        // delete key.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        // A row height of 52dp, converted to pixels for the screen density.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, context.getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // Indexes 0, 3, 6 and 9 each start a new row, which gives four rows.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                keysLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            TextView key = new TextView(context);
            key.setText(keys[i]);
            key.setGravity(Gravity.CENTER);
            // One-character entries are digits and get the larger text; the blank (length 0) and
            // delete (length 2) get the smaller size and the other background colour.
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, keys[i].length() == 1 ? 22 : 15);
            key.setTextColor(context.getResources().getColor(R.color.s21));
            key.setBackgroundColor(context.getResources().getColor(keys[i].length() == 1 ? R.color.white : R.color.bb));
            // The blank filler has no listener, so onClick only ever receives a digit, the delete
            // key or close.
            if (keys[i].length() > 0) {
                key.setOnClickListener(this);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // A 1px top gap, plus a 1px right gap on every column but the last, lets the container
            // show through as grid lines.
            params.setMargins(0, 1, i % 3 == 2 ? 0 : 1, 0);
            row.addView(key, params);
        }
        close.setOnClickListener(this);
        // The close button and the back key both go through cancel, which Android follows with
        // dismiss, so the listener gets cancel and then dismiss.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onPasswordInputFinish != null) {
                    onPasswordInputFinish.cancel();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onPasswordInputFinish != null) {
                    onPasswordInputFinish.dismiss();
                }
            }
        });
    }

    public KeyboardDialog setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
        return this;
    }

    @Override
    public void show() {
        // "0" means no payment password has been set: the dialog never shows, and
        // ForgetPswActivity opens with type 0 instead.
        if ("0".equals(passType)) {
            UtilToast.show("请先设置支付密码");
            getContext().startActivity(new Intent(getContext(), ForgetPswActivity.class).putExtra("type", 0));
            return;
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v == close) {
            cancel();
            return;
        }
        String key = ((TextView) v).getText().toString();
        if (DELETE.equals(key)) {
            // Delete on an empty entry does nothing.
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < LENGTH) {
            password.append(key);
            if (password.length() == LENGTH && onPasswordInputFinish != null) {
                // The sixth dot is drawn before the callback, so the full row shows while the
                // caller checks the password; the return skips the second redraw.
                showPassword();
                onPasswordInputFinish.inputFinish(password.toString());
                return;
            }
        }
        showPassword();
    }

    /**
     * 清空已输入的密码，如密码错误后重输
     */
    public void clearPassWord() {
        // Empties the buffer in place, then blanks every box.
        password.setLength(0);
        showPassword();
    }

    private void showPassword() {
        // Example: with 4 digits typed, boxes 0 to 3 show a dot and boxes 4 and 5 are blank.
        for (int i = 0; i < passwordLayout.getChildCount(); i++) {
            ((TextView) passwordLayout.getChildAt(i)).setText(i < password.length() ? "●" : "");
        }
    }

    public interface OnPasswordInputFinish {
        void inputFinish(String pwd);

        void cancel();

        void dismiss();
    }
}
