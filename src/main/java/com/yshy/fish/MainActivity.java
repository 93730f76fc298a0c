/*
 * Entry activity: onCreate builds the Huawei unit, registers it with LYSDKManager and
 * PermissionUtil, and then initialises it. After that, each lifecycle callback and each activity
 * result is forwarded to the unit.
 */
package com.yshy.fish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ly.sdk.mgr.LYSDKManager;
import com.ly.sdk.unit.LYSDKUnitHuawei;

/**
 * The app's start: it creates the Huawei unit, hands it to LYSDKManager and the activity's
 * lifecycle and results to the unit.
 */
public class MainActivity extends Activity {

    private LYSDKUnitHuawei m_unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_unit = new LYSDKUnitHuawei(this);
        // Registered before doInit, so anything doInit triggers can already reach the unit through
        // LYSDKManager.
        LYSDKManager.getInstance().setUnit(m_unit);
        // Until this is set, PermissionUtil.doPermission returns without asking.
        PermissionUtil.activity = this;
        m_unit.doInit(this, "init");
    }

    @Override
    protected void onResume() {
        super.onResume();
        m_unit.doResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_unit.doPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        m_unit.doStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        m_unit.doDestory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under any other request code reach only super.
        if (requestCode == LYSDKUnitHuawei.SIGN_IN_INTENT) {
            m_unit.handleSignInResult(data);
        } else if (requestCode == LYSDKUnitHuawei.PAY_INTENT) {
            m_unit.handlePayResult(data);
        }
    }
}
