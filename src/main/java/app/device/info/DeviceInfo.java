/*
 * Describes the running device as a JSON object with three entries: manufacturer and model joined
 * by a separator, the SDK level as a decimal string, and a fixed platform string. Each entry is
 * added through DisplayInfo.putValue, which logs a JSON error instead of throwing.
 */
package app.device.info;

import android.os.Build;

import org.json.JSONObject;

import protect.strings.StringDecryptor;

public final class DeviceInfo {

    public static String getDeviceName() {
        return Build.MANUFACTURER + StringDecryptor.decryptString("e6bc9f14a5fc58dd9f99c1aba8db8be0") + Build.MODEL;
    }

    public static String getOsVersion() {
        // The SDK level is sent as text, so API level 30 becomes "30", not the number 30.
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String getPlatform() {
        return StringDecryptor.decryptString("664fa7afe0ae5b8cf000bd754404a8ce");
    }

    public static JSONObject buildDeviceJson() {
        JSONObject deviceJson = new JSONObject();
        // If one put fails, putValue logs it and skips that entry, and the object is still
        // returned with whatever entries succeeded.
        DisplayInfo.putValue(deviceJson, StringDecryptor.decryptString("49ddb74ecd95f644a0a08d04104bb0aa"), getDeviceName());
        DisplayInfo.putValue(deviceJson, StringDecryptor.decryptString("f32c0bb0066283e6ec0ac4c31d9fcce7"), getOsVersion());
        DisplayInfo.putValue(deviceJson, StringDecryptor.decryptString("25697d0014eb862c965ce158caf2c18f"), getPlatform());
        return deviceJson;
    }
}
