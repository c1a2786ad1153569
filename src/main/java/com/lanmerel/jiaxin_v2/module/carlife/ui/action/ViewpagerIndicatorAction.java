/*
 * Builds a self-contained advertisement header: it inflates a layout holding an AdvHeadViewPager
 * and a CirclePageIndicator, binds an AdvHeadAdapter to the pager and listens to page changes
 * through the indicator. A java.util.Timer advances the page every 8 seconds and posts each change
 * to the main thread through mHandler. A drag pauses auto-advance, and once scrolling goes idle a
 * short-lived thread turns it back on 8 seconds later. When the pager comes to rest on the first
 * or last page, the listener jumps without animation to the matching inner page, so swiping
 * appears to loop. Callers construct it, add getView() to a layout, pair startIndicatorAction and
 * stopIndicatorAction with their lifecycle, and finish with destroy.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.action;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.framework.util.JXLogger;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.carlife.adapter.AdvHeadAdapter;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendAdResp;
import com.lanmerel.jiaxin_v2.view.AdvHeadViewPager;
import com.lanmerel.jiaxin_v2.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ViewpagerIndicatorAction {
    private JXLogger        log     = JXLogger.kLog();

    public final String     TAG     = ViewpagerIndicatorAction.class.getSimpleName();

    private AdvHeadViewPager mPager;            // 广告Viewpager控件

    private AdvHeadAdapter mAdapter;           // Adapter
    private CirclePageIndicator mIndicator;    // addAdapter后创建 为了管理ViewPage将其分割去时调用
    /**
     * Shared by the main thread, through onPageSelected and the posted Runnable, and by the Timer
     * thread, which increments it.
     */
    private int  currentItem = 0;              // 当前页对应其集合数据的位置

    private ArrayList<GetHomeRecommendAdResp> mArrAdvertisments; // 广告集合

    private Timer       mTimer;                // 定时器
    private TimerTask   mTimerTask;            // 执行定时任务
    private Handler     mHandler = new Handler(Looper.getMainLooper()); //处理消息队列并绑定主线程
    /**
     * Cleared when a drag starts and set again by the releaseMark thread; the timer task skips
     * advancing while it is false.
     */
    private boolean     isRunExecutor = true;  // 是否持续执行
    /**
     * True while a releaseMark thread is sleeping, which keeps further idle events from starting
     * another one.
     */
    private boolean     isMarkThreadRun = false; //是否线程开启

    private View view;

    // viewpager最左右各放空一张图
    public ViewpagerIndicatorAction(Activity activit, FragmentManager fragmentManager, ArrayList<GetHomeRecommendAdResp> mArrAdvertisments) {
        //加载布局文件
        view = View.inflate(activit, R.layout.adv_head_indicator_item,null);
        // 找控件
        mPager = (AdvHeadViewPager) view.findViewById(R.id.pager);
        // 设置Adapter
        mAdapter = new AdvHeadAdapter(activit, fragmentManager, mPager, mArrAdvertisments);
        mPager.setAdapter(mAdapter);
        // 圆点
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        // 设置对ViewPager操作的Listener
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Set only when the pager enters the settling state, so the idle-state jumps below
            // follow a swipe or animated move and not a touch that never moved the page.
            private boolean isScrolled = false;
            private int status = 0;

            @Override
            public void onPageSelected(int position) {
                currentItem = position; // 当前页在整个数据集合中的位置
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Both offsets are zero only when the pager rests exactly on a page; status 1 is
                // the dragging state, so this corrects the position while the finger is still
                // down.
                if (positionOffset + positionOffsetPixels == 0) {
                    if (status == 1 && position == 0) {
                        int count = mPager.getAdapter().getCount();
                        if(count > 1) {
                            // With count 5, resting on page 0 jumps to page 3, the last inner
                            // page; a count of 1 is left alone because count - 2 would be -1.
                            mPager.setCurrentItem(count - 2, false);
                        }
                    } else if (status == 1 && position == mAdapter.getCount() - 1) {
                        mPager.setCurrentItem(1, false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int status) {
                this.status = status;
                switch (status) {
                    // State 0 is idle: a paused auto-advance gets its resume thread, then an edge
                    // page is swapped for its inner twin, e.g. with count 5 page 4 becomes 1 and
                    // page 0 becomes 3.
                    case 0:
                        if(!isMarkThreadRun) {
                            releaseMark();
                        }
                        if ((mPager.getCurrentItem() == mPager.getAdapter().getCount() - 1) && isScrolled) {
                            mPager.setCurrentItem(1, false);
                        } else if (mPager.getCurrentItem() == 0 && isScrolled) {
                            int count = mPager.getAdapter().getCount();
                            if(count > 1) {
                                mPager.setCurrentItem(count - 2, false);
                            }
                        }
                        break;
                    case 1:
                        // State 1 is a drag: auto-advance stops until the releaseMark thread sets
                        // the flag again.
                        isRunExecutor = false;
                        isScrolled = false;
                        break;
                    case 2:
                        isScrolled = true;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // 释放标记的线程
    public void releaseMark(){
        // The flag is set before the thread starts, so idle events arriving during the 8 second
        // sleep do not start more threads.
        isMarkThreadRun = true;
        new Thread(){
            public void run() {
                try {
                    Thread.sleep(8 * 1000);
                } catch (InterruptedException e) {
                    log.e(TAG, e.toString());
                }
                // An interruption is only logged, so both flags are still reset even if the sleep
                // ends early.
                isRunExecutor = true;
                isMarkThreadRun = false;
            };
        }.start();
    }

    public View getView() {
        return view;
    }
    // ////////////////// 释放资源 ////////////////////

    public void destroy(){
        // Unlike stopIndicatorAction, this leaves the cancelled task and timer referenced, so a
        // startIndicatorAction after destroy schedules nothing.
        if(mTimerTask != null) {
            mTimerTask.cancel();
        }
        if(mTimer != null) {
            mTimer.cancel();
        }
        if(mAdapter != null) {
            mAdapter.releaseRes();
        }
        if(view != null) {
            view = null;
        }
    }

    /**
     * 定时执行广告指示器的动作
     */
    public void startIndicatorAction(){
        // The task and timer are created only when null, so two calls in a row schedule the task
        // once; after stopIndicatorAction both are built afresh.
        if(mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if(mAdapter.getCount() > 1 && isRunExecutor) {
                        // The index wraps modulo the page count, e.g. with count 5 it goes 3, 4,
                        // 0; the pager change is posted because Timer runs on its own thread and
                        // views must be changed on the main thread.
                        currentItem = (currentItem + 1) % mAdapter.getCount();
                        if(currentItem < mAdapter.getCount()) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPager.setCurrentItem(currentItem);
                                }
                            });
                        }
                    }
                }
            };
        }

        if(mTimer == null) {
            mTimer = new Timer();
            if(mTimerTask != null) {
                // The first advance comes 8 seconds after scheduling and then every 8 seconds.
                mTimer.schedule(mTimerTask, 8 * 1000, 8 * 1000);
            }
        }
    }

    /**
     * 停止广告指示器的动作
     */
    public void stopIndicatorAction(){
        // Both fields are nulled because a cancelled TimerTask or Timer cannot be scheduled again,
        // which lets the next start build new ones.
        if(mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Setting the same adapter again makes the pager drop its pages and rebuild them from the
     * adapter's current data.
     */
    public void notifyDataSetChanged() {
        mPager.setAdapter(mAdapter);
    }

}
