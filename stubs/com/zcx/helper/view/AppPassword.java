/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the password field of
 * the login and register forms, which can hide or show its text.
 */
package com.zcx.helper.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zcx.helper.util.UtilToast;

public class AppPassword extends EditText {

    public AppPassword(Context context) {
        super(context);
    }

    public AppPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppPassword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Shows a toast and throws when the field is empty or differs from the given confirmation;
    // a null confirmation is not compared.
    public String getTextString(String confirm) {
        String text = getText().toString();
        if (TextUtils.isEmpty(text)) {
            UtilToast.show(TextUtils.isEmpty(getHint()) ? "请输入密码" : getHint().toString());
            throw new IllegalStateException("empty password");
        }
        if (confirm != null && !confirm.equals(text)) {
            UtilToast.show("两次输入的密码不一致");
            throw new IllegalStateException("passwords differ");
        }
        return text;
    }

    public void isPassword(boolean hide) {
        setTransformationMethod(hide ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        setSelection(length());
    }
}
