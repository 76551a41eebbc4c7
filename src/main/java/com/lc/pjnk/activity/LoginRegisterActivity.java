/*
 * Lets the user switch between login and register fragments in a ViewPager, with a tab underline
 * that follows the visible page. The static CheckLoginStartActivity overloads check the saved uid:
 * if it is present they call the callback at once and return true, otherwise they store the
 * callback in a static field and open this screen. onDestroy clears both callback fields. The code
 * value decides what pressing back does.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.fragment.LoginFragment;
import com.lc.pjnk.fragment.RegisterFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.NavigationManagerFactory;
import com.zcx.helper.fragment.navigation.OnNavigationChangeCallBack;
import com.zcx.helper.util.UtilKeyBoard;

/**
 * Hosts the login and register pages in a pager. Static fields carry the callbacks, and the extra
 * "code" the code, from callers into this screen.
 */
public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener {
    public static LoginCallBack LoginCallBack;
    public static LoginCallBack2 LoginCallBack2;
    public static NavigationManager navigationManager;
    @BoundView(isClick = true, value = R.id.login_register_login)
    private ViewGroup login;
    @BoundView(isClick = true, value = R.id.login_register_register)
    private ViewGroup register;

    /**
     * "0" means back simply closes this screen. Any other non-null value makes back also return
     * the app to the navigation home.
     */
    public static String code = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_login_register);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        try {
            // getStringExtra gives null when no code extra was passed, and back then treats it
            // like "0".
            code = getIntent().getStringExtra("code");
        } catch (Exception e) {
        }
        navigationManager = NavigationManagerFactory.createV4Pager(this, (ViewPager) findViewById(R.id.login_register_view_pager));
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {
            @Override
            public void onNavigationChange(Object fragment, int type) {
                setTab(login, false);
                setTab(register, false);
                switch (type) {
                    case 0:
                        setTab(login, true);
                        break;
                    case 1:
                        setTab(register, true);
                        break;
                }
            }

            public void setTab(ViewGroup viewGroup, boolean check) {
                // Child 1 of each tab is its underline. INVISIBLE keeps its space, so the tab
                // labels do not shift.
                viewGroup.getChildAt(1).setVisibility(check ? View.VISIBLE : View.INVISIBLE);
            }
        });
        navigationManager.addFragment(LoginFragment.class, RegisterFragment.class);
        // show(savedInstanceState) restores the page after recreation. When it returns false, the
        // login page is shown.
        if (!navigationManager.show(savedInstanceState)) {
            navigationManager.show(LoginFragment.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_register_login:
                navigationManager.show(LoginFragment.class);
                break;
            case R.id.login_register_register:
                navigationManager.show(RegisterFragment.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static callbacks stops a later login from calling into a screen or caller
        // that has already finished.
        LoginCallBack = null;
        LoginCallBack2 = null;
    }




    public interface LoginCallBack2 {
        void login2 (String uid, String userName, String tableTitle);
    }

    public interface LoginCallBack {
        void login(String uid);
    }


    /**
     * login
     *
     * @param context       page
     * @param LoginCallBack callback
     * @return checked
     */
    public static boolean CheckLoginStartActivity(Context context, LoginCallBack2 LoginCallBack) {
        // An empty saved uid means no user is logged in.
        if (BaseApplication.BasePreferences.readUid().equals("")) {
            LoginRegisterActivity.LoginCallBack2 = LoginCallBack;
            Intent intent = new Intent(context, LoginRegisterActivity.class);
            // NEW_TASK lets this overload start the screen from a context that is not an activity.
            // The two LoginCallBack overloads do not set it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        } else {
            // The third argument passed to login2 is the saved avatar.
            LoginCallBack.login2(BaseApplication.BasePreferences.readUid(), BaseApplication.BasePreferences.readUsername(), BaseApplication.BasePreferences.readAvatar());
            return true;
        }
    }


    /**
     * login
     *
     * @param context       page
     * @param LoginCallBack callback
     * @return checked
     */
    public static boolean CheckLoginStartActivity(Context context, LoginCallBack LoginCallBack) {
        if (BaseApplication.BasePreferences.readUid().equals("")) {
            LoginRegisterActivity.LoginCallBack = LoginCallBack;
            Intent intent = new Intent(context, LoginRegisterActivity.class);
            context.startActivity(intent);
            return false;
        } else {
            LoginCallBack.login(BaseApplication.BasePreferences.readUid());
            return true;
        }
    }

    public static boolean CheckLoginStartActivity(Context context, LoginCallBack LoginCallBack, String code) {
        if (BaseApplication.BasePreferences.readUid().equals("")) {
            LoginRegisterActivity.LoginCallBack = LoginCallBack;
            // Same as the overload above, but it also passes code, which changes what back does on
            // the login screen.
            Intent intent = new Intent(context, LoginRegisterActivity.class).putExtra("code", code);
            context.startActivity(intent);
            return false;
        } else {
            LoginCallBack.login(BaseApplication.BasePreferences.readUid());
            return true;
        }
    }

    @Override
    public void onBack(View view) {
        // The title-bar back button goes through the same close logic as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Log.e("onBackPressed: ","111111111" );
        try {
            // Hides the keyboard for the login username field, if it exists. The exception is
            // ignored when that field is not in the current layout.
            UtilKeyBoard.closeKeybord((EditText) findViewById(R.id.login_username));
        } catch (Exception e) {}
        try {
            if (code == null) {
                finish();
            } else if (code.equals("0")) {
                finish();
            } else {
                // The navigation screen is told to show home and every other activity is closed,
                // and any failure getting its callback is ignored.
                try {
                    ((NavigationActivity.NavigationCallBack) BaseApplication.INSTANCE.getAppCallBack(NavigationActivity.class)).onHome();
                } catch (Exception e) {
                }
                BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
            }
        } catch (Exception e) {
        }
        // super.onBackPressed runs in every case, after the branches above.
        super.onBackPressed();
    }


}
