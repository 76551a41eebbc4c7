/*
 * Bottom sheet that shares a goods link. A grid of share targets either passes the tapped position
 * to a caller-supplied SharediaOnItemClick or, when none was given, shares through ShareSDK using
 * the stored url, title, description and image. The constructors only store data and initialise
 * ShareSDK. onCreate builds the layout, one Platform.ShareParams used by the platform cases, and
 * the grid listener. Each platform case fills sp, picks a platform, attaches
 * platformActionListener and calls share. Position 5 requests a shop QR code through
 * LoginRegisterActivity, and position 6 copies the url to the clipboard.
 */
package com.lc.pjnk.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.adapter.ShareAdapter;
import com.lc.pjnk.conn.ShopQrGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptGrid;

public class CutGoodShareDialog extends BaseDialog {
    @BoundView(R.id.share_cancel)
    private TextView cancel;
    @BoundView(R.id.share_grid_view)
    private AppAdaptGrid gridView;
    /**
     * Built in onCreate and shared by all platform cases; each case sets its own title, text and
     * image before sharing.
     */
    private Platform.ShareParams sp;
    /**
     * Holds whichever platform the last share tap picked: Wechat, WechatMoments, QQ or QZone.
     */
    private Platform qzone;
    /**
     * Attached to each chosen platform before share; it stays null unless
     * setPlatformActionListener was called.
     */
    private PlatformActionListener platformActionListener;
    /**
     * These defaults remain when a shorter constructor leaves them unset, so the url-only
     * constructor shares with an empty title, description and image.
     */
    private String url = "";
    private String imageUrl = "";
    private String title = "";
    private String price = "0.00";
    private String shopdescription = "";
    /**
     * When non-null, every grid tap goes to it instead of the built-in share cases; only the third
     * constructor sets it.
     */
    private SharediaOnItemClick sharediaOnItemClick;
    /**
     * Sent as shop_id in the position 5 QR request; only the six-argument constructor sets it, so
     * with the other constructors it is null.
     */
    private String good_id;
    public CutGoodShareDialog(Context context,String url,String imageUrl,String title,String shopdescription, String good_id) {
        super(context);
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.shopdescription =shopdescription;
        this.good_id = good_id;
        // Every constructor initialises ShareSDK before any platform can be fetched by the grid
        // listener.
        ShareSDK.initSDK(context);
    }

    public CutGoodShareDialog(Context context, String url) {
        super(context);
        this.url = url;
        ShareSDK.initSDK(context);
    }

    /**
     * With this constructor url, title and image keep their empty defaults, since all taps are
     * delegated.
     */
    public CutGoodShareDialog(Context context, SharediaOnItemClick sharediaOnItemClick) {
        super(context);
        this.sharediaOnItemClick = sharediaOnItemClick;
        ShareSDK.initSDK(context);
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getWindow().setGravity(Gravity.BOTTOM);
        // The switch below maps grid positions 0 to 6 to targets, so the adapter's item order must
        // match it.
        gridView.setAdapter(new ShareAdapter(getContext(), false));
        sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);
        // SHARE_WEBPAGE, set last, is the type cases 0 and 1 use; cases 3 and 4 change it to
        // SHARE_IMAGE.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(url);
        Log.e("onCreate: ", "url:" + url+"title:"+title+"imageUrl:"+imageUrl);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A delegate receives every position, including those the switch would otherwise
                // handle.
                if (sharediaOnItemClick != null) {
                    sharediaOnItemClick.onItemClick(position);
                } else {
                    switch (position) {
                        case 0:
                            // Position 0 goes to WeChat chat with title, description and image;
                            // the listener is attached before share so results reach it.
                            sp.setTitle(title);
                            sp.setText(shopdescription);
                            sp.setImageUrl(imageUrl);
                            qzone = ShareSDK.getPlatform(Wechat.NAME);
                            qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                            qzone.share(sp);
                            dismiss();
                            break;
                        case 1://朋友圈
                            sp.setTitle(title);
                            sp.setText(shopdescription);
                            sp.setImageUrl(imageUrl);
                            qzone = ShareSDK.getPlatform(WechatMoments.NAME);
                            qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                            qzone.share(sp);
                            dismiss();
                            break;
                        case 2:
                            Http.getInstance().dismiss();
                            UtilToast.show("该功能尚未开通，敬请期待");
                            dismiss();

                            break;
                        case 3://QQ
                            // QQ and QZone share as image type and also receive the link through
                            // setTitleUrl.
                            sp.setShareType(Platform.SHARE_IMAGE);
                            sp.setTitle(title);
                            sp.setText(shopdescription);
                            sp.setTitleUrl(url);
                            sp.setImageUrl(imageUrl);
                            qzone = ShareSDK.getPlatform(QQ.NAME);
                            qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                            qzone.share(sp);
                            dismiss();
                            break;
                        case 4://QQ空间
                            sp.setShareType(Platform.SHARE_IMAGE);
                            sp.setTitle(title);
                            sp.setText(shopdescription);
                            sp.setImageUrl(imageUrl);
                            sp.setTitleUrl(url);
                            qzone = ShareSDK.getPlatform(QZone.NAME);
                            qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                            qzone.share(sp);
                            dismiss();
                            break;
                        case 5:

                            // The callback supplies the user_id for the QR request; the dialog
                            // itself is dismissed right after this call, without waiting for the
                            // request.
                            LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                                @Override
                                public void login(String user_id) {
                                    // On code 200 the returned data opens a ShopQrShareDialog; any
                                    // other code shows the server message as a toast.
                                    ShopQrGet get = new ShopQrGet(new AsyCallBack<ShopQrGet.Info>() {
                                        @Override
                                        public void onSuccess(String toast, int type, Object tag, ShopQrGet.Info info) throws Exception {
                                            if (info.code==200){
                                                new ShopQrShareDialog(getContext(),info.data).show();
                                            }else{
                                                UtilToast.show(info.message);
                                            }
                                        }
                                    });
                                    // Both request fields are set before execute sends the
                                    // request.
                                    get.user_id = user_id;
                                    get.shop_id = good_id;
                                    get.execute(getContext(),true);
                                }
                            });
                            dismiss();


                            break;
                        // Puts the url on the system clipboard through
                        // android.content.ClipboardManager.setText, then confirms with a toast and
                        // closes.
                        case 6:
                            ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                                    .setText(url);
                            UtilToast.show("复制成功，可以发给朋友们了。");
                            Http.getInstance().dismiss();
                            dismiss();

                            break;
                        default:
                            break;

                    }
                }


            }
        });


    }

    /**
     * For callers that handle grid taps themselves; it receives the raw grid position.
     */
    public interface SharediaOnItemClick {
        void onItemClick(int position);
    }

}
