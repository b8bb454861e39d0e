/*
 * Checks the order in which Player hands out its hands to play. Split hands come before main
 * hands, and a hand is skipped when its bet area holds nothing. nextHand also moves getCurrentBet
 * to the matching bet area, and it returns null once no hand is left.
 */
package com.bralevo.ngm.games.mobbj.core;

import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.mobbj.core.model.user.Player;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Hand;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class PlayerTest {

    private final Player player = new Player();

    /**
     * JUnit builds a new instance for each test, so each starts with fresh, empty areas and hands.
     */
    public PlayerTest() {
        player.setMainBetArea(new BetArea());
        player.setSplitBetArea(new BetArea());
        player.setMainHand(new Hand());
        player.setSplitHand(new Hand());
    }

    @Test
    public void theSplitHandIsPlayedBeforeTheMainHand() {
        player.getMainBetArea().addBet(10);
        player.getSplitBetArea().addBet(10);
        // With both areas bet, the split hand comes first, and the current bet follows it.
        assertSame(player.getSplitHand(), player.nextHand());
        assertSame(player.getSplitBetArea(), player.getCurrentBet());
        assertSame(player.getMainHand(), player.nextHand());
        assertSame(player.getMainBetArea(), player.getCurrentBet());
        assertNull(player.nextHand());
    }

    @Test
    public void handsWithoutABetAreSkipped() {
        player.getMainBetArea().addBet(10);
        assertSame(player.getMainHand(), player.nextHand());
        assertNull(player.nextHand());
        // Once play has passed the main hand, clearing its bet still leaves nothing further to
        // play.
        player.getMainBetArea().clearBet();
        assertNull(player.nextHand());
    }
}
