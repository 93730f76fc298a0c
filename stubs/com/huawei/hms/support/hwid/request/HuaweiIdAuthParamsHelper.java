// Stand-in for Huawei's HMS SDK (stubs/, see README): builds sign-in parameters.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        this.params = params;
    }

    /**
     * Returns given params; SDK builds fresh.
     */
    public HuaweiIdAuthParams createParams() {
        return params;
    }
}
