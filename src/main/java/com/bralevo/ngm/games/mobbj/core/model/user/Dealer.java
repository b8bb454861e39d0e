/*
 * Answers dealer-side questions from the rank of the first card held in the dealer's hand score.
 */
package com.bralevo.ngm.games.mobbj.core.model.user;

import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Hand;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Score;

/**
 * Dealer game user that has score
 */
public class Dealer {
    private Hand hand;

    public Dealer(Hand hand) {
        this.hand = hand;
    }

    public boolean isInsurancePossible() {
        // Reads index 0 of the ranks, so the hand must already hold a card or the list access
        // throws.
        return hand.getScore().getRanks().get(0) == Card.Rank.A;
    }

    public boolean isBlackjackPossible() {
        Card.Rank rank = hand.getScore().getRanks().get(0);
        // True when Score rates the first rank at 10 or the first rank is an ace.
        return Score.getRankScore(rank) == 10 || rank == Card.Rank.A;
    }

    public Hand getHand() {
        return hand;
    }
}
