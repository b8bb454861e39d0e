// Stand-in for the maker's casino server messages (not available): the cards an action drew.
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

public class BlackJackInputResultInfo {
    private List<Card> cardsInfo;

    public List<Card> getCardsInfo() {
        return cardsInfo;
    }

    public void setCardsInfo(List<Card> cardsInfo) {
        this.cardsInfo = cardsInfo;
    }
}
