/*
 * Shows a list of car-business shops fetched over HTTP and opens a customer-service chat for the
 * shop the user taps. getDataFromServer runs the list request once per instance,
 * getDataFromServerAgain runs it on every call, and both fill adapterData, which the click handler
 * reads to pick a shop. A click stores the shop id, builds serviceUrl from it and asks that
 * endpoint for the service account. When a uid comes back, it starts a private RongIM chat with
 * that uid. The selected shop and the parsed service info are kept in static fields, so the static
 * getters return the last choice made in any instance.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment;

import com.framework.util.Log_2;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.framework.base.BaseFragment;
import com.framework.net.AsyncTaskUtil;
import com.framework.net.OnResultListener;
import com.framework.util.JsonUtil;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.framework.util.Toast;
import com.google.gson.Gson;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.CarBusinessShop;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.CustomerServiceInfo;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ItemShop;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.view.listItem.CarBusinessShopListItemAdapter;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.carbusiness_fragment_4s)
public class CarBusinessBaseFragment extends BaseFragment {

    @ViewById
    ListView list_view_car;
    @ViewById
    LinearLayout ll_nothing;

    /**
     * Static, so getItemShop returns the last shop picked in any instance of this class or a
     * subclass.
     */
    static ItemShop itemShop;
    /**
     * Also static; replaced on each successful service lookup and read through
     * getCustomerServiceInfo.
     */
    static CustomerServiceInfo serviceBeanInfo;
    /**
     * Replaced by the list from each successful fetch; the click handler indexes into it by list
     * position.
     */
    ArrayList<ItemShop> adapterData;
    long carid;
    int userId;
    long sId;
    /**
     * listView_Adapter
     */
    CarBusinessShopListItemAdapter adapter;
    /**
     * Cleared by the first getDataFromServer call, so later calls only refresh the stored context.
     */
    protected boolean isFirstEnter = true;
    Context context;
    String url;
    String serviceUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp,
                             Bundle savedInstanceState) {
        // The isRegistered guard keeps a second view creation from registering twice, which
        // EventBus rejects; onDestroyView undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void initView() {
        // Both ids are read from SharedPref once, when the views are bound.
        carid = SharedPref.getShareSelectCarId();
        Log_2.e("carid......", carid);
        userId = SharedPref.getUserIdForLogin();
        Log_2.e("userId......", userId);
        list_view_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loop only matches i == position, so it reads adapterData.get(position); with
                // 3 items and position 1 it stores item 1's id. If position is outside the list,
                // nothing is stored and sId keeps its previous value.
                for (int i = 0; i < adapterData.size(); i++) {
                    if (i == position) {
                        itemShop = adapterData.get(position);
                        sId = itemShop.getId();
                        SharedPref.setBusiId(sId);
                        Log_2.e("sId......", sId);
                        break;
                    }
                }
                // Built after sId is saved, so the service lookup targets the shop just tapped.
                serviceUrl = Constant.getTopServiceUrl(sId);
                getTargetUserIdFromServer();
            }
        });
        getUnreadCount();
    }

    /**
     * 获取某个会话内的消息未读数
     */
    private void getUnreadCount() {
        // Only logs the unread count for this fixed private conversation; errors are ignored.
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "10000001", new RongIMClient.ResultCallback<Integer>() {
            /**
             * 获取当前的未读消息数。
             */
            @Override
            public void onSuccess(Integer integer) {
                Log.e("某个会话内未读消息数：", integer + "");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Shows a blocking load dialog, which the callback closes before any parsing.
     */
    private void getTargetUserIdFromServer() {
        ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(),
                getActivity().getString(R.string.linking_customer_service));
        AsyncTaskUtil.sendGet(serviceUrl, new OnResultListener() {
            @Override
            public void onGetResult(Object result, int iError) throws Exception {
                ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
                String customerService = (String) result;
                Log_2.e("customerService", customerService);
                JSONObject jsonObject = new JSONObject(customerService);
                // A status of 1 marks a failed lookup and its error text is shown; any other
                // status is parsed as a CustomerServiceInfo.
                if (jsonObject.getInt("status") == 1) {
                    Toast.showShort(jsonObject.getString("error"));
                } else {
                    serviceBeanInfo = JsonUtil.parserJsonToObjectByGson(new Gson(), customerService, CustomerServiceInfo.class);
                    Log_2.e("customerService解析后", serviceBeanInfo.toString());
                    // The portrait is stored before the uid check, so it is saved even when no
                    // service account is returned.
                    SharedPref.setBusiIcon(serviceBeanInfo.getCarservice().getPortrait());
                    String targetUserId = serviceBeanInfo.getCarservice().getUid();
                    if (!StringUtil.isEmpty(targetUserId)) {
                        startPrivateChat(targetUserId);
                    } else {
                        Toast.showShort(R.string.no_customer_service);
                    }
                }
            }
        }, getActivity());
    }

    private void startPrivateChat(String targetUserId) {
        // Does nothing if RongIM has no instance; the empty string is passed as the chat title.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(getActivity(), targetUserId, "");
        }
    }

    public static ItemShop getItemShop() {
        return itemShop;
    }

    public static CustomerServiceInfo getCustomerServiceInfo() {

        return serviceBeanInfo;
    }

    @Click(R.id.bt_try_again)
    protected void getDataAgain() {
        // Retry button: runs the fetch again with the context stored by the last getDataFromServer
        // call.
        getDataFromServerAgain(context);
    }

    /**
     * Remembers the context and fetches only on the first call per instance; later calls update
     * the context without a request.
     */
    public void getDataFromServer(Context context) {
        this.context = context;
        if (isFirstEnter) {
            getDataFromServerAgain(context);
            isFirstEnter = false;
        }
    }

    /**
     * Always fetches from the current value of url, ignoring isFirstEnter.
     */
    public void getDataFromServerAgain(Context context) {
        ((MainApplication) MainApplication.getInstance()).showLoadDialog(getActivity(),
                getActivity().getString(R.string.loading));
        AsyncTaskUtil.sendGet(url, new OnResultListener() {
            @Override
            public void onGetResult(Object result, int iError) throws Exception {

                ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
                String carBusiness = (String) result;
                Log_2.e("carBusiness", carBusiness);
                // An empty body, or a parsed body missing data or data.list, shows the ll_nothing
                // view in place of the list.
                if (StringUtil.isEmpty(carBusiness)){
                    ll_nothing.setVisibility(View.VISIBLE);
                    list_view_car.setVisibility(View.GONE);
                }else{
                    CarBusinessShop shop = JsonUtil.parserJsonToObjectByGson(new Gson(), carBusiness, CarBusinessShop.class);
                    if (shop == null || shop.data == null || shop.data.list == null) {
                        ll_nothing.setVisibility(View.VISIBLE);
                        list_view_car.setVisibility(View.GONE);
                    } else {
                        ll_nothing.setVisibility(View.GONE);
                        list_view_car.setVisibility(View.VISIBLE);
                        adapterData = shop.data.list;
                        showList();
                    }
                }
            }
        }, getActivity());
    }

    public void showList() {
        // A new adapter is built for each result rather than updating the old one.
        adapter = new CarBusinessShopListItemAdapter(getActivity(), adapterData);
        list_view_car.setAdapter(adapter);
    }

}
