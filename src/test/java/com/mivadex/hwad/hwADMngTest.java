package com.mivadex.hwad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.openalliance.ad.inter.HiAd;
import com.mivadex.TestState;
import com.mivadex.hwad.listener.VideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class hwADMngTest {

    private Activity activity;
    private hwADMng ads;
    private final List<String> heard = new ArrayList<>();
    private final VideoListener listener = new VideoListener() {
        @Override
        public void onReward() {
            heard.add("reward");
        }

        @Override
        public void onFailed(String msg) {
            heard.add(msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        activity = Robolectric.setupActivity(Activity.class);
        ads = hwADMng.getInstance();
    }

    @Test
    public void initOnApplicationInitsTheAdsKit() {
        Application application = RuntimeEnvironment.getApplication();
        ads.initOnApplication(application);
        assertSame(application, HwAds.context);
        assertSame(application, HuaweiMobileServicesUtil.application);
    }

    @Test
    public void initPutsTheBannerContainerAtTheBottomAndTurnsTheAdLogOn() {
        ads.init(activity);
        FrameLayout root = ads.getRootView();
        assertSame(activity.findViewById(android.R.id.content), root.getParent());
        // The container sits in the content frame at the bottom centre, and its first child is the
        // banner, hidden until shown.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity);
        assertEquals(View.GONE, root.getChildAt(0).getVisibility());
        assertTrue(HiAd.getInstance(activity).logEnabled);
    }

    @Test
    public void everyShowBeforeInitIsRefused() {
        // Six calls before init: the listener hears "not init" once, five log lines say "not
        // init", and nothing reaches the screen or a dialog.
        ads.showVideo(activity, listener);
        ads.showChaPingNormal();
        ads.showBanner();
        ads.hideBanner();
        ads.showChaPingNative(activity);
        ads.onPause();
        assertEquals(Arrays.asList("not init"), heard);
        assertEquals(5, ShadowLog.getLogsForTag("hwADMng").stream().filter(log -> log.msg.contains("not init")).count());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() + ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void videoGrantsTheRewardAndLoadsTheNext() {
        ads.init(activity);
        // Both shows reward, so an ad is ready again after the first one ends.
        ads.showVideo(activity, listener);
        ads.showVideo(activity, listener);
        assertEquals(Arrays.asList("reward", "reward"), heard);
    }

    @Test
    public void interstitialShowsAndLoadsTheNext() {
        ads.init(activity);
        ads.showChaPingNormal();
        ads.showChaPingNormal();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void bannerShowsAndHidesAndASecondShowWaits31Seconds() {
        ads.init(activity);
        View banner = ads.getRootView().getChildAt(0);
        ads.showBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        ads.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        // After 30 s a show is still refused and the banner stays hidden; one more second, 31 s in
        // all, lets it show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ads.showBanner();
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ads.showBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void nativeAdShowsOverTheActivityAndHearsThePause() {
        ads.init(activity);
        ads.showChaPingNative(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The native view is the last child added to the content frame, and onPause has to reach
        // it through the manager.
        NativeView nativeView = (NativeView) content.getChildAt(content.getChildCount() - 1);
        ads.onPause();
        assertTrue(nativeView.paused);
    }
}
