// Stand-in for the maker's casino server messages (not available): two cards a betting seat, then the
// dealer's up card.
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

public class BlackJackDealInfo {
    private List<Card> playerCards;
    private Card dealerCard;

    public List<Card> getPlayerCards() {
        return playerCards;
    }

    public void setPlayerCards(List<Card> playerCards) {
        this.playerCards = playerCards;
    }

    public Card getDealerCard() {
        return dealerCard;
    }

    public void setDealerCard(Card dealerCard) {
        this.dealerCard = dealerCard;
    }
}
