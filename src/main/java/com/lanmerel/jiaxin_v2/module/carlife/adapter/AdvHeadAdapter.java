/*
 * Feeds a ViewPager of recommended-ad pages, one AdvHeadFragment per entry of the ad list passed
 * in, with each entry's name as the page title. The list is kept by reference, so the caller edits
 * it and then triggers a refresh. A private handler holds the adapter only weakly and turns a
 * refresh message into notifyDataSetChanged. releaseRes empties that handler's queue when the host
 * goes away.
 */
package com.lanmerel.jiaxin_v2.module.carlife.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.framework.util.JXLogger;
import com.lanmerel.jiaxin_v2.module.carlife.ui.fragment.AdvHeadFragment;
import com.lanmerel.jiaxin_v2.module.carlife.ui.fragment.AdvHeadFragment_;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendAdResp;
import com.lanmerel.jiaxin_v2.view.AdvHeadViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdvHeadAdapter extends FragmentPagerAdapter {
    /**
     * The message code that the handler turns into notifyDataSetChanged.
     */
    private static final int MSG_REFRESH = 1;

    /**
     * Stored as given, not copied; getCount, getItem and getPageTitle all index it, so a null list
     * throws on first use.
     */
    private ArrayList<GetHomeRecommendAdResp> mArrAdvertisments;
    private Activity mActivity;
    private JXLogger log = JXLogger.kLog();
    /**
     * Created during construction, so the no-argument Handler binds to the Looper of the thread
     * that builds the adapter.
     */
    private MHandler mHandler = new MHandler(this);
    private AdvHeadViewPager mParentPager;

    public AdvHeadAdapter(Activity activity, FragmentManager fm, AdvHeadViewPager pager,
                          ArrayList<GetHomeRecommendAdResp> mArrAdvertisments) {
        super(fm);
        this.mParentPager = pager;
        this.mActivity = activity;
        this.mArrAdvertisments = mArrAdvertisments;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager destroy and re-instantiate all pages on
        // notifyDataSetChanged, so edits to the list show up.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        GetHomeRecommendAdResp data = mArrAdvertisments.get(position);
        // The ad entry for this position is handed to the fragment through its builder.
        AdvHeadFragment fragment = AdvHeadFragment_.builder().data(data).build();
        return fragment;
    }

    @Override
    public int getCount() {
        return mArrAdvertisments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mArrAdvertisments.get(position).getName();
    }

    public void releaseRes(){
        // A null token matches everything, so every pending refresh is dropped and none reaches
        // the adapter afterwards.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static with a weak reference, so queued messages do not keep the adapter alive.
     */
    private static class MHandler extends Handler {
        private WeakReference<AdvHeadAdapter> parent;

        public MHandler(AdvHeadAdapter instance) {
            parent = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AdvHeadAdapter instance = parent.get();

            // The adapter may already be collected; the message is then ignored.
            if (instance != null) {

                switch (msg.what) {
                    case MSG_REFRESH:
                        instance.notifyDataSetChanged();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
