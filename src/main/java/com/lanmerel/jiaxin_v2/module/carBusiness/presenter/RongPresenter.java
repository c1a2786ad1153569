/*
 * Bridges app events to the Rong IM SDK: it connects with a token delivered by the RPC layer,
 * installs send, receive, unread-count and push listeners, and saves text chats in the local
 * message database. The constructor installs the push listener, and create must run so EventBus
 * delivers RongReturn, which saves the token, sets the receive listener and connects only in the
 * main process. The send and unread listeners are attached only after a successful connect. A
 * PurchaseSuccess event sets a static flag and a text so that the next outgoing text message is
 * rewritten into a purchase notice. Outgoing texts carry a comma-joined extra of business id, car
 * id, avatar and flag, which the receive listener splits back into fields.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.presenter;

import android.util.Log;

import com.framework.base.BaseApplication;
import com.framework.base.IBasePersenter;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.db.MessageDBHelp;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ItemShop;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

public class RongPresenter implements IBasePersenter {

    public static final String TAG = "CarBusiness_rong";

    /**
     * Assigned only after a successful connect, so it stays null until then; the purchase handler
     * checks for that.
     */
    MySendMessageListener sendMessageListener;

    ItemShop itemShop;

    /**
     * Purchase notice text, used only while isPurchaseSuccess is true.
     */
    String businessStr;

    /**
     * Static, so it is shared by every instance; a purchase event sets it and the next onSend
     * clears it.
     */
    private static boolean isPurchaseSuccess = false;

    @Override
    public void create() {
        // Registering makes EventBus call both onEventMainThread overloads on the main thread;
        // destroy must unregister to stop them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public RongPresenter() {
        // The push listener is installed at construction, independent of create and of any
        // connect.
        RongIM.setOnReceivePushMessageListener(new MyReceivePushMessageListener());
    }

    public void onEventMainThread(RpcNetEvent.RongReturn event) {
        String token = event.getData().getRongToken();
        SharedPref.setRongToken(token);
        Log.e("RongToken", token);
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        // Connects only when the current process name equals the package name, i.e. in the main
        // app process; other processes still store the token and the receive listener but never
        // connect.
        if (MainApplication.getInstance().getApplicationInfo().packageName
                .equals(BaseApplication.getCurProcessName(MainApplication.getInstance()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    Log.e(TAG, "--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    Log.e(TAG, "--onSuccess:" + userid);

                    // Everything below runs only on success, so an incorrect token or a connect
                    // error leaves the send and unread listeners and the icons unset.
                    setSendMessageListener();//设置消息发送监听

                    RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
                    RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目

                    //设置接收未读消息事件
                    setUnreadCountChangedListener();
                    //获取所有未读消息数目
                    getTotalUnreadCount();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e(TAG, "--onError:" + errorCode);
                }
            });
        }
    }

    private void getTotalUnreadCount() {
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // The count is only logged, and errors from this query are ignored.
                int totalUnreadCount = integer;
                Log.e("所有未读消息数：", "" + totalUnreadCount);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 设置未读消息提示事件
     */
    private void setUnreadCountChangedListener() {
        // The instance is null-checked before the listener is attached.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MyReceiveUnreadCountChangedListener());
        }
    }

    /**
     * 设置消息是否可以发送到融云服务器监听
     */
    private void setSendMessageListener() {
        if (RongIM.getInstance() != null) {
            sendMessageListener = new MySendMessageListener();
            RongIM.getInstance().setSendMessageListener(sendMessageListener);
        }
    }


    /**
     * 消息发送监听器
     */
    private class MySendMessageListener implements RongIM.OnSendMessageListener {
        @Override
        public Message onSend(Message message) {
            Message newMessage;
            // The purchase text replaces the content of exactly one outgoing message; the flag is
            // reset right after, so later messages keep their own text. Either way
            // setMessageContent adds the extra.
            if (isPurchaseSuccess) {
                newMessage = setMessageContent(message, businessStr);
                isPurchaseSuccess = false;
            } else {
                newMessage = setMessageContent(message, null);
            }
            return newMessage;
        }

        @Override
        public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

            // Failures are only logged; both error-code branches below are empty.
            if (message.getSentStatus() == Message.SentStatus.FAILED) {
                Log.e(TAG, "onSent-发送消息失败");
                if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM)
                        || sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION
                        || sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
//                      到达这里表明没有聊天室、讨论组、群的权限
                } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
//                      到达这表明已经被对方加入了黑名单
                }
            } else if (message.getSentStatus() == Message.SentStatus.SENT) {
                Log.e(TAG, "onSent-发送消息成功");
            }

            MessageContent messageContent = message.getContent();
            // Only text messages are saved locally, marked "1" and "read"; car and business ids
            // come from SharedPref rather than the extra, and the avatar is the current user's
            // from the database. Other types are only logged.
            if (messageContent instanceof TextMessage) {//文本消息
                TextMessage textMessage = (TextMessage) messageContent;
                Log.e(TAG, "onSent-TextMessage:" + textMessage.getContent());
                //将自己的发送的消息保存在本地
                MessageDBHelp.getInstance().addMessage(
                        textMessage.getContent(),
                        SharedPref.getShareSelectCarId(),
                        SharedPref.getBusiId(),
                        SharedPref.getUserName2(),
                        "1",
                        "read",
                        message.getReceivedTime(),
                        message.getSentTime(),
                        UserDBHelp.getInstance().getUser(SharedPref.getUserId()).getIcon()
                );

                Log.e("收到消息后携带的参数1：", textMessage.getExtra() +
                        ";接收时间--" + message.getReceivedTime() + ";发送时间--" + message.getSentTime());
            } else if (messageContent instanceof ImageMessage) {//图片消息
                ImageMessage imageMessage = (ImageMessage) messageContent;
                Log.e(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
            } else if (messageContent instanceof VoiceMessage) {//语音消息
                VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                Log.e(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
            } else if (messageContent instanceof RichContentMessage) {//图文消息
                RichContentMessage richContentMessage = (RichContentMessage) messageContent;
                Log.e(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
            } else {
                Log.e(TAG, "onSent-其他消息，自己来判断处理");
            }
            return false;
        }
    }

    /**
     * 修改消息
     *
     * @param message
     * @param str     非空，使用自定义的消息；为空时，使用原消息
     * @return
     */
    private Message setMessageContent(Message message, String str) {

        // Changes the message in place and returns the same object; non-text content passes
        // through unchanged.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            if (str != null) {
                textMessage.setContent(str);
            }

            Log.e("发送消息前：", textMessage.getContent());

            long businessId = SharedPref.getBusiId();//商家id

            Long carid = SharedPref.getShareSelectCarId();//汽车id
            String icon = UserDBHelp.getInstance().getUser(SharedPref.getUserId()).getIcon();//用户头像
            int flag = 0;//消息标识

            // The order is business, car, icon, flag, e.g. "12,34,pic.png,0"; the receiver reads
            // index 0 as business id, 1 as car id and 2 as icon. A null car id is written as the
            // text "null", which the receiver rejects as a format error.
            String str1 = businessId + "," + carid + "," + icon + "," + flag;

            textMessage.setExtra(str1);
            Log.e("发送消息前携带的参数：", textMessage.getExtra());
        }
        return message;
    }

    /**
     * 消息接收监听器
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int i) {

            MessageContent messageContent = message.getContent();
            if (messageContent instanceof TextMessage) {//文本消息
                TextMessage textMessage = (TextMessage) messageContent;
                Log.e(TAG, "onReceived-TextMessage:" + textMessage.getContent() + "---未拉取消息数目:" + i + "---" + textMessage.getExtra());
                String extra = textMessage.getExtra();
                // A null extra becomes an empty array and falls into the format-error branch; at
                // least three fields are required. For "12,34,pic.png,0" this stores car 34,
                // business 12 and avatar pic.png.
                String str[] = extra == null ? new String[0] : extra.split(",");
                if (str.length >= 3) {
                    try {
                        long carId = Long.parseLong(str[1].trim());
                        long busiId = Long.parseLong(str[0].trim());
                        // Saved as "2" and "unread", using the local user's name from SharedPref
                        // rather than anything carried in the message.
                        MessageDBHelp.getInstance().addMessage(
                                textMessage.getContent(),
                                carId,
                                busiId,
                                SharedPref.getUserName2(),
                                "2",
                                "unread",
                                message.getReceivedTime(),
                                message.getSentTime(),
                                str[2]
                        );
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "onReceived-extra格式错误:" + extra);
                    }
                } else {
                    Log.e(TAG, "onReceived-extra格式错误:" + extra);
                }

                // The read status only picks which log line is written.
                Message.ReceivedStatus receivedStatus = message.getReceivedStatus();
                if (receivedStatus.isRead()) {
                    Log.e("收到已读消息", "接收时间--" + message.getReceivedTime() + ";发送时间--" + message.getSentTime());
                } else {
                    Log.e("收到未读消息", "接收时间--" + message.getReceivedTime() + ";发送时间--" + message.getSentTime());
                }
            }

            return false;
        }
    }

    /**
     * 未读消息数变化监听器
     */
    private class MyReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener {
        @Override
        public void onMessageIncreased(int i) {
            // Only logs the new count; nothing else reacts to it.
            Log.e(TAG, "count-未读消息数:" + i);
        }
    }

    public void onEventMainThread(HttpNetEvent.PurchaseSuccess event) {
        // The flag and notice text are set before the direct onSend call below, which depends on
        // both.
        isPurchaseSuccess = true;
        String start = "您已为您的车:" + event.getLicense() + "购买了:" + event.getServiceName();
        businessStr = "用户手机号:" + event.getPhone() + "、车牌号:" + event.getLicense() + ",已购买了:" + event.getServiceName();
        if (sendMessageListener != null) {
            // Passes a fresh Message straight to onSend, which runs the same rewrite path and
            // clears isPurchaseSuccess; it does nothing when no connect has succeeded yet.
            sendMessageListener.onSend(new Message());
        }
    }

    private class MyReceivePushMessageListener implements RongIMClient.OnReceivePushMessageListener {
        @Override
        public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {
            // The push content is only logged.
            String title = pushNotificationMessage.getPushContent();
            Log.e("收到推送消息：", title);

            return false;
        }
    }
}
