/*
 * Shows maintenance programs for editing in a JXPinnedSectionListView: initView sets the title,
 * builds twenty MaintainProgram entries titled "标题0" to "标题19", hands them to
 * MaintainProgramEditListItemAdapter and hides the list's shadow, while the back button finishes
 * the activity.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carlife.bean.MaintainProgram;
import com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem.MaintainProgramEditListItemAdapter;
import com.lanmerel.jiaxin_v2.view.JXPinnedSectionListView;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carlife_activity_maintain_car_program_edit)
public class MaintainProgramEditActivity extends JXBaseActivity{
    @ViewById
    PuTextButton tv_title;

    @ViewById
    PuTextButton btnOK;

    @ViewById
    JXPinnedSectionListView list;
    List<MaintainProgram> mDatas;
    MaintainProgramEditListItemAdapter adapter;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fragmentManager, Bundle bundle) {
        super.onCreate(sp, fragmentManager, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @AfterViews
    void initView() {
        tv_title.setText(getString(R.string.select_a_maintenance_project));  //设置Title名

        mDatas = new ArrayList<>();
        for(int i =0;i<20;i++) {
            // The first constructor argument is 1 when i is a multiple of 4 and 0 otherwise, so
            // indices 0, 4, 8, 12 and 16, five of the twenty entries, get 1.
            MaintainProgram mp = new MaintainProgram(i%4==0?1:0, "标题"+i);
            mDatas.add(mp);
        }

        adapter = new MaintainProgramEditListItemAdapter(this, mDatas);
        list.setAdapter(adapter);
        list.setShadowVisible(false);

    }

    @Click(R.id.imgBack)
    void back() {
        finish();
    }
}
