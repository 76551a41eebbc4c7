/*
 * Shows and edits the member's avatar, nickname and sex. onCreate binds the annotated views and
 * fires a profile request whose reply fills all three; taps then open an image picker, a text
 * dialog or a two-item list. Each kind of change has its own request object held in a field and
 * reused on every edit: the avatar is copied to a cache file and uploaded, while nickname and sex
 * are sent as request fields. On success the view is updated; the avatar URL is also saved to
 * preferences, and avatar and nickname changes are passed to MyFragment's registered callback, the
 * nickname also as an EventBus event.
 */
package com.lc.pjnk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.conn.MemberAvatarUpdatePost;
import com.lc.pjnk.conn.MemberMyListAsyGet;
import com.lc.pjnk.conn.MemberNicknameUpdatePost;
import com.lc.pjnk.conn.MemberSexUpdatePost;
import com.lc.pjnk.eventbus.MyInfomationChange;
import com.lc.pjnk.fragment.MyFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.rong.eventbus.EventBus;

/**
 * 个人信息：头像（从相册选图上传）、昵称、性别，改好后通知“我的”页
 */
public class PersonalInfoActivity extends BasePictureActivity implements View.OnClickListener {

    /**
     * Request code for the album pick; onActivityResult ignores results under any other code.
     */
    public static final int REQUEST_ALBUM = 1;
    /**
     * Labels for the server's sex codes: index 0 pairs with "1" and index 1 with "2"; the sex
     * dialog lists them in this order, so a tapped index maps straight to a code.
     */
    private static final String[] SEX = {"男", "女"};

    @BoundView(isClick = true, value = R.id.personalinfo_avatar_layout)
    private View avatarLayout;
    @BoundView(R.id.personalinfo_avatar)
    private ImageView avatar;
    @BoundView(isClick = true, value = R.id.personalinfo_nickname_layout)
    private View nicknameLayout;
    @BoundView(R.id.personalinfo_nickname)
    private TextView nickname;
    @BoundView(isClick = true, value = R.id.personalinfo_sex_layout)
    private View sexLayout;
    @BoundView(R.id.personalinfo_sex)
    private TextView sex;

    /**
     * Fills the three views from the profile reply; onCreate runs it once with false as its second
     * argument.
     */
    private MemberMyListAsyGet memberMyListAsyGet = new MemberMyListAsyGet(new AsyCallBack<MemberMyListAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberMyListAsyGet.Info info) throws Exception {
            GlideLoader.getInstance().get(PersonalInfoActivity.this, info.avatar, avatar);
            nickname.setText(info.nickname);
            // Any sex value other than "1" or "2", null included, leaves the label blank.
            sex.setText("1".equals(info.sex) ? SEX[0] : "2".equals(info.sex) ? SEX[1] : "");
        }
    });

    private MemberAvatarUpdatePost memberAvatarUpdatePost = new MemberAvatarUpdatePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String url) throws Exception {
            GlideLoader.getInstance().get(PersonalInfoActivity.this, url, avatar);
            BaseApplication.BasePreferences.saveAvatar(url);
            // Any exception from looking up or casting MyFragment's callback is swallowed, so the
            // view and preference updates already made still stand.
            try {
                ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onAvatar(url);
            } catch (Exception e) {
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // The server's toast is shown from onEnd rather than onSuccess, once the request is
            // over.
            UtilToast.show(toast);
        }
    });

    private MemberNicknameUpdatePost memberNicknameUpdatePost = new MemberNicknameUpdatePost(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // The reply carries no data, so the new name is read back from the request's own
            // nickname field, which the dialog set just before execute.
            String name = memberNicknameUpdatePost.nickname;
            nickname.setText(name);
            try {
                ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onNickname(name);
            } catch (Exception e) {
            }
            // Besides the MyFragment callback, other subscribers receive the new name through a
            // MyInfomationChange event on the default EventBus.
            EventBus.getDefault().post(new MyInfomationChange(name));
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private MemberSexUpdatePost memberSexUpdatePost = new MemberSexUpdatePost(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // type is the what passed to execute, the index picked in SEX, so the label is chosen
            // without any value from the server.
            sex.setText(SEX[type]);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Binds the @BoundView fields to the inflated views; it has to run after setContentView
        // and before the profile request, whose callback writes to those views.
        BoundViewHelper.boundView(this, getWindow().getDecorView());
        setTitleName("个人信息");
        memberMyListAsyGet.execute(this, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personalinfo_avatar_layout:
                // ACTION_PICK with an image type opens the album; the result returns under
                // REQUEST_ALBUM.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
                break;
            case R.id.personalinfo_nickname_layout:
                final EditText editText = new EditText(this);
                // The dialog starts with the nickname currently shown.
                editText.setText(nickname.getText());
                editText.setHint("请输入昵称");
                new AlertDialog.Builder(this)
                        .setTitle("修改昵称")
                        .setView(editText)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Trimmed input; an empty name shows a toast and sends nothing,
                                // and the dialog closes anyway because its positive button
                                // dismisses it.
                                String name = editText.getText().toString().trim();
                                if (TextUtils.isEmpty(name)) {
                                    UtilToast.show("请输入昵称");
                                    return;
                                }
                                memberNicknameUpdatePost.nickname = name;
                                memberNicknameUpdatePost.execute(PersonalInfoActivity.this);
                            }
                        }).show();
                break;
            case R.id.personalinfo_sex_layout:
                new AlertDialog.Builder(this)
                        .setTitle("选择性别")
                        .setItems(SEX, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 1 男 2 女；what 带回所选下标
                                memberSexUpdatePost.sex = String.valueOf(which + 1);
                                // Example: tapping the second item gives which 1, so sex "2" is
                                // sent, and onSuccess receives type 1 and shows SEX[1].
                                memberSexUpdatePost.execute(PersonalInfoActivity.this, true, which);
                            }
                        }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album pick with a content Uri goes on; anything else is ignored.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // The cached file becomes the upload field; if copying throws, no request is sent and
            // a toast reports the read failure.
            memberAvatarUpdatePost.avatar = copyToCache(data.getData());
            memberAvatarUpdatePost.execute(this);
        } catch (Exception e) {
            UtilToast.show("图片读取失败");
        }
    }

    /**
     * 把选中的图片复制成缓存目录里的文件，供表单上传
     */
    private File copyToCache(Uri uri) throws Exception {
        // Always the same name, so each pick overwrites the previous avatar.jpg in the cache dir
        // before it is uploaded.
        File file = new File(getCacheDir(), "avatar.jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        // Nested finally blocks close the output and then the input even when a read or write
        // throws.
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }
}
