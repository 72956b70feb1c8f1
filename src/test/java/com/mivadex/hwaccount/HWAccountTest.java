package com.mivadex.hwaccount;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.mivadex.TestState;
import com.mivadex.example.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HWAccountTest {

    /**
     * nextFailure is set after reset and before the activity exists, because onCreate calls
     * HWAccount.init; null means start-up succeeds.
     */
    private static GameActivity startGame(Exception initFailure) throws Exception {
        TestState.reset();
        JosAppsClient.nextFailure = initFailure;
        return Robolectric.setupActivity(GameActivity.class);
    }

    private static int nextSignInRequest(Activity game) {
        return shadowOf(game).getNextStartedActivityForResult().requestCode;
    }

    /**
     * The extras in data decide the outcome: one with an openId signs in, and null data counts as
     * a failed sign-in.
     */
    private static void answerSignIn(Activity game, Intent data) {
        shadowOf(game).receiveResult(new Intent("com.huawei.hms.account.SIGN_IN"), Activity.RESULT_OK, data);
    }

    private static void assertDialogFinishes(Activity game, String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(message));
        dialog.getButton(button).performClick();
        // The click's follow-up work runs on the main looper, so the looper is drained before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void onlyTheFirstInitTakesEffect() throws Exception {
        nextSignInRequest(startGame(null));
        Activity other = Robolectric.setupActivity(Activity.class);
        // A second init on another activity must start no sign-in there, so the state set by the
        // first call is kept.
        HWAccount.getInstance().init(other);
        assertNull(shadowOf(other).getNextStartedActivityForResult());
    }

    @Test
    public void startUpFailuresFinishOrShowTheirDialog() throws Exception {
        // 7401 finishes with no dialog. 7002, 6003 and any other exception show the network
        // message, and 30 shows the HMS version message.
        assertTrue(startGame(new ApiException(7401)).isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        for (Exception failure : new Exception[] {new ApiException(7002), new ApiException(6003), new RuntimeException()}) {
            assertDialogFinishes(startGame(failure), "请查检您的网络", BUTTON_POSITIVE);
        }
        assertDialogFinishes(startGame(new ApiException(30)), "您的设备未安装最新版本的HMS", BUTTON_POSITIVE);
    }

    @Test
    public void startUpRetriesOn907135003AndAntiAddictionExitFinishes() throws Exception {
        GameActivity game = startGame(new ApiException(907135003));
        assertEquals(8888, nextSignInRequest(game));
        JosAppsClient.lastParams.callback.onExit();
        assertTrue(game.isFinishing());
    }

    @Test
    public void signInFailureOffersSignInAgainOrClose() throws Exception {
        GameActivity game = startGame(null);
        nextSignInRequest(game);
        // A result with any other request code is ignored: nothing is signed in and no dialog
        // appears.
        HWAccount.getInstance().onActivityResult(game, 1234, Activity.RESULT_OK, new Intent().putExtra("openId", "o"));
        assertFalse(HWAccount.getInstance().dengLuSucess);
        assertNull(ShadowDialog.getLatestDialog());

        answerSignIn(game, null);
        // The positive button asks for sign-in again with a new 8888 request; the negative button,
        // used below, closes the game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8888, nextSignInRequest(game));
        assertFalse(game.isFinishing());

        answerSignIn(game, null);
        assertDialogFinishes(game, "华为帐号登录失败", BUTTON_NEGATIVE);
        assertFalse(HWAccount.getInstance().dengLuSucess);
    }

    @Test
    public void playerFailuresRunInitAgainOrShowTheExitDialog() throws Exception {
        // 7400 and 7018 from the player request run init again, which asks for sign-in anew; 7005
        // and other exceptions show the exit dialog instead.
        for (int code : new int[] {7400, 7018}) {
            GameActivity game = startGame(null);
            nextSignInRequest(game);
            PlayersClient.nextFailure = new ApiException(code);
            answerSignIn(game, new Intent().putExtra("openId", "o"));
            assertEquals(8888, nextSignInRequest(game));
        }
        for (Exception failure : new Exception[] {new ApiException(7005), new RuntimeException()}) {
            GameActivity game = startGame(null);
            PlayersClient.nextFailure = failure;
            answerSignIn(game, new Intent().putExtra("openId", "o"));
            assertDialogFinishes(game, "玩家信息获取失败", BUTTON_POSITIVE);
        }
    }

    @Test
    public void floatWindowFollowsPauseAndResumeOnlyAfterStartUp() throws Exception {
        TestState.reset();
        JosAppsClient.nextFailure = new ApiException(7002);
        // With start-up failing on 7002, neither pause nor resume creates the float-window client.
        Robolectric.buildActivity(GameActivity.class).setup().pause().resume();
        assertNull(HWAccount.getInstance().buoyClient);

        TestState.reset();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // After a successful start-up, the float window shows, hides on pause and shows again on
        // resume.
        assertTrue(HWAccount.getInstance().buoyClient.showing);
        game.pause();
        assertFalse(HWAccount.getInstance().buoyClient.showing);
        game.resume();
        assertTrue(HWAccount.getInstance().buoyClient.showing);
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersion() throws Exception {
        startGame(null);
        assertNull(ShadowDialog.getLatestDialog());
        TestState.reset();
        AppUpdateClient.newerVersion = "2.0";
        Robolectric.setupActivity(GameActivity.class);
        assertEquals("Update to 2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
