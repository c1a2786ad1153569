/*
 * Shows the user's designated-driver contacts in a list grouped under pinned section headers, one
 * per upper-cased first letter of each name's pinyin initials. A DesignatedDriverPresenter is
 * created in onCreate and destroyed in onDestroy. Each onResume asks it for the drivers, and it
 * answers through getDriversResponse. That callback turns the entities into header and row beans
 * with formatData, binds a new adapter, and always closes the loading dialog. A touch-down on the
 * list reverts the swipe layouts of the rows on screen.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import com.framework.util.Log_2;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.net.NetWorkUtils;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.DriverPhoneBean;
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.DesignatedDriverPresenter;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem.DesignatedDriverListItemAdapter;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.view.JXPinnedSectionListView;
import com.lanmerel.jiaxin_v2.view.SwipeLayout;

import de.greenrobot.entity.DesignatedDriverPhone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * AndroidAnnotations injects the layout, views and string into a generated subclass, so these
 * fields can only be used from initView onward, not in onCreate.
 */
@EActivity(R.layout.controlcar_activity_designated_driver)
public class DesignatedDriverActivity extends JXBaseActivity implements DesignatedDriverPresenter.IDesignatedDriverView {

    @ViewById
    TextView tv_title;

    @ViewById
    JXPinnedSectionListView list_view;

    @ViewById
    LinearLayout ll_nothing;


    @StringRes
    String designated_driver;

    DesignatedDriverListItemAdapter adapter;
    /**
     * Header beans and driver beans together, sorted; it stays null until the first successful
     * response, and closeAllOpenItem reads its size.
     */
    List<DriverPhoneBean> list;

    DesignatedDriverPresenter presenter;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fm, Bundle savedInstanceState) {
        super.onCreate(sp, fm, savedInstanceState);
        // The presenter gets this activity as its view and reports back through
        // getDriversResponse.
        presenter = new DesignatedDriverPresenter(this);
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The loading dialog appears only when both the network and the RPC link are up, but
        // drivers are requested on every resume, so coming back from the add screen reloads the
        // list.
        boolean netState = NetWorkUtils.getNetConnecState(MainApplication.getInstance());
        boolean rpcState = RpcManager.getInstance().isConnect();
        if (netState && rpcState){
            ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(),R.string.loading_driver_data);
        }
        presenter.getDesignatedDrivers();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @AfterViews
    void initView() {
        tv_title.setText(designated_driver);
        // The ll_nothing layout replaces the list whenever the adapter holds no rows, including
        // after formatData returns an empty list.
        list_view.setEmptyView(ll_nothing);
    }

    @Click(R.id.tv_title)
    void back() {
        finish();
    }

    @Click(R.id.tv_right)  //添加代驾
    void add() {
        // Starts the generated subclass, since only it carries the injected layout and fields.
        startActivity(AddDesignatedDriverActivity_.class);
    }

    /**
     * 获取代驾联系人后的监听回调
     *
     * @param result
     * @param resp
     */
    @Override
    public void getDriversResponse(Boolean result, List<de.greenrobot.entity.DesignatedDriverPhone> resp) {
        // On failure nothing is rebound, so any earlier list and adapter stay, but the dialog is
        // still closed below.
        if (result) {
            //对投入数据做处理
            list = formatData(resp);
            // A new adapter is built on every successful load instead of updating the old one.
            adapter = new DesignatedDriverListItemAdapter(this, list);
            list_view.setAdapter(adapter);

            list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

            list_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            closeAllOpenItem();
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the list still scrolls and
                    // its rows still get the touch after the open swipe rows are reverted.
                    return false;
                }
            });
        }

        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
    }

    /**
     * 关闭其他item已打开的侧滑删除
     */
    private void closeAllOpenItem() {
        Log_2.e("列表条目个数", "" + list.size());
        // getChildAt counts attached child views, not data positions, so only rows currently on
        // screen are reached; indices past the child count give null and are skipped.
        for (int i = 0; i < list.size(); i++) {
            View childView = list_view.getChildAt(i);
            if (childView != null) {
                SwipeLayout swipeLayout = (SwipeLayout) childView.findViewById(R.id.swipelayout);
                swipeLayout.revert();
                Log_2.e("侧滑删除关闭的位置", "" + i);
            }
        }
    }

    /**
     * 数据包装处理 用于有分组item的显示
     *
     * @param resp
     * @return
     */
    List<DriverPhoneBean> formatData(List<de.greenrobot.entity.DesignatedDriverPhone> resp) {
        // Example: if the head characters come out as ZS, ZL and LS, the first adds a Z header and
        // its row, the second only a row, and LS adds an L header before its row.
        List<DriverPhoneBean> ddps = new ArrayList<DriverPhoneBean>();
        if (resp != null) {
            // sectionStr collects the letters that already have a header. An empty section never
            // gets one, because indexOf of an empty string returns 0.
            String section, sectionStr = "";
            for (int i = 0; i < resp.size(); i++) {
                String temp = StringUtil.getPinYinHeadChar(resp.get(i).getName());
                Log_2.e("代驾页面获取首字母", temp);

                temp = temp.toUpperCase();
                if (temp.length() > 0) {
                    section = temp.substring(0, 1);
                } else {
                    section = "";
                }

                // Rows are built with 0 as their first argument and headers with 1.
                DriverPhoneBean driverPhone = new DriverPhoneBean(0, temp, resp.get(i), "");//行数据
                if (sectionStr.indexOf(section) < 0) {
                    sectionStr += section;
                    DriverPhoneBean sectionDdp = new DriverPhoneBean(1, section, null, section.toUpperCase());
                    ddps.add(sectionDdp);
                }
                ddps.add(driverPhone);
            }
        }
        // Headers and rows are ordered by DriverPhoneBean's own comparison. A null resp gives an
        // empty list.
        Collections.sort(ddps);
        return ddps;
    }
}
