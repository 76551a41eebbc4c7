/*
 * Lets a merchant pick a shop type: one tile opens PersonChooseActivity, the other opens
 * CompanyChooseActivity. The first six characters of the bottom text are coloured dark grey.
 */
package com.lc.pjnk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;

public class ShopTypeChooseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shop_type_choose);
    }

    @BoundView(isClick = true,value = R.id.shop_type_choose_rl_grdp)
    private RelativeLayout grdp;
    @BoundView(isClick = true,value = R.id.shop_type_choose_rl_qydp)
    private RelativeLayout qydp;
    @BoundView(R.id.shop_type_choose_tv_bottomtext)
    private TextView bottomtext;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("开店类型选择");
        // The span covers characters 0 to 6, so the layout text needs at least six characters or
        // setSpan throws IndexOutOfBoundsException.
        SpannableString btext = new SpannableString(bottomtext.getText().toString());
        btext.setSpan(new ForegroundColorSpan(Color.parseColor("#4e4e4e")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomtext.setText(btext);
    }

    @Override
    public void onClick(View view) {
      // Ids other than these two tiles are ignored.
      switch (view.getId()){
          case R.id.shop_type_choose_rl_grdp:
              startActivity(new Intent(context,PersonChooseActivity.class));
              break;
          case R.id.shop_type_choose_rl_qydp:
              startActivity(new Intent(context,CompanyChooseActivity.class));
              break;
      }
    }
}
