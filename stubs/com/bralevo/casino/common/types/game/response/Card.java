// Stand-in for the maker's casino server messages (not available): a card as the server sends it,
// suit and value as decimal ordinals.
package com.bralevo.casino.common.types.game.response;

public class Card {
    private String suit;
    private String value;

    public Card(String suit, String value) {
        this.suit = suit;
        this.value = value;
    }

    public String getSuit() {
        return suit;
    }

    public String getValue() {
        return value;
    }
}
