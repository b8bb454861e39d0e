// Stand-in for the maker's casino server messages (not available): the golden chips on one saved bet,
// by value.
package com.bralevo.casino.common.types.game.response.tablegames;

import java.util.List;

public class GoldenChipsResponseData {
    private List<Integer> chips;

    public List<Integer> getChips() {
        return chips;
    }
}
