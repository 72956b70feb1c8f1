package com.huawei.hms.support.hwid.service;

import android.content.Intent;

/** Stand-in for the HMS sign-in service. */
public class HuaweiIdAuthService {
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }
}
