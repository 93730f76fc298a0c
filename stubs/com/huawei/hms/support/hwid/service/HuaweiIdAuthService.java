// Stand-in for Huawei's HMS SDK (stubs/, see README): silent sign-in with the account signed in on this device (none
// unless a test sets one), and the intent of the sign-in screen.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    private static AuthHuaweiId signedIn = null;

    public static void setSignedInAccount(AuthHuaweiId account) {
        signedIn = account;
    }

    public Task<AuthHuaweiId> silentSignIn() {
        return signedIn != null ? Task.forResult(signedIn) : Task.forException(new ApiException(new Status(2002)));
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }
}
