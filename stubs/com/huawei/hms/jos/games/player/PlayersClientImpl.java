// Stand-in for Huawei's HMS SDK (stubs/, see README): gives the signed-in account's player.
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Builds the player from the account's open ID alone, with no call to HMS Core, which the SDK's
 * client queries for the player.
 */
public class PlayersClientImpl {
    private final AuthHuaweiId authHuaweiId;

    public PlayersClientImpl(AuthHuaweiId authHuaweiId) {
        this.authHuaweiId = authHuaweiId;
    }

    public Task<Player> getCurrentPlayer() {
        if (authHuaweiId == null) {
            return Task.forException(new ApiException(new Status(7018)));
        }
        return Task.forResult(new Player(authHuaweiId.getOpenId()));
    }
}
