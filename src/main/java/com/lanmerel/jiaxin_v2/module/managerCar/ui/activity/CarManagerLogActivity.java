/*
 * Shows the vehicle management log as a filtered, paged list backed by CarManagerLogPresenter. Two
 * checkbox headers open drop-down lists that set the time filter ("", week or month) and the event
 * type filter (0 to 4). Each filter change clears the list and asks the presenter for a fresh
 * first page. Pull-to-refresh and load-more call the same presenter method, and the results come
 * back through the getCarLogs(boolean, List) callback. That callback either replaces or appends
 * the rows and turns load-more off once a page comes back empty.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import com.framework.util.Log_2;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.framework.util.PopupWindowTools;
import com.framework.util.TimeUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarManagerLog;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.CarManagerLogPresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.CustomDropListPopupView;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.CustomDropListPopupView_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem.CarLogItemAdapter;
import com.lanmerel.jiaxin_v2.view.PuTextButton;
import com.lanmerel.jiaxin_v2.view.pullToRefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EActivity(R.layout.managercar_activity_car_log)
public class CarManagerLogActivity extends JXBaseActivity implements CarManagerLogPresenter.ICarManagerLogView {

	@ViewById
	PuTextButton tv_title;

	@ViewById
	FrameLayout fl_top;

	@ViewById
	CheckBox cb_time;

	@ViewById
	CheckBox cb_type;

	@ViewById
	XListView list_view_log;

	@ViewById
	LinearLayout ll_no_data;

	@StringArrayRes
	String[] log_times;

	@StringArrayRes
	String[] log_types;

	CarManagerLogPresenter presenter;

	private CustomDropListPopupView timeView, typeView;
	/**
	 * Indexes match the entries of log_times, so index 0 is the empty string, meaning no time
	 * filter.
	 */
	private String[] timeTypeArray = new String[] { "", "week", "month" };
	/**
	 * Indexes match the entries of log_types, and the chosen value is sent as the event type
	 * filter.
	 */
	private int[] eventTypeArray = new int[] { 0, 1, 2, 3, 4 }; // 类型

	private String timeType = "";
	private int eventType = 0;

	@Override
	public void onCreate(SharedPreferences sp, FragmentManager manager,
			Bundle savedInstanceState) {
		super.onCreate(sp, manager, savedInstanceState);
		presenter = new CarManagerLogPresenter(this);
		presenter.create();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.destroy();
		// Drops a pending load-more timeout so it cannot touch the list after the activity is
		// destroyed.
		timeoutHandler.removeCallbacksAndMessages(null);
	}

	@AfterViews
	void initView() {
		tv_title.setText(getString(R.string.vehicle_management_log));

		// The first array entries are the defaults, matching the initial timeType "" and eventType
		// 0.
		cb_time.setText(log_times[0]);
		cb_type.setText(log_types[0]);

		timeView = CustomDropListPopupView_.build(this, log_times, cb_time
				.getText().toString(), new PopupWindowTools.OnListItemClickListener() {
			@Override
			public void click(int index) {
				if (timeType != timeTypeArray[index]) {
					// Clearing the rows and scrolling to the top before the new request keeps rows
					// from the old filter from showing while the new page loads.
					allLogs.clear();
					adapter.notifyDataSetChanged();
					list_view_log.setSelection(0);
					cb_time.setText(log_times[index]);
					timeType = timeTypeArray[index];
					ll_no_data.setVisibility(View.GONE);
					presenter.getCarLogs(
							eventType,
							timeType,true,false);	
				}
				timeView.hideDropList(true);
			}
		});
		// Unchecks the header checkbox when the popup closes, so the checkbox state matches
		// whether the list is open.
		timeView.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cb_time.setChecked(false);
			}
		});
		timeView.setVisibility(View.GONE);
		fl_top.addView(timeView);

		typeView = CustomDropListPopupView_.build(this, log_types, cb_type
				.getText().toString(), new PopupWindowTools.OnListItemClickListener() {
			@Override
			public void click(int index) {
				if (eventType != eventTypeArray[index]) {
					allLogs.clear();
					adapter.notifyDataSetChanged();
					list_view_log.setSelection(0);
					cb_type.setText(log_types[index]);
					eventType = eventTypeArray[index];
					ll_no_data.setVisibility(View.GONE);
					presenter.getCarLogs(eventType,
							timeType ,true,false);
				}
				typeView.hideDropList(true);
			}
		});
		typeView.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cb_type.setChecked(false);
			}
		});
		typeView.setVisibility(View.GONE);
		fl_top.addView(typeView);

		list_view_log.setPullRefreshEnable(true);
		list_view_log.setPullLoadEnable(true); // 加载更多
		list_view_log.setAutoLoadEnable(true); // 自动载入更多
		list_view_log.setRefreshTime(TimeUtil.getCurrentTimeStr());
		list_view_log.stopRefresh();
		list_view_log.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A pull refresh passes true as the third argument, so the callback replaces the
				// rows instead of appending.
				presenter.getCarLogs(
						eventType, timeType, true,true);
				Log_2.e("车辆管理日志", "onRefresh()方法执行");
			}

			@Override
			public void onLoadMore() {
				list_view_log.setFooterViewVisibility(true);
				/**
				 * 设置超时处理
				 */
				timeoutHandler.sendEmptyMessageDelayed(0, 45000);
				ll_no_data.setVisibility(View.GONE);
				presenter.getCarLogs(
						eventType, timeType, false,false);
				Log_2.e("车辆管理日志", "加载更多onLoadMore()方法执行");
			}
		});

		allLogs = new ArrayList<CarManagerLog>();
		adapter = new CarLogItemAdapter(this, allLogs);
		list_view_log.setAdapter(adapter);
		list_view_log.setEmptyView(ll_no_data);
		list_view_log.setFooterViewVisibility(false);
		timeoutHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				list_view_log.stopLoadMore();
				list_view_log.setFooterViewVisibility(false);
			}
		};
		ll_no_data.setVisibility(View.GONE);
		// First load: the default type and time filters, as a refresh.
		presenter.getCarLogs(0, "", true,false);
	}

	@Click(R.id.btn_back)
	void back() {
		finish();
	}

	@Click(R.id.cb_time)
	void openTimeWindnow() {
		boolean isShow = cb_time.isChecked();
		cb_time.setChecked(!isShow);
		// Gives the popup the label currently shown so it opens with that choice as its default.
		timeView.setDefaultStr(cb_time.getText().toString());
		toggleDropListView(timeView, !isShow);
	}

	@Click(R.id.cb_type)
	void openTypeWindnow() {
		boolean isShow = cb_type.isChecked();
		cb_type.setChecked(!isShow);
		typeView.setDefaultStr(cb_type.getText().toString());
		toggleDropListView(typeView, !isShow);
	}

	/**
	 * Showing one drop-down first hides the other, so only one is open at a time. Hiding a list
	 * that is already shown goes through hideDropList(true).
	 */
	private void toggleDropListView(View view, boolean isShow) {
		if (view == timeView) {
			if (isShow) {
				if (typeView != null) {
					typeView.hideDropList(false);
				}
				timeView.showDropList();
			} else {
				timeView.hideDropList(true);
			}
			
		} else if (view == typeView) {
			if (isShow) {				
				timeView.hideDropList(false);
				typeView.showDropList();
			} else {
				typeView.hideDropList(true);
			}
			
		}
	}

	private CarLogItemAdapter adapter;
	private List<CarManagerLog> allLogs;
	
	private Handler timeoutHandler;

	/**
	 * Presenter callback. With isRefresh true, a page of 10 rows replaces the list; a following
	 * load-more page of 10 makes it 20. An empty page turns off further loading and shows the
	 * empty view. This method calls datas.size() directly, so datas must not be null.
	 */
	@Override
	public void getCarLogs(boolean isRefresh, List<CarManagerLog> datas) {
		timeoutHandler.removeCallbacksAndMessages(null);
		list_view_log.stopRefresh();
		if (datas.size() > 0) {
			list_view_log.setPullLoadEnable(true);
			list_view_log.setAutoLoadEnable(true);
			if (isRefresh) {
				allLogs.clear();
			}
			allLogs.addAll(datas);
			adapter.notifyDataSetChanged();
			list_view_log.setFooterViewVisibility(false);
		} else {
			list_view_log.setPullLoadEnable(false);
			list_view_log.setAutoLoadEnable(false);
			list_view_log.setEmptyView(ll_no_data);
		}
	}
}
