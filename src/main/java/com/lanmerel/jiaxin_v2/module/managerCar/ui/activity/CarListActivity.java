/*
 * Shows the user's cars from CarListPresenter in a ListView, sorted so cars with a device come
 * first, and offers a delete mode from the top bar popup menu. initView always starts a load, and
 * onResume loads again when ControlCarDataCenter asks for it. Either way upDateCarReturn rebuilds
 * the list. Delete requests arrive as DeleteCarFromUserCarListEvent on the main thread through
 * EventBus, which is registered in onCreate. onEventMainThread uses device binding, ownership,
 * state and the permanently selected car to decide whether to delete at once, ask first, or refuse
 * with a toast.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.util.PopupWindowTools;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.event.UIEvent;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.CarListPresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.CarListTopBarMenuView;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.CarListTopBarMenuView_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem.CarListItemAdapter;
import com.lanmerel.jiaxin_v2.view.PuImageButton;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 车辆列表
 */

@EActivity(R.layout.managercar_activity_car_list)
public class CarListActivity extends JXBaseActivity implements CarListPresenter.ICarListView
{
    // 正常状态(新建、取消)
    private static final int NORMAL = 1;
    // 编辑状态
    private static final int EDIT = 2;
    // true 正在被向左滑动（展开了部分删除按钮）； false：清除左滑状态；
    public static boolean isSlide = false;
    @ViewById
    TextView tv_title2;
    @StringRes
    String vehicle_list;
    @ViewById
    ListView list_view_car;
    @ViewById
    PuImageButton pib_menu;
    @ViewById
    RelativeLayout rl_complete;
    @ViewById
    TextView tv_error;
    @ViewById
    LinearLayout ll_nothing;
    @ViewById
    RelativeLayout rl_add_car;
    @ViewById
    TextView tv_delete_car_hint;


    /**
     * The adapter holds this same list object, so it is only cleared and refilled in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    List<Car> carInfos = new ArrayList<>();
    CarListItemAdapter adapter;
    // 状态
    int state = NORMAL;
    PopupWindow topbarMenuPopWindow;
    CarListTopBarMenuView carListMenuView;
    // 顶部菜单点击接口
    CarListTopBarMenuView.OnCarListTopBarMenuView onCarListTopBarMenuView;
    /**
     * setCarInfos sets this to whether any sorted car has a non-zero did.
     */
    boolean isHasCloudControler;
    CarListPresenter presenter;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState)
    {
        super.onCreate(sp, manager, savedInstanceState);
        EventBus.getDefault().register(this);
        presenter = new CarListPresenter(this);
        presenter.create();

        // 顶部菜单 回调接口初始化
        onCarListTopBarMenuView = new CarListTopBarMenuView.OnCarListTopBarMenuView()
        {
            @Override
            public void delete()
            {
                // The popup is dismissed first so it does not stay open over the list once edit
                // mode starts.
                topbarMenuPopWindow.dismiss();
                // 进入编辑模式
                changeEditState(EDIT);
            }

            @Override
            public void checkLog()
            {
                topbarMenuPopWindow.dismiss();
                startActivity(CarManagerLogActivity_.class);
            }
        };

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // initView starts the first load unconditionally. This reload runs only when the data
        // center reports that the car data needs loading.
        if (ControlCarDataCenter.getInstance().isNeedLoadCarData())
        {
            presenter.getCarsFormServer();
        }
    }

    @Override
    public Activity getActivity()
    {
        return this;
    }

    @AfterViews
    void initView()
    {
        tv_title2.setText(vehicle_list);

        // list view
        adapter = new CarListItemAdapter(this, carInfos);
        list_view_car.setAdapter(adapter);
        setCarInfos();

        // 顶部菜单
        carListMenuView = CarListTopBarMenuView_.build(this);
        carListMenuView.setOnCarListTopBarMenuView(onCarListTopBarMenuView);
        // The popup wraps the menu view and is later shown anchored below pib_menu in
        // openMoreCompile.
        topbarMenuPopWindow = PopupWindowTools.createTopBarMenuPopupWindow(this, carListMenuView);

        list_view_car.setEmptyView(ll_nothing);

        // The list is first filled from whatever presenter.getCars() already holds, then refilled
        // when this request answers through upDateCarReturn.
        presenter.getCarsFormServer();

    }

    @Click(R.id.iv_title_back)
    void back()
    {
        finish();
    }

    @Click(R.id.pib_menu)
    void openMoreCompile(View v)
    {
        if (!topbarMenuPopWindow.isShowing())
        {
            topbarMenuPopWindow.showAsDropDown(pib_menu);
        }
        else
        {
            topbarMenuPopWindow.dismiss();
        }
    }

    @Click(R.id.button_car_list_complete)
    public void completeCompile()
    {
        // 退出编辑模式
        changeEditState(NORMAL);
    }

    /**
     * Add car.
     */
    @Click(R.id.button_car_list_add_car)
    void addCar()
    {
        startActivity(AddCarStartActivity_.class);
    }

    /**
     * 切换正常/编辑状态
     */
    private void changeEditState(int state)
    {
        this.state = state;
        switch (state)
        {
            case NORMAL:
                tv_delete_car_hint.setVisibility(View.GONE);
                rl_complete.setVisibility(View.GONE);
                rl_add_car.setVisibility(View.VISIBLE);
                // The adapter switches its rows between normal and delete display. The null check
                // covers calls made before initView has built the adapter.
                if (adapter != null)
                {
                    adapter.setDeleteState(false);
                }
                break;
            case EDIT:
                tv_delete_car_hint.setVisibility(View.VISIBLE);
                rl_complete.setVisibility(View.VISIBLE);
                rl_add_car.setVisibility(View.GONE);
                if (adapter != null)
                {
                    adapter.setDeleteState(true);
                }
                break;
        }
    }

    /**
     * 设置车辆列表数据
     */
    private void setCarInfos()
    {
        carInfos.clear();
        // With no cars, carInfos stays empty and only the edit state is reapplied.
        if (presenter.getCars() != null && presenter.getCars().size() > 0)
        {
            sortCarList(carInfos);
            adapter.notifyDataSetChanged();
            isHasCloudControler = false;
            // 是否有关联过设备的车辆
            for (int i = 0; i < carInfos.size(); i++)
            {
                // The loop stops at the first car with a non-zero did. That return also skips the
                // changeEditState call below, which therefore runs only when no car has a device
                // or the list is empty.
                if (carInfos.get(i).getDid() != 0)
                {
                    isHasCloudControler = true;
                    return;
                }
            }
        }
        changeEditState(state);
    }

    /**
     * 排序
     * 逻辑:
     * 已关联设备、拥车者且未冻结的车辆排在最前面
     * 然后其次是 已关联设备、非拥车者且未冻结车辆
     * 然后其次是 已关联设备、拥车者的其余车辆
     * 然后其次是 已关联设备、非拥车者的其余车辆
     * 没有关联的车辆，不要处理，默认放在尾巴
     */
    private void sortCarList(List<Car> carInfos)
    {
        // Works on a copy, so removing matched cars leaves the presenter's list alone. Each pass
        // moves matching cars from temp to carInfos in their original order. The index only
        // advances when nothing is removed, because remove(i) shifts the next car into slot i.
        // Example: A (did 0), then B (owner, state 110), C (not owner, state 1) and D (owner,
        // state 1), the last three with a non-zero did. These come out as D, C, B, A.
        List<Car> temp = new ArrayList<>(presenter.getCars());
        // 按优先级依次取出，保持原列表中的相对顺序
        // 拥车者且未冻结的车辆排在最前面
        int i = 0;
        while (i < temp.size())
        {
            Car car = temp.get(i);
            if (car.getDid() != 0 && car.getIsOwner() && car.getState() != 110)
            {
                carInfos.add(car);
                temp.remove(i);
            }
            else
            {
                i++;
            }
        }

        // 然后其次是 非拥车者且未冻结车辆
        i = 0;
        while (i < temp.size())
        {
            Car car = temp.get(i);
            if (car.getDid() != 0 && !car.getIsOwner() && car.getState() != 110)
            {
                carInfos.add(car);
                temp.remove(i);
            }
            else
            {
                i++;
            }
        }

        // 然后其次是 拥车者的其余车辆
        i = 0;
        while (i < temp.size())
        {
            Car car = temp.get(i);
            if (car.getDid() != 0 && car.getIsOwner())
            {
                carInfos.add(car);
                temp.remove(i);
            }
            else
            {
                i++;
            }
        }


        // 然后其次是 非拥车者的其余车辆
        i = 0;
        while (i < temp.size())
        {
            Car car = temp.get(i);
            if (car.getDid() != 0 && !car.getIsOwner())
            {
                carInfos.add(car);
                temp.remove(i);
            }
            else
            {
                i++;
            }
        }

        // 其他未关联的车辆
        carInfos.addAll(temp);
    }


    /**
     * UpDateCar
     */
    @Override
    public void upDateCarReturn(boolean result)
    {
        if (result)
        {
            // 刷新
            setCarInfos();
        }
    }


    /**
     * 删除车辆
     */
    public void onEventMainThread(UIEvent.DeleteCarFromUserCarListEvent evt)
    {
        final Car car = evt.getCarInfo();
        if (car != null)
        {
            // Cars with did 0, or owned cars in state 110, may be deleted, but never the
            // permanently selected car. A car with a device needs confirmation first; a car
            // without one is deleted at once.
            if (car.getDid() == 0 || (car.getIsOwner() && car.getState() == 110))
            {
                // 未关联设备，或拥车者且已冻结，可以删除
                if (car.getCid() != SharedPref.getPermanentSelectCarId())
                {
                    // 高亮车牌号
                    String carname = "<font color='#36A3D9'>" + car.getLicense() + "</font>";
                    // 弹出确定对话框
                    final long carid = car.getCid();
                    if (car.getDid() != 0)
                    {
                        CustomDialog.createDeleteCarDialog(getActivity(), carname, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                presenter.delectCar(carid);
                                dialog.cancel();
                            }
                        }).show();
                    }
                    else
                    {
                        presenter.delectCar(carid);
                    }
                }
                else
                {
                    Toast.showShort(getActivity(), R.string.selected_car_cannot_delete);
                }
            }
            else
            {
                // A car the user does not own is deleted only after the user confirms giving up
                // the authorization, and again never if it is the selected car.
                if (!car.getIsOwner())
                {
                    if (car.getCid() != SharedPref.getPermanentSelectCarId())
                    {
                        // 高亮车牌号
                        String carname = "<font color='#36A3D9'>" + car.getLicense() + "</font>";
                        // 放弃授权后删除
                        CustomDialog.giveUpAuthorizeCarDialog(getActivity(), carname, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                presenter.delectCar(car.getCid());
                                dialog.cancel();
                            }
                        }).show();
                    }
                    else
                    {
                        Toast.showShort(getActivity(), R.string.selected_car_cannot_delete);
                    }

                }
                else
                {
                    // 拥车者且未冻结，需要先冻结
                    Toast.showLong(getActivity(), R.string.cannot_delete_device_please_freeze_first);
                }
            }

        }
    }
}
