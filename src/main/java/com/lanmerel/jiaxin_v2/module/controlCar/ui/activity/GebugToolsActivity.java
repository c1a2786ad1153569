/*
 * Installer debug screen for the selected car: each row of a tool list opens an action, such as
 * K-line, data matching, reading parameters, upgrades, device close, anti-hijack, domain and port,
 * or window timing. Commands go through getCarControlMaster, which uses the Bluetooth sender when
 * one exists and the RPC module otherwise. Replies come back as EventBus events to the
 * onEventMainThread methods, which only show toasts or dialogs. The specified-upgrade path runs
 * from a source-choice dialog to a server or local file list. From there it either hands a server
 * URL to MainframeUpgradeActivity or feeds a file, its MD5 and its length to the shared
 * SCKCarUpdateFile under a progress dialog. Window-time edits go through CarAllocationPresenter,
 * and the shared dialog field holds whichever local list, progress or window dialog was opened
 * last.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import com.framework.util.Log_2;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.framework.bean.FileInfo;
import com.framework.util.DialogTools;
import com.framework.util.FileUtils;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.framework.util.Toast;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.squareup.okhttp.Request;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.db.CarAllocationDBHelp;
import com.lanmerel.jiaxin_v2.db.CarStatusDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.listener.RecycleViewOnClickListener;
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.CarAllocationPresenter;
import com.lanmerel.jiaxin_v2.module.controlCar.updatefile.SCKCarUpdateFile;
import com.lanmerel.jiaxin_v2.module.controlCar.updatefile.UpdateFileInfo;
import com.lanmerel.jiaxin_v2.module.controlCar.updatefile.UpdateListener;
import com.lanmerel.jiaxin_v2.net.ICarControl;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.http.ResultCallback;
import com.lanmerel.jiaxin_v2.net.http.bean.response.CarReadDateForDebugTools;
import com.lanmerel.jiaxin_v2.net.http.bean.response.UpdateFileResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.CarAllocation;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 调试工具界面
 */

public class GebugToolsActivity extends JXBaseActivity implements RecycleViewOnClickListener,CarAllocationPresenter.ICarAllocationView{
    /**
     * Intent extra key, set to true when the network-upgrade path opens MainframeUpgradeActivity
     * from the server file list.
     */
    public static final String IS_FROM_SPECIFY_UPDATE = "IS_FROM_SPECIFY_UPDATE";//是否来自于升级设置的跳转
    /**
     * Intent extra key carrying the selected server file's program URL to
     * MainframeUpgradeActivity.
     */
    public static final String UPDATE_FILE_URL = "UPDATE_FILE_URL";


    private RecyclerView tools_list;
    /**
     * Holds the server file list dialog so the BLE check, the network check and the progress
     * dialog's cancel button can close it from other dialogs.
     */
    private Dialog mSetverListDialog;//服务器升级文件弹出框
    private PuTextButton tv_title;
    /**
     * Shared by the local file list, the upgrade progress dialog and the window-time dialog; each
     * of those creators overwrites it, and amendCarAllccationReturn and downLoadUpdateFile close
     * whatever it currently holds.
     */
    private Dialog dialog;//本地升级文件弹出框
    /**
     * Reset to null each time the local list opens, so the start button only proceeds after a row
     * is tapped in that list.
     */
    private UpdateFileInfo fileMessage;//本地文件实体对象
    /**
     * Null until an upgrade starts; createUpdateProgressDialog relies on it being assigned first,
     * and onDestroy releases it only when set.
     */
    private SCKCarUpdateFile updateFile;//开始升级逻辑类

    private TextView update_tv;//进度条文字进度描述
    private ProgressBar update_pg;//升级进度条
    private Button updateProgressButton;//升级按钮
    private String[] toolsText;
    private int[] images;
    /**
     * Loaded from the local database when the window row is tapped; its two times seed the
     * window-time dialog.
     */
    private CarAllocation carAllocation;//车的限制信息类
    /**
     * Built fresh on each confirm of the window dialog, carrying only the car id and the two
     * window times.
     */
    private CarAllocation newCarAllocation;//修改后的车的限制信息类
    private CarAllocationPresenter presenter;
    /**
     * Reset to null when the server list opens and set by row taps; the download and the
     * network-upgrade intent both read its URL, size and MD5.
     */
    private UpdateFileResp fileMessageServer;//服务器升级文件对象实体
    /**
     * Kept so the CloseCloudControllerReturn handler can dismiss the prompt once the device
     * reports success.
     */
    private Dialog deviceCloseDialog;//关闭设备提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the onEventMainThread methods receive replies on the main thread;
        // onDestroy unregisters to stop delivery to a finished activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.carmore_activity_debug_tools);
        // The presenter reports back through amendCarAllccationReturn and getCarAllccationReturn;
        // create here pairs with destroy in onDestroy.
        presenter = new CarAllocationPresenter(this);
        presenter.create();

        tv_title = (PuTextButton) findViewById(R.id.tv_title);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(getResources().getString(R.string.debug_tools));

        tools_list = (RecyclerView) findViewById(R.id.tools_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tools_list.setLayoutManager(layoutManager);

        // Indexed by row position alongside the tools_text string array, so this array needs at
        // least as many entries as that array or binding a row will run past its end.
        images = new int[]{R.drawable.more_k_line, R.drawable.more_data,
                R.drawable.more_read, R.drawable.more_update,
                R.drawable.more_update,R.drawable.more_wake_up,
                R.drawable.more_against, R.drawable.more_dns,
                R.drawable.more_window};
        toolsText = getResources().getStringArray(R.array.tools_text);
        MyRecycleViewAdapter myRecycleViewAdapter = new MyRecycleViewAdapter();
        // The listener must be set before the adapter is attached, because each holder copies it
        // when created and never reads it again.
        myRecycleViewAdapter.setRecycleViewOnClickListener(this);
        tools_list.setAdapter(myRecycleViewAdapter);
        tools_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));

    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.destroy();
        //销毁升级文件
        if (updateFile != null) {
            updateFile.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * recyleview列表条目点击事件
     * @param view
     * @param postion
     */
    @Override
    public void onItemOnClick(View view, int postion) {
        // Positions follow the order of the tools_text array; reordering that array changes which
        // action each row triggers.
        switch (postion){
            case 0:
                //k线使能
                createKLineDialog();

                break;
            case 1:
                //数据换配
                createDataMateDialog();
                break;
            case 2:
                //读取参数
                OkHttpManage.getInstance().getDataForDebugTools(GebugToolsActivity.this,SharedPref.getShareSelectCarId());
                break;
            case 3:
                startActivity(MainframeUpgradeActivity.class);

                // Writes fixed MD5 and length entries into SharedPref under fixed keys right after
                // opening the upgrade screen.
                SharedPref.setUpdateFileMD5("AUDI_211_M3_T_825110833_B4308C727610C33E9912BC2E5388ED58_160568_20160325.bin_MD5","B4308C727610C33E9912BC2E5388ED58");
                SharedPref.setUpdateFileMD5("AUDI_211_M3_T_825111090_FD93D8B6D7EC52BF1F2C8DD58F4280D2_160568_20160325.bin_MD5","FD93D8B6D7EC52BF1F2C8DD58F4280D2");
                SharedPref.setUpdateFileLen("AUDI_211_M3_T_825110833_B4308C727610C33E9912BC2E5388ED58_160568_20160325.bin_Len",160568);
                SharedPref.setUpdateFileLen("AUDI_211_M3_T_825111090_FD93D8B6D7EC52BF1F2C8DD58F4280D2_160568_20160325.bin_Len",160568);
                break;
            case 4:
                // Starts the specified-upgrade flow: choose server or local source, then pick a
                // file.
                createUpdateFileSourceChooseDialog();
                break;
            case 5:
                //关闭设备
              deviceCloseDialog = CustomDialog.createDeviceCloseDialog(getActivity());
                deviceCloseDialog.show();

                break;
            case 6:
                //防劫持
                if(ControlCarDataCenter.isNetAvailable()||BleManager.isConnected()){
                    createAntiHijackDialog();
                }else {
                    Toast.showLong(getActivity(),getString(R.string.car_not_link));
                }
                break;
            case 7:
               //域名
                if((CarStatusDBHelp.getInstance().getCarStatus(SharedPref.getShareSelectCarId()) !=null && ControlCarDataCenter.isNetAvailable())||BleManager.isConnected()){
                    createDdnsSetupDialog();
                }else {
                    Toast.showLong(getActivity(), getString(R.string.car_not_link));
                }
                break;
            case 8:
                //车窗
                carAllocation = CarAllocationDBHelp.getInstance().getCarAllocation(SharedPref.getShareSelectCarId());
                int winuptime = carAllocation.getWinuptime();
                int windowntime = carAllocation.getWindowntime();
                createSetWindowTimeDialog("车窗调节时间设置",winuptime,windowntime,2000, 30000);
                break;

        }
    }
    /**
     * K线使能返回
     * @param evt
     */
    public void onEventMainThread(RpcNetEvent.GetKLineSendState evt) {
        Toast.showShort(getResources().getString(R.string.kline));
    }

    /**
     * 蓝牙K线控制返回
     * @param evt
     */

    public void onEventMainThread(BleNetEvent.CarKLINERespEvent evt) {
        // The Bluetooth reply carries a success flag, so failure gets a separate no-response
        // message.
        if(evt.success){
            Toast.showShort(getResources().getString(R.string.kline));
        }else{
            Toast.showShort(getResources().getString(R.string.control_car_k_noresponse));
        }
    }

    /**
     * 数据匹配返回
     * @param evt
     */
    public void onEventMainThread(RpcNetEvent.GetMatchDataReturn evt) {
        Toast.showShort(getResources().getString(R.string.match_data));
    }

    /**
     * 蓝牙数据匹配回复
     * @param evt
     */
    public void onEventMainThread(BleNetEvent.CarMatchDataRespEvent evt) {
        Toast.showShort(getResources().getString(R.string.match_data));
    }

    /**
     * 防劫持回复事件
     * @param evt
     */
    public void onEventMainThread(RpcNetEvent.AntiHijackReturn evt) {
        // Command 15 is the value the open button sends, so it selects the open messages; any
        // other command is reported as a close, and status 1 marks success in both cases.
        if(evt.getCmd()==15){
            if(evt.getStatus()==1){
                Toast.showImageShort(R.drawable.img_toast_succeed, getString(R.string.anti_hijack_open_success));
            }else{
                Toast.showImageShort(R.drawable.img_toast_failure, getString(R.string.anti_hijack_open_fail));
            }
        }else{
            if(evt.getStatus()==1){
                Toast.showImageShort(R.drawable.img_toast_succeed,  getString(R.string.anti_hijack_close_success));
            }else{
                Toast.showImageShort(R.drawable.img_toast_failure, getString(R.string.anti_hijack_close_fail));
            }
        }
    }

    /**
     * 关闭设备回复
     * @param evt
     */
    public void onEventMainThread(RpcNetEvent.CloseCloudControllerReturn evt) {
        // Only status 1 is acted on; any other status leaves the prompt open and shows nothing.
        if(evt.getData().getStatus()==1){
            if (deviceCloseDialog != null) {
                deviceCloseDialog.dismiss();
            }
            Toast.showImageShort(R.drawable.img_toast_succeed, getString(R.string.device_wake_up_success));
        }
    }

    /**
     * 域名设置返回
     * @param evt
     */
    public void onEventMainThread(RpcNetEvent.modifDdnsReturn evt) {
        Toast.showShort(getResources().getString(R.string.modify_ddns_success));
    }
    //服务器文件查询回复
    public void onEventMainThread(HttpNetEvent.GetUpdateFilesList evt){
        // An empty list ends with a toast; otherwise the server file picker opens with the list as
        // received.
        ArrayList<UpdateFileResp> filesList = evt.getUpdateFilesList();
        if(filesList.size()==0){
            Toast.showShort(R.string.no_server_update_file_data);
        }else {
            createUpdateFileDialogFromServer(filesList);
        }
    }
    // 读取参数返回
    public void onEventMainThread(HttpNetEvent.GetCarDataForDebugTools evt) {
        // A null response is reported as a read failure; otherwise each field goes on its own line
        // of a read-only dialog.
        CarReadDateForDebugTools response = evt.getResponse();
        if(response!=null){
            StringBuffer sb = new StringBuffer();
            sb.append("车辆ID:"+response.cid+"\n");
            sb.append("车牌号:"+response.title+"\n");
            sb.append("车主ID:"+response.uid+"\n");
            sb.append("车主:"+response.username+"\n");
            sb.append("钥匙ID:"+response.did+"\n");
            sb.append("SIM:"+response.sim+"\n");
            sb.append("蓝牙:"+"\n"+response.ble+"\n");
            sb.append("系列序号:"+response.ctrsw+"\n");
            // These four numeric fields are shown in hexadecimal, so a value of 255 appears as
            // "ff".
            sb.append("硬件PCB:"+Integer.toHexString(response.ctrid)+"\n");
            sb.append("主机版本:"+Integer.toHexString(response.transw)+"\n");
            sb.append("FPGA硬件:"+Integer.toHexString(response.ctrhw)+"\n");
            sb.append("FPGA软件:"+Integer.toHexString(response.tranhw)+"\n");
            sb.append("底盘编号:"+response.chassis+"\n");
            sb.append("升窗时间:"+response.winuptime+"\n");
            sb.append("降窗时间:"+response.windowntime+"\n");
            sb.append("暖车时间:"+response.enginetime+"\n");
            // The dialog is a local variable, so only its own button can close it; the shared
            // dialog field is left untouched.
            View inflate = View.inflate(GebugToolsActivity.this, R.layout.self_dialog, null);
            final Dialog dialog = DialogTools.createSelfDialog(GebugToolsActivity.this,inflate);
            dialog.show();
            TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
            tv_title.setText("读取参数");
            TextView tv_msg = (TextView) inflate.findViewById(R.id.tv_msg);
            tv_msg.setText(sb);
            JXButton jx_button = (JXButton) inflate.findViewById(R.id.btn_negative);
            jx_button.setText("确定");
            jx_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }else{
            Toast.showShort("读取参数失败");
        }

    }

    /**
     * K线使能对话框
     */
    private void createKLineDialog() {
        // Three-button dialog: start and end send K-line commands, cancel closes it, and the
        // fourth button is hidden.
        View inflate = View.inflate(this, R.layout.more_button_dialog, null);
        final Dialog dialog = DialogTools.createSelfDialog(this, inflate);
        dialog.show();
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_title.setText("K线使能");
        TextView tv_msg = (TextView) inflate.findViewById(R.id.tv_msg);
        tv_msg.setText("K线使能(专供安装人员使用)");
        JXButton md_btn_1 = (JXButton) inflate.findViewById(R.id.md_btn_1);
        JXButton md_btn_2 = (JXButton) inflate.findViewById(R.id.md_btn_2);
        JXButton md_btn_3 = (JXButton) inflate.findViewById(R.id.md_btn_3);
        JXButton md_btn_4 = (JXButton) inflate.findViewById(R.id.md_btn_4);

        md_btn_1.setText("启动");
        md_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start sends the value 15 and end sends 0 through whichever channel
                // getCarControlMaster picks; the reply comes back as a K-line event.
                getCarControlMaster().controlCarKline(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), 15,GebugToolsActivity.this);
            }
        });
        md_btn_2.setText("结束");
        md_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCarControlMaster().controlCarKline(SharedPref.getUserId(),SharedPref.getShareSelectDeviceId(), 0,GebugToolsActivity.this);
            }
        });
        md_btn_3.setText("取消");
        md_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        md_btn_4.setVisibility(View.GONE);
    }

    /**
     * 数据换配对话框
     */
    private void createDataMateDialog() {
        // Four-button dialog: start, delete and end each send a data-matching command, and the
        // fourth closes it.
        View inflate = View.inflate(this, R.layout.more_button_dialog, null);
        final Dialog dialog = DialogTools.createSelfDialog(this, inflate);
        dialog.show();
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_title.setText("数据匹配");
        TextView tv_msg = (TextView) inflate.findViewById(R.id.tv_msg);
        tv_msg.setText("数据匹配(专供安装人员使用)");
        JXButton md_btn_1 = (JXButton) inflate.findViewById(R.id.md_btn_1);
        JXButton md_btn_2 = (JXButton) inflate.findViewById(R.id.md_btn_2);
        JXButton md_btn_3 = (JXButton) inflate.findViewById(R.id.md_btn_3);
        JXButton md_btn_4 = (JXButton) inflate.findViewById(R.id.md_btn_4);

        md_btn_1.setText("启动");
        md_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start sends 15, delete sends 8 and end sends 0; both RPC and Bluetooth replies
                // only show the match-data toast.
                getCarControlMaster().controlMatchData(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), 15,GebugToolsActivity.this);
            }
        });
        md_btn_2.setText("删除");
        md_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCarControlMaster().controlMatchData(SharedPref.getUserId(),SharedPref.getShareSelectDeviceId(), 8,GebugToolsActivity.this);
            }
        });
        md_btn_3.setText("结束");
        md_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCarControlMaster().controlMatchData(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), 0,GebugToolsActivity.this);
            }
        });
        md_btn_4.setText("取消");
        md_btn_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 防劫持控制对话框
     */
    private void createAntiHijackDialog() {
        // The first action sends 15 and the second sends 0, matching the open and close branches
        // of the AntiHijackReturn handler.
        CustomDialog.createAntiKidnappingDialog(this, new Runnable() {
            @Override
            public void run() {
                getCarControlMaster().controlAntiKidnapping(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), 15,GebugToolsActivity.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                getCarControlMaster().controlAntiKidnapping(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), 0,GebugToolsActivity.this);
            }
        });
    }

    /**
     * First step of the specified upgrade, choosing where the file comes from; the fourth button
     * is hidden.
     */
    private void createUpdateFileSourceChooseDialog() {
        View inflate = View.inflate(this, R.layout.more_button_dialog, null);
        final Dialog dialog = DialogTools.createSelfDialog(this, inflate);
        dialog.show();
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_title.setText("指定升级");
        TextView tv_msg = (TextView) inflate.findViewById(R.id.tv_msg);
        tv_msg.setText("请选择指定升级文件来源");
        JXButton md_btn_1 = (JXButton) inflate.findViewById(R.id.md_btn_1);
        JXButton md_btn_2 = (JXButton) inflate.findViewById(R.id.md_btn_2);
        JXButton md_btn_3 = (JXButton) inflate.findViewById(R.id.md_btn_3);
        JXButton md_btn_4 = (JXButton) inflate.findViewById(R.id.md_btn_4);

        md_btn_1.setText("服务器文件");
        md_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server file list is shown later, by the GetUpdateFilesList handler, which
                // opens the picker only for a non-empty list.
                OkHttpManage.getInstance().loginFileResourceServer(GebugToolsActivity.this);
                dialog.dismiss();
            }
        });
        md_btn_2.setText("本地文件");
        md_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取本地升级文件
                findLocalUpdateFiles();
                // The chooser is dismissed after the search, so the local list or the no-files
                // message appears in its place.
                dialog.dismiss();
            }
        });
        md_btn_3.setText("取消");
        md_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        md_btn_4.setVisibility(View.GONE);
    }

    /**
     * 查询本地升级文件
     */
    private void findLocalUpdateFiles() {
        // Without external storage no listing is attempted; the user only sees the
        // cannot-recognize dialog.
        if (FileUtils.hasExternalStorage()) {
            // Collects the .bin files under the update folder; an empty result stops here with a
            // toast.
            ArrayList<FileInfo> paths = FileUtils.GetFiles(Constant.UPDATE_FILE, ".bin", false);
            if (paths.size() == 0) {
                Toast.showShort(R.string.no_local_update_file_data);
            } else {
                //创建文件列表
                ArrayList<UpdateFileInfo> updateFileInfos = new ArrayList<UpdateFileInfo>();
                Log_2.e("调试工具--指定升级", "文件路径=" + Constant.UPDATE_FILE);
                Log_2.e("调试工具--指定升级", "文件列表1长度=" + paths.size());
                for (FileInfo f : paths) {
                    //过滤文件名
                    UpdateFileInfo updateFileInfo = new UpdateFileInfo();
                    updateFileInfo.fileName = f.fileName;
                    updateFileInfo.filePath = f.filePath;
                    // Name fields are split on underscores; for example "a_b_c_d_e_f0_2048_x.bin"
                    // yields eight parts, with "f0" at index 5 as the MD5 and "2048" at index 6 as
                    // the length.
                    String[] splitFineName = f.fileName.split("_");
                    // 文件名格式不符时不取MD5和长度，开始升级时会提示格式不正确
                    if (splitFineName.length > 6) {
                        Log_2.e("调试工具--指定升级", "文件名分割后MD5值=" + splitFineName[5]);
                        Log_2.e("调试工具--指定升级", "文件名分割后长度值=" + splitFineName[6]);
                        // A non-numeric seventh field leaves MD5 and length unset, so the file
                        // is listed but refused as badly formatted when the update starts.
                        try {
                            updateFileInfo.len = Integer.parseInt(splitFineName[6]);
                            updateFileInfo.MD5 = splitFineName[5];
                        } catch (NumberFormatException e) {
                            Log_2.e("调试工具--指定升级", "文件名长度值无效=" + splitFineName[6]);
                        }
                    }
                    // Every .bin file is listed, including badly formatted ones, so the user sees
                    // all candidates and the format error appears only at start.
                    updateFileInfos.add(updateFileInfo);
                }
                createUpdateFileDialog(updateFileInfos);
                Log_2.e("调试工具--指定升级", "文件列表2长度=" + updateFileInfos.size());
            }
        } else {
            // Shown as a dialog instead of a toast so the storage message must be acknowledged.
            CustomDialog.createIKnowDialog(this.getActivity(), getString(R.string.cannot_recognize_update_file)).show();
        }
    }

    /**
     * 创建升级进度条
     */
    private void
    createUpdateProgressDialog() {
        // Builds the progress dialog; callers must assign updateFile first, because the listener
        // is attached to it at the end of this method.
        View v = View.inflate(this, R.layout.debug_tools_update_progress, null);
        dialog = DialogTools.createSelfDialog(this, v);
        // Not cancelable, so the back key cannot hide a running upgrade; only its button closes
        // it.
        dialog.setCancelable(false);
        dialog.show();
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText("升级进度");
        update_tv = (TextView) v.findViewById(R.id.update_tv);
        update_tv.setText("升级进度:0%");
        update_pg = (ProgressBar) v.findViewById(R.id.update_pg);
        updateProgressButton = (Button) v.findViewById(R.id.btn_negative);
        updateProgressButton.setText("取消升级");
        // Stops the updater before dismissing, then also closes the server list if one was opened
        // on this path.
        updateProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //暂不升级
                //断开连接
                if(updateFile!=null){
                    updateFile.onDestroy();
                }
                dialog.dismiss();
                if (mSetverListDialog != null)
                    mSetverListDialog.cancel();
            }
        });

        // Installed before the callers invoke updateFile.onCreate and updateFileInit, so progress
        // and error reports have a listener from the start.
        updateFile.setUpdateListener(new UpdateListener() {
            @Override
            public void onProgress(int max, int current) {
                update_pg.setMax(max);
                update_pg.setProgress(current);
                // Integer percentage truncated toward zero; for example current 500 of max 2000
                // gives 25, and 1999 of 2000 gives 99.
                int i = (current * 100) / max;
                update_tv.setText("升级进度:" + i + "%");
            }

            @Override
            public void onErro() {
                // Error and done reports post their changes with runOnUiThread before touching the
                // views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The interrupted message is shown only while the updater has startUpdate
                        // set, and only after the dialog's views exist.
                        if (update_tv!=null&&updateProgressButton!=null&&updateFile!=null&&updateFile.startUpdate) {
                            update_tv.setText("蓝牙连接中断,请稍后再试");
                            updateProgressButton.setText("确定");
                        }
                    }
                });
            }

            @Override
            public void onDone() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the button text changes; the user closes the dialog with it, which
                        // also stops the updater.
                        updateProgressButton.setText("升级完成");
                    }
                });
            }
        });
    }



    /**
     * 创建升级文件Dialog(服务器文件)
     */
    private void createUpdateFileDialogFromServer(final List<UpdateFileResp> list) {
        View v = View.inflate(this, R.layout.debug_tools_update_file, null);
        // Stored in a field so the mode dialog, its BLE and network checks, and the progress
        // cancel button can close this list.
        mSetverListDialog = DialogTools.createSelfDialog(this, v);
        mSetverListDialog.setCancelable(false);
        mSetverListDialog.show();
        // Cleared so a choice from an earlier list can't carry over into this one.
        fileMessageServer = null;
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText("指定升级(服务器文件)");
        Button OK = (Button) v.findViewById(R.id.btn_negative);
        OK.setText("开始升级");
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Moving on requires a row to have been tapped; the mode dialog then decides
               // between a Bluetooth and a network upgrade.
               if(fileMessageServer!=null){
                   createSelectUndateModeDialog();
               }else{
                   Toast.showShort("请选择升级文件");
               }
            }
        });
        Button cencel = (Button) v.findViewById(R.id.btn_negative1);
        cencel.setText("暂不升级");
        cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSetverListDialog.dismiss();
            }
        });

        ListView lv_update = (ListView) v.findViewById(R.id.lv_update);
        final ServerListAdapter listAdapter = new ServerListAdapter(list);
        lv_update.setAdapter(listAdapter);
        TextView textView = new TextView(this);
        textView.setText("无更新文件");
        textView.setGravity(4);
        lv_update.setEmptyView(textView);

        // Single choice: the tapped row is checked and all others unchecked, then the list redraws
        // and the tapped record becomes the selected server file.
        lv_update.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).isChecked = true;
                    } else
                        list.get(i).isChecked = false;
                }
                listAdapter.notifyDataSetChanged();
                fileMessageServer = list.get(position);
            }
        });
    }

    /**
     * 创建升级选择对话框
     */
    private void createSelectUndateModeDialog() {
        // Offers a Bluetooth or a network upgrade for the chosen server file; the fourth button is
        // hidden.
        View inflate = View.inflate(this, R.layout.more_button_dialog, null);
        final Dialog dialog = DialogTools.createSelfDialog(this, inflate);
        dialog.show();
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_title.setText("升级方式");
        TextView tv_msg = (TextView) inflate.findViewById(R.id.tv_msg);
        tv_msg.setText("请选择服务器文件升级方式");
        JXButton md_btn_1 = (JXButton) inflate.findViewById(R.id.md_btn_1);
        JXButton md_btn_2 = (JXButton) inflate.findViewById(R.id.md_btn_2);
        JXButton md_btn_3 = (JXButton) inflate.findViewById(R.id.md_btn_3);
        JXButton md_btn_4 = (JXButton) inflate.findViewById(R.id.md_btn_4);
        md_btn_1.setText("通过蓝牙升级");
        md_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a Bluetooth link the server list is closed too, so the user must restart
                // the flow after connecting.
                if (!BleManager.isConnected()) {
                    CustomDialog.createIKnowDialog(getActivity(),getString(R.string.please_use_ble_connect_car_first)).show();
                    mSetverListDialog.cancel();
                } else {
                    downLoadUpdateFile();
                }
                dialog.dismiss();
            }
        });
        md_btn_2.setText("通过网络升级");
        md_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network the server list is closed as well as this dialog.
                if (!ControlCarDataCenter.isNetAvailable()) {
                    CustomDialog.createIKnowDialog(getActivity(), getString(R.string.car_not_online_cannot_undate)).show();
                    mSetverListDialog.cancel();
                } else {
                    // Inside the hint's click handler, dialog is the DialogInterface parameter,
                    // which shadows both the local mode dialog and the shared field.
                    CustomDialog.createServerUpdateHintDialog(getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The server list is closed before leaving, so it is not shown again
                            // on return.
                            mSetverListDialog.dismiss();
                            dialog.dismiss();
                            //跳转到网络升级界面
                            Intent intent = new Intent(GebugToolsActivity.this.getActivity(), MainframeUpgradeActivity.class);
                            // The target screen gets the upgrade flag and the selected file's
                            // program URL; no file is downloaded here.
                            intent.putExtra(IS_FROM_SPECIFY_UPDATE, true);
                            intent.putExtra(UPDATE_FILE_URL, fileMessageServer.getProgramUrl());
                            GebugToolsActivity.this.startActivity(intent);
                        }
                    }).show();
                }
                dialog.dismiss();
            }
        });
        md_btn_3.setText("取消");
        md_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        md_btn_4.setVisibility(View.GONE);
    }
    /**
     * 下载升级文件
     */
    private void downLoadUpdateFile() {
        // The full download URL is the fixed prefix followed by the selected file's program URL,
        // and the file is saved into the update folder.
        String url = Constant.downloadServerUpdateFileUrl + fileMessageServer.getProgramUrl();
        Log_2.e("下载服务器升级文件URL",url);
        String path = Constant.UPDATE_FILE;
        // Both callbacks close the loading dialog that is opened just before the request.
        ResultCallback<String> resultCallback = new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
                Toast.showShort(R.string.download_update_file_fail);
            }

            @Override
            public void onResponse(String response) {
                ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
                Log_2.e("下载服务器升级文件返回",response);
                // The response string is used as the path of the saved file, and its on-disk
                // length decides whether the download is usable.
                File file = new File(response);
                long length = file.length();
                // Files under 5000 bytes are rejected with a toast, and the upgrade does not
                // start.
                if(length <5000){
                    Toast.showShort(R.string.update_file_fail);
                }else{
                    // Length and MD5 come from the server record rather than from the file name,
                    // unlike the local path.
                    int len = Integer.parseInt(fileMessageServer.getProgramSize());
                    String MD5 = fileMessageServer.getProgramMd5();
                    // Closes whatever the shared dialog field currently holds before the progress
                    // dialog replaces it.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // updateFile must be assigned before createUpdateProgressDialog, which
                    // attaches the listener to it; then onCreate and updateFileInit start the
                    // transfer.
                    updateFile = SCKCarUpdateFile.getInstance();
                    createUpdateProgressDialog();
                    updateFile.onCreate();
                    updateFile.updateFileInit(response, MD5, len, GebugToolsActivity.this);
                }
            }
        };
        ((MainApplication) MainApplication.getInstance()).showLoadDialog(this, R.string.loading_update_file);
        OkHttpManage.getInstance().downloadFile(url, resultCallback, path, null);
    }

    /**
     * 创建更新文件(本地)
     */
    private void createUpdateFileDialog(final List<UpdateFileInfo> list) {
        // Stored in the shared dialog field, so the start button can dismiss it before the
        // progress dialog takes that field over.
        View v = View.inflate(this, R.layout.debug_tools_update_file, null);
        dialog = DialogTools.createSelfDialog(this, v);
        dialog.setCancelable(false);
        dialog.show();
        // Cleared so a selection from an earlier list can't carry over.
        fileMessage = null;
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText("指定升级(本地文件)");
        Button OK = (Button) v.findViewById(R.id.btn_negative);
        OK.setText("开始升级");
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a file must be selected, Bluetooth must be switched on,
                // then the name must split into exactly eight parts with a non-empty MD5.
                if (fileMessage != null) {
                    if (!BleManager.isBleOpen()) {
                        Toast.showShort(getActivity(), R.string.please_open_ble);
                    } else {
                        //过滤文件名长度值
                        String[] splitFineName = fileMessage.fileName.split("_");
                        Log_2.e("调试工具--指定升级", "分割后文件名长度=" + splitFineName.length);
                        // Exactly eight parts are required; for example "a_b_c_d_e_f0_2048_x.bin"
                        // passes, while a seven-part name that got an MD5 during listing is still
                        // refused.
                        if (splitFineName.length != 8 || StringUtil.isEmpty(fileMessage.MD5)) {
                            Toast.showShort(R.string.file_format_no_correct);
                        } else {
                            //开始升级
                            dialog.dismiss();
                            //加载升级文件
                            updateFile = SCKCarUpdateFile.getInstance();
                            // updateFile is set before this call because the progress dialog
                            // attaches its listener to it; the list was dismissed first, since
                            // this call overwrites the dialog field.
                            createUpdateProgressDialog();
                            updateFile.onCreate();
                            updateFile.updateFileInit(fileMessage.filePath, fileMessage.MD5, fileMessage.len, GebugToolsActivity.this);
                        }
                    }
                } else {
                    Toast.showShort("请选择升级文件");
                }
            }
        });
        Button cencel = (Button) v.findViewById(R.id.btn_negative1);
        cencel.setText("暂不升级");
        cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ListView lv_update = (ListView) v.findViewById(R.id.lv_update);
        final MyListAdapter listAdapter = new MyListAdapter(list);
        lv_update.setAdapter(listAdapter);
        TextView textView = new TextView(this);
        textView.setText("无更新文件");
        textView.setGravity(4);
        lv_update.setEmptyView(new TextView(this));

        // Single choice as in the server list: only the tapped row stays checked, and its file
        // becomes the one the start button uses.
        lv_update.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).isChecked = true;
                    } else
                        list.get(i).isChecked = false;
                }
                listAdapter.notifyDataSetChanged();
                fileMessage = list.get(position);
                Log_2.e("点击了指定升级文件，位置",position+",具体文件路径:"+fileMessage.filePath+",MD5值:"+fileMessage.MD5);
            }
        });
    }

    /**
     * 车窗调节对话框
     */
    private void createSetWindowTimeDialog(String title, int upTime, int downTime, int minTime, int maxTime) {
        // Shown in the shared dialog field so amendCarAllccationReturn can close it after a
        // successful save.
        View v = View.inflate(this, R.layout.debug_tools_setwindow_time, null);
        dialog = DialogTools.createSelfDialog(this, v);
        dialog.setCancelable(false);
        dialog.show();
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_upwindow_time = (TextView) v.findViewById(R.id.tv_upwindow_time);
        TextView tv_down_window_time = (TextView) v.findViewById(R.id.tv_down_window_time);
        SeekBar seekbar_up_time = (SeekBar) v.findViewById(R.id.seekbar_up_time);
        SeekBar seekbar_down_time = (SeekBar) v.findViewById(R.id.seekbar_down_time);
        JXButton btn_negative = (JXButton) v.findViewById(R.id.btn_negative);
        JXButton btn_negative1 = (JXButton) v.findViewById(R.id.btn_negative1);
        JXButton btn_negative2 = (JXButton) v.findViewById(R.id.btn_negative2);
        tv_title.setText(title);
        tv_upwindow_time.setText(upTime + "");
        tv_down_window_time.setText(downTime + "");
        // Both bars span maxTime minus minTime, which is 0 to 28000 for the 2000 to 30000 range
        // passed in.
        seekbar_up_time.setMax(maxTime - minTime);
        seekbar_down_time.setMax(maxTime - minTime);
        // The bar position is the time minus 2000; for example an up time of 5000 starts the bar
        // at 3000.
        seekbar_up_time.setProgress(upTime - 2000);
        seekbar_down_time.setProgress(downTime - 2000);


        // Attached after the initial positions are set, which is why the text views are filled
        // directly above rather than by the listener.
        seekbar_up_time.setOnSeekBarChangeListener(new MySeekBarListener(tv_upwindow_time));
        seekbar_down_time.setOnSeekBarChangeListener(new MySeekBarListener(tv_down_window_time));


        btn_negative.setText("确定");
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送网络修改车辆配置信息
                newCarAllocation = new CarAllocation();
                // Reads the text views, which hold either the stored times or the last slid
                // values, so what is shown is what gets sent.
                newCarAllocation.setWinuptime(Integer.valueOf(tv_upwindow_time.getText().toString()));
                newCarAllocation.setWindowntime(Integer.valueOf(tv_down_window_time.getText().toString()));
                newCarAllocation.setCid(SharedPref.getShareSelectCarId());
                // The presenter reports the outcome through amendCarAllccationReturn.
                presenter.amendCarAllccation(newCarAllocation);
            }
        });
        btn_negative1.setText("重置");
        btn_negative1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the bars fires the listeners, which rewrite both text views back to
                // the original times.
                seekbar_up_time.setProgress(upTime - 2000);
                seekbar_down_time.setProgress(downTime - 2000);
            }
        });
        btn_negative2.setText("取消");
        btn_negative2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    @Override
    public void amendCarAllccationReturn(boolean result) {
        // Only success is handled: it closes the dialog held in the shared field, confirms, and
        // asks the car channel for fresh allocation info with no callback.
        if(result){
            if(dialog!=null){
                dialog.cancel();
            }
            Toast.showLong(this.getActivity(),R.string.save_car_allocation_resq);
            getCarControlMaster().getCarAllocationInfo(SharedPref.getUserId(), SharedPref.getShareSelectCarId(), SharedPref.getShareSelectDeviceId(), null);
        }
    }

    /**
     * Required by the view interface; load results need no UI here.
     */
    @Override
    public void getCarAllccationReturn(boolean result) {

    }

    /**
     * Shows the bar position as a time by adding 2000; for example a progress of 3000 displays
     * "5000".
     */
    class MySeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private TextView tv;

        public MySeekBarListener(TextView tv) {
            this.tv = tv;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so programmatic setProgress calls from reset also update
            // the text.
            tv.setText((progress + 2000) + "");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Row count comes from the tools_text array, and each row pairs that text with the icon at the
     * same index in the images array.
     */
    class MyRecycleViewAdapter extends RecyclerView.Adapter {

        private RecycleViewOnClickListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(GebugToolsActivity.this).inflate(R.layout.recycle_debug_tools_item, parent, false);
            MyHolder holder = new MyHolder(view, listener);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            //设置布局
            MyHolder itmeHolder = (MyHolder) holder;
            itmeHolder.debug_tools_item.setText(toolsText[position]);
            // Left icon from the images array, with a right arrow on the trailing side.
            Drawable drawable = getResources().getDrawable(images[position]);
            Drawable drawable1 = getResources().getDrawable(R.drawable.text_icon_arrow_right);
            // Bounds are set by hand because setCompoundDrawables draws each drawable at its own
            // bounds, unlike the intrinsic-bounds variant.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            itmeHolder.debug_tools_item.setCompoundDrawables(drawable, null, drawable1, null);

        }

        @Override
        public int getItemCount() {
            return toolsText.length;
        }

        public void setRecycleViewOnClickListener(RecycleViewOnClickListener listener) {
            this.listener = listener;
        }

        /**
         * Click handling sits on the row's text view and reports the holder's position to the
         * activity's onItemOnClick.
         */
        class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private RecycleViewOnClickListener listener;

            public final TextView debug_tools_item;

            public MyHolder(View itemView, RecycleViewOnClickListener listener) {
                super(itemView);
                this.listener = listener;
                debug_tools_item = (TextView) itemView.findViewById(R.id.debug_tools_item);
                // Only the text view is clickable, so taps elsewhere in the row layout do nothing.
                debug_tools_item.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it matches the row's current place in
                    // the list.
                    listener.onItemOnClick(v, getPosition());
                }
            }
        }

    }


    /**
     * Prefers the Bluetooth sender whenever BleManager has one; otherwise commands go through the
     * RPC control module.
     */
    private ICarControl getCarControlMaster(){
        return (BleManager.getInstance().getSender()!=null?BleManager.getInstance().getSender():RpcSendManager.getInstance().ContrlCarModul());
    }

    /**
     * 配置更新文件(服务器)的展示列表
     */
    class ServerListAdapter extends BaseAdapter {
        /**
         * Keeps the same list object the activity mutates, so checked flags set in the click
         * handler show after notifyDataSetChanged.
         */
        private List<UpdateFileResp> list;

        public ServerListAdapter(List<UpdateFileResp> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and draws the radio image from the record's
            // isChecked flag.
            View view = View.inflate(GebugToolsActivity.this, R.layout.update_file_item_from_server, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_update_file_check);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_update_file_name);
            TextView tv_version = (TextView) view.findViewById(R.id.tv_update_file_version);
            TextView tv_size = (TextView) view.findViewById(R.id.tv_update_file_size);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_update_file_time);
            UpdateFileResp info = list.get(position);
            if (info.isChecked) {
                iv.setImageResource(R.drawable.btn_greed_right_radio_checked);
            } else {
                iv.setImageResource(R.drawable.btn_greed_right_radio_normal);
            }
            tv_name.setText(info.getProgramName());
            tv_version.setText(info.getProgramVersionStr());
            tv_size.setText(info.getProgramRealSize());
            tv_time.setText(info.getUpdateTime());
            return view;
        }
    }

    /**
     * Adapter for the local file list, showing each file's name and its selection state.
     */
    class MyListAdapter extends BaseAdapter {
        private List<UpdateFileInfo> list;

        public MyListAdapter(List<UpdateFileInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row each time, with a radio image from isChecked and the bare file
            // name.
            View view = View.inflate(GebugToolsActivity.this, R.layout.update_file_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_update_file_check);
            TextView tv = (TextView) view.findViewById(R.id.tv_update_file_name);
            UpdateFileInfo info = list.get(position);
            if (info.isChecked) {
                iv.setImageResource(R.drawable.btn_greed_right_radio_checked);
            } else {
                iv.setImageResource(R.drawable.btn_greed_right_radio_normal);
            }
            tv.setText(info.fileName);

            return view;
        }
    }

    /**
     * 域名和端口设置对话框
     */
    private void createDdnsSetupDialog() {
        // Builds the domain and port dialog, pre-filled with the last saved values.
        View dialogView = View.inflate(this.getActivity(),
                R.layout.debug_tools_ddns_setup_dialog, null);
        // Pre-fills both fields with the values saved from the last successful confirm.
        String address = SharedPref.getDebugAddress();
        String port = SharedPref.getDebugPort();
        final EditText et_Address = (EditText) dialogView
                .findViewById(R.id.ddns_address);
        final EditText et_port = (EditText) dialogView
                .findViewById(R.id.ddns_port);
        et_Address.setText(address);
        et_port.setText(port);
        // Not cancelable, so the dialog closes only through its two buttons.
        new AlertDialog.Builder(this.getActivity())
                .setTitle("请输入")
                .setView(dialogView)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                String address = et_Address.getText().toString();
                                String port = et_port.getText().toString();
                                // Both fields must be non-empty; otherwise a plain toast is shown
                                // and nothing is saved or sent.
                                if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(port)) {
                                    // The address goes in double quotes, then a comma, the port
                                    // and a newline; for example address addr and port 9000 give
                                    // "addr",9000 followed by a line break.
                                    String str = "\"" + address + "\"," + port + "\n";
                                    Log_2.e("域名和端口", str);
                                    // Values are saved before sending, so they pre-fill the next
                                    // dialog even if the device never replies.
                                    SharedPref.setDebugAddress(address);
                                    SharedPref.setDebugPort(port);
                                    // The reply arrives as a modifDdnsReturn event, whose handler
                                    // shows the success toast.
                                    getCarControlMaster().controlCarDdns(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), str, GebugToolsActivity.this);
                                } else {
                                    android.widget.Toast.makeText(GebugToolsActivity.this.getActivity(), "域名或端口不可以为空", android.widget.Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).show();

    }
}
