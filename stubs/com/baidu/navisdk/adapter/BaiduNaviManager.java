/* Stand-in for the Baidu navigation SDK class com.baidu.navisdk.adapter.BaiduNaviManager (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.List;

/** Turn-by-turn navigation is not rebuilt: init reports success, and a route with a start and an end goes straight to the app's navigator screen. */
public class BaiduNaviManager {
    public interface NaviInitListener {
        void onAuthResult(int status, String msg);
        void initStart();
        void initSuccess();
        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();
        void onRoutePlanFailed();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    public static BaiduNaviManager getInstance() { return INSTANCE; }

    public void init(Activity activity, String sdcardPath, String appFolderName, NaviInitListener listener, Object ttsCallback) {
        if (listener != null) {
            listener.initStart();
            listener.initSuccess();
        }
    }

    /**
     * Ignores preference and mock; the SDK uses them to plan the route before calling back.
     */
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean mock, RoutePlanListener listener) {
        boolean ok = nodes != null && nodes.size() >= 2;
        if (listener != null) {
            if (ok) listener.onJumpToNavigator();
            else listener.onRoutePlanFailed();
        }
        return ok;
    }
}
