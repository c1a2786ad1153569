/*
 * Shows a shop's comments page by page. initView requests the first page. Each
 * GetShopCommentReturn event that arrives over EventBus appends its entries, takes curPage and
 * totalPage from the response's page info, and turns off loading on a null response or the last
 * page. Reaching the list's end asks for curPage + 1 until that would pass the last page index.
 * The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.activity;

import android.os.Bundle;

import com.framework.util.TimeUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem.ShopEvaluateListItemAdapter;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetShopCommentResq;
import com.lanmerel.jiaxin_v2.view.PuTextButton;
import com.lanmerel.jiaxin_v2.view.pullToRefresh.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carlife_activity_shop_evaluate)
public class ShopCommentActivity extends JXBaseActivity {

    @ViewById
    PuTextButton tv_title;

    @ViewById
    XListView list;

    /**
     * Current page index and total page count, both taken from the latest response's page info;
     * both start at 0.
     */
    private int curPage;
    private int totalPage;

    List<GetShopCommentResq.ListEntity> evaluates;
    ShopEvaluateListItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void initView() {
        // The title starts with a count of 0.
        tv_title.setText(getString(R.string.evaluate_with_count, 0));

        evaluates = new ArrayList<>();
        adapter = new ShopEvaluateListItemAdapter(this, evaluates);

        list.setPullRefreshEnable(false);   // 设置不能下拉刷新
        list.setPullLoadEnable(true);    // 设置可以加载更多
        list.setAutoLoadEnable(true);     //设置自动加载更多

        list.setRefreshTime(TimeUtil.getCurrentTimeStr());
        list.stopRefresh();
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Stops once the next index would pass totalPage - 1, e.g. with totalPage 3 and
                // curPage 2, 3 > 2 so nothing is requested. Before the first response both values
                // are 0, so 1 > -1 and no request is sent.
                if (curPage + 1 > (totalPage - 1)) {
                    return;
                }
                OkHttpManage.getInstance().getShopComment(null, 0, 1151, 3, 0, curPage + 1);
            }
        });

        list.setAdapter(adapter);
        // Shows the load-more state while the first page is fetched; the event handler ends it.
        list.startLoadMore();

        // Requests page curPage, which is still 0 here.
        OkHttpManage.getInstance().getShopComment(this, 0, 1151, 3, 0, curPage);
    }

    @Click(R.id.btnBack)
    void back() {
        finish();
    }

    public void onEventMainThread(HttpNetEvent.GetShopCommentReturn evt) {
        // The loading state is cleared before the result is checked, so it ends on every reply.
        list.stopLoadMore();
        if (evt.getResponse() == null) {
            // A null response turns load-more off, and nothing in this class turns it back on.
            list.setPullLoadEnable(false);
            list.setAutoLoadEnable(false);
        } else {
            // A missing or empty list appends nothing, but the page info below is still applied.
            if (evt.getResponse().getList() != null && evt.getResponse().getList().size() != 0) {
                evaluates.addAll(evt.getResponse().getList());
                adapter.notifyDataSetChanged();
            }
            if (evt.getResponse().getPage() != null) {
                curPage = evt.getResponse().getPage().getCurrent();
                totalPage = evt.getResponse().getPage().getTotal();
                // isMax marks the final page, after which reaching the end no longer triggers
                // loads.
                if (evt.getResponse().getPage().isMax()) {
                    list.setPullLoadEnable(false);
                    list.setAutoLoadEnable(false);
                }
            }
        }
    }
}
