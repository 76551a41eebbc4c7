/*
 * Shows a centred dialog with two selectable rows, deposit and yue, plus a confirm button. Clicks
 * on the rows store the choice in type and swap their on/off icons. Confirm reads that choice,
 * starts the matching activity and dismisses the dialog.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.DepositActivity;
import com.lc.pjnk.activity.DepositBalanceActivity;
import com.lc.pjnk.dialog.BaseDialog;

public class DepositDialog extends BaseDialog implements View.OnClickListener{

    private LinearLayout deposit, yue;

    /**
     * Selected option: "0" for the deposit row, which is the default when the dialog opens, and
     * "1" for the yue row.
     */
    private String type = "0";
    private TextView confim;

    /**
     * Amount from the caller; it is forwarded as the "balance" extra only when the yue option is
     * confirmed.
     */
    private String Money;

    public DepositDialog(Context context,String money) {
        super(context);
        setContentView(R.layout.dialog_deposit);

        Money = money;

        getWindow().setGravity(Gravity.CENTER);

        deposit = (LinearLayout) findViewById(R.id.deposit_dia_deposit);
        deposit.setOnClickListener(this);

        yue = (LinearLayout) findViewById(R.id.deposit_dia_yue);
        yue.setOnClickListener(this);

        confim = (TextView) findViewById(R.id.deposit_dia_confim);
        confim.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deposit_dia_confim:
                // Any type other than "0" takes the balance path, so confirming without touching a
                // row opens DepositActivity.
                if (type.equals("0")) {
                    getContext().startActivity(new Intent(getContext(),DepositActivity.class).putExtra("type","0"));
                } else {
                    getContext().startActivity(new Intent(getContext(),DepositBalanceActivity.class).putExtra("balance",Money));
                }
                dismiss();
                break;
            case R.id.deposit_dia_deposit:
                // Clicking the row that is already selected changes nothing; otherwise the state
                // flips and child 0 of each row, an ImageView, gets the on or off icon.
                if (!type.equals("0")) {
                    type = "0";
                    ((ImageView)deposit.getChildAt(0)).setImageResource(R.mipmap.deposit_on);
                    ((ImageView)yue.getChildAt(0)).setImageResource(R.mipmap.depo_off);
                }
                break;
            case R.id.deposit_dia_yue:
                if (!type.equals("1")) {
                    type = "1";
                    ((ImageView)yue.getChildAt(0)).setImageResource(R.mipmap.deposit_on);
                    ((ImageView)deposit.getChildAt(0)).setImageResource(R.mipmap.depo_off);
                }
                break;
        }
    }
}
