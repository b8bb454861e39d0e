// Stand-in for the maker's table-game framework (not available): a card on the table; new cards lie
// face down. No card art ships: the screen shows its code, or ?? face down.
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.ngm.uicore.widget.Widget;

public class ImageCard extends Widget {
    private static final float WIDTH = 60;
    private static final float HEIGHT = 84;

    private Card card;
    private boolean open;

    public ImageCard() {
        autosize();
    }

    public ImageCard(Card.Rank rank, Card.Suit suit) {
        this();
        card = new Card(rank, suit);
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Card.Rank getRank() {
        return card == null ? null : card.getRank();
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void flip() {
        open = !open;
    }

    public void autosize() {
        setSize(WIDTH, HEIGHT);
    }

    @Override
    public String describe() {
        return open && card != null ? card.toString() : "??";
    }
}
