// Stand-in for the maker's table-game framework (not available): the player's balance.
package com.bralevo.ngm.games.common.core.context;

public class Balance {
    private long value;

    public Balance(long value) {
        this.value = value;
    }

    public void add(long amount) {
        value += amount;
    }

    public long get() {
        return value;
    }
}
