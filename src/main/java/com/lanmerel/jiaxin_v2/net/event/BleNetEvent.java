/*
 * Groups plain payload classes, each a static nested type that a sender builds with its data and a
 * receiver reads back through public fields or getters. None holds logic or shared state, so the
 * class of the object is what tells one message from another. The messages with data carry an
 * address string, a list of ZBluetoothDevice, a BleState with optional extra data, a log line, two
 * ints or a raw byte array. The many empty classes carry nothing and signal by their type alone.
 */
package com.lanmerel.jiaxin_v2.net.event;

import com.external.yhble.BleState;

import java.util.List;

import org.melneria.ble.ZBluetoothDevice;

public class BleNetEvent {

    public static class SendBleDeviceAddress {
        public String address;

        public String getDeviceAddress() {
            return address;
        }

        public SendBleDeviceAddress(String address) {
            this.address = address;
        }
    }

    public static class SendBluetoothDevice {
        public List<ZBluetoothDevice> deviceList;

        public List<ZBluetoothDevice> getDeviceList() {
            return deviceList;
        }

        /**
         * Keeps the caller's list itself, not a copy, so later changes to that list show through
         * getDeviceList.
         */
        public SendBluetoothDevice(List<ZBluetoothDevice> deviceList) {
            this.deviceList = deviceList;
        }
    }

    public static class UpdateFile {
        /**
         * Both values are bare public ints with no getters; the constructor sets them and readers
         * use the fields directly.
         */
        public int address;
        public int len;

        public UpdateFile(int address, int len) {
            this.address = address;
            this.len = len;
        }
    }

    public static class OnCarTransferBleStateChange {
        public BleState state;
        public Object data;
        /**
         * With this constructor data stays null, so a receiver must check data before using it;
         * the same holds for OnBleStateChange below.
         */
        public OnCarTransferBleStateChange(BleState state){
            this.state=state;
        }
        public OnCarTransferBleStateChange(BleState state,Object data){
            this.state=state;
            this.data = data;
        }
    }
    public static class OnBleStateChange {
        public BleState state;
        public Object data;
        public OnBleStateChange(BleState state){
            this.state=state;
        }
        public OnBleStateChange(BleState state,Object data){
            this.state=state;
            this.data = data;
        }
    }
    public static class SendBleStateLog {
        public String log;

        public SendBleStateLog(String log) {
            this.log = log;
        }

        public String getBleStateLog() {
            return log;
        }
    }

    public static class SendDataEvent {
        private byte[] data;

        /**
         * Stores the array reference as given, and getData hands back that same array, so bytes
         * changed by either side after sending are seen by the other.
         */
        public SendDataEvent(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }

    /**
     * This and the other empty classes below have no fields; creating one and passing it on is the
     * whole message, and receivers tell them apart only by type.
     */
    public static class CarWakeRespEvent {

    }

    public static class CarSleepRespEvent {

    }

    public static class CarBMReadRespEvent {

    }

    public static class CarBMWriteRespEvent {

    }

    public static class CancelChargeOnceRespEvent {

    }

    public static class AntiHijackingRespEvent {

    }

    public static class CarMatchDataRespEvent {

    }

    public static class CarOBDClearRespEvent {
    }

    public static class CarOBDRespEvent {
    }

    public static class TrunkRespEvent {

    }

    public static class CarStreamlineBleResp {

    }

    public static class CarKLINERespEvent {
        /**
         * Widened from the byte given to the constructor, so it keeps that byte's sign: a command
         * byte of 0x85 arrives here as -123, not 133.
         */
        public int kline_cmd;
        public boolean success;

        public CarKLINERespEvent(byte kline_cmd, boolean success) {
            this.kline_cmd = kline_cmd;
            this.success = success;
        }
    }

    public static class CombineCmdRespEvent {
    }

    public static class CarKeyRegisterRespEvent {
    }

    public static class Negative2RespEvent {
    }

    public static class NegativeRespEvent {

    }

    public static class RegisterCarReadRespEvent {

    }

    public static class AlarmRespEvent {
    }

    public static class WindowsRespEvent {
    }

    public static class EngineRespEvent {
    }

    public static class DoorRespEvent {
    }

    public static class SleepFlagRespEvent {
    }

    public static class UpdateFlagRespEvent {

    }

    public static class HeartRespEvent {
    }

    public static class LoginRespEvent {
    }

}
