// Stand-in for Huawei's HMS SDK (stubs/, see README): a player, new at level 1; its sign is empty, as the stand-in
// holds no signing key.
package com.huawei.hms.jos.games.player;

public class Player {
    private final String playerId;
    private final String signTs = String.valueOf(System.currentTimeMillis());

    public Player(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getSignTs() {
        return signTs;
    }

    /**
     * Fixed at 1; the SDK gives the player's level.
     */
    public int getLevel() {
        return 1;
    }

    public String getPlayerSign() {
        return "";
    }
}
