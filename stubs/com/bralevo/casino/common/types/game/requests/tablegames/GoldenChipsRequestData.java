// Stand-in for the maker's casino server messages (not available): the golden chips on one bet, by
// value.
package com.bralevo.casino.common.types.game.requests.tablegames;

import java.util.List;

public class GoldenChipsRequestData {
    private final List<Integer> chips;

    public GoldenChipsRequestData(List<Integer> chips) {
        this.chips = chips;
    }

    public List<Integer> getChips() {
        return chips;
    }
}
