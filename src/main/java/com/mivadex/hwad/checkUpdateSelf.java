/*
 * init must run before the answer arrives, because onUpdateInfo uses the stored activity both to
 * get the update client and to host the dialog. The singleton keeps that activity for later
 * answers.
 */
package com.mivadex.hwad;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateKey;

import java.io.Serializable;

/**
 * Update callback of HWAccount.checkUpdate: shows the update dialog when the store's answer
 * carries upgrade info, and only logs otherwise.
 */
public class checkUpdateSelf implements CheckUpdateCallBack {

    private static checkUpdateSelf instance;
    private Activity activity;

    public static checkUpdateSelf getInstance() {
        if (instance == null) {
            instance = new checkUpdateSelf();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        Serializable info = intent.getSerializableExtra(UpdateKey.INFO);
        // instanceof is also false when the extra is missing, so a null INFO takes the logging
        // branch.
        if (info instanceof ApkUpgradeInfo) {
            Log.e("checkUpdateSelf", "有新版本");
            JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, (ApkUpgradeInfo) info, false);
        } else {
            Log.e("checkUpdateSelf", "没有新版本");
        }
    }
}
