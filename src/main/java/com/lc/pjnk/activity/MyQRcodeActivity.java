/*
 * Shows the user's avatar, nickname and invitation QR code, using two requests started together in
 * onAsyLayoutInit. Each callback fills only its own views, so the two replies can arrive in either
 * order.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.MemberMyListAsyGet;
import com.lc.pjnk.conn.MemberQrGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 我的二维码：头像、昵称和邀请二维码
 */
public class MyQRcodeActivity extends BaseActivity {

    @BoundView(R.id.myqrcode_avatar)
    private ImageView avatar;
    @BoundView(R.id.myqrcode_nickname)
    private TextView nickname;
    @BoundView(R.id.myqrcode_image)
    private ImageView image;

    private MemberMyListAsyGet memberMyListAsyGet = new MemberMyListAsyGet(new AsyCallBack<MemberMyListAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberMyListAsyGet.Info info) throws Exception {
            GlideLoader.getInstance().get(context, info.avatar, avatar);
            // TextUtils.isEmpty treats null and "" alike, so either one shows 暂无昵称.
            nickname.setText(TextUtils.isEmpty(info.nickname) ? "暂无昵称" : info.nickname);
        }
    });

    private MemberQrGet memberQrGet = new MemberQrGet(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String url) throws Exception {
            // The reply is the image's URL, which is loaded straight into the QR view.
            GlideLoader.getInstance().get(context, url, image);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure the server's message is shown, and the QR view keeps what the layout gave
            // it.
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_qrcode);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("我的二维码");
        // The profile request runs with no dialog; the QR request uses the helper's default
        // execute.
        memberMyListAsyGet.execute(context, false);
        memberQrGet.execute(context);
    }
}
