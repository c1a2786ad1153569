/*
 * Persists app settings and session values in Android SharedPreferences through static getter and
 * setter pairs, every setter writing with a synchronous commit on the calling thread. Most values
 * live in one file returned by getShared. The gesture, hint, audio and interface-style toggles
 * live in a second file from getUserSettingShared, whose name embeds the stored user id, so they
 * follow whichever id setUserId last saved. User names, tokens and cloud-controller keys pass
 * through setString and getString, which run the value through EncryUtil with a fixed key string
 * on write and reverse it on read; other values are stored as given. Each getter supplies its own
 * default for an absent key.
 */
package com.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.constant.Constant;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * 保存一些共有的,key名相同的值
 */
public class SharedPref {
    /**
     * Name of the main preferences file used by getShared; clear wipes only this file, not the
     * per-user files.
     */
    private static final String SHARE_FILE_NAME = "jx_shared";

    /**
     * Account keys. The user id is written and read as a long under this key. A key must keep one
     * value type, because reading it with a getter of another type makes SharedPreferences throw
     * ClassCastException.
     */
    private static final String SHARE_USERID = "userid";
    private static final String SHARE_UNAME = "uname";
    private static final String SHARE_PASSWD = "user_password";
    private static final String SHARE_TOKEN = "token";

    private static final String SHARE_SELECTED_UTOCKEN = "CAR_UTOCKEN";
    /**
     * Gesture-lock and register-question values stored as plain int and long entries in the main
     * file.
     */
    private static final String SHARE_GESTURE_LOCK_INPUT_COUNT = "gestureLockInputCount";
    private static final String SHARE_GET_REGISTER_QUESTION_TIME = "register_question_time";
    private static final String SHARE_GESTURE_LOCK_WAIT_TIME = "gestureLockWaitTime";

    /**
     * Device location keys; latitude and longitude are stored as floats (see setLocationLat and
     * getLocationLat).
     */
    private static final String SHARE_LOCATE_CITY = "SHARE_LOCATE_CITY";
    private static final String SHARE_LOCATE_LAT = "SHARE_LOCATE_LAT";
    private static final String SHARE_LOCATE_LNG = "SHARE_LOCATE_LNG";
    private static final String SHARE_SELECT_SERIAL_ID = "SHARE_SELECT_SERIAL_ID";

    public static void setIsSetPassword(int isSetPassword) {
        // Stored as an int flag in the main file; getIsSetPassword returns 0 when it was never
        // written.
        SharedPreferences sh = getShared();
        sh.edit().putInt("IS_SET_PASSWORD", isSetPassword).commit();
    }

    public static int getIsSetPassword() {
        SharedPreferences sh = getShared();
        return sh.getInt("IS_SET_PASSWORD", 0);
    }

    /**
     * Holds the same text as the literal key used by the two methods above; if either is renamed
     * the other must follow, or code using this constant reads a different entry.
     */
    public static final String IS_SET_PASSWORD = "IS_SET_PASSWORD";

    public static void setSelectedCarUserId(int userId) {
        SharedPreferences sh = getShared();
        sh.edit().putInt("SELECTED_CAR_USER_ID", userId).commit();
    }

    public static int getSelectedCarUserId() {
        SharedPreferences sh = getShared();
        // Returns -1 when nothing was saved, which differs from every id of 0 or above.
        return sh.getInt("SELECTED_CAR_USER_ID", -1);
    }

    /**
     * Same text as the literal key in the two methods above; keep them equal.
     */
    public static final String SELECTED_CAR_USER_ID = "SELECTED_CAR_USER_ID";

    public static int getLoginProblem() {
        SharedPreferences sh = getShared();
        return sh.getInt("login_problem", 0);
    }

    public static void setLoginProblem(int pro) {

        SharedPreferences sh = getShared();
        sh.edit().putInt("login_problem", pro).commit();

    }

    /**
     * Same text as the literal key in getLoginProblem and setLoginProblem; keep them equal.
     */
    public static final String LOGIN_PROBLEM = "login_problem";


    /**
     * Fetches the main file from the application context on every call rather than caching it.
     * With MODE_MULTI_PROCESS, Android checks on each such lookup whether another process changed
     * the file, and reloads it if so.
     */
    private static SharedPreferences getShared() {
        return MainApplication.getInstance().getSharedPreferences(SHARE_FILE_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static void setIsBleIn(boolean IsBleIn) {
        SharedPreferences sh = getShared();
        sh.edit().putBoolean("IsBleIn", IsBleIn).commit();
    }

    public static boolean getIsBleIn() {
        SharedPreferences sh = getShared();
        return sh.getBoolean("IsBleIn", false);
    }

    /**
     * Builds the file name from the current user id. User 1024 reads and writes
     * jx_shared_user1024, and a user id that was never set maps to jx_shared_user0. Calling
     * setUserId changes which file every per-user toggle below sees.
     */
    private static SharedPreferences getUserSettingShared() {
        String SHARE_FILE_NAME_USER = "jx_shared_user" + getUserId();
        return MainApplication.getInstance().getSharedPreferences(SHARE_FILE_NAME_USER, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Same text as the literal key used by the two methods below; keep them equal.
     */
    public static final String NO_HINT_CAR_CMD = "nohintcarcmd";
    public static void setNoHintCarCmd(boolean b){
        getUserSettingShared().edit().putBoolean("nohintcarcmd", b).commit();
    }

    public static boolean getNoHintCarCmd(){
        // Defaults to true when this user has never changed the setting.
        return getUserSettingShared().getBoolean("nohintcarcmd", true);
    }

    private static final String GESTURE_CAR = "GESTURE_CAR";
    public static void setGestureCar(boolean b){
        getUserSettingShared().edit().putBoolean("GESTURE_CAR", b).commit();
    }

    public static boolean getGestureCar() {
        // Unlike the other gesture toggles, which default to true, this one is off until set.
        return getUserSettingShared().getBoolean("GESTURE_CAR", false);
    }

    private static final String GESTURE_COMBINE_OPEN = "GESTURE_COMBINE_OPEN";
    public static void setGestureCombineOpen(boolean b) {
        getUserSettingShared().edit().putBoolean("GESTURE_COMBINE_OPEN", b).commit();
    }

    public static boolean getGestureCombineOpen() {
        // Each gesture toggle from here through getGestureFindCar is kept per user and defaults to
        // true.
        return getUserSettingShared().getBoolean("GESTURE_COMBINE_OPEN", true);
    }

    private static final String GESTURE_COMBINE_CLOSE = "GESTURE_COMBINE_CLOSE";
    public static void setGestureCombineClose(boolean b) {
        getUserSettingShared().edit().putBoolean("GESTURE_COMBINE_CLOSE", b).commit();
    }

    public static boolean getGestureCombineClose() {
        return getUserSettingShared().getBoolean("GESTURE_COMBINE_CLOSE", true);
    }

    private static final String GESTURE_ENGINE_OPEN = "GESTURE_ENGINE_OPEN";
    public static void setGestureEngineOpen(boolean b) {
        getUserSettingShared().edit().putBoolean("GESTURE_ENGINE_OPEN", b).commit();
    }

    public static boolean getGestureEngineOpen() {
        return getUserSettingShared().getBoolean("GESTURE_ENGINE_OPEN", true);
    }

    private static final String GESTURE_ENGINE_CLOSE = "GESTURE_ENGINE_CLOSE";
    public static void setGestureEngineClose(boolean b) {
        getUserSettingShared().edit().putBoolean("GESTURE_ENGINE_CLOSE", b).commit();
    }

    public static boolean getGestureEngineClose() {
        return getUserSettingShared().getBoolean("GESTURE_ENGINE_CLOSE", true);
    }

    private static final String GESTURE_DOOR_OPEN = "GESTURE_DOOR_OPEN";
    public static void setGestureDoorOpen(boolean b) {
        getUserSettingShared().edit().putBoolean("GESTURE_DOOR_OPEN", b).commit();
    }

    public static boolean getGestureDoorOpen() {
        return getUserSettingShared().getBoolean("GESTURE_DOOR_OPEN", true);
    }

    private static final String GESTURE_DOOR_CLOSE = "GESTURE_DOOR_CLOSE";
    public static void setGestureDoorClose(boolean b) {
        getUserSettingShared().edit().putBoolean("GESTURE_DOOR_CLOSE", b).commit();
    }

    public static boolean getGestureDoorClose() {
        return getUserSettingShared().getBoolean("GESTURE_DOOR_CLOSE", true);
    }

    private static final String GESTURE_WINDOW_OPEN = "GESTURE_WINDOW_OPEN";
    public static void setGestureWindowOpen(boolean b) {
        getUserSettingShared().edit().putBoolean("GESTURE_WINDOW_OPEN", b).commit();
    }

    public static boolean getGestureWindowOpen() {
        return getUserSettingShared().getBoolean("GESTURE_WINDOW_OPEN", true);
    }

    private static final String GESTURE_WINDOW_CLOSE = "GESTURE_WINDOW_CLOSE";
    public static void setGestureWindowClose(boolean b) {
        getUserSettingShared().edit().putBoolean("GESTURE_WINDOW_CLOSE", b).commit();
    }

    public static boolean getGestureWindowClose() {
        return getUserSettingShared().getBoolean("GESTURE_WINDOW_CLOSE", true);
    }

    private static final String GESTURE_TRUNK_OPEN = "GESTURE_TRUNK_OPEN";
    public static void setGestureTrunkOpen(boolean b) {
        getUserSettingShared().edit().putBoolean("GESTURE_TRUNK_OPEN", b).commit();
    }

    public static boolean getGestureTrunkOpen() {
        return getUserSettingShared().getBoolean("GESTURE_TRUNK_OPEN", true);
    }

    private static final String GESTURE_TRUNK_CLOSE = "GESTURE_TRUNK_CLOSE";
    public static void setGestureTrunkClose(boolean b) {
        getUserSettingShared().edit().putBoolean("GESTURE_TRUNK_CLOSE", b).commit();
    }

    public static boolean getGestureTrunkClose() {
        return getUserSettingShared().getBoolean("GESTURE_TRUNK_CLOSE", true);
    }

    private static final String GESTURE_FIND_CAR = "GESTURE_FIND_CAR";
    public static void setGestureFindCar(boolean b){
        getUserSettingShared().edit().putBoolean("GESTURE_FIND_CAR", b).commit();
    }

    public static boolean getGestureFindCar() {
        return getUserSettingShared().getBoolean("GESTURE_FIND_CAR", true);
    }

    /**
     * Same text as the literal key in the two methods below; keep them equal.
     */
    public final static String GESTURE_LOCK_STARTUP = "gesturelockstartup";
    public static void setShareGestureLockStartUp(boolean b) {
        getUserSettingShared().edit().putBoolean("gesturelockstartup", b).commit();
    }

    public static boolean getShareGestureLockStartUp() {
        return getUserSettingShared().getBoolean("gesturelockstartup", true);
    }

    /**
     * Same text as the literal key in the two methods below; keep them equal.
     */
    public final static String OPERATION_AUDIO = "operation_audio";
    public static void setShareOperationAudio(boolean b) {
        getUserSettingShared().edit().putBoolean("operation_audio", b).commit();
    }

    public static boolean getShareOperationAudio() {
        return getUserSettingShared().getBoolean("operation_audio", true);
    }

    public static void setInterfaceStyle(int style) {
        // Kept per user like the gesture toggles; getInterfaceStyle returns 1 when the user never
        // chose a style.
        getUserSettingShared().edit().putInt("INTERFACE_STYLE", style).commit();
    }

    public static int getInterfaceStyle() {
        return getUserSettingShared().getInt("INTERFACE_STYLE", 1);
    }

    private static final String INTERFACE_STYLE = "INTERFACE_STYLE";

    public static void setIsRemote(int isRemote) {
        SharedPreferences sh = getShared();
        sh.edit().putInt("isRemote", isRemote).commit();
    }

    public static int getIsRemote() {
        SharedPreferences sh = getShared();
        // Defaults to 1, not 0, when the key is absent.
        return sh.getInt("isRemote",1);
    }

    public static void setIsOwner(boolean b) {
        getShared().edit().putBoolean("isOwner", b).commit();
    }

    public static boolean getIsOwner() {
        return getShared().getBoolean("isOwner", false);
    }


    /**
     * 是否是共享车
     *
     * @param b
     */
    public static void setShareLocal(boolean b) {
        // Kept in the main file, so it is shared by every account on the device and removed by
        // clear.
        getShared().edit().putBoolean("isSharedLocal", b).commit();
    }

    public static boolean getShareLocal() {
        return getShared().getBoolean("isSharedLocal", false);
    }

    /**
     * The caller supplies the key, so each entry is tracked under its own name. The value is
     * stored as given, without the encryption setString applies, and reads back as an empty string
     * when absent.
     */
    public static void setUpdateFileMD5(String key, String value) {
        SharedPreferences sh = getShared();
        sh.edit().putString(key, value).commit();
    }

    public static String getUpdateFileMD5(String key) {
        return getShared().getString(key, "");
    }

    public static void setUpdateFileLen(String key, int value) {
        // Int entry under a caller key, returning 0 when absent. A key passed here must not also
        // be passed to setUpdateFileMD5, since one key holds one type.
        getShared().edit().putInt(key, value).commit();
    }

    public static int getUpdateFileLen(String key) {
        return getShared().getInt(key, 0);
    }

    public static String getLocationCity() {
        // Falls back to a fixed city name when no location has been saved.
        return getShared().getString(SHARE_LOCATE_CITY, "南宁");
    }

    public static void setLocationCity(String city) {
        SharedPreferences sh = getShared();
        sh.edit().putString(SHARE_LOCATE_CITY, city).commit();
    }

    public static void setLocationLat(double lat) {
        SharedPreferences sh = getShared();
        // Narrows the double to a float, which keeps about seven significant digits, so a latitude
        // like 22.8172836 keeps only about five reliable decimal places.
        sh.edit().putFloat(SHARE_LOCATE_LAT, (float) lat).commit();
    }

    public static void setLocationLng(double lng) {
        SharedPreferences sh = getShared();
        sh.edit().putFloat(SHARE_LOCATE_LNG, (float) lng).commit();
    }

    public static boolean clear() {
        // Removes every key in the main file, including user id, tokens and selected car, and
        // leaves the per-user settings files as they are. Returns whether the commit succeeded.
        return getShared().edit().clear().commit();
    }


    public static void setStringSet(String tag, Set<String> set) {

        // Builds a fresh set of encrypted elements, leaving the caller's set unchanged;
        // getStringSet reverses this element by element.
        Set<String> tmpSet = new HashSet<>();
        for (String str : set) {
            str = EncryUtil.AES("YOUR_16_BYTE_KEY", str);
            tmpSet.add(str);
        }
        getShared().edit().putStringSet(tag, tmpSet).commit();

    }

    public static Set<String> getStringSet(String tag, String defualt) {
        // Reads the encrypted set, or an empty set when the tag is absent, and decrypts each
        // element into a new set.
        Set<String> tmpSet = getShared().getStringSet(tag, new HashSet<String>());
        Set<String> reSet = new HashSet<>();
        for (String s : tmpSet) {
            String str = EncryUtil.AESdecrypt("YOUR_16_BYTE_KEY", s);
            reSet.add(str);
        }
        return reSet;
    }

    public static void setString(String tag, String value) {
        // Encrypts with EncryUtil.AES and the fixed key before storing. Values written here must
        // be read back with getString, since the plain getters return the stored ciphertext.
        String aesValue = EncryUtil.AES("YOUR_16_BYTE_KEY", value);
        getShared().edit().putString(tag, aesValue).commit();
    }

    public static String getString(String tag, String value) {
        // Holds the stored ciphertext or, when the tag is absent, the caller's default.
        String sValue = getShared().getString(tag, value);
        // Only a value different from the default is decrypted, so an absent tag returns the
        // default untouched. For example, getUserName with nothing stored gets an empty string
        // back without any call to EncryUtil.
        if (!sValue.equals(value)) {
            String aesValue = EncryUtil.AESdecrypt("YOUR_16_BYTE_KEY", sValue);
            sValue = aesValue;
        }
        return sValue;
    }

    public static long getUserId() {
        return getShared().getLong(SHARE_USERID, 0);
    }

    public static void setUserId(long userid) {
        getShared().edit().putLong(SHARE_USERID, userid).commit();
    }

    public static int getUserIdForLogin() {
        // Uses a different key from getUserId and stores an int, so the two ids are independent
        // and an id above Integer.MAX_VALUE cannot be kept here.
        return getShared().getInt(SHARE_USERID_LOGIN, 0);
    }

    public static void setUserIdForLogin(int userid) {
        getShared().edit().putInt(SHARE_USERID_LOGIN, userid).commit();
    }

    public static void setUserName(String username) {
        // Stored encrypted through setString; read it only with getUserName.
        setString(SHARE_UNAME, username);
    }

    public static String getUserName() {
        return getString(SHARE_UNAME, "");
    }

    public static void setToken(String token) {
        setString(SHARE_TOKEN, token);
    }

    public static String getToken() {
        return getString(SHARE_TOKEN, "");
    }

    public static int getGestureLockInputCount() {
        return getShared().getInt(SHARE_GESTURE_LOCK_INPUT_COUNT, 0);
    }

    public static void setGestureLockInputCount(int count) {
        getShared().edit().putInt(SHARE_GESTURE_LOCK_INPUT_COUNT, count).commit();
    }

    public static long getGestureLockWaitTime() {
        return getShared().getLong(SHARE_GESTURE_LOCK_WAIT_TIME, 0);
    }

    public static double getLocationLat() {
        // The float default -1 is returned when no latitude was saved, and it becomes -1.0 below.
        float fLat = getShared().getFloat(SHARE_LOCATE_LAT, -1);
        // Converts through the float's shortest decimal string so the double equals that decimal.
        // 22.8f becomes 22.8, whereas a plain widening cast would give 22.799999237060547.
        BigDecimal bLat = new BigDecimal(String.valueOf(fLat));
        double lat = bLat.doubleValue();
        return lat;
    }

    private static final String SHARE_SELECT_CAR_BLE_NAME = "SHARE_SELECT_CAR_BLE_NAME";

    public static String getShareSelectedBleName() {
        return getShared().getString(SHARE_SELECT_CAR_BLE_NAME, "");
    }

    public static void setShareSelectedBleName(String bleName) {
        SharedPreferences sh = getShared();
        sh.edit().putString(SHARE_SELECT_CAR_BLE_NAME, bleName).commit();
    }

    public static double getLocationLng() {
        // Same float-to-string-to-double conversion as getLocationLat, returning -1.0 when no
        // longitude was saved.
        float fLng = getShared().getFloat(SHARE_LOCATE_LNG, -1);
        BigDecimal bLng = new BigDecimal(String.valueOf(fLng));
        double lng = bLng.doubleValue();
        return lng;
    }

    public static void setGestureLockWaitTime(long time) {
        getShared().edit().putLong(SHARE_GESTURE_LOCK_WAIT_TIME, time).commit();
    }


    public static long getRegisterQuestionTime() {
        return getShared().getLong(SHARE_GET_REGISTER_QUESTION_TIME, 0);
    }

    public static void setRegisterQuestionTime(long time) {
        getShared().edit().putLong(SHARE_GET_REGISTER_QUESTION_TIME, time).commit();
    }

    private static final String SHARE_CLOUD_CONTROLLER_AES_KEY = "SHARE_CLOUD_CONTROLLER_AES_KEY";

    /**
     * 保存秘钥
     */
    public static void setShareCloudControllerAesKey(long carID, String aesKey, long time) {
        // Joins key and time with Constant.GLOBAL_SEPARATOR, so key k and time 1000 give k, the
        // separator, then 1000. The combined text is then encrypted by setString.
        String str = aesKey + Constant.GLOBAL_SEPARATOR + time;
        // One entry per car: car id 5 is stored under SHARE_CLOUD_CONTROLLER_AES_KEY5.
        setString(SHARE_CLOUD_CONTROLLER_AES_KEY + carID, str);
    }

    public static String getShareCloudControllerAesKey(long carID) {
        // Returns the decrypted joined text with key and time still together, or an empty string
        // when nothing is stored for this car.
        return getString(SHARE_CLOUD_CONTROLLER_AES_KEY + carID, "");
    }


    private static final String SHARE_SELECT_CAR_ID = "SHARE_SELECT_CAR_ID";

    public static void setShareSelectCarId(long carid) {
        SharedPreferences sh = getShared();
        sh.edit().putLong(SHARE_SELECT_CAR_ID, carid).commit();
    }

    public static long getShareSelectCarId() {
        // Returns 0 when no car was selected.
        return getShared().getLong(SHARE_SELECT_CAR_ID, 0);
    }


    private static final String PERMANENT_SELECT_CAR_ID = "PERMANENT_SELECT_CAR_ID";
    public static void setPermanentSelectCarId(long carid){
        SharedPreferences sh = getShared();
        sh.edit().putLong(PERMANENT_SELECT_CAR_ID, carid).commit();
    }
    public static long getPermanentSelectCarId(){
        return getShared().getLong(PERMANENT_SELECT_CAR_ID, 0);
    }




    private static final String SHARE_SELECT_DEVICE_ID = "SHARE_SELECT_DEVICE_ID";

    public static void setShareSelectDeviceId(long deviceId) {
        SharedPreferences sh = getShared();
        sh.edit().putLong(SHARE_SELECT_DEVICE_ID, deviceId).commit();
    }

    public static long getShareSelectDeviceId() {
        return getShared().getLong(SHARE_SELECT_DEVICE_ID, 0);
    }

    private static final String SHARE_SELECT_DEVICE_ID_3 = "SHARE_SELECT_DEVICE_ID_3";

    public static void setShareSelectDeviceId3(String deviceId) {
        SharedPreferences sh = getShared();
        sh.edit().putString(SHARE_SELECT_DEVICE_ID_3, deviceId).commit();
    }

    public static String getShareSelectDeviceId3() {
        return getShared().getString(SHARE_SELECT_DEVICE_ID_3, "");
    }


    public static void setShareSerialNumber(String SerialNumber) {
        SharedPreferences sh = getShared();
        sh.edit().putString(SHARE_SELECT_SERIAL_ID, SerialNumber).commit();
    }

    public static String getShareSerialNumber() {
        // Returns null rather than an empty string when nothing is stored, so callers must check
        // for null.
        return getShared().getString(SHARE_SELECT_SERIAL_ID, null);

    }

    public static void setRequsetTime( int cmd ,long time ) {
        // Uses the command number's decimal text as the key, so command 17 is stored under "17" in
        // the main file, next to every other key.
        getShared().edit().putLong(cmd+"", time) .commit();
    }
    public static void setRequsetTime( int cmd){
        // Records the current time from TimeUtil for this command.
        getShared().edit().putLong(cmd+"", TimeUtil.getCurrentTime()) .commit();
    }

    public static long getRequsetTime( int cmd  ){
        // 0 means no time has been recorded for this command.
        return getShared().getLong(cmd+"", 0);
    }



    /**
     * Key for the int id of setUserIdForLogin. The members below keep a second set of session
     * values (user id, name, token, car, device, Bluetooth name and serial number) under their own
     * keys, separate from the primary ones.
     */
    private static final String SHARE_USERID_LOGIN = "userid_login";
    public static long getUserId2() {
        return getShared().getLong("UserId2", 0);
    }
    public static void setUserId2(long userid) {
        getShared().edit().putLong("UserId2", userid).commit();
    }

    public static void setUserName2(String username){
        // Encrypted through setString like the primary user name.
        setString("UserName2" ,username )  ;
    }
    public static String getUserName2(){
        return   getString("UserName2","" ) ;
    }


    public static void setToken2(String token) {
        setString("Token2", token);
    }
    public static String getToken2() {
        return getString("Token2", "");
    }

    private static final String SHARE_SELECT_CAR_ID2 = "SelectCarId2";
    public static void setShareSelectCarId2(long carid) {
        SharedPreferences sh = getShared();
        sh.edit().putLong(SHARE_SELECT_CAR_ID2, carid).commit();
    }
    public static long getShareSelectCarId2() {
        return getShared().getLong(SHARE_SELECT_CAR_ID2, 0);
    }

    private static final String SHARE_SELECT_DEVICE_ID2 = "SelectDeviceId2";
    public static void setShareSelectDeviceId2(long deviceId) {
        SharedPreferences sh = getShared();
        sh.edit().putLong(SHARE_SELECT_DEVICE_ID2, deviceId).commit();
    }
    public static long getShareSelectDeviceId2() {
        return getShared().getLong(SHARE_SELECT_DEVICE_ID2, 0);
    }

    public static String getShareSelectedBleName2() {
        return getShared().getString("SelectedBleName2", "");
    }
    public static void setShareSelectedBleName2(String bleName) {
        SharedPreferences sh = getShared();
        sh.edit().putString("SelectedBleName2", bleName).commit();
    }

    private static final String SHARE_SELECT_SERIAL_ID2 = "SerialNumber2";
    public static void setShareSerialNumber2(String SerialNumber) {
        SharedPreferences sh = getShared();
        sh.edit().putString(SHARE_SELECT_SERIAL_ID2, SerialNumber).commit();
    }
    public static String getShareSerialNumber2() {
        // null when unset, like getShareSerialNumber.
        return getShared().getString(SHARE_SELECT_SERIAL_ID2, null);

    }

    /**
     * 保存融云Token
     * @param rongToken
     */

    private static final String SHARE_RONGCLOUD_TOKEN = "rongToken";
    public static void setRongToken(String rongToken){
        SharedPreferences sh=getShared();
        // Stored as given, not through setString, so getRongToken reads it with the plain getter.
        sh.edit().putString(SHARE_RONGCLOUD_TOKEN,rongToken).commit();
    }

    public static String getRongToken(){

       // Returns null when no token was saved.
       return getShared().getString(SHARE_RONGCLOUD_TOKEN,null);
    }

    private static final String SELECT_BUSI_ID="SelectBusiId";
    public static void setBusiId(long sId){
        SharedPreferences sh=getShared();
        sh.edit().putLong(SELECT_BUSI_ID,sId).commit();
    }

    public static long getBusiId(){
        return getShared().getLong(SELECT_BUSI_ID,0);
    }

    private static final String BUSI_ICON = "BUSI_ICON";
    public static String getBusiIcon(){
        return getShared().getString(BUSI_ICON,"");
    }
    public static void setBusiIcon(String busiIcon){
        SharedPreferences sh = getShared();
        sh.edit().putString(BUSI_ICON,busiIcon).commit();
    }

    private static final String DEBUG_ADDRESS = "DEBUG_ADDRESS";
    private static final String DEBUG_PORT = "DEBUG_PORT";

    public static void setDebugAddress(String address){
        SharedPreferences sh = getShared();
        sh.edit().putString(DEBUG_ADDRESS,address).commit();
    }
    public static String getDebugAddress(){
        // Both debug values are strings that default to empty, so callers parse and check the port
        // themselves.
        return getShared().getString(DEBUG_ADDRESS,"");
    }
    public static void setDebugPort(String address){
        SharedPreferences sh = getShared();
        sh.edit().putString(DEBUG_PORT,address).commit();
    }
    public static String getDebugPort(){
        return getShared().getString(DEBUG_PORT,"");
    }



    /**
     * 保存车辆的经纬度坐标
     * @param lng
     */

    private static final String CAR_LONGITUDE = "CAR_LONGITUDE";
    private static  final String CAR_LATITUDE = "CAR_LATITUDE";
    public static void setCarLongitude(double lng){
        SharedPreferences sh = getShared();
        // Stored as the double's decimal text, which keeps full double precision, unlike the
        // device location that is narrowed to float.
        sh.edit().putString(CAR_LONGITUDE,String.valueOf(lng)).commit();
    }
    public static void setCarLatitude(double lat){
        SharedPreferences sh = getShared();
        sh.edit().putString(CAR_LATITUDE,String.valueOf(lat)).commit();
    }
    public static String getCarLongitude(){
        // Returns an empty string when no car position is saved; callers parse the text back to a
        // number.
        return getShared().getString(CAR_LONGITUDE,"");
    }

    public static String getCarLatitude(){
        return getShared().getString(CAR_LATITUDE,"");
    }

    /**
     * 标记是否启动过组合导航
     * @param b
     */
    private static final String IS_COMBINESTART="IS_COMBINESTART";
    public static void setIsCombineStart(boolean b){
        SharedPreferences sharedPreferences=getShared();
        sharedPreferences.edit().putBoolean(IS_COMBINESTART,b).commit();
    }
    public static boolean getIsCombineStart(){
        // false until setIsCombineStart(true) is called; kept in the main file, so clear resets
        // it.
        return getShared().getBoolean(IS_COMBINESTART,false);
    }



}
