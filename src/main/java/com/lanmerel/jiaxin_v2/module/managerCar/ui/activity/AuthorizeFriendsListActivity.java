/*
 * Lists the users a car (from the "CarID" extra) is authorized to, earliest authorization first,
 * and starts the flow to add another. AuthorizeFriendsListPresenter loads the list and reports
 * removals. CarCloudControlerPresenter supplies the local Car and activates its device. The list
 * presenter lives from onCreate to onDestroy, while carInfoPresenter is created in every onResume
 * and destroyed in onStop. Because the friends are fetched again on each resume, coming back from
 * the authorization flow shows fresh data. Removal results edit the cached list in place and show
 * a toast naming the removed user.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.framework.util.TimeUtil;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.AuthorizedFriend;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AuthorizeFriendsListPresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.CarCloudControlerPresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem.AuthorizedFriendItemAdapter;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCloudControlerResp;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.Car;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**  授权亲友列表*/
@EActivity(R.layout.managercar_activity_authorization_friends_list)
public class AuthorizeFriendsListActivity extends JXBaseActivity implements AuthorizeFriendsListPresenter.IAuthorizeFriendsListView, CarCloudControlerPresenter.ICloudControlerView {
    @ViewById
    ListView list_view_authorization;
    @ViewById
    LinearLayout ll_no_data;
    @ViewById
    PuTextButton tv_title;

    @StringRes
    String authorization_friend;

    @Extra("CarID")
    long carid;
    AuthorizeFriendsListPresenter presenter;
    CarCloudControlerPresenter carInfoPresenter;
    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fm, Bundle savedInstanceState) {
        super.onCreate(sp, fm, savedInstanceState);
        presenter = new AuthorizeFriendsListPresenter(this);
        presenter.create();
        // Only constructed here. create() runs in onResume so that it pairs with the destroy in
        // onStop.
        carInfoPresenter = new CarCloudControlerPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        carInfoPresenter.create();
        // Reloading on every resume brings in users added on the screens this one opens.
        presenter.getFriends(carid);
    }

    @Override
    protected void onStop() {
        super.onStop();
        carInfoPresenter.destroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        carInfoPresenter.destroy();
    }

    @AfterViews
    void initView() {
        tv_title.setText(authorization_friend);
        // The empty view shows while the adapter is null or has no rows, which
        // getAuthorizationUsersReturn relies on.
        list_view_authorization.setEmptyView(ll_no_data);
    }

    @Click(R.id.titlebar_back_click_area)
    void back() {
        finish();
    }

    @Click(R.id.delete_and_authorization)
    void openAuthorization() {
        // If the presenter has no car for this id, the click does nothing.
        final Car car = carInfoPresenter.getCar(carid);
        if( car!= null) {
            // In state 110 the user must confirm a dialog that activates the car's device id, and
            // navigation waits for a successful activateDevReturn. In any other state the
            // authorization screen opens at once.
            if (car.getState() == 110) {
                Dialog dialog = CustomDialog.createGiveAuthDialog(getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        carInfoPresenter.activateDevId(car.getDid());
                    }
                });
                dialog.show();
            } else {
                Intent intent = new Intent(this, AuthorizationFriendActivity_.class);
                intent.putExtra("CarID", carid);
                startActivity(intent);
            }
        }
    }

    /**
     * The list is shared between the load and removal callbacks. Removals change it and then
     * notify the adapter built from it.
     */
    private List<AuthorizedFriend> authorizedFriends;
    private AuthorizedFriendItemAdapter adapter;
    @Override
    public void getAuthorizationUsersReturn(boolean result, List<AuthorizedFriend> datas) {
        // The result flag is not checked: whatever list arrives replaces the cached one.
        authorizedFriends = datas;
        if (authorizedFriends != null) {
            // Sorts the caller's list in place, in ascending order of converted auth time. For
            // example, if lhs converts to 5 and rhs to 3, compare returns 1, so rhs comes first.
            Collections.sort(authorizedFriends, new Comparator<AuthorizedFriend>() {
                @Override
                public int compare(AuthorizedFriend lhs, AuthorizedFriend rhs) {
                    return TimeUtil.convert2long(lhs.getAuthTime(), "") > TimeUtil.convert2long(rhs.getAuthTime(), "") ? 1 :
                            TimeUtil.convert2long(lhs.getAuthTime(), "") < TimeUtil.convert2long(rhs.getAuthTime(), "") ? -1  : 0;
                }
            });
        }
        // Only the null check on datas protects the size call, since the sort above runs on the
        // same list.
        if (datas!= null && datas.size()> 0) {
            adapter = new AuthorizedFriendItemAdapter(this, authorizedFriends);
            list_view_authorization.setAdapter(adapter);
        } else {
            // An empty result clears the list view so the empty view shows.
            adapter = null;
            list_view_authorization.setAdapter(null);
        }
    }

    @Override
    public void getCloudControlerReturn(boolean result, GetCloudControlerResp data) {

    }

    @Override
    public void amendCarDeviceDetailsReturn(boolean result) {

    }

    @Override
    public void freezeDevReturn(boolean result) {

    }

    /**
     * A successful activation continues to the same screen that the non-110 branch of
     * openAuthorization opens directly. A failure leaves the user here.
     */
    @Override
    public void activateDevReturn(boolean result) {
        if (result) {
            Intent intent = new Intent(this, AuthorizationFriendActivity_.class);
            intent.putExtra("CarID", carid);
            startActivity(intent);
        }
    }

    @Override
    public void deleteDevReturn(boolean result) {

    }

    @Override
    public void removeAuthorizationUsersReturn(boolean result, long keyid) {
        // A failed removal changes neither the list nor the screen.
        if (result) {
            AuthorizedFriend authorizedFriend = null;
            if (authorizedFriends != null) {
                // Only the first entry whose kid equals keyid is removed.
                for(int i=0; i<authorizedFriends.size(); i++) {
                    if (authorizedFriends.get(i).getKid() == keyid) {
                        authorizedFriend = authorizedFriends.remove(i);
                        break;
                    }
                }
            }
            // adapter is null when the last load was empty, so there is nothing to refresh.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The toast appears only if a matching entry was found, and shows it as
            // "nickname(username)".
            if (authorizedFriend != null) {
                Toast.showImageShort(R.drawable.img_toast_succeed, getString(R.string.remove_authorization_resp, authorizedFriend.getNickName() + "(" + authorizedFriend.getUserName() + ")"));
            }
        }
    }
}
