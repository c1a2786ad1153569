/*
 * Menu bar with two tap targets, delete and log, that passes each tap to one registered
 * OnCarListTopBarMenuView callback. The ll_delete and ll_log fields and their click hooks are
 * filled in by the CarListTopBarMenuView_ subclass after it inflates the layout, so working
 * instances come from that subclass's build methods.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(value = R.layout.managercar_view_menu_car_list)
public class CarListTopBarMenuView extends LinearLayout {

    @ViewById
    RelativeLayout ll_delete;
    @ViewById
    LinearLayout ll_log;
    /**
     * Single callback slot, replaced on each setOnCarListTopBarMenuView call; while it is null,
     * both taps are ignored.
     */
    OnCarListTopBarMenuView onCarListTopBarMenuView;

    public CarListTopBarMenuView(Context context) {
        super(context);
    }

    public CarListTopBarMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Click(value = {R.id.ll_delete})
    void delete() {
        // Taps that arrive before a callback is set do nothing instead of throwing.
        if (onCarListTopBarMenuView != null) {
            onCarListTopBarMenuView.delete();
        }
    }

    @Click(value = {R.id.ll_log})
    void checkLog() {
        if (onCarListTopBarMenuView != null) {
            onCarListTopBarMenuView.checkLog();
        }
    }

    public void setOnCarListTopBarMenuView(OnCarListTopBarMenuView onCarListTopBarMenuView) {
        this.onCarListTopBarMenuView = onCarListTopBarMenuView;
    }

    public interface OnCarListTopBarMenuView {
        void delete();
        void checkLog();
    }
}
