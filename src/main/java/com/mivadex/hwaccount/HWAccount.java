/*
 * Drives the game's platform startup through one shared instance. init stores the activity and
 * starts the HMS app-client init. A successful init shows the floating buoy on the UI thread, then
 * starts sign-in, initialises the ad manager and checks for an app update. Sign-in returns as an
 * activity result with request code 8888, which the host activity must forward to
 * onActivityResult; a successful result sets dengLuSucess and fetches the player profile. A failed
 * init or player fetch either reruns initHuaWei, finishes the activity, or shows a blocking dialog
 * whose only button quits. The host also forwards onResume and onPause so the buoy is shown and
 * hidden.
 */
package com.mivadex.hwaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.mivadex.hwad.checkUpdateSelf;
import com.mivadex.hwad.hwADMng;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;

public class HWAccount {

    private String TAG = "HWAccount";
    /**
     * Single shared instance, created on the first getInstance call and kept in a static field
     * from then on.
     */
    private static HWAccount hwAccount;
    /**
     * Activity from the first init call; the SDK clients, the player fetch, its error dialog and
     * the anti-addiction exit all use it, and finish() on it ends the game.
     */
    private Activity mainActivity;
    /**
     * Set true only when the sign-in result parses successfully; nothing in this class sets it
     * back to false.
     */
    public boolean dengLuSucess = false;
    /**
     * Outcome of the most recent player fetch: true on success, false after code 7400 or 7018.
     */
    private boolean getGamePlayerSucess = false;
    /**
     * Becomes true when a fetch ends in success or in code 7400 or 7018; other failures leave it
     * unchanged.
     */
    private boolean hadCheckGetGamePlayerSucess = false;
    /**
     * Makes repeated init calls keep the first activity and skip a second SDK init; it is set as
     * soon as the asynchronous init is started, not when it completes.
     */
    private boolean initEnd = false;

    public static HWAccount getInstance() {
        if (hwAccount == null) {
            hwAccount = new HWAccount();
        }
        return hwAccount;
    }

    /**
     * Asks the games client for the signed-in player and runs after sign-in succeeds. Success sets
     * both player flags. Codes 7400 and 7018 rerun initHuaWei, whose success starts sign-in again.
     * Any other error shows the exit dialog.
     */
    public void getGamePlayer() {

        Log.e(TAG,"玩家信息获取 开始");

        Games.getPlayersClient(mainActivity).getGamePlayer()
                .addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        String accessToken = player.getAccessToken();
                        String displayName = player.getDisplayName();
                        String unionID = player.getUnionId();
                        String openId = player.getOpenId();
                        Log.e(TAG,"玩家信息获取成功 accessToken:"+accessToken+"  displayName:"+displayName+"  unionId:"+unionID+"   openId:"+openId);

                        hadCheckGetGamePlayerSucess = true;
                        getGamePlayerSucess = true;

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            int rtnCode = apiException.getStatusCode();
                            // Both codes rerun the whole init chain, so once init succeeds the
                            // buoy, sign-in, ad setup and update check all run a second time.
                            if (7400 == rtnCode) {
                                //需请调用 init 接口;
                                getGamePlayerSucess = false;
                                hadCheckGetGamePlayerSucess = true;
                                initHuaWei();
                                Log.e(TAG,"玩家信息获取失败  原因:  7400表示用户未签署联运协议，需要继续调用init接口");
                            } else if (7018 == rtnCode) {
                                getGamePlayerSucess = false;
                                hadCheckGetGamePlayerSucess = true;
                                initHuaWei();
                                Log.e(TAG,"玩家信息获取失败  原因:  77018表示初始化失败，需要继续调用init接口");
                            } else {
                                // Any other status code, and any exception that is not an
                                // ApiException, ends in a dialog whose only action closes the
                                // game.
                                Log.e(TAG,"玩家信息获取失败 原因:  其他错误：错误码："+rtnCode);
                                getGamePlayerFailedTips();
                            }
                        } else {
                            //非华为 HMS 异常
                            getGamePlayerFailedTips();
                        }
                    }
                });
    }

    /**
     * Modal message whose single button finishes the main activity; setCancelable(false) stops
     * back-press and outside taps from dismissing it, so quitting is the only way out.
     */
    private void getGamePlayerFailedTips(){
        AlertDialog alertDialog = new AlertDialog.Builder(mainActivity)
                .setMessage("玩家信息获取失败 \n请稍后重试")
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mainActivity.finish();
                    }
                })

                .create();

        alertDialog.show();
        alertDialog.setCancelable(false);
    }

    /**
     * Entry point for the host activity; only the first call has an effect, and the activity
     * stored here is reused by every later callback, including retries.
     */
    public void init(Activity activity) {
        if (initEnd) {
            return;
        }
        mainActivity = activity;
        initHuaWei();
        initEnd = true;
    }

    /**
     * Initialises the HMS app client with the game auth parameters and an anti-addiction callback
     * that finishes the activity when play time runs out. It also reruns after player-fetch codes
     * 7400 and 7018 and after init status 907135003, so it can run several times, and each
     * successful run repeats the startup steps below.
     */
    private void initHuaWei() {
        // 使用华为帐号体系
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;

        JosAppsClient appsClient = JosApps.getJosAppsClient(mainActivity);
        ResourceLoaderUtil.setmContext(mainActivity);
        appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                // 游戏防沉迷时间到，游戏需要退出
                mainActivity.finish();
            }
        }))
        .addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                Log.e("HWAccount", "init success");
                // The buoy window and the sign-in screen are shown from here, so these steps are
                // posted to the UI thread.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //显示浮标
                         buoyClient = Games.getBuoyClient(mainActivity);
                         buoyClient.showFloatWindow();
                         // Set only after buoyClient exists, so onResume and onPause leave the
                         // buoy alone until an init succeeds.
                         buoyClientInit = true;

                        //登录
                        login(mainActivity);
                        //初始化广告
                        hwADMng.getInstance().init(mainActivity);
                        //检测自身更新
                         checkUpdate(mainActivity);
                    }
                });
            }
        })
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int statusCode = apiException.getStatusCode();
                    // 6003 is only logged here. It matches none of the branches below, so it also
                    // ends in the generic network dialog.
                    if (statusCode == 6003) {
                        Log.e("HWAccount", "签名可能不匹配=" + statusCode);
                    }
                    Log.e("HWAccount", "statusCode=" + statusCode);

                    // 7401 finishes at once with no dialog. 7002 and unmatched codes show the
                    // network dialog. 907135003 reruns init straight away. 30 shows the HMS
                    // install dialog.
                    if (statusCode == 7401) {
                        Log.i(TAG, "has reject the protocol");
                        mainActivity.finish();
                    } else if (statusCode == 7002) {
                        Log.i(TAG, "Network error");
                        netTips(mainActivity);

                    } else if (statusCode == 907135003) {
                        Log.e("HWAccount", "init statusCode=" + statusCode);
                        initHuaWei();
                    } else if(statusCode == 30){
                        //没安装Hms
                        QuitTips(mainActivity);
                    }else {
                        // 其它错误
                        netTips(mainActivity);
                    }
                } else {
                    Log.e("HWAccount", "onFailure ");
                    // 非华为 HMS 异常
                    netTips(mainActivity);
                }
            }
        });
    }

    /**
     * Blocking dialog asking the player to install HMS Core; its only button finishes the given
     * activity.
     */
    private void QuitTips(Activity activity){
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setMessage("您的设备未安装最新版本的HMS \nCore,安装后方可进入游戏")
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })

                .create();

        alertDialog.show();
        alertDialog.setCancelable(false);
    }

    /**
     * Same quit-only, non-cancelable pattern as the other dialogs, used for network and generic
     * init errors.
     */
    private void netTips(Activity activity) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setMessage("请查检您的网络！！！\n再重启游戏！")
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })

                .create();

        alertDialog.show();
        alertDialog.setCancelable(false);
    }

    private void checkUpdate(Activity activity) {

        // The checkUpdateSelf singleton is initialised with the activity and then passed to
        // checkAppUpdate as the result callback.
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        checkUpdateSelf.getInstance().init(activity);
        client.checkAppUpdate(activity, checkUpdateSelf.getInstance());
    }

    /**
     * Opens the account sign-in screen; the result reaches the host activity under request code
     * 8888 and must be passed on to onActivityResult.
     */
    private void login(Activity activity){
        Log.e("HWAccount", "调用 华为 login");

        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, authParams);

        service.getSignInIntent();
        activity.startActivityForResult(service.getSignInIntent(), 8888);
    }

    /**
     * Stays false until the first successful init creates buoyClient, which is null before then.
     */
    private boolean buoyClientInit = false;
    BuoyClient buoyClient = null;

    /**
     * The host activity calls this and onPause from its own lifecycle methods; before a successful
     * init both do nothing.
     */
    public void onResume(){
        if (buoyClientInit){
            buoyClient.showFloatWindow();
        }
    }

    public void onPause(){
        if (buoyClientInit){
            buoyClient.hideFloatWindow();
        }
    }


    /**
     * Handles only request code 8888 and ignores other codes, so the host can forward every result
     * here. Success sets dengLuSucess and fetches the player; failure shows the retry-or-quit
     * dialog and logs the API status code.
     */
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent intent){
        if (requestCode == 8888) {
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(intent);
            if (authAccountTask.isSuccessful()) {
                // 获取账号信息成功。
                AuthAccount authAccount = authAccountTask.getResult();
                dengLuSucess = true;
                getGamePlayer();

            }else {
                // 获取账号信息失败，失败原因见异常信息statusCode
                loginTips(activity);
                Log.e(TAG, "sign in failed : " + ((ApiException)authAccountTask.getException()).getStatusCode());
            }
        }
    }

    /**
     * Retry launches sign-in again, and its result returns through onActivityResult. A failed
     * login therefore comes back to this dialog until sign-in succeeds or the user closes the app.
     */
    private void loginTips(Activity activity){
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle("登录提醒")
                .setMessage("华为帐号登录失败,请重新登录")
                .setPositiveButton("登录账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //重登
                        login(activity);
                    }
                })
                .setNegativeButton("关闭应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .create();

        alertDialog.show();
        alertDialog.setCancelable(false);
    }

}
