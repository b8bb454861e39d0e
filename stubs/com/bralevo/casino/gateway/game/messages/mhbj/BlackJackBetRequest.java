// Stand-in for the maker's casino server messages (not available): the round's bets, per seat.
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.core.messages.api.RequestMessage;

import java.util.List;

public class BlackJackBetRequest extends RequestMessage {
    private final List<Long> bets;
    private final List<GoldenChipsRequestData> goldenChips;

    public BlackJackBetRequest(List<Long> bets, List<GoldenChipsRequestData> goldenChips) {
        this.bets = bets;
        this.goldenChips = goldenChips;
    }

    public List<GoldenChipsRequestData> getGoldenChips() {
        return goldenChips;
    }
}
