// Stand-in for the maker's table-game framework (not available): a playing card. Its code is the rank
// label, then the suit label ("10C", "AH"); a code of a rank alone ("A") has no suit.
package com.bralevo.ngm.games.common.table.ui.widget;

public class Card {

    public enum Suit {
        CLUBS("C"), DIAMONDS("D"), HEARTS("H"), SPADES("S");

        private final String label;

        Suit(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public enum Rank {
        TWO("2"), THREE("3"), FOUR("4"), FIVE("5"), SIX("6"), SEVEN("7"), EIGHT("8"), NINE("9"), TEN("10"),
        J("J"), Q("Q"), K("K"), A("A");

        private final String label;

        Rank(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private final Rank rank;
    private final Suit suit;

    public Card(Rank rank, Suit suit) {
        this.rank = rank;
        this.suit = suit;
    }

    public Rank getRank() {
        return rank;
    }

    public Suit getSuit() {
        return suit;
    }

    /** The card of a code, or null when the code names no card. */
    public static Card valueOf(String code) {
        for (Rank rank : Rank.values()) {
            if (code.equals(rank.getLabel())) {
                return new Card(rank, null);
            }
            for (Suit suit : Suit.values()) {
                if (code.equals(rank.getLabel() + suit.getLabel())) {
                    return new Card(rank, suit);
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return rank.getLabel() + (suit == null ? "" : suit.getLabel());
    }
}
