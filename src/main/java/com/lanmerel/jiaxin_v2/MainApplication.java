package com.lanmerel.jiaxin_v2;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.framework.base.BaseApplication;
import com.framework.base.ToastHandler;
import com.framework.util.TTSUtils;
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.BaiduTTSPresenter;
import com.lanmerel.jiaxin_v2.view.JXLoadDialog;

import de.greenrobot.dao.DaoMaster;
import de.greenrobot.dao.DaoSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：数据库会话、提示框、加载框、语音
 */
public class MainApplication extends BaseApplication {
    //加载框超时时间(与Constant.RPC_TIME_OUT相同)
    private static final int LOAD_DIALOG_TIME_OUT = 1000 * 45;

    //按数据库名缓存的会话
    private final Map<String, DaoSession> daoSessions = new HashMap<String, DaoSession>();
    private ToastHandler toastHandler;
    //按请求号保存的加载框,0为不带请求号的
    private final SparseArray<JXLoadDialog> loadDialogs = new SparseArray<JXLoadDialog>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main looper, so toasts and posted dialog calls run on the UI thread. It
        // must exist before showToast or any dialog call, since those dereference it.
        toastHandler = new ToastHandler(Looper.getMainLooper());
        Fresco.initialize(this);
    }

    public static DaoSession getDaoSession(String dbName) {
        MainApplication app = (MainApplication) getInstance();
        // Locking the map makes concurrent first calls for one name open a single database.
        // Sessions are cached for the life of the process and never closed.
        synchronized (app.daoSessions) {
            DaoSession session = app.daoSessions.get(dbName);
            if (session == null) {
                // greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade.
                DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(app, dbName, null);
                session = new DaoMaster(helper.getWritableDatabase()).newSession();
                app.daoSessions.put(dbName, session);
            }
            return session;
        }
    }

    public static BaiduTTSPresenter getTTS() {
        return TTSUtils.get();
    }

    public void showToast(String msg) {
        toastHandler.showMsg(msg);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showImageToast(int drawableRes, String msg) {
        toastHandler.showImageMsg(drawableRes, msg);
    }

    public void showLoadDialog(Context context, int resId) {
        showLoadDialogWithTag(context, context.getString(resId), 0);
    }

    public void showLoadDialog(Context context, String msg) {
        showLoadDialogWithTag(context, msg, 0);
    }

    //在其他线程调用时转到主线程按调用顺序执行, 返回true
    private boolean postToMain(Runnable r) {
        // On the main thread this is false, so the caller runs inline. Elsewhere the same call is
        // posted, which keeps calls in order.
        return Looper.myLooper() != Looper.getMainLooper() && toastHandler.post(r);
    }

    /**
     * 显示加载框(在主线程), 收到cmd的回复时关闭, 超时则发出MainViewEvent.NetWorkTimeOut
     */
    public synchronized void showLoadDialogWithTag(Context context, String msg, int cmd) {
        // The posted lambda repeats the call with the same context, msg and cmd. On the main
        // thread the nested calls re-enter the same lock.
        if (postToMain(() -> showLoadDialogWithTag(context, msg, cmd))) {
            return;
        }
        // Closing first keeps at most one dialog per cmd. All untagged dialogs share cmd 0, so a
        // new one replaces the last.
        closeLoadDialog(cmd);
        JXLoadDialog.Builder builder = new JXLoadDialog.Builder(context)
                .setType(JXLoadDialog.FORCE).setMessage(msg)
                .setImage(R.drawable.jx_loading).setTimeout(LOAD_DIALOG_TIME_OUT);
        builder.setbCmd(cmd);
        JXLoadDialog dialog = builder.create();
        // Back cannot dismiss it; it stays until closeLoadDialog(cmd) or its own timeout.
        dialog.setCancelable(false);
        loadDialogs.put(cmd, dialog);
        dialog.show();
    }

    public synchronized void closeLoadDialog(int cmd) {
        if (postToMain(() -> closeLoadDialog(cmd))) {
            return;
        }
        JXLoadDialog dialog = loadDialogs.get(cmd);
        // The entry is removed even when the dialog is no longer showing, so stale entries do not
        // pile up.
        loadDialogs.remove(cmd);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public synchronized void closeLoadDialog() {
        if (postToMain(() -> closeLoadDialog())) {
            return;
        }
        // Each pass removes the key at index 0, so the array shrinks and the loop ends. Removal
        // shifts indices, which is why it always reads index 0.
        while (loadDialogs.size() > 0) {
            closeLoadDialog(loadDialogs.keyAt(0));
        }
    }
}
