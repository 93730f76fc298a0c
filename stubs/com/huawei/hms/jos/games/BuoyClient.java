// Stand-in for Huawei's HMS SDK (stubs/, see README): the float window, which keeps whether it shows.
package com.huawei.hms.jos.games;

public class BuoyClient {
    private static boolean shown = false;

    public static boolean isShown() {
        return shown;
    }

    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }
}
