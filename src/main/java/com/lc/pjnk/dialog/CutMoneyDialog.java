/*
 * Centered popup that reports one member's cut. It shows the amount cut and that member's avatar,
 * and either of two buttons closes it. The views are bound through ButterKnife in the constructor,
 * so the dialog is filled in before it is shown.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.CutCutDetailsGet;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.glide.GlideLoader;

public class CutMoneyDialog extends BaseDialog {


    @BindView(R.id.dialog_iv)
    RoundedImageView mDialogIv;
    @BindView(R.id.dialog_delete)
    ImageView mDialogDelete;
    @BindView(R.id.dialog_iknow)
    TextView mDialogIknow;
    @BindView(R.id.dialog_kdmoney)
    TextView kdmoney;

    public CutMoneyDialog(Context context, CutCutDetailsGet.Info.CutMember info) {
        super(context);
        setContentView(R.layout.dialog_cut_money);
        // Must follow setContentView, because the binding looks up the views in the window's decor
        // view, as CutMoneyDialog_ViewBinding shows.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setGravity(Gravity.CENTER);

        // The cut_price string is appended unformatted, e.g. 2.50 becomes 砍掉了¥2.50.
        kdmoney.setText("砍掉了¥"+info.cut_price);
        GlideLoader.getInstance().get(context, info.avatar, mDialogIv);
    }

    /**
     * The close icon and the acknowledge button both just dismiss.
     */
    @OnClick({R.id.dialog_delete, R.id.dialog_iknow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_delete:
            case R.id.dialog_iknow:
                dismiss();
                break;
        }
    }

}
