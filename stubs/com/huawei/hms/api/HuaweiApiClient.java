// Stand-in for Huawei's HMS SDK (stubs/, see README): the connection to HMS, which connects on a device with HMS.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;

public class HuaweiApiClient {
    private boolean connected = false;

    public HuaweiApiClient(Context context) {
    }

    /**
     * Connects at once here; HMS connects asynchronously.
     */
    public void connect(Activity activity) {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }
}
