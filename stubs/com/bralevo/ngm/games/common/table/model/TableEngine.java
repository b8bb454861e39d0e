// Stand-in for the maker's table-game framework (not available): the bets of a table round.
package com.bralevo.ngm.games.common.table.model;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;

import java.util.List;

public class TableEngine {
    protected final List<BetArea> bets;

    public TableEngine(List<BetArea> bets) {
        this.bets = bets;
    }

    public List<BetArea> getBets() {
        return bets;
    }

    public boolean hasBets() {
        for (BetArea bet : bets) {
            if (!bet.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasLastBets() {
        for (BetArea bet : bets) {
            if (bet.getLastRegularBet() > 0 || !bet.getLastGoldenChips().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** True when the balance covers the amount. */
    public boolean checkBalance(int amount) {
        return GameContext.user().getBalance().get() >= amount;
    }

    public void saveBets() {
        for (BetArea bet : bets) {
            bet.saveBet();
        }
    }

    /** The stand-in shows no hints of the last bets on the table, so there is nothing to hide. */
    public void hideLastBets() {
    }
}
