/*
 * Gives the platform's parts two kinds of state: SDK settings, read from the application's
 * meta-data on every call, and the role JSON the game submitted last, held in one static field
 * that every getter reads. The getters use optString, so a missing field gives "". Before any
 * submit they all read the empty object and return "".
 */
package com.galrodex.platform;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the platform tells its parts: the SDK settings and the player's role as the game last
 * submitted it.
 */
public class PlatformInterface {
    private static JSONObject roleInfo = new JSONObject();

    /**
     * The value under key as text, whatever type it was stored as; "" when it is absent.
     */
    public static String readMetaString(Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        // String.valueOf makes an integer meta-data value such as 30001 read as "30001", so typed
        // and string manifest entries come out alike.
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * An SDK setting (adAppId, isADServerVerify) from the application's meta-data.
     */
    public static String GetDodSdkCfg(String key) {
        return readMetaString(PlatformConfig.GetMetaData(), key);
    }

    /**
     * The game submits the player's role: {"user_id","role_id","role_name","role_level",
     * "server_id","server_name"}.
     */
    public static void SubmitRoleInfo(String roleJson) throws JSONException {
        // A malformed roleJson throws in the constructor before the assignment, so the previous
        // role stays in place.
        roleInfo = new JSONObject(roleJson);
    }

    public static String getSdkUin() {
        return roleInfo.optString("user_id");
    }

    public static String getRoleID() {
        return roleInfo.optString("role_id");
    }

    public static String getRoleName() {
        return roleInfo.optString("role_name");
    }

    public static String getLevel() {
        return roleInfo.optString("role_level");
    }

    public static String getAreaID() {
        return roleInfo.optString("server_id");
    }

    public static String getAreaName() {
        return roleInfo.optString("server_name");
    }
}
