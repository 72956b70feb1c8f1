/*
 * Sends install conversions to a remote endpoint, keyed by the package name and the device
 * advertising ID (OAID). init fetches the OAID on a background thread, stores it, tries the
 * next-day retention report and then calls the listener. reportActive sends the activation report,
 * fetching the OAID first if none is stored. A server code of 1 records the activation date in the
 * "report" preferences. reportNextDay uses that date to send one retention report when the current
 * calendar day is exactly one day later.
 */
package com.mivadex.hwad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.mivadex.helper.LabelUtil;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class hwAdReport {
    private static hwAdReport instance;

    public hwAdReport() {
    }

    public static hwAdReport getInstance() {
        if (instance == null) {
            instance = new hwAdReport();
        }
        return instance;
    }

    private static String TAG = "hwAdReport";

    /**
     * Empty until init reads the OAID; reportActive checks for emptiness to decide whether to
     * fetch it first.
     */
    private String oaId = "";

    /**
     * Both callbacks run on init's worker thread, not on the main thread.
     */
    public interface InitListener{


        void initEnd(String oaid);

        void initFailed();
    }

    /**
     * Runs the ID lookup on a new thread each call. A null info or an IOException calls
     * initFailed; only IOException is caught.
     */
    public void init(final Activity activity, final InitListener initListener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());

                    if (idInfo != null) {
                        String oaId = idInfo.getId();
                        boolean isLimitAdTrackingEnabled = idInfo.isLimitAdTrackingEnabled();
                        Log.i(TAG, "getAdvertisingIdInfo id="+oaId+", isLimitAdTrackingEnabled="+isLimitAdTrackingEnabled);

                        hwAdReport.this.oaId = oaId;
                        // The OAID field is set before this call, so a retention request uses it;
                        // the call returns quietly when there is no activation date or retention
                        // was already reported.
                        reportNextDay(activity);
                        initListener.initEnd(oaId);
                    }else {
                        Log.i(TAG, "获取 的是空info");
                        initListener.initFailed();
                    }

                } catch (IOException e) {
                    Log.i(TAG, "getAdvertisingIdInfo Exception: "+e.toString());
                    initListener.initFailed();
                }
            }
        }.start();
    }

    //上报激活
    public void reportActive(Activity activity) {
        // With no stored OAID, init runs first and the report is sent from its worker thread; if
        // the lookup fails, nothing is sent.
        if (!TextUtils.isEmpty(oaId)) {
            reportActiveReally(activity);
        }else {
            init(activity, new InitListener() {
                @Override
                public void initEnd(String oaid) {
                    reportActiveReally(activity);
                }

                @Override
                public void initFailed() {
                    Log.i(TAG, "获取oaid失败 无法上报");
                }
            });
        }
    }

    /**
     * Returns early once activeKey is set. The flag and date are written only when the JSON
     * response has code 1, so any other code, bad JSON or a failed request leaves activation
     * unrecorded, and a later call tries again.
     */
    private void reportActiveReally(Activity activity){
        String pkg = activity.getPackageName();
        final SharedPreferences report = activity.getSharedPreferences("report", Context.MODE_PRIVATE);
        if (report.getBoolean(activeKey, false)){
            Log.i(TAG, "已经激活了");
            return;
        }
        String url = "https://hwadapi.example/hw/actionupload?packageName=" + pkg + "&oaid=" + oaId + "&conversion_type=activate";
        LabelUtil.getInstance().get(url, new HashMap<>(), new LabelUtil.ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code", -1);
                    if (code == 1) {
                        Date date = new Date();
                        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                        // The date is stored as yyyy-MM-dd in the device's default time zone;
                        // reportNextDay parses it with the same pattern.
                        final String formattedDate = sd.format(date);

                        Log.i(TAG, "时间：" + formattedDate);

                        report.edit().putBoolean(activeKey, true).putString(activeTimeKey, formattedDate).apply();
                        Log.i(TAG, "上报激活成功");
                    } else {
                        Log.i(TAG, "上报激活失败：" + code + json);
                    }
                } catch (Exception e) {
                    Log.i(TAG, "解析异常：" + e.getMessage() + json);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(TAG, "请求失败上报 激活");
            }
        });
    }

    /**
     * Keys in the "report" file; the time key is written only on successful activation, the
     * retain key once the server accepted the retention report.
     */
    String activeTimeKey = "__activate_time__";
    /**
     * activeKey is set together with the time key and stops reportActiveReally from sending again.
     */
    final String activeKey = "__activate__";
    final String retainKey = "__retain__";

    //上报次留
    public void reportNextDay(Activity activity){
        String pkg = activity.getPackageName();
        final SharedPreferences report = activity.getSharedPreferences("report", Context.MODE_PRIVATE);
        String activeTime = report.getString(activeTimeKey, "");
        if (TextUtils.isEmpty(activeTime)) {
            Log.i(TAG, "没有激活时间");
            return;
        }
        if (report.getBoolean(retainKey, false)) {
            Log.i(TAG, "已经上报次留");
            return;
        }

        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        Log.i(TAG, "时间：" + activeTime);

        try {
            //激活时间
            long time1 = sd.parse(activeTime).getTime();
            //当前时间
            long time2 = sd.parse(sd.format(new Date())).getTime();

            Log.i(TAG, "时间2：" + time1 + "===" + time2);
            // time is in milliseconds. 86,400,000 (24 h) divides to 1.0 and is reported;
            // 82,800,000 (23 h) gives about 0.96, which rounds to 1; 172,800,000 gives 2 and is
            // skipped.
            long time = time2 - time1;

            // One day apart (23 or 25 hours across a clock change) means activation was the
            // previous day. The same day and two days later are skipped.
            if (Math.round(time / (24 * 60 * 60 * 1000.0)) == 1) {
                Log.i(TAG, "不差：" + time);
                //上报次留
                String url = "https://hwadapi.example/hw/actionupload?packageName=" + pkg + "&oaid=" + oaId + "&conversion_type=retain";
                LabelUtil.getInstance().get(url, new HashMap<>(), new LabelUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code", -1);
                            // Only code 1 sets the retain flag. Otherwise a later call on the same
                            // day tries again, but once that day has passed the difference rounds
                            // to 2 or more and the report is never sent.
                            if (code == 1) {
                                report.edit().putBoolean(retainKey, true).apply();
                                Log.i(TAG, "上报次留成功");
                            } else {
                                Log.i(TAG, "上报次留失败：" + code);
                            }
                        } catch (Exception e) {
                            Log.i(TAG, "解析异常：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Log.i(TAG, "请求失败上报 次留");
                    }
                });

            } else {
                Log.i(TAG, "差了：" + time);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
