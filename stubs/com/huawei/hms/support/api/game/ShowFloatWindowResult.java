// Stand-in for Huawei's HMS SDK (stubs/, see README): the float window's show result.
package com.huawei.hms.support.api.game;

public class ShowFloatWindowResult {
}
