/*
 * List adapter for car management log entries. It reuses or builds a log row and binds the log at
 * each position.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarManagerLog;

import java.util.List;

public class CarLogItemAdapter extends BaseAdapter<CarManagerLog> {


    public CarLogItemAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarLogItemAdapterView view;
        // A recycled view is reused as a log row. A new row is built only when there is nothing to
        // recycle.
        if (convertView != null) {
            view = (CarLogItemAdapterView) convertView;
        } else {
            view = CarLogItemAdapterView_.build(context);
            convertView = view;
        }
        // The row's text comes entirely from this log entry, so reused rows never keep text from
        // their previous entry.
        CarManagerLog msg = data.get(position);
        view.bind(msg);
        return convertView;
    }
}
