/*
 * Shows one bargain record, fetched by the "id" intent extra, and lets the user pay for it or
 * share it to get more cuts. Loading runs through cutCutDetailsGet, whose result fills the header,
 * the price and progress views, a countdown and the list of friends who cut. Paying chains two
 * requests: collageShopGoodsViewGet fetches goods data into cutInfo, then myBalanceGet builds an
 * order list from cutInfo and currentinfo and opens ConfirmOrderActivity. One loading indicator
 * spans both requests. Sharing opens CutGoodShareDialog with this activity as its share listener,
 * so share results come back as toasts.
 */
package com.lc.pjnk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ConfirmOrderAdapter;
import com.lc.pjnk.adapter.CutDetailsFriendsListAdapter;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.lc.pjnk.conn.CutCutDetailsGet;
import com.lc.pjnk.conn.CutDownRuleGet;
import com.lc.pjnk.conn.MyBalanceGet;
import com.lc.pjnk.conn.ShopGoodsComboListGet;
import com.lc.pjnk.dialog.CutGoodShareDialog;
import com.lc.pjnk.dialog.CutRuleDialog;
import com.lc.pjnk.recycler.item.OrderBottomItem;
import com.lc.pjnk.recycler.item.OrderConsigneeItem;
import com.lc.pjnk.recycler.item.OrderGoodItem;
import com.lc.pjnk.utils.Mp3Utils;
import com.lc.pjnk.view.CutDetailsView;
import com.lc.pjnk.view.MoneyUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.service.CountDownService;
import com.zcx.helper.util.UtilAsyHandler;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class CutDetailsActivity extends BaseActivity implements PlatformActionListener {
  @BindView(R.id.title_name)
  TextView mTitleName;
  @BindView(R.id.cut_details_avatar)
  RoundedImageView mCutDetailsAvatar;
  @BindView(R.id.cut_details_tznickname)
  TextView mCutDetailsTznickname;
  @BindView(R.id.cut_details_pic)
  RoundedImageView mCutDetailsPic;
  @BindView(R.id.cut_details_title)
  TextView mCutDetailsTitle;
  @BindView(R.id.cut_details_djprice)
  TextView mCutDetailsDjprice;
  @BindView(R.id.cut_details_yjprice)
  TextView mCutDetailsYjprice;
  @BindView(R.id.cut_details_xjprice)
  TextView mCutDetailsXjprice;
  @BindView(R.id.cut_details_ren)
  TextView mCutDetailsRen;
  @BindView(R.id.cut_details_ykmoney)
  TextView mCutDetailsYkmoney;
  @BindView(R.id.cut_details_pb)
  ZzHorizontalProgressBar mCutDetailsPb;
  @BindView(R.id.cut_details_hcmoney)
  TextView mCutDetailsHcmoney;
  @BindView(R.id.cut_details_gz)
  TextView mCutDetailsGz;
  @BindView(R.id.cut_details_kjb)
  TextView mCutDetailsKjb;
  @BindView(R.id.cut_details_rec)
  RecyclerView recyclerView;
  @BindView(R.id.cut_details_pay)
  TextView mCutDetailsPay;
  @BindView(R.id.cut_details_cutview)
  CutDetailsView mCutDetailsCutview;
  @BindView(R.id.cut_details_djgray2)
  TextView mCutDetailsDjgray2;
  @BindView(R.id.cut_details_yjgray2)
  TextView mCutDetailsYjgray2;
  @BindView(R.id.cut_details_greenbg)
  RelativeLayout greenbg;
  @BindView(R.id.cut_details_haspay)
  TextView haspay;
  @BindView(R.id.cut_details_cuttime)
  LinearLayout cuttime;
  @BindView(R.id.cut_details_fxhy)
  TextView mCutDetailsFxhy;
  @BindView(R.id.cut_details_rl)
  RelativeLayout bg;

  /**
   * Created in onAsyLayoutInit, but the adapter is set on the RecyclerView only after the detail
   * request succeeds, once the friends adapter has been added.
   */
  public DelegateAdapter adapter;
  public VirtualLayoutManager virtualLayoutManager;
  /**
   * Goods data from collageShopGoodsViewGet; null until the pay button has been tapped and that
   * request has succeeded. The order-building code reads it.
   */
  public CollageShopGoodsViewGet.Info cutInfo;
  /**
   * Last successful detail response (code 200). The pay and share handlers read goods_id,
   * thumb_img and title from it, so both rely on the detail request having finished.
   */
  public CutCutDetailsGet.Info currentinfo;
  public CutGoodShareDialog cutGoodShareDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is inflated asynchronously, so view binding and the first request wait for
    // onAsyLayoutInit.
    setContentViewAsy(R.layout.activity_cut_details);
  }

  @Override
  public void onAsyLayoutInit(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    setTitleName("砍价");
    virtualLayoutManager = new VirtualLayoutManager(this);
    adapter = new DelegateAdapter(virtualLayoutManager);
    recyclerView.setLayoutManager(virtualLayoutManager);
    // The same id is used again later as the share link parameter and as the "group_id" extra for
    // the confirm-order screen.
    cutCutDetailsGet.id = getIntent().getStringExtra("id");
    cutCutDetailsGet.execute(this.context, true);
  }

  /**
   * First step of the pay flow: it keeps the goods data, shows the shared loading indicator and
   * starts the balance request. The indicator is dismissed in myBalanceGet's onEnd.
   */
  private CollageShopGoodsViewGet collageShopGoodsViewGet = new CollageShopGoodsViewGet(new AsyCallBack<CollageShopGoodsViewGet.Info>() {

    @Override
    public void onSuccess(String toast, int type, CollageShopGoodsViewGet.Info info) throws Exception {
      cutInfo = info;
      Http.getInstance().show(CutDetailsActivity.this);
      myBalanceGet.execute(CutDetailsActivity.this.context);
    }
  });
  private CutCutDetailsGet cutCutDetailsGet = new CutCutDetailsGet(new AsyCallBack<CutCutDetailsGet.Info>() {

    @Override
    public void onSuccess(String toast, int type, CutCutDetailsGet.Info info) throws Exception {
      // Any other code only shows the server's toast and leaves the views as inflated.
      if (info.code == 200) {
        currentinfo = info;
        // Status "2" hides pay, share and the countdown, switches to the completed background and
        // makes haspay close the screen.
        if (info.status.equals("2")) {
          mCutDetailsPay.setVisibility(View.GONE);
          mCutDetailsFxhy.setVisibility(View.GONE);
          haspay.setVisibility(View.VISIBLE);
          greenbg.setBackgroundResource(R.mipmap.kjcomplete);
          cuttime.setVisibility(View.GONE);
          haspay.setText("去逛逛其他砍价");
          haspay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
          });
        } else if (info.status.equals("1")) {
          // With status "1", a remaining distance of zero gives the completed layout, the same as
          // status "2". Any positive distance keeps pay, share and the countdown visible.
          if (Double.parseDouble(info.distance) == 0) {
            greenbg.setBackgroundResource(R.mipmap.kjcomplete);
            haspay.setVisibility(View.VISIBLE);
            mCutDetailsFxhy.setVisibility(View.GONE);
            cuttime.setVisibility(View.GONE);
            mCutDetailsPay.setVisibility(View.GONE);
            haspay.setText("去逛逛其他砍价");
            haspay.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                finish();
              }
            });
          } else {
            mCutDetailsPay.setVisibility(View.VISIBLE);
            mCutDetailsFxhy.setVisibility(View.VISIBLE);
            haspay.setVisibility(View.GONE);
            greenbg.setBackgroundResource(R.mipmap.kj_bg);
            cuttime.setVisibility(View.VISIBLE);
          }
        } else if (info.status.equals("3")) {
          // Status "3" hides the same controls, but haspay keeps the text and click behaviour it
          // has in the layout.
          mCutDetailsPay.setVisibility(View.GONE);
          mCutDetailsFxhy.setVisibility(View.GONE);
          haspay.setVisibility(View.VISIBLE);
          greenbg.setBackgroundResource(R.mipmap.kjcomplete);
          cuttime.setVisibility(View.GONE);
        }
        GlideLoader.getInstance().get(CutDetailsActivity.this, info.avatar, mCutDetailsAvatar);
        mCutDetailsTznickname.setText(info.nickname);
        GlideLoader.getInstance().get(CutDetailsActivity.this, info.thumb_img, mCutDetailsPic);
        mCutDetailsTitle.setText(info.title);
        mCutDetailsDjprice.setText("底价" + info.final_money + "元");
        mCutDetailsYjprice.setText("¥" + info.price);
        MoneyUtils.setLine(mCutDetailsYjprice);
        mCutDetailsXjprice.setText("¥" + info.now_money);
        mCutDetailsRen.setText(info.count_cut + "人砍价成功");
        mCutDetailsYkmoney.setText(info.chop_amount);
        // Progress is the share already cut out of the full cut, as a percentage rounded down. For
        // example, chop_amount "25" and distance "75" give 25 / 100 * 100 = 25. If both are zero
        // the float division gives NaN, and the cast turns it into 0.
        mCutDetailsPb.setProgress((int) Math.floor(Float.parseFloat(

            info.chop_amount) / (Float.parseFloat(info.chop_amount) + Float.parseFloat(info.distance))* 100));
        Log.e("onSuccess: ", "progress" +(int) Math.floor(Float.parseFloat(

            info.chop_amount) / (Float.parseFloat(info.chop_amount) + Float.parseFloat(info.distance))* 100));
        mCutDetailsHcmoney.setText(info.distance);
        mCutDetailsYjgray2.setText("原价"+info.price);
        MoneyUtils.setLine(mCutDetailsYjgray2);
        mCutDetailsDjgray2.setText("底价"+info.final_money);
        // The countdown is keyed by the "cutdetailsactivity" tag. CutDetailsView gets the same tag
        // so it can show that timer.
        CountDownService.StartService(new CountDownService.OnServiceCallBack() {
          @Override
          public void onService(CountDownService service) {
            service.countDown("cutdetailsactivity", info.end_time, new CountDownService.OnTimerStateCallBack() {
              @Override
              public void onTimerState(boolean isRunning) throws Exception {
                // When the timer stops while the record is still in progress (status "1"), the
                // screen closes.
                if (!isRunning&&info.status.equals("1"))
                  finish();
              }
            });
            mCutDetailsCutview.setTimerTag("cutdetailsactivity");
          }
        });
        // The boolean "type" extra, false when absent, is passed straight on to the friends
        // adapter.
        adapter.addAdapter(new CutDetailsFriendsListAdapter(context, info.cutMembers, getIntent().getBooleanExtra("type", false)));
        recyclerView.setAdapter(adapter);
      } else {
        UtilToast.show(toast);
      }
    }

    @Override
    public void onEnd(String toast, int type) throws Exception {
      // A final type other than 200 hides the whole content layout, so a failed load leaves an
      // empty screen rather than a half-filled one.
      if (type != 200) {
        bg.setVisibility(View.GONE);
      }
    }
  });
  /**
   * Last step of the pay flow: it builds the data for the confirm-order screen from cutInfo and
   * currentinfo, then opens that screen.
   */
  private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {

    @Override
    public void onSuccess(String toast, int type, MyBalanceGet.Info info) throws Exception {
      ConfirmOrderAdapter.OrderPublicItem orderPublicItem = new ConfirmOrderAdapter.OrderPublicItem();
      orderPublicItem.balance = Float.valueOf(info.balance);
      new UtilAsyHandler() {
        private ShopGoodsComboListGet.Info currentInfo;

        // Builds the order list in this order: consignee, shop header, the single goods line and
        // the bottom summary.
        @Override
        protected Object doHandler() {
          currentInfo = new ShopGoodsComboListGet.Info();
          OrderConsigneeItem consigneeItem = new OrderConsigneeItem();
          // Without a saved address the consignee item stays blank but is still added, so the list
          // always starts with a consignee entry.
          if (null != cutInfo.titleItem.addressChooseItem) {
            consigneeItem.id = cutInfo.titleItem.addressChooseItem.id;
            consigneeItem.name = cutInfo.titleItem.addressChooseItem.name;
            consigneeItem.phone = cutInfo.titleItem.addressChooseItem.phone;
            consigneeItem.address = cutInfo.titleItem.addressChooseItem.address;
            consigneeItem.area_info = cutInfo.titleItem.addressChooseItem.area_info;
            consigneeItem.shop_id = cutInfo.titleItem.member_id;
          }
          currentInfo.list.add(consigneeItem);
          currentInfo.list.add(currentInfo.orderShopItem);
          currentInfo.orderShopItem.isSelect = true;
          currentInfo.orderShopItem.title = cutInfo.shopItem.title;
          currentInfo.orderShopItem.shop_id = cutInfo.titleItem.member_id;
          currentInfo.orderShopItem.group_status = "2";
          OrderGoodItem goodItem = new OrderGoodItem(currentInfo.orderShopItem);
          goodItem.isSelect = true;
          goodItem.title = currentInfo.orderShopItem.title;
          // The goods line uses the bargain's current price (now_money) as the unit price with a
          // quantity of one. Freight, charges and rebate come from the goods data.
          goodItem.goods_id = currentinfo.goods_id;
          goodItem.charges = cutInfo.titleItem.charges;
          goodItem.number = 1;
          goodItem.price = Float.valueOf(currentinfo.now_money);
          goodItem.thumb_img = currentinfo.thumb_img;
          goodItem.rebate_percentage = cutInfo.titleItem.rebate_percentage;
          goodItem.freight = Float.valueOf(cutInfo.titleItem.freight);
          goodItem.attr = currentinfo.attr;
          goodItem.limited_status = 0;
          currentInfo.list.add(goodItem);
          OrderBottomItem bottomItem = new OrderBottomItem(currentInfo.orderShopItem);
          bottomItem.isPrivilege = true;
          bottomItem.freight = Float.valueOf(cutInfo.titleItem.freight);
          currentInfo.list.add(bottomItem);
          return null;
        }

        @Override
        protected void doComplete(Object result) {
          Mp3Utils.playAddCar(context, "add_shopcart.mp3");
          // collagetype 2, type 1 and group_id, the cut record id, tell the confirm-order screen
          // that this order comes from a bargain.
          startActivity(new Intent(context, ConfirmOrderActivity.class).
              putExtra("MemberOrderOrderAffirmGet.Info", currentInfo).
              putExtra("shop_id", cutInfo.titleItem.member_id).
              putExtra("collagetype", 2)
              .putExtra("type", 1)
              .putExtra("group_id", cutCutDetailsGet.id));
        }
      };

    }

    @Override
    public void onEnd(String toast, int type) throws Exception {
      super.onEnd(toast, type);
      // Closes the loading indicator opened in collageShopGoodsViewGet's success callback, whether
      // the balance request succeeded or not.
      Http.getInstance().dismiss();
    }
  });

  @OnClick({R.id.cut_details_gz, R.id.cut_details_pay, R.id.cut_details_fxhy})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cut_details_gz:
        // Rules are fetched each time the rules label is tapped. The dialog appears only on code
        // 200.
        new CutDownRuleGet(new AsyCallBack<CutDownRuleGet.Info>() {
          @Override
          public void onSuccess(String toast, int type, CutDownRuleGet.Info info) throws Exception {
            if (info.code == 200) {
              new CutRuleDialog(context, info.list).show();
            }
          }
        }).execute(this.context, true);
        break;
      case R.id.cut_details_pay:
        // Pay first needs the goods data for the record's goods_id. The order is then built in the
        // callback chain, not here.
        collageShopGoodsViewGet.id = currentinfo.goods_id;
        collageShopGoodsViewGet.execute(this.context, true);
        break;
      case R.id.cut_details_fxhy:
         // The share link carries the cut record id so that friends can help cut this record.
         cutGoodShareDialog = new CutGoodShareDialog(context, "http://shop.example/index.php/mobile/cut_down/help_detail.html?id="+cutCutDetailsGet.id,currentinfo.thumb_img, currentinfo.title, "帮我砍一下, 助我底价拿~",currentinfo.goods_id);
        cutGoodShareDialog.show();
        // The listener is set after show(). Share results come back to onComplete, onError or
        // onCancel below.
        cutGoodShareDialog.setPlatformActionListener(CutDetailsActivity.this);
        break;
    }
  }

  /**
   * Each of the three share callbacks only shows a toast. The platform and action arguments are
   * ignored.
   */
  @Override
  public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
    UtilToast.show("分享成功");
  }

  @Override
  public void onError(Platform platform, int i, Throwable throwable) {
    UtilToast.show("分享失败");
  }

  @Override
  public void onCancel(Platform platform, int i) {
    UtilToast.show("分享取消");
  }
}
