/*
 * Builds a month grid of day cells, one row per week, starting on Sunday. Only days found in
 * pathDateList are marked selected and given a click handler. A click passes that day, as
 * "yyyy-MM-dd", to the OnDaySelectListener. setPathDateList must be called before setTheDay,
 * because the grid reads the list only while it builds. The listener is read at click time, so it
 * may be set before or after setTheDay.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 一个月的日历。有轨迹的日期高亮且可点击，点击回调 "yyyy-MM-dd"
 */
@SuppressLint("SimpleDateFormat")
public class MyCalendar extends LinearLayout {

    private static final int DAYS_OF_WEEK = 7;

    private TextView tv_month;
    private LinearLayout ll_days;
    /**
     * 有轨迹的日期，格式 "yyyy-MM,dd"
     */
    private ArrayList<String> pathDateList = new ArrayList<String>();
    private OnDaySelectListener onDaySelectListener;

    public MyCalendar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.map_view_calendar, this, true);
        tv_month = (TextView) findViewById(R.id.tv_calendar_month);
        ll_days = (LinearLayout) findViewById(R.id.ll_calendar_days);
    }

    /**
     * Takes effect on the next setTheDay call only. The list must not be null, because each cell
     * calls contains on it.
     */
    public void setPathDateList(ArrayList<String> pathDateList) {
        this.pathDateList = pathDateList;
    }

    public void setOnDaySelectListener(OnDaySelectListener onDaySelectListener) {
        this.onDaySelectListener = onDaySelectListener;
    }

    /**
     * 显示 month 所在的月份
     */
    public void setTheDay(Date month) {
        // A null month leaves the calendar at the current time, so the current month is shown.
        Calendar calendar = Calendar.getInstance();
        if (month != null) {
            calendar.setTime(month);
        }
        // monthKey has no day part. It is joined with a comma for the lookup below and with a
        // hyphen for the key sent to the listener.
        String monthKey = new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
        tv_month.setText(new SimpleDateFormat("yyyy年MM月").format(calendar.getTime()));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts Sunday as 1, so this gives the number of blank cells before the 1st.
        // If the 1st is a Wednesday (4), that makes 3 blanks.
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        ll_days.removeAllViews();
        LinearLayout row = null;
        // Total cells = blanks + days. With 3 blanks and 31 days that is 34 cells, so 5 rows, and
        // the last row ends with 6 cells.
        for (int cell = 0; cell < firstWeekDay + days; cell++) {
            if (cell % DAYS_OF_WEEK == 0) {
                row = new LinearLayout(getContext());
                ll_days.addView(row);
            }
            // A day view is inflated even for blank cells, so every column keeps the same width.
            // It is inflated without attaching and then added, so it gets the row's layout params.
            TextView tv_day = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.map_view_calendar_day, row, false);
            row.addView(tv_day);
            if (cell < firstWeekDay) {
                continue;
            }
            // The lookup key pads the day to two digits to match the list format, while the text
            // shown has no padding. Day 7 looks up ",07" but displays "7".
            String day = String.format("%02d", cell - firstWeekDay + 1);
            tv_day.setText(String.valueOf(cell - firstWeekDay + 1));
            if (pathDateList.contains(monthKey + "," + day)) {
                final String key = monthKey + "-" + day;
                // The selected state is the only visual sign that the day has track data.
                tv_day.setSelected(true);
                tv_day.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDaySelectListener != null) {
                            onDaySelectListener.onDaySelectListener(v, key);
                        }
                    }
                });
            }
        }
        // 补齐最后一行，使每格宽度相同
        for (int cell = firstWeekDay + days; cell % DAYS_OF_WEEK != 0; cell++) {
            // row is the last row created by the loop above. It is never null, because every month
            // has at least 28 cells. The padding cells have no text and no listener.
            row.addView(LayoutInflater.from(getContext()).inflate(R.layout.map_view_calendar_day, row, false));
        }
    }

    public interface OnDaySelectListener {
        void onDaySelectListener(View view, String key);
    }
}
