/*
 * Shows a shop summary screen whose views AndroidAnnotations binds from the
 * carlife_activity_shop_synopsis layout. Once the views are bound, initView fills the project list
 * through ShopSynopsisListItemAdapter, and each click handler is tied to one view id.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem.ShopSynopsisListItemAdapter;
import com.lanmerel.jiaxin_v2.view.PuImageButton;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carlife_activity_shop_synopsis)
public class ShopSynopsisActivity extends JXBaseActivity {
    /**
     * Backing list for the adapter; it is created in initView, so it stays null until the views
     * are bound.
     */
    List<String> projects;

    @ViewById
    ListView listProject;
    ShopSynopsisListItemAdapter adapter;

    @ViewById
    TextView tvShopName,tvPrice,tvDistance,tvPopularity,tvSatisfaction;
    @ViewById
    RelativeLayout flShopDetails;
    @ViewById
    FrameLayout flReserve,flChat;
    @ViewById
    PuImageButton btnCall,btnClose;
    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fm, Bundle savedInstanceState) {
        super.onCreate(sp, fm, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Closing goes through the base class finish with the fade-in and fade-out animation
        // resources, so the close button leaves with the same transition.
        super.finish(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @AfterViews
    void initView(){
        projects=new ArrayList<String>();
        projects.add("1");
        projects.add("1");
        // The adapter gets this same list instance, so any later change to projects needs the
        // adapter notified before it shows.
        adapter=new ShopSynopsisListItemAdapter(this,projects);
        listProject.setAdapter(adapter);
    }

    @Click(R.id.btnClose)
    void back(){
        finish();
    }

    @Click(R.id.btnCall)
    void call(){

    }

    @Click(R.id.flShopDetails)
    void gotoShopDetails(){

    }

    @Click(R.id.flChat)
    void chat(){

    }

    /**
     * With no id given, AndroidAnnotations binds this handler to the view whose id matches the
     * method name, reserve.
     */
    @Click
    void reserve(){

    }
}
