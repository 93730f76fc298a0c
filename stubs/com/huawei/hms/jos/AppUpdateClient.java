// Stand-in for Huawei's HMS SDK (stubs/, see README): the update check, which offers no update unless a test sets one,
// and the update dialog.
package com.huawei.hms.jos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static ApkUpgradeInfo offered = null;

    public static void setOfferedUpdate(ApkUpgradeInfo info) {
        offered = info;
    }

    public void checkAppUpdate(Activity activity, CheckUpdateCallBack callBack) {
        Intent intent = new Intent().putExtra("status", offered != null ? 1 : 0);
        if (offered != null) {
            intent.putExtra("updatesdk_update_info", offered);
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.onUpdateInfo(intent));
    }

    /**
     * A plain dialog that ignores info and whose OK does nothing; the SDK's dialog offers to
     * download and install the update.
     */
    public void showUpdateDialog(Activity activity, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(activity).setTitle("Update").setMessage("A new version is available.")
                .setPositiveButton("OK", null).setCancelable(!forceUpdate).show();
    }
}
