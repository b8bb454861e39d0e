// Stand-in for the maker's casino server messages (not available): the dealer's hole card, then the
// cards the dealer draws.
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

public class BlackJackFinishInfo {
    private List<Card> dealerCards;

    public List<Card> getDealerCards() {
        return dealerCards;
    }

    public void setDealerCards(List<Card> dealerCards) {
        this.dealerCards = dealerCards;
    }
}
