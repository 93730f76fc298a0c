/*
 * Base channel unit: it holds the context and an init flag, and each job hook is an empty body
 * that a channel subclass overrides, so a bare unit does nothing on any job and isLogined answers
 * false.
 */
package com.ly.sdk.unit;

import android.content.Context;

/**
 * The base of a channel unit: it keeps the context and the init state, and gives the hooks that a
 * channel overrides an empty body.
 */
public class LYSDKUnit {

    private Context m_context;
    /**
     * Nothing here sets it to true; only a caller of setInited does.
     */
    private boolean m_inited = false;

    public LYSDKUnit(Context context) {
        m_context = context;
    }

    public Context getSContext() {
        return m_context;
    }

    public boolean isInited() {
        return m_inited;
    }

    public void setInited(boolean inited) {
        m_inited = inited;
    }

    public void doInit(Context context, String jsonParam) {
        // Replaces the context from the constructor, so getSContext then gives this one.
        m_context = context;
    }

    public void doLogin(String jsonParam) {
    }

    public void doLogout(String jsonParam) {
    }

    public boolean isLogined(String jsonParam) {
        return false;
    }

    public void doReport(String jsonParam) {
    }

    public void doPay(String jsonParam) {
    }

    public void doResume() {
    }

    public void doPause() {
    }

    public void doStop() {
    }

    public void doDestory() {
    }

    public void doExit() {
    }

    public void doTerminate() {
    }
}
