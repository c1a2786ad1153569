/*
 * Shows the user's SOS rescue phone contacts as a list grouped under letter section headers. The
 * presenter is built in onCreate and torn down in onDestroy. On each resume the activity asks the
 * presenter for contacts, and the presenter answers through getSOSsResponse. That callback turns
 * the contacts into header and entry rows with formatData and puts a new adapter on the list. A
 * touch-down anywhere on the list folds back the open swipe rows, and the add button opens
 * AddSOSActivity_.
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
import com.lanmerel.jiaxin_v2.module.controlCar.bean.SOSPhoneBean;
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.SOSPresenter;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem.SOSsListItemAdapter;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.view.JXPinnedSectionListView;
import com.lanmerel.jiaxin_v2.view.SwipeLayout;

import de.greenrobot.entity.SosPhone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.controlcar_activity_sos)
public class SOSActivity extends JXBaseActivity implements SOSPresenter.ISOSView {

    @ViewById
    JXPinnedSectionListView listView;
    @ViewById
    LinearLayout ll_nothing;
    @ViewById
    TextView tv_title;


    @StringRes
    String sos_rescue;

    SOSsListItemAdapter adapter;

    List<SOSPhoneBean> list;

    SOSPresenter presenter;

    /**
     * Shared by every adapter this activity creates, so the same list instance carries over when
     * the contacts are reloaded.
     */
    private ArrayList<Integer> opendItems = new ArrayList<Integer>();


    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fm, Bundle savedInstanceState) {
        super.onCreate(sp, fm, savedInstanceState);
        presenter = new SOSPresenter(this);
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

        // The loading dialog is shown only when both the network and the RPC link are up, but
        // getSOSs is requested in every case.
        boolean isNet = NetWorkUtils.getNetConnecState(MainApplication.getInstance());
        boolean isRpc = RpcManager.getInstance().isConnect();

        if (isNet && isRpc) {
            ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(), R.string.loading_sos_data);
        }

        presenter.getSOSs();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @AfterViews
    void initView() {
        tv_title.setText(sos_rescue);
        // The empty view appears in place of the list whenever the adapter has no rows.
        listView.setEmptyView(ll_nothing);
    }

    @Click({R.id.ib_left})
    void back() {
        finish();
    }

    @Click(R.id.ib_head_right)
    void add() {
        startActivity(AddSOSActivity_.class);
    }

    @Override
    public void getSOSsResponse(Boolean result, List<SosPhone> resp) {
        // When result is false, the previous list and adapter stay in place. The load dialog is
        // closed on both paths.
        if (result) {
            list = formatData(resp);
            adapter = new SOSsListItemAdapter(this, list, opendItems);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                }
            });

            listView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN closes open rows. Returning false lets the list still
                    // handle the same touch for scrolling and clicks.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            closeAllOpenItem();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
    }

    /**
     * getChildAt indexes only the rows currently attached, counted from the first visible one, and
     * returns null past them. So although the loop runs to list.size(), only visible rows are
     * reverted. Each row view must contain a SwipeLayout with id swipelayout.
     */
    private void closeAllOpenItem() {
        Log_2.e("列表条目个数", list.size() + "");
        for (int i = 0; i < list.size(); i++) {
            View view = listView.getChildAt(i);
            if (view != null) {
                SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipelayout);
                swipeLayout.revert();
                Log_2.e("侧滑删除关闭的位置", "" + i);
            }
        }
    }

    /**
     * Builds the displayed rows from the server contacts. Each contact becomes a type 0 entry
     * keyed by its uppercased pinyin initials. The first time a leading letter appears, a type 1
     * header with that letter is added. For example, initials ZS, LS, ZW give header Z, ZS, header
     * L, LS, ZW before sorting. A null resp yields an empty list.
     */
    List<SOSPhoneBean> formatData(List<SosPhone> resp) {
        List<SOSPhoneBean> sosps = new ArrayList<SOSPhoneBean>();
        if (resp != null) {
            String temp, s, sectionStr = "";
            for (int i = 0; i < resp.size(); i++) {
                temp = StringUtil.getPinYinHeadChar(resp.get(i).getName());
                Log_2.e("救援页面获取首字母", temp);
                temp = temp.toUpperCase();
                if (temp.length() > 0) {
                    s = temp.substring(0, 1);
                } else {
                    s = "";
                }
                SOSPhoneBean sosPhoneBean = new SOSPhoneBean(0, temp, resp.get(i), "");
                // sectionStr records the letters already given a header. indexOf on an empty s
                // returns 0, so a contact with no initials never gets a header.
                if (sectionStr.indexOf(s) < 0) {
                    sectionStr = sectionStr + s;
                    SOSPhoneBean section = new SOSPhoneBean(1, s, null, s.toUpperCase());
                    sosps.add(section);
                }
                sosps.add(sosPhoneBean);
            }
        }
        // The final order comes from SOSPhoneBean's own comparison, not from the order of
        // insertion above.
        Collections.sort(sosps);
        return sosps;

    }
}
