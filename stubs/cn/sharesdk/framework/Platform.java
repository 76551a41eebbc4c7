/*
 * Stand-in for Mob's ShareSDK, which can't be had here: one share/sign-in platform. It is never
 * authorised; share and showUser post onError(platform, action, UnsupportedOperationException) to
 * the listener on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a name, a listener and an empty PlatformDb; share and showUser only post an
 * UnsupportedOperationException to the listener's onError, and the report is dropped when no
 * listener is set.
 */
public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Always false in this stub, unlike ShareSDK, where this reports whether a valid sign-in is
     * stored.
     */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return db;
    }

    public void share(ShareParams params) {
        reportUnavailable(ACTION_SHARE);
    }

    public void showUser(String account) {
        reportUnavailable(ACTION_USER_INFOR);
    }

    private void reportUnavailable(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, new UnsupportedOperationException(name + " is not available"));
            }
        });
    }

    public static class ShareParams {

        private final Map<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }
    }
}
