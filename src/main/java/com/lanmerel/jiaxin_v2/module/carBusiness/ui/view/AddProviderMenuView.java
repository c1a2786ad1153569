/*
 * A menu of nine provider categories, inflated from its layout, in which each item's click is
 * forwarded to the matching method of a single listener. AndroidAnnotations wires the @Click
 * methods to the view ids. A host calls setOnAddProviderMenuView to receive the choices. Until a
 * listener is set, or after it is cleared with null, taps do nothing.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.carbusiness_view_menu_add_provider)
public class AddProviderMenuView extends LinearLayout {
    /**
     * Holds a single listener, and setting a new one replaces the old one.
     */
    OnAddProviderMenuView onAddProviderMenuView;

    public AddProviderMenuView(Context context) {
        super(context);
    }

    public AddProviderMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAddProviderMenuView(OnAddProviderMenuView onAddProviderMenuView) {
        this.onAddProviderMenuView = onAddProviderMenuView;
    }

    @Click(R.id.text_shop)
    void shop() {
        // The null check lets the menu be shown before a listener is attached. Every handler below
        // does the same and calls only its own interface method.
        if (onAddProviderMenuView != null) {
            onAddProviderMenuView.shop();
        }
    }

    @Click(R.id.text_wash_car)
    void washCar() {
        if (onAddProviderMenuView != null) {
            onAddProviderMenuView.washCar();
        }
    }

    @Click(R.id.text_maintenance)
    void maintenance() {
        if (onAddProviderMenuView != null) {
            onAddProviderMenuView.maintenance();
        }
    }

    @Click(R.id.text_repair)
    void repair() {
        if (onAddProviderMenuView != null) {
            onAddProviderMenuView.repair();
        }
    }

    @Click(R.id.text_insurance)
    void insurance() {
        if (onAddProviderMenuView != null) {
            onAddProviderMenuView.insurance();
        }
    }

    @Click(R.id.text_bank)
    void bank() {
        if (onAddProviderMenuView != null) {
            onAddProviderMenuView.bank();
        }
    }

    @Click(R.id.text_violation)
    void violation() {
        if (onAddProviderMenuView != null) {
            onAddProviderMenuView.violation();
        }
    }

    @Click(R.id.text_designated_driver)
    void designatedDriver() {
        if (onAddProviderMenuView != null) {
            onAddProviderMenuView.designatedDriver();
        }
    }

    @Click(R.id.text_gas_station)
    void gasStation() {
        if (onAddProviderMenuView != null) {
            onAddProviderMenuView.gasStation();
        }
    }

    /**
     * Implemented by the host and called with one method for each menu item; none of the methods
     * takes arguments or returns a value.
     */
    public interface OnAddProviderMenuView {
        void shop();

        void washCar();

        void maintenance();

        void repair();

        void insurance();

        void bank();

        void violation();

        void designatedDriver();

        void gasStation();
    }
}
