/*
 * Asks for whichever of two runtime permissions are not yet granted, but only once the script side
 * has set jsInitDone and an activity is set. Before that, doPermission returns without asking and
 * has to be called again.
 */
package com.yshy.fish;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the manifest's runtime permissions once the game's script has finished its init.
 */
public class PermissionUtil {

    private static final int REQUEST_CODE = 4000;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean jsInitDone = false;
    public static Activity activity = null;

    public static void doPermission() {
        if (!jsInitDone || activity == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Only ungranted permissions are listed, so once both are granted a call asks for
            // nothing.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
