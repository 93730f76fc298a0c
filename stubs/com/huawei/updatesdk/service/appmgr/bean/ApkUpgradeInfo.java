// Stand-in for Huawei's HMS SDK (stubs/, see README): an offered update.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
