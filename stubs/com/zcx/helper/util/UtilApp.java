/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: facts about the
 * installed app, and dialling a phone number.
 */
package com.zcx.helper.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.zcx.helper.app.AppApplication;

public class UtilApp {

    public static PackageInfo getPackageInfo() {
        Context context = AppApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String versionName() {
        return getPackageInfo().versionName;
    }

    // Calls directly when CALL_PHONE is granted, otherwise opens the dialler with the number.
    public static void call(String phone) {
        Context context = AppApplication.getContext();
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
