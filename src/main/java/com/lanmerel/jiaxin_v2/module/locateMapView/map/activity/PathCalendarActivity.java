/*
 * Shows a scrollable stack of month calendars, from the month of the first returned track date
 * through the current month, and hands a tapped day to the map path screen. onCreate registers
 * with EventBus and builds the date formatters, and onResume requests the device's track dates.
 * The GetDateGpsReturn handler stores the returned dates in pathDateList and calls init. init
 * builds one MyCalendar per month listed by getDateList and then scrolls to the bottom.
 * pathDateList must be set before init, getDateList or getPathDateList runs.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.view.calendarview.MyCalendar;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.DateResp;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * PathCalendarActivity查看车辆轨迹的日期
 * 
 */
@EActivity(R.layout.map_path_calendar_picker_activity)
public class PathCalendarActivity extends JXBaseActivity implements
		MyCalendar.OnDaySelectListener {

	@ViewById
	LinearLayout layout_calendar;

	MyCalendar calendarView;

	@ViewById
	LinearLayout ll_nothing;

	@ViewById
	ScrollView sv_calendar;

	private ArrayList<String> dateList = new ArrayList<String>();

	private List<String> pathDateList;
	SimpleDateFormat simpleDateFormat, yearFormat, dayFormat;
	String nowday;
	ParsePosition parsePosition;

	@Override
	public void onCreate(SharedPreferences getPrefs,
			FragmentManager fragmentManager, Bundle savedInstanceState) {
		super.onCreate(getPrefs, fragmentManager, savedInstanceState);
		// Without this registration onEventMainThread receives nothing; onDestroy unregisters.
		EventBus.getDefault().register(this);
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		nowday = simpleDateFormat.format(new Date());
		yearFormat = new SimpleDateFormat("yyyy");
		dayFormat = new SimpleDateFormat("dd");
		// Shared with getDateList, which resets the index before each parse.
		parsePosition = new ParsePosition(0);

	}

	@Override
	protected void onResume() {
		super.onResume();
		int userid = new Long(SharedPref.getUserId()).intValue(); // 用户id
		CarDBHelp carDBHelp = CarDBHelp.getInstance();
		long carId = SharedPref.getShareSelectCarId(); // 车id
		Car car = carDBHelp.getCar(carId);
		int deviceId = car.getDid().intValue(); // 车的did
		long sDeviceId = SharedPref.getShareSelectDeviceId(); // 车的did
		// Runs on every resume, not only on creation; only the selected device id is passed, with
		// both other arguments empty.
		OkHttpManage.getInstance().getGpsData(this, sDeviceId, "", "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 返回
	 * 
	 */
	@Click(R.id.btn_left)
	void back() {
		finish();
	}

	/**
	 * 轨迹日期返回
	 * 
	 * @param evt
	 */
	public void onEventMainThread(RpcNetEvent.GetDateGpsReturn evt) {
		List<DateResp> gpsDates = evt.getResp();
		// A non-null but empty list changes nothing; only a null list shows ll_nothing.
		if (gpsDates != null) {
			if (gpsDates.size() > 0) {
				pathDateList = getCalendarList(gpsDates);
				// init clears layout_calendar before adding month views, so repeated events
				// rebuild the months.
				init();
			}
		} else {
			ll_nothing.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 截取返回的日期
	 * 
	 * @param dateResps
	 */
	private List<String> getCalendarList(List<DateResp> dateResps) {
		// Keeps response order, and getDateList takes element 0 as the earliest date.
		List<String> newDates = new ArrayList<String>();
		for (DateResp resp : dateResps) {
			newDates.add(resp.getDate());
		}
		return newDates;

	}

	private ArrayList<String> getPathDateList() {
		ArrayList<String> newDates = new ArrayList<String>();
		for (String date : pathDateList) {
			// Turns "2016-03-05" into "2016-03,05"; a string with fewer than two dashes throws
			// ArrayIndexOutOfBoundsException.
			String[] dates = date.split("-");
			date = dates[0] + "-" + dates[1] + "," + dates[2];
			newDates.add(date);
		}
		return newDates;
	}

	private void init() {
		List<String> listDate = getDateList();
		layout_calendar.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < listDate.size(); i++) {
			calendarView = new MyCalendar(this);
			calendarView.setLayoutParams(params);
			Date date = null;
			try {
				// Month strings such as "2016-3-01" are not zero-padded, and the default lenient
				// parse accepts them. On ParseException, date stays null and is still passed to
				// setTheDay.
				date = simpleDateFormat.parse(listDate.get(i));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Builds a new converted list for each month view.
			calendarView.setPathDateList(getPathDateList());
			calendarView.setTheDay(date);
			calendarView.setOnDaySelectListener(this);
			layout_calendar.addView(calendarView);
		}
		// Posting defers the scroll until the added months have been laid out, so the latest month
		// ends up in view.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				sv_calendar.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});

	}

	@Override
	public void onDaySelectListener(View view, String key) {
		// The key goes out as KEY_TIME. The map activity is started through a
		// MainStartActivityEvent on EventBus, not by calling startActivity here.
		Intent startActivityIntent = new Intent(PathCalendarActivity.this,
				ShowMapActivity_.class);
		startActivityIntent.setAction("ACTION_SHOW_CAR_PATH");
		startActivityIntent.putExtra("KEY_TIME", key);
		EventBus.getDefault().post(
				new MainViewEvent.MainStartActivityEvent(startActivityIntent));
	}

	@SuppressLint("SimpleDateFormat")
	public List<String> getDateList() {
		List<String> dates = new ArrayList<String>();
		Date date = new Date();
		String startTime = pathDateList.get(0);
		// 每次从头解析
		parsePosition.setIndex(0);
		Date startDate = simpleDateFormat.parse(startTime, parsePosition);
		// Date.getMonth is zero-based, hence the +1.
		int startMon = startDate.getMonth() + 1;
		String startYearStr = yearFormat.format(startDate);
		dayFormat.format(startDate);
		int startYear = Integer.parseInt(startYearStr);// start 年
		int nowMon = date.getMonth() + 1;
		String nowyearStr = yearFormat.format(date);
		int nowYear = Integer.parseInt(nowyearStr); // now年

		// Example: start 2015-11 and now 2017-02 give 2015-11, 2015-12, all 12 months of 2016,
		// then 2017-1 and 2017-2, which is 16 entries. When the start year is the current year,
		// the i == nowYear branch is taken, so the months run from January and not from startMon.
		for (int i = startYear; i <= nowYear; i++) {
			if (i == nowYear) {
				for (int j = 1; j <= nowMon; j++) {
					String year = String.valueOf(i);
					String mon = String.valueOf(j);
					String dateStr = year + "-" + mon + "-01";
					dates.add(dateStr);
				}
			} else if (i == startYear) {
				for (int j = startMon; j <= 12; j++) {
					String year = String.valueOf(i);
					String mon = String.valueOf(j);
					String dateStr = year + "-" + mon + "-01";
					dates.add(dateStr);
				}

			} else {
				for (int j = 1; j <= 12; j++) {
					String year = String.valueOf(i);
					String mon = String.valueOf(j);
					String dateStr = year + "-" + mon + "-01";
					dates.add(dateStr);
				}

			}
		}

		return dates;
	}

	/**
	 * Zero-pads single digits: 3 gives "03", while 12 gives "12".
	 */
	public String getMon(int m) {
		String zero = "0";
		if (m < 10) {
			zero = zero + m;
		} else {
			zero = "" + m;
		}
		return zero;
	}
}
