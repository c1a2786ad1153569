/*
 * A right-side drawer panel with a title, a message, an exit button and a single-choice list of
 * strings. AndroidAnnotations inflates the layout, binds the ViewById fields by id in a generated
 * subclass, then calls initView. setListData fills or refreshes the adapter with a preselected
 * value. Item taps mark the selection and report it through OnRightDrawerViewSelectListener, as
 * the exit button reports its click.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.view.listItem.CustomItemListCanSelectAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.custom_view_drawer_right_list_seletor)
public class SelectListRightDrawerView extends LinearLayout {

    @ViewById
    ListView list_view;
    @ViewById
    TextView tv_msg;
    @ViewById
    PuTextButton tv_title;

    OnRightDrawerViewSelectListener onRightDrawerViewSelectListener;

    CustomItemListCanSelectAdapter adapter;


    public SelectListRightDrawerView(Context context) {
        super(context);
    }

    public SelectListRightDrawerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Runs after view binding; the fields are null before that, so setMsg, setTitle and
     * setListData work only afterwards.
     */
    @AfterViews
    void initView() {
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's highlight is updated before the listener hears of the tap;
                // setListData creates the adapter and must come first for the list to have rows.
                adapter.setSelectPos(position);
                adapter.notifyDataSetChanged();
                if (onRightDrawerViewSelectListener != null) {
                    onRightDrawerViewSelectListener.onSelect(position, adapter.getItem(position));
                }
            }
        });
    }

    @Click(R.id.bt_exit)
    void exit() {
        if (onRightDrawerViewSelectListener != null) {
            onRightDrawerViewSelectListener.onExit();
        }
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    public void setTitle(String msg) {
        tv_title.setText(msg);
    }

    /**
     * The first call creates the adapter and later calls swap its data; either way the default
     * value is marked selected and the adapter is set on the list again.
     */
    public void setListData(String defualt, String[] datas) {
        if (adapter == null) {
            adapter = new CustomItemListCanSelectAdapter(getContext(), datas);
        } else {
            adapter.setData(datas);
        }
        adapter.setSelectData(defualt);
        list_view.setAdapter(adapter);
    }

    public void setOnRightDrawerViewSelectListener(OnRightDrawerViewSelectListener onRightDrawerViewSelectListener) {
        this.onRightDrawerViewSelectListener = onRightDrawerViewSelectListener;
    }

    public interface OnRightDrawerViewSelectListener {
        void onSelect(int position, String data);

        void onExit();
    }

}
