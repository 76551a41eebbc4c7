/*
 * Shows a paged list of group-buy entries for an id taken from the intent, loaded by
 * CollageDetailsGet into a CollageingAdapter, with pull-to-refresh and load-more on an
 * XRecyclerView. Each successful response is stored in currentInfo, which load-more reads to
 * decide whether another page exists. A first-page load also copies share data from the first
 * item. A Share event then builds and shows a share dialog from that data, and the result of
 * sharing is reported as a toast.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.CollageingAdapter;
import com.lc.pjnk.conn.CollageDetailsGet;
import com.lc.pjnk.dialog.CutGoodShareDialog;
import com.lc.pjnk.eventbus.Share;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollageDetailsActivity extends BaseActivity implements PlatformActionListener {

    private CollageingAdapter detailAdapter;
    @BoundView(R.id.collage_details_rec)
    private XRecyclerView xRecyclerView;
    @BoundView(R.id.collage_details_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    /**
     * Stays null until the first successful response, and load-more then only stops the spinners.
     */
    public CollageDetailsGet.Info currentInfo;
    private CutGoodShareDialog shareDialog;
    /**
     * Filled only from the first item of a non-empty first page, so they stay null (number 0)
     * until then.
     */
    private String group_id, good_id, imageUrl, title, price;
    private int number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set asynchronously, so bound views are touched only from onAsyLayoutInit
        // onward.
        setContentViewAsy(R.layout.activity_collage_details);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("拼购详情");
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(detailAdapter = new CollageingAdapter(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, and onSuccess replaces the list when type is 0 and
                // appends otherwise. Load-more passes 1 below.
                commisionDetailGet.page = 1;
                commisionDetailGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // Example: with total 25, current_page 2 and per_page 10, 25 > 20, so page 3 is
                // requested. At page 3, 25 > 30 fails and no request is sent.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    commisionDetailGet.page = currentInfo.current_page + 1;
                    commisionDetailGet.execute(context, false,1);
                } else {
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }
            }
        });
        // The id stays on the request object, so refresh and load-more reuse it.
        commisionDetailGet.id = getIntent().getStringExtra("id");
        commisionDetailGet.execute(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Share shre) {
        // The link and the description are built from the fields captured on the first-page load.
        shareDialog = new CutGoodShareDialog(context, "http://shop.example/index.php/mobile/group/order_detail?group_id=" + group_id + "&good_id=" + good_id + "&from=singlemessage", imageUrl, title, "每件仅需" + price + "元," + number + "人成团", good_id);
        shareDialog.show();
        shareDialog.setPlatformActionListener(this);
    }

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

    /**
     * One request object is shared by the first load, refresh and load-more. Its callback handles
     * every response.
     */
    private CollageDetailsGet commisionDetailGet = new CollageDetailsGet(new AsyCallBack<CollageDetailsGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object object, CollageDetailsGet.Info info) throws Exception {
            currentInfo = info;
            if (type == 0) {
                if (info.list.size() > 0) {
                    CollageingAdapter.CollinglItem item = (CollageingAdapter.CollinglItem) info.list.get(0);
                    imageUrl = item.thumb_img;
                    title = item.title;
                    group_id = item.id;
                    good_id = item.group_id;
                    number = item.require_num;
                    price = item.price;
                }
                detailAdapter.setList(info.list);
                // An empty first page hides the list and shows the empty view with its image.
                if (info.list.size()==0){
                    emptyView.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                }else {
                    xRecyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                // Appended pages change neither the share fields nor the empty view.
                detailAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both spinners are stopped after every request, whatever its outcome.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
