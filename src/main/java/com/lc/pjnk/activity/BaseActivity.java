/*
 * Serves as the base of the app's screens. Whenever a layout is set, it binds the @BoundView
 * fields to their views. setContentViewAsy then defers onAsyLayoutInit to a later main-thread
 * message, so subclasses set up their views only after binding. The title-bar helpers look up
 * fixed ids and do nothing when a layout lacks them. App-wide callbacks are stored in
 * BaseApplication under the activity class. EditTexts added with setEditText get the keyboard
 * closed when a touch lands outside them.
 */
package com.lc.pjnk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.util.UtilKeyBoard;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Context context;

    /**
     * Kept so that the deferred onAsyLayoutInit receives the same bundle onCreate was given.
     */
    private Bundle savedInstanceState;

    private final List<EditText> editTexts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views have to be inflated before
        // they can be found in the decor view.
        BoundViewHelper.boundView(this, getWindow().getDecorView());
    }

    /**
     * 设置布局，绑定控件后在主线程回调onAsyLayoutInit
     */
    public void setContentViewAsy(int layoutResID) {
        setContentView(layoutResID);
        // The posted runnable runs after the current main-thread message, so after onCreate has
        // returned. It is skipped when the screen has finished by then, which keeps initialization
        // and requests from running for a closing screen.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onAsyLayoutInit(savedInstanceState);
                }
            }
        });
    }

    public void onAsyLayoutInit(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
    }

    public void setAppCallBack(AppCallBack appCallBack) {
        // Registered under the runtime subclass. For example, AddressSelectionActivity registers
        // under AddressSelectionActivity.class, and others fetch it with
        // getAppCallBack(AddressSelectionActivity.class).
        BaseApplication.INSTANCE.setAppCallBack(getClass(), appCallBack);
    }

    /**
     * The result is an unchecked cast, so a wrong type only fails at the caller; the subclasses
     * therefore wrap these calls in try.
     */
    public <T extends AppCallBack> T getAppCallBack(Class<?> c) {
        return BaseApplication.INSTANCE.getAppCallBack(c);
    }

    public void startVerifyActivity(Class<? extends Activity> c) {
        startActivity(new Intent(this, c));
    }

    public void setTitleName(String title) {
        TextView name = (TextView) findViewById(R.id.title_name);
        if (name != null) {
            name.setText(title);
        }
    }

    public void setRightName(String right) {
        TextView name = (TextView) findViewById(R.id.title_right_name);
        if (name != null) {
            name.setText(right);
            name.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImage(int res) {
        showImage(R.id.title_right_image, res);
    }

    public void setRight1Image(int res) {
        showImage(R.id.title_right1_image, res);
    }

    private void showImage(int id, int res) {
        ImageView image = (ImageView) findViewById(id);
        if (image != null) {
            image.setImageResource(res);
            image.setVisibility(View.VISIBLE);
        }
    }

    public String getKeyword() {
        TextView keyword = (TextView) findViewById(R.id.title_keyword);
        // Returns the trimmed text, or an empty string when the layout has no title_keyword view.
        return keyword == null ? "" : keyword.getText().toString().trim();
    }

    public void setKeyword(String text) {
        TextView keyword = (TextView) findViewById(R.id.title_keyword);
        if (keyword != null) {
            keyword.setText(text);
        }
    }

    /**
     * 点击输入框以外时收起键盘
     */
    public void setEditText(EditText editText) {
        // Nothing is ever removed, and adding the same field twice checks it twice.
        editTexts.add(editText);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked. A field that is not on screen gives no
        // rectangle and is skipped.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            for (EditText editText : editTexts) {
                Rect rect = new Rect();
                if (editText.getGlobalVisibleRect(rect) && !rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    UtilKeyBoard.closeKeybord(editText);
                }
            }
        }
        // The event is always passed on, so the tapped view still gets the touch after the
        // keyboard closes.
        return super.dispatchTouchEvent(ev);
    }

    public void onBack(View view) {
        finish();
    }

    public void onRightClick(View view) {
    }

    public void onRight1ItemClick(View view) {
    }

    public void onRightMoreClick(View view) {
    }
}
