// Stand-in for Huawei's HMS SDK (stubs/, see README): gives the billing client.
package com.huawei.hms.iap;

import android.content.Context;

public class Iap {
    public static IapClient getIapClient(Context context) {
        return new IapClient();
    }
}
