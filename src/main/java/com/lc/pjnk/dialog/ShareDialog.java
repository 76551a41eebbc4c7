/*
 * Bottom share panel that shares a web link with a title, text and image through ShareSDK, copies
 * the link, or fetches a QR image for id and opens ShopQrShareDialog. Share results go to whatever
 * listener was set, and subclasses may replace text after construction.
 */
package com.lc.pjnk.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.conn.ShopQrGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 底部分享面板：微信好友、朋友圈、QQ、QQ空间分享链接，复制链接；showQr 时可取二维码（按 id 生成）再分享。
 * 分享结果交给 setPlatformActionListener 给的监听
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener {

    @BoundView(R.id.share_wechat)
    private View wechat;
    @BoundView(R.id.share_moments)
    private View moments;
    @BoundView(R.id.share_qq)
    private View qq;
    @BoundView(R.id.share_qzone)
    private View qzone;
    @BoundView(R.id.share_qr)
    private View qr;
    @BoundView(R.id.share_copy)
    private View copy;
    @BoundView(R.id.share_dialog_cancel)
    private View cancel;

    private final String url;
    private final String imageUrl;
    private final String title;
    private final String id;
    /** 分享的描述文字 */
    protected String text;
    /**
     * Null until setPlatformActionListener is called; share passes it to the platform as it is.
     */
    private PlatformActionListener platformActionListener;

    /**
     * price 非空时描述为 "仅需¥price"，否则为标题；id 是取二维码时的 shop_id
     */
    public ShareDialog(Context context, String url, String imageUrl, String title, String price, String id, boolean showQr) {
        super(context);
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.id = id;
        // Example: price "9.9" gives "仅需¥9.9"; a null or empty price falls back to the title.
        this.text = TextUtils.isEmpty(price) ? title : "仅需¥" + price;
        // Runs before any share call looks up a platform.
        ShareSDK.initSDK(context);
        setContentView(R.layout.dialog_views_share);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The QR entry stays hidden unless showQr is true, but it always gets the click listener
        // below.
        qr.setVisibility(showQr ? View.VISIBLE : View.GONE);
        for (View view : new View[]{wechat, moments, qq, qzone, qr, copy, cancel}) {
            view.setOnClickListener(this);
        }
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the panel first; cancel has no further branch, so it only closes.
        dismiss();
        if (v == wechat) {
            share(Wechat.NAME);
        } else if (v == moments) {
            share(WechatMoments.NAME);
        } else if (v == qq) {
            share(QQ.NAME);
        } else if (v == qzone) {
            share(QZone.NAME);
        } else if (v == copy) {
            ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(url);
            UtilToast.show("复制成功，可以发给朋友们了。");
        } else if (v == qr) {
            qrCode();
        }
    }

    private void share(String name) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Web-page type, so the link, title, text and image are sent together; the link is set as
        // both url and titleUrl.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        sp.setTitleUrl(url);
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
    }

    private void qrCode() {
        final Context context = getContext();
        // The request runs only inside the login callback, using the user id that it receives.
        LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
            @Override
            public void login(String user_id) {
                ShopQrGet shopQrGet = new ShopQrGet(new AsyCallBack<ShopQrGet.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, ShopQrGet.Info info) throws Exception {
                        // On code 200, info.data is passed to ShopQrShareDialog as the QR image
                        // URL; otherwise the server message is shown.
                        if (info.code == 200) {
                            new ShopQrShareDialog(context, info.data).show();
                        } else {
                            UtilToast.show(info.message);
                        }
                    }
                });
                shopQrGet.user_id = user_id;
                shopQrGet.shop_id = id;
                shopQrGet.execute(context, true);
            }
        });
    }
}
