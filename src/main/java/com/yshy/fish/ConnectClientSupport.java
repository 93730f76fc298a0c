/*
 * Keeps one shared HuaweiApiClient and connects it on request. It hands the client to the callback
 * only when the client reports connected right after connect, and otherwise hands null; the
 * callback always runs before connect returns.
 */
package com.yshy.fish;

import android.app.Activity;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * Keeps one HuaweiApiClient and connects it before handing it on.
 */
public class ConnectClientSupport {

    public interface IConnectCallBack {
        /**
         * @param apiClient the connected client, or null when it did not connect
         */
        void onResult(HuaweiApiClient apiClient);
    }

    private static final ConnectClientSupport INSTANCE = new ConnectClientSupport();
    private HuaweiApiClient apiClient;

    public static ConnectClientSupport get() {
        return INSTANCE;
    }

    public void connect(Activity activity, IConnectCallBack callBack) {
        if (apiClient == null) {
            // Made once with the first activity passed; later calls reuse it.
            apiClient = new HuaweiApiClient(activity);
        }
        if (!apiClient.isConnected()) {
            apiClient.connect(activity);
        }
        callBack.onResult(apiClient.isConnected() ? apiClient : null);
    }
}
