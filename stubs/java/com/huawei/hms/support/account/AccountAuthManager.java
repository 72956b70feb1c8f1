package com.huawei.hms.support.account;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Stand-in for the HMS account manager: the sign-in screen's result data carries the account;
 * without it (a cancel) the result fails.
 */
public class AccountAuthManager {
    public static AuthAccount signedIn;

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data == null || data.getExtras() == null) {
            return new Task<>(null, new ApiException(2012));
        }
        signedIn = new AuthAccount(data.getExtras());
        return new Task<>(signedIn, null);
    }
}
