package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the HMS OAID client: answers the device's advertising id; a caller can set id to
 * null (no info) or fail to true (IOException).
 */
public class AdvertisingIdClient {
    public static final String DEVICE_ID = "00000000-aaaa-4bbb-8ccc-000000000001";
    public static String id = DEVICE_ID;
    public static boolean fail;

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (fail) {
            throw new IOException("OAID service unavailable");
        }
        return id == null ? null : new Info(id);
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return false;
        }
    }
}
