/*
 * Collects a shop application for review: a shop name, a person's name and an ID number typed into
 * three fields, plus two photos picked from the device. Each picked photo is copied into the app's
 * cache directory and previewed, and the copy is kept in picFile or personImgFile. submit() checks
 * all five inputs in form order and only then builds a ShopPersonalPost carrying them and the type
 * from shopType(). The protected text and type methods are the points a subclass changes, and
 * onAsyLayoutInit reads them to set the title, hints and labels.
 */
package com.lc.pjnk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.ShopPersonalPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人店铺入驻：填店铺名称、姓名、证件号，上传两张照片，提交 ShopPersonalPost 等待审核。
 * CompanyChooseActivity 沿用本页，只换文字和 type。
 */
public class PersonChooseActivity extends BaseActivity {

    /**
     * Request codes for the two image picks; onActivityResult uses them to choose which ImageView
     * shows the copy and which File field keeps it.
     */
    private static final int PIC_URL = 1;
    private static final int PERSON_IMG = 2;

    @BoundView(R.id.person_choose_title)
    private EditText title;//店铺名称
    @BoundView(R.id.person_choose_name)
    private EditText name;
    @BoundView(R.id.person_choose_number)
    private EditText number;
    @BoundView(R.id.person_choose_pic_label)
    private TextView picLabel;
    @BoundView(isClick = true, value = R.id.person_choose_pic)
    private ImageView pic;
    @BoundView(R.id.person_choose_person_img_label)
    private TextView personImgLabel;
    @BoundView(isClick = true, value = R.id.person_choose_person_img)
    private ImageView personImg;
    @BoundView(isClick = true, value = R.id.person_choose_submit)
    private TextView submit;

    /**
     * Both stay null until a pick has been copied; submit() refuses to send while either is null.
     */
    private File picFile;
    private File personImgFile;

    /** 提交的店铺类型：1 个人，2 企业 */
    protected String shopType() {
        return "1";
    }

    /**
     * These texts feed the title, hints and labels in onAsyLayoutInit, and submit() reuses
     * nameText(), numberText(), picText() and personImgText() in its error toasts, so an override
     * changes both places at once.
     */
    protected String titleName() {
        return "个人店铺入驻";
    }

    protected String nameText() {
        return "真实姓名";
    }

    protected String numberText() {
        return "身份证号";
    }

    protected String picText() {
        return "身份证正面照";
    }

    protected String personImgText() {
        return "手持身份证照";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_person_choose);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName(titleName());
        setEditText(title);
        setEditText(name);
        setEditText(number);
        title.setHint("请输入店铺名称");
        name.setHint("请输入" + nameText());
        number.setHint("请输入" + numberText());
        picLabel.setText(picText());
        personImgLabel.setText(personImgText());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_choose_pic:
                // Both picks use ACTION_GET_CONTENT with an image MIME type; the chosen content
                // Uri comes back in onActivityResult under the matching request code.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PIC_URL);
                break;
            case R.id.person_choose_person_img:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PERSON_IMG);
                break;
            case R.id.person_choose_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no content Uri, changes nothing, so an earlier photo stays
        // selected.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file;
        // Any failure to open or copy the stream is caught here and shown as a toast, leaving the
        // previous File and preview in place.
        try {
            // 每次选图用新文件名，图片缓存不会显示上一张
            file = copy(data.getData(), "shop_" + requestCode + "_" + System.currentTimeMillis() + ".jpg");
        } catch (Exception e) {
            UtilToast.show("图片读取失败");
            return;
        }
        // Any code other than PIC_URL is handled as the second photo; onClick starts only these
        // two codes.
        ImageView image = requestCode == PIC_URL ? pic : personImg;
        if (requestCode == PIC_URL) {
            picFile = file;
        } else {
            personImgFile = file;
        }
        // The preview is loaded from the cached copy, the same file that submit() will upload.
        GlideLoader.getInstance().get(this, file.getAbsolutePath(), image);
    }

    /** 把选中的图片复制到缓存目录，作为上传的文件 */
    private File copy(Uri uri, String fileName) throws Exception {
        // Creates or overwrites the named file in the cache dir; with the name built by
        // onActivityResult, for example shop_2_ followed by the current millis and .jpg, each pick
        // gets a file of its own.
        File file = new File(getCacheDir(), fileName);
        InputStream in = getContentResolver().openInputStream(uri);
        // openInputStream can return null; throwing here sends the caller into its failure toast.
        if (in == null) {
            throw new Exception("no image");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1, writing only the n bytes filled each
            // time.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed in finally, so they are closed even if a read or write
            // throws.
            in.close();
            out.close();
        }
        return file;
    }

    private void submit() {
        String shopTitle = title.getText().toString().trim();
        String realName = name.getText().toString().trim();
        String numberId = number.getText().toString().trim();
        // Checks stop at the first gap, so the user sees one toast naming the first missing item;
        // the text fields are trimmed first, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(shopTitle)) {
            UtilToast.show("请输入店铺名称");
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            UtilToast.show("请输入" + nameText());
            return;
        }
        if (TextUtils.isEmpty(numberId)) {
            UtilToast.show("请输入" + numberText());
            return;
        }
        if (picFile == null) {
            UtilToast.show("请上传" + picText());
            return;
        }
        if (personImgFile == null) {
            UtilToast.show("请上传" + personImgText());
            return;
        }
        // 每次新建请求，user_id 在建请求时读取
        ShopPersonalPost shopPersonalPost = new ShopPersonalPost(new AsyCallBack<ShopPersonalPost.Info>() {
            @Override
            public void onSuccess(String toast, int what, ShopPersonalPost.Info info) throws Exception {
                UtilToast.show(info.message);
                // The server's message is shown in any successful reply, but the screen closes
                // only when the reply's code is 200.
                if (info.code == 200) {
                    finish();
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                UtilToast.show(toast);
            }
        });
        // Every field is filled on the new request before execute; the two File fields are the
        // cached copies made in onActivityResult.
        shopPersonalPost.title = shopTitle;
        shopPersonalPost.name = realName;
        shopPersonalPost.number_id = numberId;
        shopPersonalPost.type = shopType();
        shopPersonalPost.pic_url = picFile;
        shopPersonalPost.person_img = personImgFile;
        shopPersonalPost.execute(context);
    }
}
