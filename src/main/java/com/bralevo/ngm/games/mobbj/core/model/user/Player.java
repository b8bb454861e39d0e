/*
 * Tracks one player's bet areas and hands, and steps through the hands in play. nextHand advances
 * currentHand from the split hand to the main hand and then to null, skipping any hand whose bet
 * area is empty. getCurrentBet maps whichever hand is current onto its bet area, so callers read
 * the hand and its bet from the same state.
 */
package com.bralevo.ngm.games.mobbj.core.model.user;

import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Hand;
import com.bralevo.utils.log.Logger;

/**
 * Player game user that holds bet areas and hands
 */
public class Player {
    private BetArea mainBetArea;
    private BetArea insuranceBetArea;
    private BetArea splitBetArea;

    private Hand mainHand;
    private Hand splitHand;

    /**
     * Null means no hand is being played, which is both the state before the first nextHand call
     * and the state after the last one.
     */
    private Hand currentHand;

    public BetArea getMainBetArea() {
        return mainBetArea;
    }

    public void setMainBetArea(BetArea mainBetArea) {
        this.mainBetArea = mainBetArea;
    }

    public BetArea getInsuranceBetArea() {
        return insuranceBetArea;
    }

    public void setInsuranceBetArea(BetArea insuranceBetArea) {
        this.insuranceBetArea = insuranceBetArea;
    }

    public BetArea getSplitBetArea() {
        return splitBetArea;
    }

    public void setSplitBetArea(BetArea splitBetArea) {
        this.splitBetArea = splitBetArea;
    }

    public Hand getMainHand() {
        return mainHand;
    }

    public void setMainHand(Hand mainHand) {
        this.mainHand = mainHand;
    }

    public Hand getSplitHand() {
        return splitHand;
    }

    public void setSplitHand(Hand splitHand) {
        this.splitHand = splitHand;
    }

    /**
     * Cycle from null: split (if its bet is non-empty), else main (if non-empty), else stays null;
     * from split: main if its bet is non-empty, else null; from main: null. Example with both bets
     * placed: split, main, null.
     */
    public Hand nextHand() {
        if (currentHand == null) {
            if (!splitBetArea.isEmpty()) {
                currentHand = splitHand;
            } else if (!mainBetArea.isEmpty()) {
                currentHand = mainHand;
            }
        } else if (currentHand == splitHand && !mainBetArea.isEmpty()) {
            currentHand = mainHand;
        } else {
            currentHand = null;
        }
        return currentHand;
    }

    public Hand getCurrentHand() {
        return currentHand;
    }

    /**
     * The empty-bet case is only logged; the split hand still becomes current and is flagged as
     * split on its score.
     */
    public void setSplitHandCurrent() {
        if (splitBetArea.isEmpty()) {
            Logger.error("[Player] Split bet is empty, can't be current hand");
        }
        currentHand = splitHand;
        currentHand.getScore().setSplit(true);
    }

    /**
     * Any current hand other than the split one, including null, resolves to the main bet area.
     */
    public BetArea getCurrentBet() {
        return currentHand == splitHand ? splitBetArea : mainBetArea;
    }
}
