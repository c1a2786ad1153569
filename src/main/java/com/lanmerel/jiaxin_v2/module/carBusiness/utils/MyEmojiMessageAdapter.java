/*
 * Loads locally stored chat messages and hands them to a Rong IM callback as UIMessage objects
 * with emoji processed. getLatestMessages reads from MessageDBHelp using ids and the user name
 * taken from SharedPref, then converts each record into a Rong Message. emojiMessageToUIMessage
 * wraps those messages for display. init must run before getInstance, which otherwise returns
 * null.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.db.MessageDBHelp;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.util.AndroidEmoji;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class MyEmojiMessageAdapter {

    public static void init(Context context) {
        mLogic = new MyEmojiMessageAdapter();
    }

    public static MyEmojiMessageAdapter getInstance() {
        return mLogic;
    }

    private static MyEmojiMessageAdapter mLogic;

    public void getHistoryMessages(Conversation.ConversationType conversationType, final String targetId, final int oldestMessageId, final int count, final RongIMClient.ResultCallback<List<UIMessage>> callback) {

    }

    public void getLatestMessages(Conversation.ConversationType conversationType, final String targetId, final int count, final RongIMClient.ResultCallback<List<UIMessage>> callback) {
        List<Message> rongMessageList = new ArrayList<>();
        // Messages are selected by the car id, business id and user name stored in SharedPref.
        List<de.greenrobot.entity.Message> greenMessageList = MessageDBHelp.getInstance().getMessages(SharedPref.getShareSelectCarId(), SharedPref.getBusiId(), SharedPref.getUserName2());
        //数据类型转换
        for (de.greenrobot.entity.Message message : greenMessageList) {
            io.rong.imlib.model.Message rongMessage = new io.rong.imlib.model.Message();
            rongMessage.setConversationType(conversationType);
            // messageOwner holds the direction's integer value as text. A non-numeric value makes
            // parseInt throw, and the whole call fails before the callback runs.
            rongMessage.setMessageDirection(Message.MessageDirection.setValue(Integer.parseInt(message.getMessageOwner())));
            rongMessage.setContent(new TextMessage(message.getContent()));
            rongMessage.setReceivedTime(message.getReceivedTime());
            rongMessage.setSentTime(message.getSentTime());
            rongMessageList.add(rongMessage);
        }

        // With a null callback the database is still read, but nothing is returned. An empty
        // result still reaches onSuccess as an empty list.
        if (callback != null) {
            if (rongMessageList != null && rongMessageList.size() > 0) {

            }
            callback.onSuccess(emojiMessageToUIMessage(rongMessageList));
        }
    }


    /**
     * Returns a new list, which is empty for null or empty input and never null. Each message
     * becomes a UIMessage. For text content with non-null text, the text is copied into a
     * SpannableStringBuilder, passed through AndroidEmoji.ensure and set as the UIMessage's text
     * content.
     */
    private final List<UIMessage> emojiMessageToUIMessage(List<Message> messages) {
        ArrayList<UIMessage> currentMsgs = new ArrayList<>();
        if (messages != null && messages.size() != 0) {
            for (Message msg : messages) {
                UIMessage uiMsg = UIMessage.obtain(msg);
                if (msg.getContent() instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) msg.getContent();
                    if (textMessage.getContent() != null) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder(textMessage.getContent());
                        AndroidEmoji.ensure(ssb);
                        uiMsg.setTextMessageContent(ssb);
                    }
                }

                currentMsgs.add(uiMsg);
            }
        }

        return currentMsgs;
    }


}
