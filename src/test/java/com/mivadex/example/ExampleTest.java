/*
 * Runs the example activity end to end under Robolectric against a local report server. Creation
 * sets up the ad container, the sign-in request is answered with a fake account, and the test then
 * waits for the player-info and activation log lines, which come from other threads. Singletons
 * are cleared first, and the server is stopped even when an assertion fails.
 */
package com.mivadex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivadex.TestState;
import com.mivadex.hwaccount.HWAccount;
import com.mivadex.hwad.hwADMng;
import com.mivadex.stubs.ReportServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Runs the example game: start-up, sign-in, player info, ads and the activation report. */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {

    @Test
    public void gameStartsSignsInAndReportsActivation() throws Exception {
        // Copies log lines to standard output, so a failing run shows what the library logged.
        ShadowLog.stream = System.out;
        TestState.reset();
        ReportServer server = ReportServer.start();
        try {
            GameActivity game = Robolectric.setupActivity(GameActivity.class);
            // Exactly one view in the ad container shows that onCreate's start-up filled it.
            assertEquals(1, hwADMng.getInstance().getRootView().getChildCount());

            ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
            // 8888 is the request code the library uses to start sign-in.
            assertEquals(8888, signIn.requestCode);
            shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK,
                    new Intent().putExtra("openId", "open-1").putExtra("displayName", "Player One"));

            assertTrue(HWAccount.getInstance().dengLuSucess);
            assertTrue(TestState.awaitLog("HWAccount", "displayName:Player One"));
            assertTrue(TestState.awaitLog("hwAdReport", "上报激活成功"));
        } finally {
            server.stop();
            ShadowLog.stream = null;
        }
    }
}
