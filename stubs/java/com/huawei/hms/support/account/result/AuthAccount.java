package com.huawei.hms.support.account.result;

import android.os.Bundle;

/** Stand-in for the HMS signed-in account: the fields the sign-in screen returned. */
public class AuthAccount {
    public final Bundle data;

    public AuthAccount(Bundle data) {
        this.data = data;
    }
}
