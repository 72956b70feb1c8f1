package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateKey;

/** Stand-in for the HMS update client: the store has newerVersion when a caller has set it. */
public class AppUpdateClient {
    public static String newerVersion;

    /**
     * Answers at once on the caller's thread, unlike HMS, which queries the store asynchronously.
     */
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent answer = new Intent();
        if (newerVersion != null) {
            answer.putExtra(UpdateKey.INFO, new ApkUpgradeInfo(newerVersion));
        }
        callBack.onUpdateInfo(answer);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context).setMessage("Update to " + info.version).show();
    }
}
