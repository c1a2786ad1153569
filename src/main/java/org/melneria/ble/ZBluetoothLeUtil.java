/*
 * Static helpers for GATT characteristics. One reduces a property bit set to a single property by
 * a fixed priority. The other turns a characteristic's value into text: a heart rate number for
 * the heart-rate measurement UUID, and spaced hex bytes for anything else. Messages go to an slf4j
 * logger.
 */
package org.melneria.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
final class ZBluetoothLeUtil {

    private static final Logger LOG = LoggerFactory
            .getLogger(ZBluetoothLeUtil.class);

    /**
     * GATT for heart rate.
     */
    public static final UUID UUID_HEART_RATE_MEASUREMENT = UUID
            .fromString(ZBluetoothLeGattAttributes.HEART_RATE_MEASUREMENT);
    
    private static void log(String message) {
        // Null and empty messages are skipped.
        if (!TextUtils.isEmpty(message)) {
            LOG.info(message);
        }
    }

    /**
     * Picks a single property out of the given bit set, by fixed priority.
     */
    public static int getCharaProp(int property) {
        // Returns exactly one bit, tested in the order broadcast, indicate, notify, read, signed
        // write, write, write without response. For example, READ | NOTIFY gives NOTIFY, and 0 or
        // a set with none of these bits gives 0.
        int charaProp = 0;
        if ((property & BluetoothGattCharacteristic.PROPERTY_BROADCAST) > 0) {
            charaProp |= BluetoothGattCharacteristic.PROPERTY_BROADCAST;
        } else if ((property & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
            charaProp |= BluetoothGattCharacteristic.PROPERTY_INDICATE;
        } else if ((property & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            charaProp |= BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        } else if ((property & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            charaProp |= BluetoothGattCharacteristic.PROPERTY_READ;
        } else if ((property & BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE) > 0) {
            charaProp |= BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE;
        } else if ((property & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
            charaProp |= BluetoothGattCharacteristic.PROPERTY_WRITE;
        } else if ((property & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
            charaProp |= BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        }
        
        return charaProp;
    }
    
    public static String charaValue2String(BluetoothGattCharacteristic gattCharacteristic) {
        String result = null;
        if (UUID_HEART_RATE_MEASUREMENT.equals(gattCharacteristic.getUuid())) {
            // Bit 0 of the characteristic's properties selects a 16-bit or an 8-bit unsigned rate.
            int flag = gattCharacteristic.getProperties();
            int format;
            // Heart rate format UINT16
            if ((flag & 0x01) != 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
                log("Heart rate format UINT16.");
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
                log("Heart rate format UINT8.");
            }
            // The rate is read at offset 1, after one leading byte.
            int heartRate = gattCharacteristic.getIntValue(format, 1);
            result = String.valueOf(heartRate);
        } else {
            final byte[] data = gattCharacteristic.getValue();
            // A null or empty value leaves the result null.
            if (data != null && data.length > 0) {
                final StringBuilder stringBuilder = new StringBuilder(data.length);
                for (byte byteChar : data) {
                    // Each byte becomes two uppercase hex digits and a space, so {0x0A, 0xFF}
                    // gives "0A FF " with a trailing space. Formatter prints a negative byte as
                    // its unsigned value, which is why 0xFF gives FF and not a signed number.
                    stringBuilder.append(String.format("%02X ", byteChar));
                }
                result = stringBuilder.toString();
            }
        }
        
        return result;
    }
}
