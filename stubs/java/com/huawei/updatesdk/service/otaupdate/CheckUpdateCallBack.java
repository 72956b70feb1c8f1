package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

/** Stand-in for the HMS update callback: the store's answer. */
public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);
}
