/*
 * Runs the About screen: it shows the installed version name, opens the help center, and checks
 * for an update. The check sends the numeric version code through UpdateVersionGet. On response
 * code 200 or 401 it asks for confirmation, then starts UpdataService with info.data and the app
 * name. Any other code reports that the app is current. Repeated quick taps on the check entry are
 * dropped through NetUtils.isFastClick.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.UpdateVersionGet;
import com.lc.pjnk.dialog.AffirmDialog;
import com.lc.pjnk.utils.NetUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.service.UpdataService;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.aboutus_tv_versionocde)
    private TextView versionocde;
    @BoundView(isClick = true, value = R.id.aboutus_helpcenter)
    private ViewGroup helpcenter;
    @BoundView(isClick = true, value = R.id.aboutus_checkupdate)
    private ViewGroup checkupdate;
    /**
     * One request object is reused for every check, so versions must be assigned before each
     * execute call.
     */
    private UpdateVersionGet update = new UpdateVersionGet(new AsyCallBack<UpdateVersionGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object o, UpdateVersionGet.Info info) throws Exception {
            Log.e("检验更新", toast);
            // Both 200 and 401 mean an update is offered, and every other code, such as 404, is
            // shown as already up to date.
            if (200 == info.code || info.code == 401) {
                new AffirmDialog(context, "您确定更新吗？") {
                    @Override
                    public void onAffirm() {
                        UtilToast.show("开始下载");
                        UpdataService.StartService(new UpdataService.CallBack() {
                            @Override
                            public void onCallBack(UpdataService dm) {
                                dm.updata(info.data, context.getResources().getString(R.string.app_name));
                            }
                        });
                    }
                }.show();
            } else {
                UtilToast.show("已是最新版本");
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // Any failure shows the same network message, whatever its actual cause.
            UtilToast.show("请检查您的网络连接");
        }
    });

    /**
     * 获取当前程序的版本号，获取失败时返回空字符串
     */
    public String getVersionCode(Context mContext) {
        String vCode = "";
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            vCode = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("versionCode", vCode);
        return vCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_about_us);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("关于我们");
        versionocde.setText("当前版本号 : " + UtilApp.versionName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aboutus_helpcenter:
                startVerifyActivity(HelpCenterActivity.class);
                break;
            case R.id.aboutus_checkupdate:
                // Ignores a tap that follows the previous one too closely, so only one request is
                // started.
                if (NetUtils.isFastClick()) return;
                update.versions = getVersionCode(this);
                update.execute(context);
                break;
        }
    }
}
