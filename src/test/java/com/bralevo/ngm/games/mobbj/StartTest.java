/*
 * Checks the screen printed when the host starts with no options: limits 5 to 1000, a balance of
 * 1000 with nothing bet, exactly three empty green main bet areas, the 5 chip chosen, and an empty
 * golden chip panel.
 */
package com.bralevo.ngm.games.mobbj;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest {

    @Test
    public void hostStartsTheTableWithLimitsBalanceAndEmptyBets() throws Exception {
        String screen = new Console().screen();
        assertTrue(screen, screen.contains("limits_min 5\nlimits_max 1000\n"));
        assertTrue(screen, screen.contains("  balance 1000\n  total_bet 0\n"));
        // The −1 limit keeps trailing empty pieces, so pieces minus one counts every match, even
        // one at the very end.
        assertEquals(3, screen.split("mainBetAreas 0 betarea.green\n", -1).length - 1);
        assertTrue(screen, screen.contains("chips_panel\n  chip 5 (chosen)\ngolden_chips_panel\n"));
    }
}
