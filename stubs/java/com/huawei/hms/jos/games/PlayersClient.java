package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;

/**
 * Stand-in for the HMS players client: the signed-in account's player, or a failure once with
 * nextFailure when a caller has set it.
 */
public class PlayersClient {
    public static Exception nextFailure;

    public Task<Player> getGamePlayer() {
        Exception failure = nextFailure;
        nextFailure = null;
        return new Task<>(failure == null ? new Player(AccountAuthManager.signedIn) : null, failure);
    }
}
