/*
 * Shows how a host activity wires the library in. onCreate starts the ad kit, account sign-in and
 * the activation report. The pause, resume and result callbacks are then passed on to the
 * singletons.
 */
package com.mivadex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivadex.hwaccount.HWAccount;
import com.mivadex.hwad.hwADMng;
import com.mivadex.hwad.hwAdReport;

/**
 * Example of the game's part: its activity starts the library and forwards its lifecycle and
 * activity results.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hwADMng.getInstance().initOnApplication(getApplication());
        HWAccount.getInstance().init(this);
        hwAdReport.getInstance().reportActive(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HWAccount.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HWAccount.getInstance().onPause();
        hwADMng.getInstance().onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, because HWAccount ignores request codes other than
        // its sign-in code.
        HWAccount.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
