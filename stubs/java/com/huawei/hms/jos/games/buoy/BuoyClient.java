package com.huawei.hms.jos.games.buoy;

/** Stand-in for the HMS float window: keeps whether it shows. */
public class BuoyClient {
    public boolean showing;

    public void showFloatWindow() {
        showing = true;
    }

    public void hideFloatWindow() {
        showing = false;
    }
}
