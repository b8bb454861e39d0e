// Stand-in for the maker's table-game framework (not available): the logged-in player.
package com.bralevo.ngm.games.common.core.context;

public class User {
    private final Balance balance;
    private final boolean offlineMode;

    public User(long balance, boolean offlineMode) {
        this.balance = new Balance(balance);
        this.offlineMode = offlineMode;
    }

    public Balance getBalance() {
        return balance;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }
}
