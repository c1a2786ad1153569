/*
 * Shows a paged, searchable list of service providers for the currently selected car, lets the
 * user toggle any number of them, and posts the chosen ids to add them. initView reads the car id,
 * builds the request address with initUrl from type, pageNum, PAGESIZE and keyword, and loads the
 * first page. Pulling down reloads page one, and pulling up fetches the next page and appends it.
 * The url field is shared state: sendGet reads whatever initUrl last stored, so initUrl is called
 * before each request. Selected ids live in selectItemList across pages and reloads, and add joins
 * them, posts them, fires a refresh event and closes the screen.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity;

import com.framework.util.Log_2;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.net.AsyncTaskUtil;
import com.framework.net.NetWorkUtils;
import com.framework.net.OnResultListener;
import com.framework.util.JsonUtil;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.framework.util.Toast;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.CarBusinessShop;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ItemShop;
import com.lanmerel.jiaxin_v2.module.carBusiness.event.CarBusinessEvent;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.view.listItem.AddProviderListItemAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carbusiness_activity_add_provider)
public class AddProviderBaseActivity extends JXBaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    LinearLayout ll_nothing;
    @ViewById
    PullToRefreshListView list_view_car;
    @ViewById
    ImageButton btn_delete_input;
    @ViewById
    AutoCompleteTextView atx_search;
    @ViewById
    ImageView img_search;


    AddProviderListItemAdapter adapter;
    /**
     * Rows currently shown. A refresh or search replaces them, and a footer load appends to them.
     * Item clicks index into this list.
     */
    ArrayList<ItemShop> adapterData;
    @Extra("type")
    int type;
    @Extra("titleName")
    String titleName;


    /**
     * Read once in initView from shared preferences, and reused for every list request and for the
     * add request.
     */
    private long carid;
    /**
     * One-based page index. It is reset to 1 on pull-down and incremented on pull-up.
     */
    private int pageNum = 1;
    private int PAGESIZE = 10;
    /**
     * Becomes true after the first response that parses into a list. From then on, failed loads no
     * longer swap the list for the empty view.
     */
    private boolean isFirstSuccess;
    private String url;
    /**
     * Holds provider ids rather than positions, so a selection survives paging and list rebuilds.
     * The same list object is handed to every adapter.
     */
    ArrayList<Integer> selectItemList;
    /**
     * Stays empty except briefly inside searchByKey, so refresh and paging requests carry no
     * search term.
     */
    private String keyword = "";

    /**
     * Shows the clear button on any edit and hides it again once the field is empty.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            btn_delete_input.setVisibility(View.VISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() <= 0) {
                btn_delete_input.setVisibility(View.GONE);
            }
        }
    };


    @AfterViews
    void initView() {

        tv_title.setText(titleName);
        atx_search.addTextChangedListener(textWatcher);
        // The car id must be read before initUrl, because initUrl puts it into the address that
        // getDataFromServer's request uses.
        carid = SharedPref.getShareSelectCarId();
        initUrl();
        getDataFromServer();


        // Must exist before showList runs, because showList passes it to the adapter.
        selectItemList = new ArrayList<Integer>();

        list_view_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position is offset by the pull-to-refresh header
                ItemShop itemClick = adapterData.get(position - 1);
                // Toggles the clicked id. It is added if absent and removed if present, and the
                // adapter is told the new selection.
                int itemSid = itemClick.getId();

                Log_2.e("position_click", itemSid);
                if (!selectItemList.contains(itemSid)) {
                    selectItemList.add(itemSid);

                    adapter.changeSelectState(selectItemList);
                } else {
                    // The cast to Integer makes this call remove(Object), which removes the id
                    // value; without it, remove(int) would treat the id as an index.
                    selectItemList.remove(((Integer) itemSid));

                    adapter.changeSelectState(selectItemList);
                }
                adapter.notifyDataSetChanged();

            }
        });

        // BOTH enables the header pull, which refreshes, and the footer pull, which loads more.
        // The three labels below change only the footer's texts.
        list_view_car.setMode(PullToRefreshBase.Mode.BOTH);
        list_view_car.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        list_view_car.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        list_view_car.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        list_view_car.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.setRefreshing();

                // Pulling the header restarts at page 1 and replaces the rows. Pulling the footer
                // moves to the next page and appends it. For example, after two footer loads
                // pageNum is 3, and a pull-down sets it back to 1.
                if (list_view_car.isHeaderShown()) {
                    pageNum = 1;
                    initUrl();
                    sendGet(false, false);
                } else if (list_view_car.isFooterShown()) {
                    pageNum += 1;
                    initUrl();
                    sendGet(true, false);
                }

            }
        });


    }

    @Click(R.id.btn_delete_input)
    void deleteInput() {
        atx_search.setText("");
        btn_delete_input.setVisibility(View.INVISIBLE);
    }

    @Click(R.id.img_search)
    void searchByKey() {
        // An empty search field does nothing. Otherwise page 1 is requested with the keyword. Then
        // pageNum and keyword are restored at once, which only affects later requests because this
        // request's url is already built.
        keyword = atx_search.getText().toString();
        int oldPageNum = pageNum;
        if (!keyword.equals("")) {
            pageNum = 1;
            initUrl();
            ((MainApplication) MainApplication
                    .getInstance()).showLoadDialog(AddProviderBaseActivity.this, getString(R.string.loading));
            sendGet(false, true);
            atx_search.setText("");
            pageNum = oldPageNum;
            keyword = "";
        }
    }


    private void initUrl() {
        // The type extra, from 1 to 9, is passed straight through as the provider category. Any
        // other value leaves url as it was.
        switch (type) {
            case 1:
                url = Constant.getServiceProviderUrl2(carid, 1, pageNum, PAGESIZE, keyword);
                break;
            case 2:
                url = Constant.getServiceProviderUrl2(carid, 2, pageNum, PAGESIZE, keyword);
                break;
            case 3:
                url = Constant.getServiceProviderUrl2(carid, 3, pageNum, PAGESIZE, keyword);
                break;
            case 4:
                url = Constant.getServiceProviderUrl2(carid, 4, pageNum, PAGESIZE, keyword);
                break;
            case 5:
                url = Constant.getServiceProviderUrl2(carid, 5, pageNum, PAGESIZE, keyword);
                break;
            case 6:
                url = Constant.getServiceProviderUrl2(carid, 6, pageNum, PAGESIZE, keyword);
                break;
            case 7:
                url = Constant.getServiceProviderUrl2(carid, 7, pageNum, PAGESIZE, keyword);
                break;
            case 8:
                url = Constant.getServiceProviderUrl2(carid, 8, pageNum, PAGESIZE, keyword);
                break;
            case 9:
                url = Constant.getServiceProviderUrl2(carid, 9, pageNum, PAGESIZE, keyword);
                break;
        }
    }

    @Click(R.id.btn_back)
    void back() {
        finish();
    }

    @Click(R.id.btn_agree)
    void add() {
        // With nothing selected, the user gets a toast and no request is sent.
        if (selectItemList.size() == 0) {
            Toast.showShort(R.string.please_select_before_agree);
            return;
        }
        String sid = "";
        // Joins the ids with commas and cuts the trailing one. For example, [12, 7] gives "12,7,"
        // and then "12,7".
        StringBuilder sb = new StringBuilder();
        for (Integer itemSid : selectItemList) {
            sb.append(itemSid + ",");
        }
        sid = sb.toString();
        if (!StringUtil.isEmpty(sid)) {
            sid = sb.substring(0, sb.length() - 1);
        }

        Log_2.e("sid", sid);
        ((MainApplication) MainApplication
                .getInstance()).showLoadDialog(this, getString(R.string.adding_provider));
        String url = Constant.getAddProviderUrl(carid, sid);
        // The ids travel in the URL, so the body is null. Whatever the response holds, the handler
        // posts the refresh event, closes the dialog and finishes.
        AsyncTaskUtil.sendPost(url, null, new OnResultListener() {

            @Override
            public void onGetResult(Object result, int iError) throws Exception {
                String sCarBusiness = (String) result;
                Log_2.e("carBusiness_post", sCarBusiness);

                refreshList();
                ((MainApplication) MainApplication
                        .getInstance()).closeLoadDialog();
                finish();
            }
        }, this);
    }


    private void refreshList() {
        EventBus.getDefault().post(new CarBusinessEvent.refresh4sList());
    }

    public void getDataFromServer() {
        // When there is no network connection, only an image toast is shown and no request is
        // made, so the list stays empty.
        boolean enable = NetWorkUtils.getNetConnecState(MainApplication.getInstance());
        if (enable == false) {
            MainApplication application = (MainApplication) MainApplication.getInstance();
            if (application != null) {
                application.showImageToast(
                        R.drawable.img_toast_wrong, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
        } else {
            ((MainApplication) MainApplication
                    .getInstance()).showLoadDialog(AddProviderBaseActivity.this, getString(R.string.loading));
            sendGet(false, false);
        }
    }

    /**
     * isMore appends the page to the current rows. isSearch only changes how a failed or empty
     * response is reported.
     */
    private void sendGet(final boolean isMore, final boolean isSearch) {

        AsyncTaskUtil.sendGet(url, new OnResultListener() {

            @Override
            public void onGetResult(Object result, int iError) throws Exception {

                String sCarBusiness = (String) result;
                Log_2.e("carBusiness", sCarBusiness);
                // An empty body and a body without data.list both go to dataReturnError.
                if (StringUtil.isEmpty(sCarBusiness)) {
                    dataReturnError(isSearch);
                } else {
                    Gson gson = new Gson();
                    CarBusinessShop bean = JsonUtil.parserJsonToObjectByGson(gson, sCarBusiness, CarBusinessShop.class);

                    if (bean == null || bean.data == null || bean.data.list == null) {
                        //没有数据时，如果没有搜索过，显示search result为空

                        dataReturnError(isSearch);
                    } else {

                        isFirstSuccess = true;
                        if (isMore) {
                            // Appends to a fresh copy of the current rows, not to the list the
                            // existing adapter was built with. If no rows exist yet, it starts
                            // from an empty list.
                            adapterData = adapterData == null ? new ArrayList<ItemShop>() : new ArrayList<>(adapterData);
                            ArrayList<ItemShop> adapterDataNew = bean.data.list;
                            adapterData.addAll(adapterDataNew);
                        } else {
                            adapterData = bean.data.list;
                        }
                        showList();
                        ((MainApplication) MainApplication
                                .getInstance()).closeLoadDialog();
                        list_view_car.onRefreshComplete();
                    }
                }
            }
        }, this);
    }

    /**
     * Always stops the pull animation and closes the loading dialog. A non-search failure shows
     * the empty view only if no load has ever succeeded. A search failure shows a toast. Paging or
     * refresh failures after a success change nothing else.
     */
    private void dataReturnError(boolean isSearch) {
        list_view_car.onRefreshComplete();
        ((MainApplication) MainApplication
                .getInstance()).closeLoadDialog();
        if (!isSearch && !isFirstSuccess) {
            ll_nothing.setVisibility(View.VISIBLE);
            list_view_car.setVisibility(View.GONE);
        } else if (isSearch) {
            Toast.showShort(getString(R.string.no_search_data));
        }
    }


    /**
     * Builds a new adapter on every successful load, passing the shared selection so chosen
     * providers stay marked.
     */
    public void showList() {
        adapter = new AddProviderListItemAdapter(this, adapterData, selectItemList);
        list_view_car.setAdapter(adapter);
    }
}
