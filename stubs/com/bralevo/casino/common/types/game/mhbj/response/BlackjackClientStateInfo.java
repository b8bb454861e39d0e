// Stand-in for the maker's casino server messages (not available): an unfinished round as the server
// saved it (read from JSON): bets and golden chips per seat, the total bet, the actions taken
// (GameServer.Input codes as strings), whether each completed golden chips, the player cards in
// dealing order and the dealer cards (up card first).
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;

import java.util.List;

public class BlackjackClientStateInfo {
    private List<Long> bets;
    private List<GoldenChipsResponseData> goldenChipsDatas;
    private Long totalBet;
    private List<String> actions;
    private List<Boolean> goldenChipCompleteAction;
    private List<Card> playerCards;
    private List<Card> dealerCards;

    public List<Long> getBets() {
        return bets;
    }

    public List<GoldenChipsResponseData> getGoldenChipsDatas() {
        return goldenChipsDatas;
    }

    public Long getTotalBet() {
        return totalBet;
    }

    public List<String> getActions() {
        return actions;
    }

    public List<Boolean> getGoldenChipCompleteAction() {
        return goldenChipCompleteAction;
    }

    public List<Card> getPlayerCards() {
        return playerCards;
    }

    public List<Card> getDealerCards() {
        return dealerCards;
    }
}
