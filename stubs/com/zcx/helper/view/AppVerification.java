/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the verification code
 * field of the register form. getTextString refuses an empty entry.
 */
package com.zcx.helper.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zcx.helper.util.UtilToast;

public class AppVerification extends EditText {

    public AppVerification(Context context) {
        super(context);
    }

    public AppVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppVerification(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Shows the hint as a toast and throws when the field is empty.
    public String getTextString() {
        String text = getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            UtilToast.show(TextUtils.isEmpty(getHint()) ? "请输入验证码" : getHint().toString());
            throw new IllegalStateException("empty verification code");
        }
        return text;
    }
}
