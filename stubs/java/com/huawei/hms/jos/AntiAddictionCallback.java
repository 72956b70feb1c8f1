package com.huawei.hms.jos;

/** Stand-in for the HMS game service's anti-addiction callback. */
public interface AntiAddictionCallback {
    void onExit();
}
