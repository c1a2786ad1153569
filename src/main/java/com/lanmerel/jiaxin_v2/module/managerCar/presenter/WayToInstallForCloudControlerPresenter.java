/*
 * Leads the user from an area to an installation shop for a cloud controller. The area names come
 * from a string array resource when the presenter is built. getStore turns a chosen name into an
 * area id from 1 to 6 and requests that area's shops. The shop reply, received through EventBus
 * between create and destroy, is stored in list so that getID can later turn a chosen shop name
 * back into its id.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.AreaControlShop;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WayToInstallForCloudControlerPresenter implements IBasePersenter {
    IWayToInstallForCloudControlerView iView;
    /**
     * Read once in the constructor, and only when the view already has an activity.
     */
    private String[] areas;
    private List<AreaControlShop> list;
    /**
     * Area ids sent to the server; a name at index i of areas is sent as id i + 1.
     */
    private static int AREA_1 = 1;
    private static int AREA_2 = 2;
    private static int AREA_3 = 3;
    private static int AREA_4 = 4;
    private static int AREA_5 = 5;
    private static int AREA_6 = 6;

    public WayToInstallForCloudControlerPresenter(IWayToInstallForCloudControlerView view) {
        this.iView = view;
        if (iView.getActivity() != null) {
            areas = iView.getActivity().getResources().getStringArray(R.array.purchase_channels_list);
        }
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void getArea() {
        // Hands over the array read at construction, unchanged.
        iView.getAreaListReturn(true, areas);
    }

    public void getStore(String area) {
        int areaid = 0;
        // Every entry is checked, so a name that appears twice takes the id of its last position;
        // names at index 6 or above, or names not in the array, leave areaid at 0.
        for (int i = 0; i < areas.length; i++) {
            if (areas[i].equals(area)) {
                switch (i) {
                    case 0:
                        areaid = AREA_1;
                        break;
                    case 1:
                        areaid = AREA_2;
                        break;
                    case 2:
                        areaid = AREA_3;
                        break;
                    case 3:
                        areaid = AREA_4;
                        break;
                    case 4:
                        areaid = AREA_5;
                        break;
                    case 5:
                        areaid = AREA_6;
                        break;
                }
            }
        }
        // With areaid 0 no request is sent. For example, the third name (index 2) sends id 3.
        if (areaid > 0) {
            RpcSendManager.getInstance().ManagerCarModul().getAreaControlerShop(areaid, iView.getActivity());
        }
    }

    /**
     * Returns the id of the first shop whose name matches, or 0 when no shop list has arrived yet
     * or no name matches.
     */
    public int getID(String shopName) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(shopName)) {
                    return list.get(i).getId();
                }
            }
        }
        return 0;
    }


    public void onEventMainThread(RpcNetEvent.GetAreaControlerShopReturn event) {
        // Each reply replaces list, even with null, and the names are passed to the view in the
        // same order as list, so an index in the view's array matches list.
        list = event.getShops();
        if (list != null) {
            String[] names = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                names[i] = list.get(i).getName();
            }
            iView.getShopListReturn(true, names);
        }
    }

    public interface IWayToInstallForCloudControlerView extends IView {
        /**
         * 获取区域列表回调
         */
        void getAreaListReturn(boolean succ, String[] areas);

        /**
         * 获取店铺列表回调
         */
        void getShopListReturn(boolean succ, String[] shops);

    }
}
