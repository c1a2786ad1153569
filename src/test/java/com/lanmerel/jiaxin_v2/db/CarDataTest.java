/*
 * Each test writes server-shaped JSON through the database helpers, the way the app's data layers
 * do, then clears the "JX2" DAO session so every later read comes from the database and not from
 * cached entities. storeCarList parses one car-list array twice, once into keys and once into
 * cars, and replaces both tables on each call. Every test uses USER as the owning user id and one
 * shared Gson instance. Calling a store step twice, with different replies, shows that the later
 * reply replaces the earlier one and does not merge with it.
 */
package com.lanmerel.jiaxin_v2.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmerel.jiaxin_v2.MainApplication;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarAllocation;
import de.greenrobot.entity.CarKey;
import de.greenrobot.entity.CarStatus;
import de.greenrobot.entity.DesignatedDriverPhone;
import de.greenrobot.entity.SosPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Car, key, status, configuration and contact lists stored as the data centres store server replies. */
@RunWith(RobolectricTestRunner.class)
public class CarDataTest {
    /**
     * Every stored row is tagged with this id. It also decides ownership: car 11 has owner 7 and
     * is marked as owner, while car 13 has owner 9 and is not.
     */
    private static final long USER = 7;
    private final Gson gson = new Gson();

    // CMD_DIM_LIST_CAR: one array, read as keys and as cars (RpcManager), stored by ControlCarDataCenter.
    private void storeCarList(String json) {
        // The array is first read as CarKey rows, where "did" is the key id.
        List<CarKey> keys = JsonUtil.parserJsonToObjectListByGson(gson, new TypeToken<List<CarKey>>() {}, json);
        // Wiping the table before inserting makes each call a full replacement of the user's keys.
        CarKeyDBHelp.getInstance().deleteAll();
        for (CarKey key : keys) {
            // A did of 0 means the entry has no key. In the first reply, car 12 stores no key.
            if (key.getDid() != 0) {
                key.setUserId(USER);
                CarKeyDBHelp.getInstance().addCarKey(key);
            }
        }
        // The same array is read a second time as Car rows, with the car fields taken from the
        // same entries.
        List<Car> cars = JsonUtil.parserJsonToObjectByGson(gson, json, new TypeToken<List<Car>>() {});
        // This also drops cars that are absent from the newer reply, such as car 12 after the
        // second call.
        CarDBHelp.getInstance().deleteAll();
        for (Car car : cars) {
            car.setUserId(USER);
            // setUserId must run first, because ownership compares USER with the entry's owner (7
            // == 7 for car 11 gives true). Every entry needs an owner value here.
            car.setIsOwner(car.getUserId().intValue() == car.getOwner().intValue());
            CarDBHelp.getInstance().addCar(car);
        }
    }

    @Test
    public void carListFromServerIsStoredAndReadBackByUser() {
        storeCarList("[{\"cid\":11,\"did\":21,\"owner\":7,\"license\":\"粤A12345\",\"state\":200,\"nickName\":\"小白\","
                + "\"blename\":\"JX-21\",\"aes\":\"k21\"},{\"cid\":12,\"did\":0,\"owner\":9,\"license\":\"粤B1\",\"state\":110}]");
        // The second reply keeps car 11, drops car 12 and adds car 13 with key 23.
        storeCarList("[{\"cid\":11,\"did\":21,\"owner\":7,\"license\":\"粤A12345\",\"state\":200,\"nickName\":\"小白\","
                + "\"blename\":\"JX-21\",\"aes\":\"k21\"},{\"cid\":13,\"did\":23,\"owner\":9,\"license\":\"粤C3\",\"state\":200}]");

        // 清空会话缓存, 从数据库重新读取
        MainApplication.getDaoSession("JX2").clear();
        // Two cars remain: 11 and 13.
        List<Car> mine = CarDBHelp.getInstance().getListByUserId(USER);
        assertEquals(2, mine.size());
        // Car 12 is gone, because the second store wiped the table.
        assertFalse(CarDBHelp.getInstance().checkCar(12));
        // Every car is stored under USER, whatever its owner, so owner 9 has no list of their own.
        assertTrue(CarDBHelp.getInstance().getListByUserId(9).isEmpty());
        Car car = CarDBHelp.getInstance().getCar(11);
        assertEquals("粤A12345", car.getLicense());
        assertEquals("小白", car.getNickName());
        assertTrue(car.getIsOwner());
        assertFalse(CarDBHelp.getInstance().getCar(13).getIsOwner());
        // The car reaches its key's Bluetooth name through its relation, after the session was
        // cleared.
        assertEquals("JX-21", car.getCarKey().getBlename());
        // Two keys are stored, did 21 and did 23; the did-0 entry was never stored.
        assertEquals(2, CarKeyDBHelp.getInstance().getListByUserId(USER).size());
    }

    @Test
    public void carStatusKeyAndConfigurationRoundTrip() {
        storeCarList("[{\"cid\":11,\"did\":21,\"owner\":7,\"license\":\"粤A12345\",\"blename\":\"JX-21\",\"aes\":\"k21\"}]");
        CarStatus status = gson.fromJson("{\"cid\":11,\"voltage\":12.4,\"lockstatus\":0,\"updtime\":\"2016-05-01 08:00:00\",\"flow\":1.5}",
                CarStatus.class);
        CarStatusDBHelp.getInstance().addCarStatus(status);
        // updateDoor writes 15 into car 11's lockstatus, which the assertion on the next read
        // confirms.
        CarStatusDBHelp.getInstance().updateDoor(11, 15);
        // Car 12 has no status row, and this update does not create one (see checkCarStatus(12)
        // below).
        CarStatusDBHelp.getInstance().updateTrunk(12, 15);
        // 清空会话缓存, 从数据库重新读取
        MainApplication.getDaoSession("JX2").clear();
        CarStatus read = CarStatusDBHelp.getInstance().getCarStatus(11);
        assertEquals(15, read.getLockstatus().intValue());
        assertEquals(12.4, read.getVoltage(), 0.001);
        assertEquals(1.5, read.getFlow(), 0.001);
        assertEquals("2016-05-01 08:00:00", read.getUpdtime());
        assertFalse(CarStatusDBHelp.getInstance().checkCarStatus(12));
        // The same status is reached through the car's relation.
        assertEquals(15, CarDBHelp.getInstance().getCar(11).getCarStatus().getLockstatus().intValue());

        CarKey key = CarKeyDBHelp.getInstance().getCarKeyByCarId(11);
        assertEquals(21L, key.getDid().longValue());
        key.setAes("k21-new");
        // Adding a key that already exists overwrites it: the read by key id 21 returns the new
        // aes.
        CarKeyDBHelp.getInstance().addCarKey(key);
        assertEquals("k21-new", CarKeyDBHelp.getInstance().getCarKeyByKeyId(21).getAes());

        CarAllocation alloc = gson.fromJson("{\"cid\":11,\"sim\":\"1380000\",\"minvol\":11.8,\"trunkmod\":2,\"isremote\":1}",
                CarAllocation.class);
        CarAllocationDBHelp.getInstance().addCarAllocation(alloc);
        alloc.setTrunkmod(3);
        // The second add overwrites the allocation, so trunkmod reads back as 3.
        CarAllocationDBHelp.getInstance().addCarAllocation(alloc);
        // 清空会话缓存, 从数据库重新读取
        MainApplication.getDaoSession("JX2").clear();
        CarAllocation readAlloc = CarAllocationDBHelp.getInstance().getCarAllocation(11);
        assertEquals("1380000", readAlloc.getSim());
        assertEquals(11.8, readAlloc.getMinvol(), 0.001);
        assertEquals(3, readAlloc.getTrunkmod().intValue());
        // For a cid with no row, getCarAllocation still returns an allocation carrying that cid.
        assertEquals(99, CarAllocationDBHelp.getInstance().getCarAllocation(99).getCid());
    }

    @Test
    public void sosAndDesignatedDriverListsAreReplaced() {
        // The two replies are applied in order, and the second must fully replace the first.
        for (String json : new String[]{"[{\"id\":1,\"name\":\"张三\",\"phone\":\"110\"},{\"id\":2,\"name\":\"李四\",\"phone\":\"120\"}]",
                "[{\"id\":3,\"name\":\"王五\",\"phone\":\"119\",\"icon\":\"a.png\"}]"}) {
            // The same JSON feeds both the SOS list and the designated-driver list.
            List<SosPhone> sos = JsonUtil.parserJsonToObjectListByGson(gson, new TypeToken<List<SosPhone>>() {}, json);
            // Deleting first means ids 1 and 2 from the first reply do not survive the second.
            SOSPhoneDBHelp.getInstance().deleteAll();
            for (SosPhone phone : sos) {
                phone.setUserId(USER);
                SOSPhoneDBHelp.getInstance().addSosPhone(phone);
            }
            List<DesignatedDriverPhone> drivers = JsonUtil.parserJsonToObjectListByGson(gson,
                    new TypeToken<List<DesignatedDriverPhone>>() {}, json);
            DesignatedDriverDBHelp.getInstance().deleteAll();
            for (DesignatedDriverPhone phone : drivers) {
                phone.setUserId(USER);
                DesignatedDriverDBHelp.getInstance().addDesignatedDriverPhone(phone);
            }
        }
        // 清空会话缓存, 从数据库重新读取
        MainApplication.getDaoSession("JX2").clear();
        List<SosPhone> sos = SOSPhoneDBHelp.getInstance().getListByUserId(USER);
        // Only 王五 from the second reply is left.
        assertEquals(1, sos.size());
        assertEquals("王五", sos.get(0).getName());
        assertEquals("a.png", sos.get(0).getIcon());
        assertFalse(SOSPhoneDBHelp.getInstance().checkSosPhone(1));
        List<DesignatedDriverPhone> drivers = DesignatedDriverDBHelp.getInstance().getListByUserId(USER);
        assertEquals(1, drivers.size());
        assertEquals("119", drivers.get(0).getPhone());
        // For an id that is no longer stored, the lookup returns a phone with an empty name rather
        // than null.
        assertEquals("", DesignatedDriverDBHelp.getInstance().getDesignatedDriverPhone(2).getName());
    }
}
