package com.huawei.updatesdk.service.otaupdate;

/** Stand-in for the HMS update keys: the extra that carries the upgrade info. */
public class UpdateKey {
    public static final String INFO = "updatesdk_update_info";
}
