/*
 * Builds the app's pop-up dialogs as static factory methods. Most pass a title, a message and one
 * or two label/listener pairs to DialogTools.createJXDialog; a few inflate their own layout and
 * wire JXButton clicks directly. A choice made in a dialog leaves through a caller's listener or
 * Runnable, an EventBus MainViewEvent, an activity launch, a BLE or RPC call, or by rewriting
 * static server fields and restarting JXRpcService. Two static listener fields, passWrodListener
 * and setGestureListener, are read at click time, so each must be set before its dialog's button
 * is tapped. Within this file, only createDdnsSetupDialog and createAntiKidnappingDialog call show
 * themselves.
 */
package com.lanmerel.jiaxin_v2.constant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.external.yhrpc.RpcConstant;
import com.framework.util.DialogTools;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.controlCar.updatefile.SCKCarUpdateFile;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AddCarStartActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AddCarStepOneActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarCloudControlerInfoActivity_;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.service.JXRpcService;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.JXRadioGroupDialog;

import de.greenrobot.event.EventBus;

/**
 * Holds no instance state apart from the two static listener fields further down; every factory is
 * static and builds a new dialog on each call.
 */
public class CustomDialog {
    public static Dialog createTwoButtonDialog(Context context, String title, String dec, String btnCancle, String btnOk, DialogInterface.OnClickListener listener) {
        // The first button only cancels. The second hands the click to the caller's listener
        // untouched, so that listener must close the dialog itself if the dialog should go away.
        Dialog mSelectedCarDialog = DialogTools.createJXDialog(context, 3,
                title, dec, btnCancle,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                btnOk, listener);
        return mSelectedCarDialog;
    }

    public static Dialog createSwichCarDialog(Context context) {
        // Neither button can be skipped, because the dialog is made non-cancelable below. The user
        // must either add a device or switch to another car.
        Dialog mSwichCarDialog = DialogTools.createJXDialog(context, 1,
                context.getString(R.string.hint), context.getString(R.string.already_have_no_device), context.getString(R.string.add_device),

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent(context, AddCarStepOneActivity_.class);
                        // The activity is started through the application object, not an Activity,
                        // and Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity
                        // from a non-Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Tells the add-device screen that this flow opened it.
                        intent.putExtra("isFromBindCloud", true);
                        ((MainApplication) MainApplication.getInstance()).startActivity(intent);
                    }
                }, context.getString(R.string.swich_car),
                new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
                        // Opening the car list is done by posting an event rather than by a direct
                        // call, so whichever subscriber is registered for MainOpenCarListSlideMenu
                        // on the default bus performs it.
                        EventBus.getDefault().post(new MainViewEvent.MainOpenCarListSlideMenu());
					}
				});
        // Both flags are needed: setCancelable(false) blocks the back key, and
        // setCanceledOnTouchOutside(false) blocks taps outside the dialog.
        mSwichCarDialog.setCancelable(false);
        mSwichCarDialog.setCanceledOnTouchOutside(false);
        return mSwichCarDialog;
    }

    /**
     * 设备强制休眠提示
     *
     * @param context
     * @return
     */
    public static Dialog createDeviceCloseDialog(Context context) {
        Dialog mSwichCarDialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.force_sleep), context.getString(R.string.force_sleep_msg), context.getString(R.string.wake_up_no_now),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                context.getString(R.string.wake_up_now),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Waking the device needs an active BLE sender. openCloudController
                        // receives the stored user id and the currently selected device id from
                        // SharedPref. Without a sender, only a toast asks the user to do the BLE
                        // handshake first.
                        if (BleManager.getInstance().getSender() != null) {
                            BleManager.getInstance().getSender().openCloudController(SharedPref.getUserId(), SharedPref
                                .getShareSelectDeviceId(), context);
                        } else {
                            ((MainApplication) MainApplication.getInstance()).showToast(context.getString(R.string.please_handshake_ble));
                        }
                    }
                });
        return mSwichCarDialog;
    }

    /**
     * DDNS 地址设置
     *
     * @param context
     * @return
     */
    public static Dialog createDdnsSetupDialog(Context context, View dialogView) {
        // The caller's dialogView must contain views with the ids ddns_address and ddns_port, or
        // these casts and the later getText calls fail.
        EditText address = (EditText) dialogView.findViewById(R.id.ddns_address);
        EditText port = (EditText) dialogView.findViewById(R.id.ddns_port);
        // Builder.show() both creates and displays the dialog, so the returned dialog is already
        // visible. AlertDialog's standard buttons also dismiss the dialog after their listener
        // runs.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("请输入")
                .setView(dialogView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Both fields must be non-empty. For example, an address of abc and a port
                        // of 8080 produce the toast text "abc",8080 followed by a newline. If
                        // either field is empty, a prompt asks for the IP address.
                        if (!TextUtils.isEmpty(address.getText()) && !TextUtils.isEmpty(port.getText())) {
                            String str = "\"" + address.getText() + "\","
                                + port.getText() + "\n";
                            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "请输入ip地址", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
        return dialog;
    }

    /**
     * 取消升级/继续升级
     *
     * @param context
     * @return
     */
    public static Dialog createUpdateCancelDialog(Context context, boolean isBle, Activity activity) {
        Dialog mSwichCarDialog = DialogTools.createJXDialog(context, 3,
                "主机正在升级", "主机正在升级中是否取消升级", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The branch follows the transport in use. Over BLE, the shared
                        // SCKCarUpdateFile instance's startUpdate flag is cleared, and the dialog
                        // and the given activity are closed. Otherwise the service path sends
                        // updateForService with 0 and null through the RPC manager.
                        if (isBle) {
                            SCKCarUpdateFile.getInstance().startUpdate = false;
                            dialog.cancel();
                            activity.finish();
                        } else {
                            RpcSendManager.getInstance().MapViewModul().updateForService(0, null);
                        }
                    }
                });
        return mSwichCarDialog;
    }

    /**
     * 创建我知道了对话框
     *
     * @param context  上下文
     * @param content  内容
     * @return
     */
    public static Dialog createIKnowDialog(Context context, String content) {
        // A single acknowledge button with a hint title; the lambda only cancels the dialog.
        return DialogTools.createJXDialog(context, 1,
            context.getString(R.string.hint), content,
            context.getString(R.string.i_known), (dl, which) -> dl.cancel());
    }
    /**
     * 创建单按钮提示对话框
     *
     * @param context  上下文
     * @param content  内容
     * @return
     */
    public static Dialog createReadDialog(Context context, String content, String title,String ok) {
        // Note the parameter order: content comes before title. The single button, labelled with
        // ok, only cancels the dialog.
        return DialogTools.createJXDialog(context, 1,
                title, content,
                ok, (dl, which) -> dl.cancel());
    }
    /**
     * 创建请选择爱车对话框
     *
     * @param context  上下文
     * @return
     */
    public static Dialog createPleseSelectCarDialog(Context context) {
        // Choosing a car is done through the same MainOpenCarListSlideMenu event as the switch-car
        // dialog. Tapping outside is disabled, but back still cancels the dialog.
        Dialog mSelectedCarDialog = DialogTools.createJXDialog(context, 1,
                context.getString(R.string.hint), context.getString(R.string.no_selected_car), context.getString(R.string.selecte_car),

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        EventBus.getDefault().post(new MainViewEvent.MainOpenCarListSlideMenu());
                    }
                });
        // Guards the flag setter in case DialogTools returns null. The method then returns that
        // null to its caller.
        if (mSelectedCarDialog!=null){
            mSelectedCarDialog.setCanceledOnTouchOutside(false);
        }
        return mSelectedCarDialog;
    }

    /**
     * 创建对话框
     *
     * @param context  上下文
     * @return
     */
    public static Dialog createLowVagDialog(Context context) {
        // Purely informational: the single button only cancels, and nothing else happens.
        return DialogTools.createJXDialog(context, 1,
                context.getString(R.string.hint), context.getString(R.string.low_voltage_hint), context.getString(R.string.i_known),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
    }

    /**
     * 创建对话框
     *
     * @param context  上下文
     * @return
     */
    public static Dialog carTraceUnavailableDialog(Context context) {
        // Informational only. Same shape as carLocationUnavailableDialog, differing only in the
        // message string.
        Dialog mSelectedCarDialog = DialogTools.createJXDialog(context, 1,
                context.getString(R.string.hint), context.getString(R.string.car_trace_unavailable), context.getString(R.string.i_known),

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        return mSelectedCarDialog;
    }

    /**
     * 创建对话框
     *
     * @param context  上下文
     * @return
     */
    public static Dialog carLocationUnavailableDialog(Context context) {
        // Informational only. Same shape as carTraceUnavailableDialog, differing only in the
        // message string.
        Dialog mSelectedCarDialog = DialogTools.createJXDialog(context, 1,
                context.getString(R.string.hint), context.getString(R.string.car_location_unavailable), context.getString(R.string.i_known),

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        return mSelectedCarDialog;
    }

    /**
     * 创建删除车辆对话框
     *
     * @param context  上下文
     * @return
     */
    public static Dialog createDeleteCarDialog(Context context, String content, DialogInterface.OnClickListener listener) {
        // content is inserted into the delete_car_info_hint format string with String.format, so
        // that resource must contain a matching placeholder. The delete button runs the caller's
        // listener.
        Dialog mSelectedCarDialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.hint), String.format(context.getString(R.string.delete_car_info_hint), content), context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                context.getString(R.string.delete),
                listener);

        return mSelectedCarDialog;
    }

    /**
     * 创建放弃授权对话框
     *
     * @param context  上下文
     * @return
     */
    public static Dialog giveUpAuthorizeCarDialog(Context context, String content, DialogInterface.OnClickListener listener) {
        // Same layout as the delete dialog: content fills the give_up_authorization_info_hint
        // format string, and confirm runs the caller's listener.
        Dialog mSelectedCarDialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.hint), String.format(context.getString(R.string.give_up_authorization_info_hint), content), context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                context.getString(R.string.confirm),
                listener);

        return mSelectedCarDialog;
    }

    /**
     * 创建控制器冻结
     *
     * @param context
     * @return
     */
    public static Dialog createFreezeCarDialog(Context context, DialogInterface.OnClickListener listener) {
        // Cancel closes the dialog. The frozen button runs the caller's listener, which owns the
        // freeze action and any dismissal.
        Dialog dialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.hint), context.getString(R.string.freeze_car_hint2), context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                context.getString(R.string.frozen),
                listener);
        return dialog;
    }

    /**
     * 车辆是否冻结了提示
     *
     * @param context
     * @param carid:车辆id
     * @return
     */
    public static Dialog createCarIsFreezeDialog(Context context, long carid) {
        // The dialog can only be left through its two buttons. Activate now opens the cloud
        // controller info screen for the given car.
        Dialog dialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.hint), context.getString(R.string.car_is_freeze), context.getString(R.string.activate_not_now),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                context.getString(R.string.activate_now),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, CarCloudControlerInfoActivity_.class);
                        // Passes the car id as a long extra under the key CarID, which the info
                        // activity reads.
                        intent.putExtra("CarID", carid);
                        // Unlike the switch-car dialog, this launch uses the passed context with
                        // no FLAG_ACTIVITY_NEW_TASK, so that context needs to be an Activity.
                        context.startActivity(intent);
                        dialog.cancel();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 无可控制车辆，提示添加车辆
     *
     * @param context
     * @return
     */
    public static Dialog createAddCarDialog(Context context) {
        Dialog dialog = DialogTools.createJXDialog(context, 1,
                context.getString(R.string.hint), context.getString(R.string.no_control_of_car_hint), context.getString(R.string.add_a_vehicle),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The add-car intent is wrapped in a MainStartActivityEvent and posted, so
                        // the registered subscriber starts the activity, not this dialog.
                        EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(new Intent(context, AddCarStartActivity_.class)));
                    }
                });
        return dialog;
    }
    /**
     * 车辆冻结不可操作提示
     *
     * @param context
     * @return
     */
    public static Dialog createGiveAuthDialog(Context context, DialogInterface.OnClickListener listener) {

        // Button order is reversed here: the first, activation, button runs the caller's listener,
        // and the second, cancel, only closes the dialog.
        Dialog dialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.hint), context.getString(R.string.frozen_not_operation), context.getString(R.string.activationa),
                listener,
                context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        return dialog;
    }

    /**
     * 切换服务器，切换后重启 RPC 服务
     *
     * @param context
     * @return
     */
    public static Dialog createServiceSwichDialog(Context context) {
        // Lists three fixed server choices and pre-selects whichever one matches the current
        // RpcConstant.SERVERIP.
        Dialog dialog = DialogTools.createJXRadioGroupDialog(context, "切换服务器",
                new String[]{"192.168.13.215", "203.0.113.10", "192.168.13.149"}, RpcConstant.SERVERIP,
                new JXRadioGroupDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String s) {
                        // The RPC service is stopped before the static connection fields are
                        // rewritten and started again afterwards. This lets the new service
                        // instance read the new values instead of keeping the old connection.
                        context.stopService(new Intent(context, JXRpcService.class));
                        switch (s) {
                            case "192.168.13.215":
                                RpcConstant.SERVERIP = "192.168.13.215";
                                // Assigns the port to itself, so the RPC port keeps its current
                                // value for every choice.
                                RpcConstant.SERVER_PORT = RpcConstant.SERVER_PORT;
                                Constant.USER_ICON_IP = "192.168.13.215";
                                Constant.USER_ICON_PORT = 8099;
                                break;
                            case "203.0.113.10":
                                RpcConstant.SERVERIP = "203.0.113.10";
                                RpcConstant.SERVER_PORT = RpcConstant.SERVER_PORT;
                                Constant.USER_ICON_IP = "203.0.113.10";
                                Constant.USER_ICON_PORT = 8099;
                                break;
                            case "192.168.13.149":
                                RpcConstant.SERVERIP = "192.168.13.149";
                                RpcConstant.SERVER_PORT = RpcConstant.SERVER_PORT;
                                Constant.USER_ICON_IP = "203.0.113.10";
                                Constant.USER_ICON_PORT = 8099;
                                break;
                            // An unmatched label changes no fields, but the service is still
                            // stopped and restarted below.
                            default:
                                break;
                        }
                        context.startService(new Intent(context, JXRpcService.class));
                    }
                });
        return dialog;
    }

    /**
     * 切换服务器，切换后重启 RPC 服务
     *
     * @param context
     * @return
     */
    public static Dialog createServerSwichDialog(Context context) {
        // The first option is always pre-selected here, whatever server is current. A label with a
        // port in parentheses is mapped to its bare host, and that port is used as the user icon
        // port.
        Dialog dialog = DialogTools.createJXRadioGroupDialog(context, "切换服务器",
                new String[]{"rpc.vendor.example", "192.168.1.114(8081)", "192.168.1.114(8099)"}, "rpc.vendor.example",
                new JXRadioGroupDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String s) {
                        context.stopService(new Intent(context, JXRpcService.class));
                        switch (s) {
                            case "rpc.vendor.example":
                                RpcConstant.SERVERIP = "rpc.vendor.example";
                                Constant.USER_ICON_IP = "rpc.vendor.example";
                                Constant.USER_ICON_PORT = 8099;
                                break;
                            case "192.168.1.114(8081)":
                                // For both local labels, the RPC host is the same. Only
                                // Constant.USER_ICON_PORT differs between them, at 8081 or 8099;
                                // RpcConstant.SERVER_PORT is never touched in this method.
                                RpcConstant.SERVERIP = "192.168.1.114";
                                Constant.USER_ICON_IP = "192.168.1.114";
                                Constant.USER_ICON_PORT = 8081;
                                break;
                            case "192.168.1.114(8099)":
                                RpcConstant.SERVERIP = "192.168.1.114";
                                Constant.USER_ICON_IP = "192.168.1.114";
                                Constant.USER_ICON_PORT = 8099;
                                break;
                            default:
                                break;
                        }
                        // Restarting the service after the fields are set lets the connection use
                        // the chosen host.
                        context.startService(new Intent(context, JXRpcService.class));
                    }
                });
        return dialog;
    }

    /**
     * One shared slot for the debug-password callback. A later setPassWrodListener call replaces
     * the earlier listener for every dialog built by createOpenDebugToolPasswrod.
     */
    public static  PassWrodListener passWrodListener;

    /**
     * 设置密码监听
     *
     * @param Listener
     */
    public static void setPassWrodListener(PassWrodListener Listener) {
        passWrodListener = Listener;
    }

    /**
     * 密码监听接口
     */
    public interface PassWrodListener {
        /**
         * Receives the dialog so that the listener decides whether to dismiss it, for example only
         * when the password matches.
         */
        void onClick(Dialog dialog, String password);
    }

    /**
     * 开启debug工具密码
     *
     * @param context 上下文
     * @return
     */
    public static Dialog createOpenDebugToolPasswrod(Context context) {
        // Inflates a custom edit-text layout. The views found as unit and v_line are looked up but
        // not changed here.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_edit_text_positive_negative, null);
        Dialog dialog = DialogTools.createSelfDialog(context, view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        EditText etMsg = (EditText) view.findViewById(R.id.et_msg);
        TextView unit = (TextView) view.findViewById(R.id.tv_unit);
        JXButton btnNegative = (JXButton) view.findViewById(R.id.btn_negative);
        View v_line = view.findViewById(R.id.v_line);
        JXButton btnPositive = (JXButton) view.findViewById(R.id.btn_positive);
        tvTitle.setText("请输入密码：");
        // Numeric password input: the digits are masked, and the length filter below stops typing
        // at 8 characters.
        etMsg.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etMsg.setHint("请输入密码");
        etMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the button is clicked, not when the dialog is built,
                // so setting it after creation still works. If none is set, the confirm button
                // does nothing and the dialog stays open.
                if (passWrodListener != null)
                    passWrodListener.onClick(dialog, etMsg.getText().toString().trim());
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        return dialog;
    }

    /**
     * 无设备提示
     *
     * @param context 上下文
     * @param dec     信息
     * @return
     */
    public static Dialog createNoCarCmdHintDialog(Context context,String dec,Runnable runnable) {
        // Reuses the checkbox layout, but cb_no is treated only as a TextView that shows dec as
        // the message.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_checkbox, null);
        Dialog dialog = DialogTools.createSelfDialog(context, view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView cbNo = (TextView) view.findViewById(R.id.cb_no);
        TextView unit = (TextView) view.findViewById(R.id.tv_unit);
        JXButton btnNegative = (JXButton) view.findViewById(R.id.btn_negative);
        View v_line = view.findViewById(R.id.v_line);
        JXButton btnPositive = (JXButton) view.findViewById(R.id.btn_positive);
        tvTitle.setText("操作提示");
        cbNo.setText(dec);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's Runnable runs before the dialog closes. runnable must not be null,
                // or the confirm tap throws before cancel is reached.
                runnable.run();
                dialog.cancel();
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        return dialog;
    }

    /**
     * Shared slot read by createGotoSetPassWordDialog when its go button is tapped. A later setter
     * call replaces the earlier one.
     */
    public static  SetGestureListener setGestureListener;
    /**
     * 设置设置密码监听
     *
     * @param Listener
     */
    public static void setGestureListener(SetGestureListener Listener) {
        setGestureListener = Listener;
    }

    /**
     * 设置设置密码监听接口
     */
    public interface SetGestureListener {
        void onClick(DialogInterface dialogInterface);
    }


    /**
     * 提示当前是否需要设置密码
     *
     * @param context
     * @return
     */
    public static Dialog createGotoSetPassWordDialog(Context context) {
        Dialog dialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.hint), context.getString(R.string.goto_set_password), context.getString(R.string.set_later),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                context.getString(R.string.go_to_set),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Not null-checked, so setGestureListener must be called before this
                        // button is tapped. The listener runs first, and then the dialog is
                        // cancelled.
                        setGestureListener.onClick(dialog);
                        dialog.cancel();
                    }
                });
        // The dialog can only be closed through its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }
    /**
     * 创建主机重启对话框
     *
     * @param context  上下文
     * @param listener 请确定
     * @return
     */
    public static Dialog createMainframeRestartDialog(Context context, DialogInterface.OnClickListener listener) {
        // The dialog can only be closed through its two buttons. Confirm runs the caller's
        // listener, which performs the restart request.
        Dialog dialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.hint), context.getString(R.string.main_frame_restart_hint), context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                context.getString(R.string.confirm),
                listener);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * OBD断油电 断电，发动机熄火
     *
     * @param context 上下文
     * @param runnableClose 确定断电
     * @return
     */
    public static Dialog createOBDOpenAndCloseDialog2(Context context, Runnable runnableOpen,Runnable runnableClose) {

        // Three-button custom layout: positive runs runnableOpen, negative runs runnableClose, and
        // the extra cancel button only closes. Each action button closes the dialog after its
        // Runnable returns.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_main_frame_restart, null);
        Dialog dialog = DialogTools.createSelfDialog(context, view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView cb_no = (TextView) view.findViewById(R.id.cb_no);
        TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
        JXButton btnNegative = (JXButton) view.findViewById(R.id.btn_negative);
        View v_line = view.findViewById(R.id.v_line);
        JXButton btnPositive = (JXButton) view.findViewById(R.id.btn_positive);
        JXButton btnCancel = (JXButton) view.findViewById(R.id.btn_cancel);

        tvTitle.setText(context.getString(R.string.fix_car));
        cb_no.setText(context.getString(R.string.obd_popup_window_title));
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnableOpen.run();
                dialog.cancel();
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnableClose.run();
                dialog.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Only tapping outside is disabled. The back key can still cancel this dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 反劫持界面
     * @param context
     * @param runnableOpen
     * @param runnableClose
     * @return
     */
    public static Dialog createAntiKidnappingDialog(Context context, Runnable runnableOpen,Runnable runnableClose) {
        // This dialog is shown before its texts and click listeners are set, so it is already on
        // screen when returned and callers need not call show.
        View view = View.inflate(context, R.layout.more_button_dialog, null);
        Dialog dialog = DialogTools.createSelfDialog(context, view);
        dialog.show();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);

        JXButton md_btn_1 = (JXButton) view.findViewById(R.id.md_btn_1);
        JXButton md_btn_2 = (JXButton) view.findViewById(R.id.md_btn_2);
        JXButton md_btn_3 = (JXButton) view.findViewById(R.id.md_btn_3);
        JXButton md_btn_4 = (JXButton) view.findViewById(R.id.md_btn_4);
        tv_title.setText("反劫持");
        tv_msg.setText("反劫持(专供安装人员使用)");
        md_btn_1.setText("开启");
        md_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnableOpen.run();
                dialog.cancel();
            }
        });

        md_btn_2.setText("关闭");
        md_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnableClose.run();
                dialog.cancel();
            }
        });

        md_btn_3.setText("取消");
        md_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // The shared layout has four buttons. Hiding the fourth leaves open, close and cancel.
        md_btn_4.setVisibility(View.GONE);
        return dialog;
    }

    /**
     * 转让车辆提示框
     *
     * @param context
     * @return
     */
    public static Dialog createCarTransferDialog(Context context, DialogInterface.OnClickListener listener) {

        // Confirm is the first button and runs the caller's listener; cancel is the second. The
        // dialog can only be closed through these buttons.
        Dialog dialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.hint), context.getString(R.string.car_transfer_hint), context.getString(R.string.confirm),
                listener,
                context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 主机升级提示框
     *
     * @param context
     * @return
     */
    public static Dialog createServerUpdateHintDialog(Context context, DialogInterface.OnClickListener listener) {

        // Confirm-update runs the caller's listener; cancel-update only closes. Back and outside
        // taps are blocked, so the user has to choose one.
        Dialog dialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.update_hint), context.getString(R.string.main_frame_update_hint), context.getString(R.string.confirm_update),
                listener,
                context.getString(R.string.cancel_update),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 创建断油电对话框
     *
     * @param context 上下文
     * @return
     */
    public static Dialog createOBDOpenAndCloseDialog(Context context, DialogInterface.OnClickListener closelistener, DialogInterface.OnClickListener openlistener) {
        // Both buttons go to caller listeners: the first is the OBD off action and the second the
        // OBD on action. Neither closes the dialog here unless its listener does.
        Dialog mSelectedCarDialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.fix_car), context.getString(R.string.obd_popup_window_title),

                context.getString(R.string.control_car_obd_off),
                closelistener,
                context.getString(R.string.control_car_obd_open),
                openlistener);
        return mSelectedCarDialog;
    }

    /**
     * 创建断油电对话框
     *
     * @param context 上下文
     * @return
     */
    public static Dialog createOBDOpenDialog(Context context, DialogInterface.OnClickListener listener) {
        // A reduced form of the dialog above: only the OBD on action goes to the caller, and the
        // first button just cancels.
        Dialog mSelectedCarDialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.fix_car), context.getString(R.string.obd_popup_window_title),

                context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                context.getString(R.string.control_car_obd_open),
                listener);


        return mSelectedCarDialog;
    }

    /**
     * @param context  上下文
     * @param listener 确认回调
     * @return
     */
    public static Dialog createDeviceForceCloseDialog(Context context, DialogInterface.OnClickListener listener) {
        // Force close runs the caller's listener. Tapping outside is disabled, but back can still
        // cancel.
        Dialog mSelectedCarDialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.device_force_close_title), context.getString(R.string.device_force_close_warnning),

                context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                context.getString(R.string.force_close),
                listener);

        mSelectedCarDialog.setCanceledOnTouchOutside(false);
        return mSelectedCarDialog;
    }
    /**
     * 连接诊断提示
     *
     */
    public static Dialog createConnDiagnoseDialog(Context context, String content, DialogInterface.OnClickListener listener) {
        // content fills the connect_diagnose_hint format string. The go-check button runs the
        // caller's listener.
        Dialog mSelectedCarDialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.connect_diagnose_), String.format(context.getString(R.string.connect_diagnose_hint), content), context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                context.getString(R.string.go_check),
                listener);

        return mSelectedCarDialog;
    }

    /**
     * 系统消息提醒
     *
     * @param context
     * @param content
     * @param listener
     * @return
     */
    public static Dialog createSystemNoticeDialog(Context context, String content, DialogInterface.OnClickListener listener) {
        // Shows the caller's text under a system-info title. The acknowledge button only closes,
        // and go-and-check runs the caller's listener.
        Dialog mSelectedCarDialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.system_infos), content, context.getString(R.string.i_known),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                context.getString(R.string.go_and_check),
                listener);
        mSelectedCarDialog.setCanceledOnTouchOutside(false);
        return mSelectedCarDialog;
    }

    /**
     * 取消订单
     */
    public static Dialog createCancelOrderDialog(Context context, DialogInterface.OnClickListener listener){
        // Confirm runs the caller's listener, and cancel only closes. Tapping outside does not
        // dismiss this dialog.
        Dialog mSelectedCarDialog = DialogTools.createJXDialog(context, 3,
                context.getString(R.string.hint), context.getString(R.string.cancel_order_hint), context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                },
                context.getString(R.string.confirm),
                listener);
        mSelectedCarDialog.setCanceledOnTouchOutside(false);
        return mSelectedCarDialog;
    }

}
