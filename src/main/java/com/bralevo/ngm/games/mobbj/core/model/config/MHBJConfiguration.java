/*
 * Holds the blackjack-specific settings layered on the shared table configuration: a float
 * multiplier, an int count and a 2D offset. Values are set once by the configuration parser and
 * read back through plain getters, with no validation of ranges or nulls.
 */
package com.bralevo.ngm.games.mobbj.core.model.config;

import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.common.IPoint2D;

/**
 * Game configuration.
 */
public class MHBJConfiguration extends TableGameConfiguration {

    /**
     * Read from the configuration as a float and stored as given, with no lower or upper bound
     * applied here.
     */
    private float blackjackWinMultiplier;
    private int cardsInLine;
    private IPoint2D cardsOffset;

    public int getCardsInLine() {
        return cardsInLine;
    }

    public void setCardsInLine(int cardsInLine) {
        this.cardsInLine = cardsInLine;
    }

    public float getBlackjackWinMultiplier() {
        return blackjackWinMultiplier;
    }

    public void setBlackjackWinMultiplier(float blackjackWinMultiplier) {
        this.blackjackWinMultiplier = blackjackWinMultiplier;
    }

    public IPoint2D getCardsOffset() {
        return cardsOffset;
    }

    public void setCardsOffset(IPoint2D cardsOffset) {
        this.cardsOffset = cardsOffset;
    }
}
