package com.lanmerel.jiaxin_v2;

import android.os.Handler;

import com.framework.base.BaseApplication;
import com.framework.util.TTSUtils;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.data.ManagerCarDataCenter;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.time.TimeRegularCallManager;
import com.lanmerel.sck.ble.SckBluetooth;

/**
 * 启动时的初始化, 完成后给handler发一条消息
 */
public class AppInit {

    public static void init(BaseApplication app, Handler handler) {
        // Steps run in this order on the calling thread, and each init returns before the next
        // starts.
        TimeRegularCallManager.getInstance().init();
        LoginDataCenter.getInstance().init();
        ControlCarDataCenter.getInstance().init();
        ManagerCarDataCenter.getInstance().init();
        RpcManager.getInstance().init();
        SckBluetooth.init(app);
        BleManager.getInstance().init();
        TTSUtils.intBaiduTTSPresenter();
        Constant.initHeightWidth();
        // Message 0 is sent only after every step returns. If any step throws, it is never sent.
        handler.sendEmptyMessage(0);
    }
}
