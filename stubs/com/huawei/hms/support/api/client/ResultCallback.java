// Stand-in for Huawei's HMS SDK (stubs/, see README): a pending result's callback.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
