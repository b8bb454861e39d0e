/*
 * Converts cards between the server message type and the table widget type, using enum ordinals
 * carried as strings. gameCard and serverCard are inverse mappings of suit and rank by ordinal,
 * and the list overloads apply gameCard per card. The deal overload also reorders player cards
 * around the dealer card into a display order.
 */
package com.bralevo.ngm.games.mobbj.core.net;

import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;

import java.util.ArrayList;
import java.util.List;

public class CardsConverter {
    /**
     * Hand k owns player indices 2k and 2k+1. First cards come from the last hand down, then the
     * dealer card, then second cards from the last hand down, then an ImageCard built with no
     * arguments. Example with 4 cards: p2, p0, dealer, p3, p1, blank. With an odd count the
     * integer division drops the final card.
     */
    static List<ImageCard> gameCards(final List<Card> playerCards, final Card dealerCard) {
        List<ImageCard> cards = new ArrayList<>(playerCards.size() + 1);
        int handsCount = playerCards.size() / 2;
        for (int i = 0; i < handsCount; i++) {
            cards.add(gameCard(playerCards.get(handsCount * 2 - 2 - i * 2)));
        }
        cards.add(gameCard(dealerCard));
        for (int i = 0; i < handsCount; i++) {
            cards.add(gameCard(playerCards.get(handsCount * 2 - 1 - i * 2)));
        }
        cards.add(new ImageCard());
        return cards;
    }

    public static List<ImageCard> gameCards(final List<Card> serverCards) {
        final List<ImageCard> gameCards = new ArrayList<>(serverCards.size());
        for (Card serverCard : serverCards) {
            gameCards.add(gameCard(serverCard));
        }
        return gameCards;
    }

    public static ImageCard gameCard(final Card card) {
        // Integer.valueOf throws NumberFormatException on non-numeric text, and an index outside
        // the enum range throws ArrayIndexOutOfBoundsException.
        final int suitIndex = Integer.valueOf(card.getSuit());
        final int rankIndex = Integer.valueOf(card.getValue());
        final com.bralevo.ngm.games.common.table.ui.widget.Card.Suit suit =
                com.bralevo.ngm.games.common.table.ui.widget.Card.Suit.values()[suitIndex];
        final com.bralevo.ngm.games.common.table.ui.widget.Card.Rank rank =
                com.bralevo.ngm.games.common.table.ui.widget.Card.Rank.values()[rankIndex];
        return new ImageCard(rank, suit);
    }

    /**
     * Writes ordinals as decimal strings, the exact form gameCard parses back.
     */
    static Card serverCard(final com.bralevo.ngm.games.common.table.ui.widget.Card card) {
        final String suit = String.valueOf(card.getSuit().ordinal());
        final String value = String.valueOf(card.getRank().ordinal());
        return new Card(suit, value);
    }
}
