package com.framework.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;

import de.greenrobot.entity.SendPhone;

/**
 * 通讯录和手机号工具
 */
public class SystemUtil {

    /** 读取通讯录中的姓名和号码 */
    public static ArrayList<SendPhone> getPhoneContacts(Context context) {
        ArrayList<SendPhone> list = new ArrayList<SendPhone>();
        // The query throws a SecurityException without the READ_CONTACTS permission.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            // There is one row per phone number, so a contact with two numbers appears twice.
            while (cursor.moveToNext()) {
                String phone = cursor.getString(1);
                if (phone == null) {
                    continue;
                }
                SendPhone sendPhone = new SendPhone();
                sendPhone.setName(cursor.getString(0));
                // Only spaces and dashes are removed. A "+86" prefix or parentheses stay, and such
                // numbers fail isMobileNum.
                sendPhone.setPhone(phone.replace(" ", "").replace("-", ""));
                list.add(sendPhone);
            }
            cursor.close();
        }
        return list;
    }

    /** 号码对应的联系人姓名, 没有时为空串 */
    public static String getContactsName(Context context, String phone) {
        String name = "";
        // Encoding keeps a '+' or '#' in the number from breaking the lookup path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // When several contacts share the number, only the first match is used.
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }

    /** 11位、1开头的手机号 */
    public static boolean isMobileNum(String phone) {
        // Accepts plain 11 ASCII digits only. A country prefix or inner spaces fail, so strip them
        // first.
        return phone != null && phone.matches("^1\\d{10}$");
    }
}
