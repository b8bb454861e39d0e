/*
 * Checks the hand arithmetic of Score, built by adding ranks one at a time. The tests cover totals
 * with aces as 11 or 1, bust, blackjack (two-card 21 unless flagged split), ten-card charlie and
 * pairs that may split. They also cover the ordering in compareTo, where bust ranks lowest, then
 * plain totals, then charlie and blackjack above them.
 */
package com.bralevo.ngm.games.mobbj.core;

import com.bralevo.ngm.games.common.table.ui.widget.Card.Rank;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Score;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ScoreTest {

    private static Score score(Rank... ranks) {
        Score score = new Score();
        for (Rank rank : ranks) {
            score.add(rank);
        }
        return score;
    }

    @Test
    public void facesCountTenAndAcesElevenUntilTheHandWouldBust() {
        assertEquals(20, score(Rank.K, Rank.TEN).getScore());
        Score soft = score(Rank.A, Rank.SIX);
        assertEquals(17, soft.getScore());
        // The alternative score counts the ace as 1, so A 6 is soft 17 or 7.
        assertEquals(7, soft.alternativeScore());
        Score hard = score(Rank.A, Rank.SIX, Rank.TEN);
        assertEquals(17, hard.getScore());
        // With the TEN the ace must count as 1, so both views give 17.
        assertEquals(17, hard.alternativeScore());
        // Only one ace can count as 11, giving 11 + 1 = 12.
        assertEquals(12, score(Rank.A, Rank.A).getScore());
    }

    @Test
    public void overTwentyOneIsBust() {
        assertTrue(score(Rank.K, Rank.Q, Rank.TWO).isBust());
        // K A A counts both aces as 1 for 12, so the hand is not bust.
        assertFalse(score(Rank.K, Rank.A, Rank.A).isBust());
    }

    @Test
    public void blackjackIsTwoCardTwentyOneButNotOnASplitHand() {
        assertTrue(score(Rank.A, Rank.J).isBlackjack());
        assertFalse(score(Rank.SEVEN, Rank.SEVEN, Rank.SEVEN).isBlackjack());
        Score split = score(Rank.A, Rank.J);
        split.setSplit(true);
        assertFalse(split.isBlackjack());
    }

    @Test
    public void tenCardsWithoutBustAreACharlie() {
        // 2+2+1+1+1+1+2+2+3+3 = 18 across ten cards, so it is a charlie, while nine cards make 15
        // and are not.
        assertTrue(score(Rank.TWO, Rank.TWO, Rank.A, Rank.A, Rank.A, Rank.A, Rank.TWO, Rank.TWO, Rank.THREE, Rank.THREE).isCharlie());
        assertFalse(score(Rank.TWO, Rank.TWO, Rank.A, Rank.A, Rank.A, Rank.A, Rank.TWO, Rank.TWO, Rank.THREE).isCharlie());
    }

    @Test
    public void pairsOfEqualValueMaySplit() {
        // K and TEN both count 10, so equal value is enough to split even with different ranks.
        assertTrue(score(Rank.K, Rank.TEN).isCanSplit());
        assertFalse(score(Rank.NINE, Rank.TEN).isCanSplit());
    }

    @Test
    public void compareRanksBustLowestThenBlackjackThenCharlieThenTotal() {
        // A 5 beats a bust 22.
        assertTrue(score(Rank.TWO, Rank.THREE).compareTo(score(Rank.K, Rank.Q, Rank.TWO)) > 0);
        // Any two busts compare equal, whatever their totals (22 against 23).
        assertTrue(score(Rank.K, Rank.Q, Rank.TWO).compareTo(score(Rank.K, Rank.Q, Rank.THREE)) == 0);
        assertTrue(score(Rank.A, Rank.K).compareTo(score(Rank.SEVEN, Rank.SEVEN, Rank.SEVEN)) > 0);
        assertTrue(score(Rank.A, Rank.K).compareTo(score(Rank.A, Rank.Q)) == 0);
        Score charlie = score(Rank.TWO, Rank.TWO, Rank.A, Rank.A, Rank.A, Rank.A, Rank.TWO, Rank.TWO, Rank.THREE, Rank.THREE);
        assertTrue(charlie.compareTo(score(Rank.K, Rank.Q)) > 0);
        assertTrue(score(Rank.K, Rank.Q).compareTo(charlie) < 0);
        assertEquals(0, charlie.compareTo(charlie));
        assertTrue(score(Rank.K, Rank.SEVEN).compareTo(score(Rank.K, Rank.EIGHT)) < 0);
        // K 8 and 9 9 both total 18, so they tie.
        assertEquals(0, score(Rank.K, Rank.EIGHT).compareTo(score(Rank.NINE, Rank.NINE)));
    }
}
