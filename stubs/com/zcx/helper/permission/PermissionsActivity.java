/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: asks for runtime
 * permissions without a screen of its own and reports when all of them are granted.
 */
package com.zcx.helper.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zcx.helper.app.AppApplication;

import java.util.HashMap;
import java.util.Map;

public class PermissionsActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public interface PermissionsCallBack {
        void onSuccess();
    }

    private static final String PERMISSIONS = "permissions";
    private static final String ID = "id";

    private static final Map<Integer, PermissionsCallBack> CALL_BACKS = new HashMap<>();
    private static int nextId;

    public static void StartActivity(String[] permissions, final PermissionsCallBack callBack) {
        Context context = AppApplication.getContext();
        if (granted(context, permissions)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callBack.onSuccess();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess();
                    }
                });
            }
            return;
        }
        int id;
        synchronized (CALL_BACKS) {
            id = nextId++;
            CALL_BACKS.put(id, callBack);
        }
        context.startActivity(new Intent(context, PermissionsActivity.class)
                .putExtra(PERMISSIONS, permissions)
                .putExtra(ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsCallBack callBack;
        synchronized (CALL_BACKS) {
            callBack = CALL_BACKS.remove(getIntent().getIntExtra(ID, -1));
        }
        if (callBack != null && granted(this, getIntent().getStringArrayExtra(PERMISSIONS))) {
            callBack.onSuccess();
        }
        finish();
    }
}
