/*
 * Stores address-search entries for one user, repeats included, and checks what the helper keeps,
 * looks up and deletes.
 */
package com.lanmerel.jiaxin_v2.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.entity.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Address-search history as the map search screens keep it. */
@RunWith(RobolectricTestRunner.class)
public class AddressHistoryTest {

    /**
     * Builds an entry whose detail is the name plus 附近 and whose city is fixed, so lookups can be
     * checked by detail.
     */
    private static AddressInfo address(boolean iskey, String name, double lat, double lng) {
        AddressInfo info = new AddressInfo();
        info.setIskey(iskey);
        info.setName(name);
        info.setDetail(name + "附近");
        info.setCity("广州");
        info.setLat(lat);
        info.setLng(lng);
        return info;
    }

    @Test
    public void addressSearchHistoryIsAddedFoundAndDeleted() {
        // Stored entries are expected to carry this user id, as checked below.
        SharedPref.setUserId(1004);
        AddrSearchDBHelp db = AddrSearchDBHelp.getInstance();
        db.addAdressInfo(address(true, "天河城", 0, 0));
        db.addAdressInfo(address(false, "体育西路", 23.13, 113.32));
        // Repeats the first key entry, and the next line reuses the second entry's coordinates
        // under another name; the count of 2 below shows that neither adds a row and that the
        // first name stays.
        db.addAdressInfo(address(true, "天河城", 0, 0));
        db.addAdressInfo(address(false, "另一个名字", 23.13, 113.32));

        // 清空会话缓存, 从数据库重新读取
        MainApplication.getDaoSession("JX2").clear();
        List<AddressInfo> list = db.getAddressList(0);
        assertEquals(2, list.size());
        assertEquals("体育西路", list.get(0).getName());
        assertEquals(1004, list.get(0).getUserId());
        // checkAddressInfo finds an entry equal to a stored key entry, and after deleteAll it no
        // longer does.
        assertTrue(db.checkAddressInfo(address(true, "天河城", 0, 0)));
        assertEquals("天河城附近", db.getAddress(1).getDetail());
        assertEquals(113.32, db.getAddress(2).getLng(), 1e-9);

        db.deleteAll();
        assertTrue(db.getAddressList(0).isEmpty());
        assertFalse(db.checkAddressInfo(address(true, "天河城", 0, 0)));
    }
}
