/*
 * Screen for planning a car's maintenance: a horizontal strip of recommended programs, a shop
 * list, and two editable fields for trip distance and time on the road. Both lists start empty,
 * and the shop list's refresh and load-more callbacks are empty bodies. Trip distance is entered
 * through a numeric edit dialog. Road time comes from a year/month picker whose choice becomes a
 * span of years and months back from now; the span is previewed in the dialog through setTimeDate
 * while the user scrolls, and written to tvRoadTime on confirm.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.util.DialogTools;
import com.framework.util.TimeUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem.MaintainSearchRecommendProgramListAdapter;
import com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem.MaintainSearchShopListAdapter;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListMenuActivity_;
import com.lanmerel.jiaxin_v2.net.http.bean.response.SearchNearbyShopResp;
import com.lanmerel.jiaxin_v2.view.JXEditDialog;
import com.lanmerel.jiaxin_v2.view.JxDatePickerDialog;
import com.lanmerel.jiaxin_v2.view.PuTextButton;
import com.lanmerel.jiaxin_v2.view.pullToRefresh.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carlife_activity_maintain_search)
public class MaintainSearchActivity extends JXBaseActivity {

    @ViewById
    ImageView ivMore;

    @ViewById
    RecyclerView rvMaintenanceProgram;

    @ViewById
    PuTextButton tvTitle;

    @ViewById
    XListView list;

    @ViewById
    PuTextButton btnChangeCar;

    @ViewById
    SimpleDraweeView ivCarIcon;

    @ViewById
    TextView tvCarName;

    @ViewById
    TextView tvTripDistance;

    @ViewById
    TextView tvRoadTime;

    @ViewById
    TextView tvRecommend;

    /**
     * Backing list of the program strip, shared with mAdapter; it must exist before mAdapter is
     * built in initView.
     */
    private List<String> mDatas;
    /**
     * Backing list of the shop adapter, created in initView.
     */
    private List<SearchNearbyShopResp.ListEntity> shops;
    private MaintainSearchShopListAdapter adapter;

    private MaintainSearchRecommendProgramListAdapter mAdapter;


    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @AfterViews
    void initView() {
        mDatas = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the program strip scroll sideways instead of stacking.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMaintenanceProgram.setLayoutManager(linearLayoutManager);

        mAdapter = new MaintainSearchRecommendProgramListAdapter(this, mDatas);
        rvMaintenanceProgram.setAdapter(mAdapter);


        list.setPullRefreshEnable(false);   // 设置不能下拉刷新
        list.setPullLoadEnable(true);    // 设置可以加载更多
        list.setAutoLoadEnable(true);     //设置自动加载更多

        // The refresh-time label is stamped once with the current time; pull refresh is disabled,
        // so this method does not update it again.
        list.setRefreshTime(TimeUtil.getCurrentTimeStr());
        list.stopRefresh();
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
            }
        });


        shops = new ArrayList<>();
        adapter = new MaintainSearchShopListAdapter(this, shops);

        list.setAdapter(adapter);


    }


    /**
     * Either of the two views with these ids closes the screen.
     */
    @Click({2131689834, 2131689835})
    void back() {
        finish();
    }

    @Click(R.id.btnChangeCar)
    void changeCar() {
        startActivity(CarListMenuActivity_.class, 0, 0);
    }

    @Click(R.id.tvRecommend)
    void amendProgram() {


    }

    @Click(R.id.llTripDistance)
    void setDistance() {

        // Input is limited to InputType.TYPE_CLASS_NUMBER, and the dialog starts empty with a KM
        // unit label; the confirmed text is inserted into the trip_distance_desc format string.
        Dialog dialog = DialogTools.createJXEditDialog(this, getResources().getString(R.string.trip_distance), "", "KM", InputType.TYPE_CLASS_NUMBER, new JXEditDialog.OnPositiveButtonClickListener() {
            @Override
            public void onPsitive(Dialog dialog, String msg) {
                tvTripDistance.setText(getResources().getString(R.string.trip_distance_desc, msg));
            }
        });
        dialog.show();

    }

    @Click(R.id.llRoadTime)
    void setTime() {

        JxDatePickerDialog dialog = DialogTools.createDatePickerDialog(this,
                getResources().getString(R.string.road_time), "", "", "",
                new JxDatePickerDialog.OntDatePickerListener() {

                    @Override
                    public void onPsitive(JxDatePickerDialog dialog, int year, int month) {
                        // The current month is Calendar.MONTH plus one, so it is compared with the
                        // picked month on a 1-to-12 scale. E.g. with a current month of 3 and a
                        // pick three years back in month 11: y = 3, m = 3 - 11 = -8, v = 36 - 8 =
                        // 28, shown as 2 years and 4 months.
                        Calendar thisDate = Calendar.getInstance();

                        int y = thisDate.get(Calendar.YEAR) - year;
                        int m = (thisDate.get(Calendar.MONTH) + 1) - month;
                        // normalize to whole years and remaining months
                        int v = y * 12 + m;
                        // Year and month parts that are zero or negative are dropped, so a pick
                        // later than the current month produces an empty span inside
                        // road_time_desc.
                        tvRoadTime.setText(getResources().getString(R.string.road_time_desc, (v / 12 > 0 ? v / 12 + getResources().getString(R.string.year) : "") + (v % 12 > 0 ? v % 12 + getResources().getString(R.string.month) : "")));
                    }

                    @Override
                    public void onChange(JxDatePickerDialog dialog, int year, int month) {
                        // A null dialog is skipped because setTimeDate writes straight into it.
                        if (dialog == null) {
                            return;
                        }

                        Calendar thisDate = Calendar.getInstance();
                        // Here the reference instant comes from TimeUtil.getCurrentTime(), whereas
                        // onPsitive uses Calendar's default current time.
                        thisDate.setTimeInMillis(TimeUtil.getCurrentTime());

                        int y = thisDate.get(Calendar.YEAR) - year;
                        int m = (thisDate.get(Calendar.MONTH) + 1) - month;
                        int v = y * 12 + m;
                        // The month arithmetic matches onPsitive; the result only updates the
                        // dialog's preview text, not tvRoadTime.
                        setTimeDate(dialog, v);
                    }
                });

        dialog.show();


    }


    /**
     * AndroidAnnotations runs this on the UI thread, so callers on any thread can use it. Unlike
     * onPsitive, only parts equal to zero are left out, so a negative span is still written.
     */
    @UiThread
    void setTimeDate(JxDatePickerDialog dialog, int v) {
        dialog.setMsgText(getResources()
                .getString(
                        R.string.road_time_desc,
                        (v / 12 == 0 ? "" : v / 12
                                + getResources().getString(
                                R.string.year))
                                + (v % 12 == 0 ? "" : v % 12
                                + getResources().getString(
                                R.string.month))));

    }

}
