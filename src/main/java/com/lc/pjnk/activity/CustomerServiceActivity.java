/*
 * Fetches the service hotline once the layout is ready, shows it and keeps it in phoneNumber. The
 * call button dials that number, or shows a toast while no number is known.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.ServicePhoneGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

/**
 * 客服：显示客服热线，点拨打
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.customerservice_phone)
    private TextView phone;
    @BoundView(isClick = true, value = R.id.customerservice_call)
    private View call;

    /**
     * Null until the request succeeds. It stays null if the request fails.
     */
    private String phoneNumber;

    private ServicePhoneGet servicePhoneGet = new ServicePhoneGet(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String number) throws Exception {
            phoneNumber = number;
            phone.setText(number);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // Shows the helper's own failure text.
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_customer_service);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("客服");
        servicePhoneGet.execute(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.customerservice_call) {
            // Covers a tap before the number has loaded, after a failed load and an empty reply.
            if (TextUtils.isEmpty(phoneNumber)) {
                UtilToast.show("暂无客服电话");
            } else {
                UtilApp.call(phoneNumber);
            }
        }
    }
}
