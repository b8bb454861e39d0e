/*
 * Keeps the running total of a blackjack hand and shows it through one of several labels chosen by
 * the current result. add counts an ace high and lowers it while the total would pass 21.
 * alternativeScore gives the lower reading while an ace is still high, and isBust, isBlackjack and
 * isCharlie are read from these. setup must run before any label update. compareTo ranks two hands
 * by bust, then blackjack, then charlie, then total.
 */
package com.bralevo.ngm.games.mobbj.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.ui.widget.Card.Rank;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

import java.util.ArrayList;
import java.util.List;

public class Score extends StackPanel implements Comparable<Score> {

    /**
     * A hand of exactly this many counted cards that is not bust is a charlie.
     */
    private static final int CHARLIE_CARDS_QUANTITY = 10;

    private static final String SCORE_ACTIVE_LABEL = "scoreActiveLabel";
    private static final String SCORE_DEFAULT_LABEL = "scoreDefaultLabel";
    private static final String SCORE_LOOSE_LABEL = "scoreLooseLabel";
    private static final String SCORE_WIN_LABEL = "scoreWinLabel";
    private static final String SCORE_BLACKJACK = "scoreBlackjack";
    private static final String SCORE_CHARLIE = "scoreCharlie";

    private static final int MAX_WIN_VALUE = 21;
    private static final int ACE_SUBTRACT_VALUE = 10;
    private static final int DEFAULT_CARDS_COUNT = 2;

    /**
     * score counts every ace not yet lowered at its high value; aces counts how many such aces
     * remain.
     */
    private int score = 0;
    private int aces = 0;
    private boolean split;

    private List<Rank> ranks = new ArrayList<>();

    private Result result = Result.DEFAULT;

    private Label scoreActiveLabel;
    private Label scoreLooseLabel;
    private Label scoreDefaultLabel;
    private Label scoreWinLabel;
    private Widget scoreBlackjack;
    private Widget scoreCharlie;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        scoreWinLabel = (Label) lookup(SCORE_WIN_LABEL);
        scoreLooseLabel = (Label) lookup(SCORE_LOOSE_LABEL);
        scoreDefaultLabel = (Label) lookup(SCORE_DEFAULT_LABEL);
        scoreActiveLabel = (Label) lookup(SCORE_ACTIVE_LABEL);
        scoreBlackjack = (Widget) lookup(SCORE_BLACKJACK);
        scoreCharlie = (Widget) lookup(SCORE_CHARLIE);
    }

    /**
     * Each pass of the loop lowers the total by 10 and marks one ace as low, so a total of 25 with
     * one high ace becomes 15 and the count drops to 0.
     */
    public void add(Rank rank) {
        ranks.add(rank);
        score += getRankScore(rank);
        if (rank == Rank.A) {
            aces++;
        }
        // count aces as 1 instead of 11 while the hand would bust
        while (score > MAX_WIN_VALUE && aces > 0) {
            score -= ACE_SUBTRACT_VALUE;
            aces--;
        }
    }

    void remove(Rank rank) {
        ranks.remove(rank);
        score -= getRankScore(rank);
        if (rank == Rank.A) {
            aces--;
        }
    }

    public int getScore() {
        return score;
    }

    /**
     * While an ace still counts high and the total is not 21, returns the total with one ace
     * lowered: 17 with one high ace gives 7, while 21 stays 21.
     */
    public int alternativeScore() {
        int score = getScore();
        if (aces != 0 && score != MAX_WIN_VALUE) {
            score -= ACE_SUBTRACT_VALUE;
        }
        return score;
    }

    public boolean isBust() {
        return alternativeScore() > MAX_WIN_VALUE;
    }

    /**
     * Package-private, called by Hand; it also hides the widget and stops the active label's
     * tween, so setup must have run.
     */
    void reset() {
        score = 0;
        aces = 0;
        split = false;
        ranks.clear();
        result = Result.DEFAULT;
        setVisible(false);
        scoreActiveLabel.stopTweenAnimation();
    }

    public List<Rank> getRanks() {
        return ranks;
    }

    /**
     * Shows both readings when they differ, e.g. "7/17", otherwise the single total.
     */
    private String formatScoreText() {
        String text;
        int score = alternativeScore();
        int scoreVisible = getScore();
        if (score == scoreVisible) {
            text = String.valueOf(scoreVisible);
        } else {
            text = score + "/" + scoreVisible;
        }
        return text;
    }

    /**
     * Compares score values, not ranks, so two different cards of equal value can split; only
     * ranks passed to add are counted.
     */
    public boolean isCanSplit() {
        return ranks.size() == DEFAULT_CARDS_COUNT
                && getRankScore(ranks.get(0)) ==  getRankScore(ranks.get(1));
    }

    public boolean isSplit() {
        return split;
    }

    public void setSplit(boolean split) {
        this.split = split;
    }

    /**
     * The value follows the enum's declaration order: ranks before TEN get their position plus 2,
     * ranks from TEN up to but not including A share TEN's value, and A and any later rank get one
     * more than TEN.
     */
    public static int getRankScore(Rank rank) {
        int score = rank.ordinal();
        if (score < Rank.TEN.ordinal()) {
            score += 2;
        } else if (score < Rank.A.ordinal()) {
            score = Rank.TEN.ordinal() + 2;
        } else {
            score = Rank.TEN.ordinal() + 3;
        }
        return score;
    }

    /**
     * Does nothing before any rank is added. The win label gives way to the blackjack and charlie
     * widgets, and the default label serves DEFAULT and PUSH unless the hand is blackjack. The
     * active label's tween starts only on ACTIVE.
     */
    void updateScoreLabel() {
        if (!ranks.isEmpty()) {
            scoreWinLabel.setText(formatScoreText());
            scoreLooseLabel.setText(formatScoreText());
            scoreDefaultLabel.setText(formatScoreText());
            scoreActiveLabel.setText(formatScoreText());

            scoreWinLabel.setVisible(!isCharlie() && !isBlackjack() && result == Result.WIN);
            scoreBlackjack.setVisible(isBlackjack());
            scoreCharlie.setVisible(isCharlie());

            scoreLooseLabel.setVisible(result == Result.LOSS);
            scoreDefaultLabel.setVisible(!isBlackjack() && (result == Result.DEFAULT || result == Result.PUSH));
            scoreActiveLabel.setVisible(result == Result.ACTIVE && !isCharlie());

            if (result.equals(Result.ACTIVE)) {
                scoreActiveLabel.startTweenAnimation();
            }
        }

    }

    /**
     * Exactly two counted cards totalling 21 in a hand that was not split.
     */
    public boolean isBlackjack() {
        return getScore() == MAX_WIN_VALUE && getRanks().size() == DEFAULT_CARDS_COUNT && !isSplit();
    }

    public boolean isCharlie() {
        return ranks.size() == CHARLIE_CARDS_QUANTITY && !isBust();
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
        updateScoreLabel();
    }

    /**
     * A positive result means this hand ranks above the other. The bust arguments are swapped, so
     * a bust hand against a non-bust one returns -1, and two bust hands return 0.
     */
    @Override
    public int compareTo(Score other) {
        Integer compare = compareBoolean(other.isBust(), isBust());
        if (compare == null) {
            compare = compareBoolean(isBlackjack(), other.isBlackjack());
            if (compare == null) {
                // A charlie ranks above a hand that is not one whatever it holds, and a tie on
                // score returns 0.
                compare = compareBoolean(isCharlie(), other.isCharlie());
                if (compare == null) {
                    compare = compareInt(getScore(), other.getScore());
                }
            }
        }
        return compare;
    }

    /**
     * Returns null when both are false, so the caller moves on to the next test, 0 when both are
     * true, otherwise 1 if only b1 holds.
     */
    private Integer compareBoolean(boolean b1, boolean b2) {
        Integer num = null;
        if (b1 || b2) {
            num = b1 == b2 ? 0 : (b1 ? 1 : -1);
        }
        return num;
    }

    private int compareInt(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    public enum Result {
        WIN,
        LOSS,
        PUSH,
        DEFAULT,
        ACTIVE,
        CHARLIE,
        BLACKJACK
    }

}
