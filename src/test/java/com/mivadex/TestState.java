package com.mivadex;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.mivadex.hwaccount.HWAccount;
import com.mivadex.hwad.hwADMng;
import com.mivadex.hwad.hwAdReport;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/** Puts the library's singletons and the stand-ins' settings back, and waits for a log line. */
public final class TestState {

    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[] {HWAccount.class, hwADMng.class, hwAdReport.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        AppUpdateClient.newerVersion = null;
        AdvertisingIdClient.id = AdvertisingIdClient.DEVICE_ID;
        AdvertisingIdClient.fail = false;
    }

    /** True once a line of the tag holds the text; false after 5 s. */
    public static boolean awaitLog(String tag, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }
}
