/*
 * Shares one signed-in Huawei account across the app; it is null until updateAuthHuaweiId sets it,
 * and passing null clears it.
 */
package com.yshy.fish;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Keeps the signed-in Huawei account.
 */
public class SignInCenter {

    private static final SignInCenter INSTANCE = new SignInCenter();
    private AuthHuaweiId authHuaweiId;

    public static SignInCenter get() {
        return INSTANCE;
    }

    public void updateAuthHuaweiId(AuthHuaweiId huaweiId) {
        authHuaweiId = huaweiId;
    }

    public AuthHuaweiId getAuthHuaweiId() {
        return authHuaweiId;
    }
}
