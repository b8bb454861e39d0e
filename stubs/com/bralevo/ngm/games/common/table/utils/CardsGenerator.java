// Stand-in for the maker's table-game framework (not available): the offline server's card source:
// the queued cheat cards first (a cheat card without a suit gets a random one), then random cards.
package com.bralevo.ngm.games.common.table.utils;

import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardsGenerator {
    private static final List<Card> CHEAT_CARDS = new ArrayList<>();
    private static final Random RANDOM = new Random();

    public static List<Card> getCheatCards() {
        return CHEAT_CARDS;
    }

    public static Card next() {
        Card.Suit suit = Card.Suit.values()[RANDOM.nextInt(Card.Suit.values().length)];
        if (!CHEAT_CARDS.isEmpty()) {
            Card card = CHEAT_CARDS.remove(0);
            return card.getSuit() != null ? card : new Card(card.getRank(), suit);
        }
        return new Card(Card.Rank.values()[RANDOM.nextInt(Card.Rank.values().length)], suit);
    }
}
