/*
 * List adapter that shows the user's cars, one row per Car. It reuses rows, binds each car, and
 * applies a delete mode shared by the whole list.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;

import de.greenrobot.entity.Car;

import java.util.List;

public class CarListItemAdapter extends BaseAdapter<Car>{

    Context context;

    boolean deleteState;

    public CarListItemAdapter(Context context, List<Car> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CarListItemAdapterView view;
        // A new row is built only when there is no recycled view. Otherwise the recycled view is
        // cast back and rebound to the car at this position.
        if (convertView == null) {
            view = CarListItemAdapterView_.build(context);
            convertView = view;
        } else {
            view = (CarListItemAdapterView) convertView;
        }
        view.bind(context, data.get(position));
        // Applied after bind() because setDeleteEnable() reads the car and owner flag that bind()
        // stores.
        view.setDeleteEnable(deleteState);
        return convertView;
    }

    public void setDeleteState(boolean deleteState){
        this.deleteState = deleteState;
        // Redraws all visible rows, so each one calls setDeleteEnable() again with the new mode.
        notifyDataSetChanged();
    }
}
