/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: downloads a new APK of
 * the app through the system DownloadManager, whose finished notification opens the installer.
 * One instance lives in the process; StartService hands it over without starting a system service.
 */
package com.zcx.helper.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zcx.helper.app.AppApplication;

public class UpdataService extends Service {

    public interface CallBack {
        void onCallBack(UpdataService service);
    }

    private static UpdataService instance;

    public static void StartService(final CallBack callBack) {
        final UpdataService service = getInstance();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callBack.onCallBack(service);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onCallBack(service);
                }
            });
        }
    }

    private static synchronized UpdataService getInstance() {
        if (instance == null) {
            instance = new UpdataService();
        }
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void updata(String url, String appName) {
        Context context = AppApplication.getContext();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(appName)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
