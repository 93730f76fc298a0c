/*
 * Keeps one shared channel unit and one result listener for the game. The activity registers the
 * unit, the game registers the listener, and every job's result comes back through nativeCallback,
 * which logs it and passes it to that listener. The listener must be set before results arrive,
 * since a result that comes earlier is logged and then dropped.
 */
package com.ly.sdk.mgr;

import android.os.Handler;
import android.os.Looper;

import com.ly.sdk.unit.LYSDKUnit;
import com.ly.sdk.util.LYSDKUtil;

/**
 * The singleton between the game and the channel unit: the game reaches the unit through it and
 * gets every result through the listener it registers here.
 */
public class LYSDKManager {

    public interface ICallbackListener {
        void onCallback(String method, boolean success, int code, String msg);
    }

    private static final String TAG = "LYSDKManager";
    private static final LYSDKManager s_instance = new LYSDKManager();
    private LYSDKUnit m_unit = null;
    private ICallbackListener m_listener = null;

    public static LYSDKManager getInstance() {
        return s_instance;
    }

    public LYSDKUnit getUnit() {
        return m_unit;
    }

    public void setUnit(LYSDKUnit unit) {
        m_unit = unit;
    }

    public void setListener(ICallbackListener listener) {
        m_listener = listener;
    }

    public void runOnUiThread(Runnable runnable) {
        // Posts rather than runs, so even a call from the main thread runs the runnable after the
        // current message, in post order with the others.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void nativeCallback(String method, boolean success, int code, String msg) {
        LYSDKUtil.log(TAG, "nativeCallback " + method + " " + success + " " + code + " " + msg);
        if (m_listener != null) {
            m_listener.onCallback(method, success, code, msg);
        }
    }
}
