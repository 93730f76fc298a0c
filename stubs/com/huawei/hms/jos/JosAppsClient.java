// Stand-in for Huawei's HMS SDK (stubs/, see README): initialises the game services, counting how often.
package com.huawei.hms.jos;

public class JosAppsClient {
    private static int initCount = 0;

    public static int getInitCount() {
        return initCount;
    }

    /**
     * Counts only; SDK initialises services.
     */
    public void init() {
        initCount++;
    }
}
