/*
 * Runs once a round completes, optionally carrying the dealer's final cards. The network side
 * calls finish with the converted card list, which stores the cards and triggers run;
 * DelayedHandler then calls onFinish, which forwards the stored list to the subclass.
 */
package com.bralevo.ngm.games.mobbj.core.net;

import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;

import java.util.List;

public abstract class GameRoundHandler extends DelayedHandler {

    private List<ImageCard> dealerCards;

    public GameRoundHandler() {
        // The argument 1 is passed unchanged to DelayedHandler.
        super(1);
    }

    /**
     * Leaves dealerCards as previously set, which is null if no list was ever supplied.
     */
    public void finish() {
        run();
    }

    void finish(List<ImageCard> dealerCards) {
        this.dealerCards = dealerCards;
        run();
    }

    @Override
    public void onFinish() {
        onFinish(dealerCards);
    }

    public abstract void onFinish(List<ImageCard> dealerCards);
}
