package com.huawei.hms.jos.games.player;

import android.os.Bundle;

import com.huawei.hms.support.account.result.AuthAccount;

/** Stand-in for the HMS player: the fields of the signed-in account. */
public class Player {
    private final Bundle data;

    /**
     * Reads the account's bundle, unlike the HMS SDK's server-filled player.
     */
    public Player(AuthAccount account) {
        data = account.data;
    }

    public String getAccessToken() {
        return data.getString("accessToken");
    }

    public String getDisplayName() {
        return data.getString("displayName");
    }

    public String getUnionId() {
        return data.getString("unionId");
    }

    public String getOpenId() {
        return data.getString("openId");
    }
}
