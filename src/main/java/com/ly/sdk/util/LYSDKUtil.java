/*
 * Static helpers for debug logging, for reading the HMS app id from the manifest meta-data, and
 * for building the JSON message of a pay result.
 */
package com.ly.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LYSDKUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * The HMS app id: the meta-data com.huawei.hms.client.appid ("appid=<id>") without its
     * prefix, or "" where there is none.
     */
    public static String parseSDKAppId(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none, and getString gives null for a
            // value that is not a string; both cases end as "".
            String value = metaData == null ? null : metaData.getString("com.huawei.hms.client.appid");
            // The ^ anchors the prefix, so "appid=123" gives "123", and a value without the prefix
            // comes back unchanged.
            return value == null ? "" : value.replaceFirst("^appid=", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String makePayCallbackResultMsg(String rechargeId, String msg) {
        return makeResultJson(rechargeId, msg, null);
    }

    public static String makePayCallbackResultMsgWithCancelAction(String rechargeId, String msg) {
        return makeResultJson(rechargeId, msg, "cancel");
    }

    private static String makeResultJson(String rechargeId, String msg, String action) {
        try {
            // putOpt skips a null action, so the plain form holds only rechargeId and msg; a null
            // rechargeId or msg is left out too, since put with a null value removes the key.
            return new JSONObject().put("rechargeId", rechargeId).put("msg", msg).putOpt("action", action).toString();
        } catch (JSONException e) {
            // put only throws for a null key or a non-finite number
            return "{}";
        }
    }
}
