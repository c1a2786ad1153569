/*
 * Lets the user pick one friend from a list the presenter loads, then returns the choice to the
 * caller. Tapping a row marks it in the adapter and remembers the entity. Confirming sends back
 * RESULT_OK with the ID, NAME (username) and NICK_NAME extras. Confirming with nothing picked
 * shows a toast and keeps the screen open. AuthorizationFriendActivity and
 * AuthorizationRequestActivity start it for a result with request code 0.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AuthorizedFriendsChoicePresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem.WantToAuthorizeFriendAdapter;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetFriendsResp;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.managercar_activity_authorized_friends_choice)
public class AuthorizedFriendsChoiceActivity extends JXBaseActivity implements AuthorizedFriendsChoicePresenter.IAuthorizedFriendsChoiceView {
    @ViewById
    PuTextButton ptb_confirm;
    @ViewById
    PuTextButton tv_title;
    @ViewById
    ListView list_view_friends;
    @ViewById
    LinearLayout ll_no_data;

    @StringRes
    String choice_friend;

    @Extra("AUTHORIZE_FRIEND_SELECT_ID_EXTRA")
    long selectUserId;

    AuthorizedFriendsChoicePresenter presenter;
    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fragmentManager, Bundle savedInstanceState) {
        super.onCreate(sp, fragmentManager, savedInstanceState);
        presenter = new AuthorizedFriendsChoicePresenter(this);
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @AfterViews
    void initView() {
        tv_title.setText(choice_friend);
        list_view_friends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows appear only after getFriendsReturn has set an adapter, so adapter is set
                // whenever this listener runs.
                adapter.setSelectPos(position);
                adapter.notifyDataSetChanged();
                selectFriend = adapter.getItem(position);
            }
        });
        list_view_friends.setEmptyView(ll_no_data);
        // Requested last, after the list view is bound and its listener attached, because
        // getFriendsReturn sets that view's adapter.
        presenter.getFriends();
    }

    @Click(R.id.titlebar_back_click_area)
    void back() {
        finish();
    }

    @Click(2131690216)
    void confirm() {
        if (selectFriend != null) {
            // Reuses the launching intent as the result data, so any extras it already carried go
            // back to the caller as well.
            Intent intent = this.getIntent();
            intent.putExtra("AUTHORIZE_FRIEND_SELECT_ID", selectFriend.getId());
            intent.putExtra("AUTHORIZE_FRIEND_SELECT_NAME", selectFriend.getUsername());
            intent.putExtra("AUTHORIZE_FRIEND_SELECT_NICK_NAME", selectFriend.getNickname());
            // The result must be set before finish so the caller's onActivityResult receives these
            // extras.
            this.setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Toast.showLong(getActivity(), getString(R.string.please_select_friend));
        }
    }


    WantToAuthorizeFriendAdapter adapter;
    /**
     * Stays null until a row is tapped. A later getFriendsReturn replaces the adapter but does not
     * clear it.
     */
    private GetFriendsResp.FriendsEntity selectFriend;
    @Override
    public void getFriendsReturn(boolean result, List<GetFriendsResp.FriendsEntity> datas) {
        // The result flag is not checked. Each call builds a fresh adapter, which drops the row
        // marked in the old one.
        adapter = new WantToAuthorizeFriendAdapter(this, datas);
        list_view_friends.setAdapter(adapter);
    }
}
