/*
 * Shows a QR image loaded from qrUrl and shares that same URL as an image to WeChat friends,
 * Moments or QQ. The dialog itself is the share listener, so each result is shown as a toast.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 显示二维码图片，可作为图片分享到微信好友、朋友圈、QQ，结果用提示告知
 */
public class ShopQrShareDialog extends BaseDialog implements View.OnClickListener, PlatformActionListener {

    @BoundView(R.id.qr_share_image)
    private ImageView image;
    @BoundView(R.id.qr_share_wechat)
    private View wechat;
    @BoundView(R.id.qr_share_moments)
    private View moments;
    @BoundView(R.id.qr_share_qq)
    private View qq;
    @BoundView(R.id.qr_share_cancel)
    private View cancel;

    private final String qrUrl;

    public ShopQrShareDialog(Context context, String qrUrl) {
        super(context);
        this.qrUrl = qrUrl;
        ShareSDK.initSDK(context);
        setContentView(R.layout.dialog_views_qr_share);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The image loads from the same URL that is later shared.
        GlideLoader.getInstance().get(context, qrUrl, image);
        for (View view : new View[]{wechat, moments, qq, cancel}) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Closes on every tap; cancel maps to no platform name and returns after closing.
        dismiss();
        String name = v == wechat ? Wechat.NAME : v == moments ? WechatMoments.NAME : v == qq ? QQ.NAME : null;
        if (name == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        // Image type with only the image URL; no title, text or link is sent.
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageUrl(qrUrl);
        Platform platform = ShareSDK.getPlatform(name);
        // Results come back to this dialog's own onComplete, onError and onCancel toasts.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        UtilToast.show("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        UtilToast.show("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        UtilToast.show("取消分享");
    }
}
