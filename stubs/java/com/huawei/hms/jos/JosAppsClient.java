package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

/**
 * Stand-in for the HMS game service's init. It succeeds, or fails once with nextFailure when a
 * caller has set it; it keeps the last parameters.
 */
public class JosAppsClient {
    public static Exception nextFailure;
    public static AppParams lastParams;

    public Task<Void> init(AppParams params) {
        lastParams = params;
        Exception failure = nextFailure;
        nextFailure = null;
        return new Task<>(null, failure);
    }
}
