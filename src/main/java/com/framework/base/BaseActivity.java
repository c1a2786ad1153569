/*
 * Base for every screen. onCreate registers the activity with BaseApplication and then calls the
 * abstract onCreate with the config preferences and the fragment manager. onDestroy removes it and
 * clears the application's async tasks. The double back-press exit uses static fields, so all
 * instances share it. The fragment helpers add fragments on the back stack under a name that the
 * pop methods use.
 */
package com.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.framework.util.JXLogger;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;

/**
 * 所有界面的基类: 载入配置、登记到应用、跳转和关闭界面、"再按一次退出"
 */
public abstract class BaseActivity extends FragmentActivity implements IFragmentActivity {
    //两次返回键的最大间隔(ms)
    private static final int EXIT_INTERVAL = 2000;
    //需要"再按一次退出"的界面
    private static String firstToastClassName;
    /**
     * Static and shared by all screens; 0 after an exit, so the next press starts a new window.
     */
    private static long lastBackTime;

    /**
     * A field named Log; in subclasses it takes precedence over a class of the same name when
     * Log.x(...) is written.
     */
    public JXLogger Log = JXLogger.kLog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().addActivity(this);
        // The subclass onCreate runs after super.onCreate and after the activity is registered.
        onCreate(getSharedPreferences(SPContants.CONFIG, Context.MODE_PRIVATE), getSupportFragmentManager(),
                savedInstanceState);
    }

    /**
     * @param sp 配置文件(config)
     */
    public abstract void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().removeActivity(this);
        // Called whenever any activity is destroyed, not only the last one.
        BaseApplication.getInstance().clearAsyncTask();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, int enterAnim, int exitAnim) {
        startActivity(new Intent(this, cls), enterAnim, exitAnim);
    }

    public void startActivity(Intent intent, int enterAnim, int exitAnim) {
        startActivity(intent);
        // The transition applies because it is set right after startActivity.
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 直接关闭界面(不经过子类的finish()); anim为false时没有退出动画
     */
    public void finish(boolean anim) {
        // super.finish() skips any finish() override in a subclass.
        super.finish();
        if (!anim) {
            // 0, 0 turns off the exit animation.
            overridePendingTransition(0, 0);
        }
    }

    /** 直接关闭界面并使用指定动画 */
    public void finish(int enterAnim, int exitAnim) {
        super.finish();
        overridePendingTransition(enterAnim, exitAnim);
    }

    /** 标记该界面为根界面, 返回键需按两次才退出 */
    protected void addFirstToast(String localClassName) {
        // Static, so only one class is marked at a time and the latest call wins; the value is
        // compared with getLocalClassName().
        firstToastClassName = localClassName;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return onKeyDownMethod(keyCode, event);
    }

    public boolean onKeyDownMethod(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getLocalClassName().equals(firstToastClassName)) {
            long now = System.currentTimeMillis();
            // For example, a press at time t shows the toast and stores t. A press at t+1500 is
            // within 2000 and exits. A press at t+2500 shows the toast again.
            if (now - lastBackTime > EXIT_INTERVAL) {
                lastBackTime = now;
                Toast.showShort(this, R.string.press_again_to_exit);
            } else {
                lastBackTime = 0;
                // Unlike finish(boolean), this calls any finish() override in the subclass.
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void jumpFragment(int frameLayout, BaseFragment frag, String tag) {
        // add keeps the previous fragment underneath; the tag is also the back-stack name, which
        // popFragment(name) looks for.
        getSupportFragmentManager().beginTransaction().add(frameLayout, frag, tag).addToBackStack(tag).commit();
    }

    @Override
    public void jumpFragment(BaseFragment frag, String name) {
        jumpFragment(android.R.id.content, frag, name);
    }

    @Override
    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void popFragment(String name) {
        // INCLUSIVE pops the named entry as well as everything above it.
        getSupportFragmentManager().popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
