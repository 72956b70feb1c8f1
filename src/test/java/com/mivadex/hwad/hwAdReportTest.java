/*
 * Tests the activation and next-day retention reports against a local ReportServer. Results are
 * read from the "report" preferences and from log lines, because the reports run on other threads.
 * setUp resets the singletons and starts the server, and tearDown stops it. The init helper turns
 * the init callback into a value through a one-slot queue and gives null if neither callback comes
 * within 5 s.
 */
package com.mivadex.hwad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.mivadex.TestState;
import com.mivadex.stubs.ReportServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class hwAdReportTest {

    private Activity activity;
    private SharedPreferences report;
    private ReportServer server;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        activity = Robolectric.setupActivity(Activity.class);
        report = activity.getSharedPreferences("report", 0);
        server = ReportServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String init() throws Exception {
        final BlockingQueue<String> heard = new ArrayBlockingQueue<>(1);
        hwAdReport.getInstance().init(activity, new hwAdReport.InitListener() {
            @Override
            public void initEnd(String oaid) {
                heard.add(oaid);
            }

            @Override
            public void initFailed() {
                heard.add("failed");
            }
        });
        return heard.poll(5, TimeUnit.SECONDS);
    }

    private static String daysAgo(int days) {
        // days * 86400000L steps back whole days from now as a long, so 1 gives yesterday's date
        // as yyyy-MM-dd.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private void activate() throws Exception {
        hwAdReport.getInstance().reportActive(activity);
        assertTrue(TestState.awaitLog("hwAdReport", "上报激活成功"));
    }

    @Test
    public void initGivesTheOaidOrFails() throws Exception {
        assertEquals(AdvertisingIdClient.DEVICE_ID, init());
        TestState.reset();
        AdvertisingIdClient.id = null;
        assertEquals("failed", init());
        TestState.reset();
        AdvertisingIdClient.fail = true;
        assertEquals("failed", init());
    }

    @Test
    public void reportActiveStoresTheFlagAndTodayOnceAccepted() throws Exception {
        activate();
        // An accepted report stores the flag and today's date, and a second report is skipped
        // locally, so the server sees one request.
        assertTrue(report.getBoolean("__activate__", false));
        assertEquals(daysAgo(0), report.getString("__activate_time__", ""));
        hwAdReport.getInstance().reportActive(activity);
        assertTrue(TestState.awaitLog("hwAdReport", "已经激活了"));
        assertEquals(1, server.requests);
    }

    @Test
    public void reportActiveLeavesItUnsetWhenRefusedOrWithoutServer() throws Exception {
        // With the server stopped the request fails, and no flag is written.
        server.stop();
        hwAdReport.getInstance().reportActive(activity);
        assertTrue(TestState.awaitLog("hwAdReport", "请求失败上报 激活"));
        assertFalse(report.contains("__activate__"));

        server = ReportServer.start();
        activate();
        // After the preferences are cleared, the next report reaches the server again, is logged
        // as failed with 2, and writes neither key.
        report.edit().clear().commit();
        hwAdReport.getInstance().reportActive(activity);
        assertTrue(TestState.awaitLog("hwAdReport", "上报激活失败：2"));
        assertFalse(report.contains("__activate__") || report.contains("__activate_time__"));
    }

    @Test
    public void reportNextDayReportsOnlyTheDayAfterActivation() throws Exception {
        // Without an activation time, the next-day report stops before sending any request.
        hwAdReport.getInstance().reportNextDay(activity);
        assertTrue(TestState.awaitLog("hwAdReport", "没有激活时间"));
        activate();

        // An activation dated yesterday makes init send the retention report on its own, and
        // reportNextDay then finds it already sent.
        report.edit().putString("__activate_time__", daysAgo(1)).commit();
        TestState.reset();
        init();
        assertTrue(TestState.awaitLog("hwAdReport", "上报次留成功"));
        hwAdReport.getInstance().reportNextDay(activity);
        assertTrue(TestState.awaitLog("hwAdReport", "已经上报次留"));

        // Two days after activation, with the sent flag removed, the report is skipped with "差了",
        // so the server has seen only the activation and one retention request.
        report.edit().remove("__retain__").putString("__activate_time__", daysAgo(2)).commit();
        hwAdReport.getInstance().reportNextDay(activity);
        assertTrue(TestState.awaitLog("hwAdReport", "差了"));
        assertEquals(2, server.requests);
    }
}
