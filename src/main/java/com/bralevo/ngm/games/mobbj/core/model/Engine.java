/*
 * Settles a blackjack round and holds the shared table state: players, dealer, bet areas and a
 * running extra amount fed by doubles. checkResult first sets a result on every hand that has
 * cards by comparing it with the dealer's score. It then computes the total payout, credits it to
 * the balance and shows it on the win panel. Finally it walks the players one hand at a time
 * through a chain of completion runnables, animating win, loss or push and then insurance, before
 * calling clearDealerHand. playerIterator and currentPlayer are shared between that walk and
 * getFirstPlayer, which rebuilds them for the playing phase.
 */
package com.bralevo.ngm.games.mobbj.core.model;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.table.model.TableEngine;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.mobbj.core.audio.MHBJSound;
import com.bralevo.ngm.games.mobbj.core.model.config.MHBJConfiguration;
import com.bralevo.ngm.games.mobbj.core.model.user.Dealer;
import com.bralevo.ngm.games.mobbj.core.model.user.Player;
import com.bralevo.ngm.games.mobbj.core.ui.animation.TableAnimator;
import com.bralevo.ngm.games.mobbj.core.ui.view.MainView;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Hand;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.MHBJWinPanel;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Score;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Score.Result;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Engine extends TableEngine {

    /**
     * Insurance pays two to one: the animated win is bet × 2, and checkTotalWin credits the stake
     * plus that amount, so an insurance bet of 5 returns 15.
     */
    private static final int INSURANCE_WIN_MULTIPLIER = 2;
    private List<BetArea> mainBets;
    private List<Player> players;
    private Dealer dealer;
    private MHBJConfiguration config;
    /**
     * Reset by getFirstPlayer, which iterates only players with a main bet, and by checkResult,
     * which iterates all players.
     */
    private Iterator<Player> playerIterator;
    private Player currentPlayer;
    /**
     * Filled by increaseAdditionalWinAmount and read by checkTotalWin; clearAdditionalWinAmount
     * zeroes it.
     */
    private int additionalWinAmount;
    private TableAnimator tableAnimator;
    private Pane cardPack;
    private ImageRegion coinHole;
    private BetArea winBet;

    public Engine(List<BetArea> bets, List<BetArea> mainBets, List<Player> players, Dealer dealer, TableAnimator tableAnimator, MainView view) {
        super(bets);
        this.mainBets = mainBets;
        this.players = players;
        this.dealer = dealer;
        // The cast requires the game context configuration to be an MHBJConfiguration; any other
        // type throws ClassCastException here.
        this.config = (MHBJConfiguration) GameContext.config();
        this.tableAnimator = tableAnimator;
        this.cardPack = view.cardPack();
        this.coinHole = view.coinHole();
        this.winBet = view.winBet();
    }

    /**
     * Returns current player.
     *
     * @return Player
     */
    public Player getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * Setting current player
     */
    public void setCurrentPlayer(Player player) {
        currentPlayer = player;
    }

    /**
     * Returns player iterator.
     *
     * @return Iterator<Player>
     */
    public Iterator<Player> getPlayerIterator() {
        return playerIterator;
    }

    public List<BetArea> getMainBets() {
        return mainBets;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public Dealer getDealer() {
        return dealer;
    }

    /**
     * Sets win, loss or push result for every player hand with cards, compared to the dealer hand.
     */
    private void calculateResults() {
        // Hands without cards are skipped, so they keep whatever result they already had.
        for (Player player : players) {
            if (!player.getMainHand().getCards().isEmpty()) {
                checkHandResult(player.getMainHand());
            }
            if (!player.getSplitHand().getCards().isEmpty()) {
                checkHandResult(player.getSplitHand());
            }
        }
    }

    /**
     * Sets additional win amount to zero.
     */
    public void clearAdditionalWinAmount() {
        additionalWinAmount = 0;
    }

    public void increaseAdditionalWinAmount(int bet) {
        additionalWinAmount += bet;
    }

    /**
     * Checks the round results.
     * Sets the result of every player hand, shows the total win and then animates each player result.
     */
    public void checkResult(final Runnable clearDealerHand, final MHBJWinPanel winPanel) {
        // Results are set synchronously, before any sound or animation, because both checkTotalWin
        // and the per-hand animations read them.
        calculateResults();
        Runnable handler = new Runnable() {
            @Override
            public void run() {
                checkTotalWin(additionalWinAmount, winPanel, new Runnable() {
                    @Override
                    public void run() {
                        // A fresh iterator over all players, with or without bets, restarts the
                        // walk from the first seat.
                        playerIterator = players.iterator();
                        currentPlayer = playerIterator.next();
                        checkNextResult(clearDealerHand);
                    }
                });
            }
        };
        // The dealer's score sound plays only when some player has a main, split or insurance bet;
        // otherwise the totals step starts immediately.
        if (hasBets(true)) {
            MHBJSound.playScore(dealer.getHand(), handler);
        } else {
            handler.run();
        }
    }

    /**
     * Each step re-enters this method from a completion runnable, forming an asynchronous chain. A
     * null currentPlayer ends the chain with clearDealerHand. A null nextHand means the player has
     * no hands left, so insurance is settled and the walk moves to the next player. Otherwise the
     * current hand's result is animated and the chain continues through the DelayedHandler.
     */
    private void checkNextResult(final Runnable clearDealerHand) {
        Logger.info("[MainScene] Checking next player result");
        if (currentPlayer == null) {
            clearDealerHand.run();
        } else if (currentPlayer.nextHand() == null) {
            checkInsuranceResult(new Runnable() {
                @Override
                public void run() {
                    Logger.info("[MainScene] Go to next player");
                    currentPlayer = playerIterator.hasNext() ? playerIterator.next() : null;
                    checkNextResult(clearDealerHand);
                }
            });
        } else {
            final Hand hand = currentPlayer.getCurrentHand();
            Logger.info("[MainScene] Current hand result " + hand.getScore().getResult().toString());
            // The delay argument is 0 in turbo mode and 1 otherwise.
            final Runnable callback = new DelayedHandler(TableGame.settings().isTurbo() ? 0 : 1) {
                @Override
                public void onFinish() {
                    checkNextResult(clearDealerHand);
                }
            };
            // Outside turbo mode, the same callback is given to both the result sound and the hand
            // animation; in turbo mode only the animation receives it.
            if (!TableGame.settings().isTurbo()) {
                MHBJSound.playHandResult(hand.getScore().getResult(), callback);
            } else {
                MHBJSound.playHandResult(hand.getScore().getResult());
            }
            IPoint2D cardPackPoint = cardPack.localToScene(Point2D.ZERO);
            IPoint2D coinHolePoint = coinHole.localToScene(Point2D.ZERO);
            // For example, with a bet of 15 and a configured blackjack multiplier of 1.5, the
            // value is 22.5, truncated to 22. A plain win gives 15, and a push or loss gives 0.
            int winValue = (int) (currentPlayer.getCurrentBet().getBet() * getWinMultiplier(currentPlayer.getCurrentHand()));
            switch (hand.getScore().getResult()) {
                case WIN:
                case BLACKJACK:
                    tableAnimator.animateHandWin(currentPlayer, winValue, cardPackPoint, new Runnable() {
                        @Override
                        public void run() {
                            callback.run();
                        }
                    });
                    break;
                case LOSS:
                    tableAnimator.animateHandLoss(currentPlayer, cardPackPoint, coinHolePoint, new Runnable() {
                        @Override
                        public void run() {
                            callback.run();
                        }
                    });
                    break;
                case PUSH:
                    tableAnimator.animateHandPush(currentPlayer, cardPackPoint, new Runnable() {
                        @Override
                        public void run() {
                            callback.run();
                        }
                    });
                    break;
            }
        }
    }

    private void checkInsuranceResult(Runnable endHandler) {
        Logger.info("[MainScene] Checking insurance result");
        // Players without insurance go straight to the next step.
        if (currentPlayer.getInsuranceBetArea().isEmpty()) {
            endHandler.run();
        } else {
            // Insurance wins only against a dealer blackjack; otherwise the insurance chips are
            // animated toward the coin hole.
            if (dealer.getHand().getScore().isBlackjack()) {
                int winValue = currentPlayer.getInsuranceBetArea().getBet() * INSURANCE_WIN_MULTIPLIER;
                tableAnimator.betWin(currentPlayer.getInsuranceBetArea(), winValue, endHandler);
            } else {
                IPoint2D coinHolePoint = coinHole.localToScene(Point2D.ZERO);
                tableAnimator.betLoss(currentPlayer.getInsuranceBetArea(), coinHolePoint, endHandler);
            }
        }
    }

    /**
     * Computes the whole payout once and credits it before any per-hand animation. The total
     * starts from the winBet area. Half of the doubled amounts is added, by integer division (25
     * gives 12), when the dealer's first card is ten-valued and the dealer has blackjack. Each
     * main and split hand then adds its getBetWin amount, and a dealer blackjack adds each
     * insurance stake plus two times the stake. For example, a main bet of 10 winning plainly (20)
     * and a split bet of 10 pushing (10) give 30.
     */
    private void checkTotalWin(int additionalWinAmount, MHBJWinPanel winPanel, Runnable endHandler) {
        int totalWin = winBet.getBet();
        Hand dealerHand = dealer.getHand();
        if (Score.getRankScore(dealerHand.getCards().get(0).getRank()) == 10 && dealerHand.getScore().isBlackjack()) {
            totalWin += additionalWinAmount / 2;
        }
        for (Player player : players) {
            totalWin += getBetWin(player.getMainHand(), player.getMainBetArea());
            totalWin += getBetWin(player.getSplitHand(), player.getSplitBetArea());
            if (dealerHand.getScore().isBlackjack() && !player.getInsuranceBetArea().isEmpty()) {
                totalWin += player.getInsuranceBetArea().getBet() + player.getInsuranceBetArea().getBet() * INSURANCE_WIN_MULTIPLIER;
            }
        }
        if (totalWin > 0) {
            // A round with only pushes still credits the returned stakes but shows the push panel
            // instead of a total.
            if (hasPushAndNoWin()) {
                winPanel.showPush(endHandler);
            } else {
                winPanel.setTotalWin(totalWin);
                winPanel.show(endHandler);
            }
            GameContext.user().getBalance().add(totalWin);
            Events.getEventBus().fireEvent(new UpdateBalanceEvent());
        } else {
            endHandler.run();
        }
    }

    /**
     * A hand whose score is not positive keeps DEFAULT and is never compared; otherwise the sign
     * of compareTo against the dealer's score picks loss, win or push.
     */
    private void checkHandResult(Hand playerHand) {
        Result handResult = Result.DEFAULT;
        if (playerHand.getScore().getScore() > 0) {
            int result = playerHand.getScore().compareTo(dealer.getHand().getScore());
            if (result < 0) {
                handResult = Result.LOSS;
            } else if (result > 0) {
                handResult = Result.WIN;
            } else {
                handResult = Result.PUSH;
            }
        }
        playerHand.getScore().setResult(handResult);
    }

    /**
     * Checks if a player has push result and no win result stops the search first.
     *
     * @return true if a push is found and no hand wins
     */
    public boolean hasPushAndNoWin() {
        // A push sets true and scanning continues; the first player with a win returns false. A
        // player who has both a push and a win counts as a win. Returns false when there are no
        // players.
        boolean result = false;
        for (Player player : players) {
            if (player.getMainHand().getScore().getResult() == Result.WIN ||
                    player.getSplitHand().getScore().getResult() == Result.WIN) {
                result = false;
                break;
            } else if (player.getMainHand().getScore().getResult() == Result.PUSH ||
                    player.getSplitHand().getScore().getResult() == Result.PUSH) {
                result = true;
                continue;
            }
        }
        return result;
    }

    /**
     * A null result pays 0. WIN pays the stake plus the stake times the multiplier, and PUSH
     * returns the stake. checkHandResult never sets BLACKJACK, so a blackjack hand arrives here as
     * WIN and is paid through getWinMultiplier. For example, a bet of 20 with a 1.5 multiplier
     * pays 20 + 30 = 50.
     */
    public int getBetWin(Hand hand, BetArea bet) {
        Result result = hand.getScore().getResult();
        if (result == null) {
            return 0;
        }
        switch (result) {
            case WIN:
                return bet.getBet() + (int) (bet.getBet() * getWinMultiplier(hand));
            case PUSH:
                return bet.getBet();
            default:
                return 0;
        }
    }

    /**
     * A blackjack hand gets the configured multiplier whatever its result; any other hand gets 1
     * on WIN and 0 otherwise.
     */
    private float getWinMultiplier(Hand hand) {
        return hand.getScore().isBlackjack() ? config.getBlackjackWinMultiplier() : (hand.getScore().getResult() == Result.WIN) ? 1.0f : 0.0f;
    }

    /**
     * Challenges all betAreas on table and calculates, if they have some amount of bet.
     *
     * @param checkInsurance
     * @return true if area has bet
     */
    public boolean hasBets(boolean checkInsurance) {
        // Returns on the first player with a qualifying bet; insurance bets count only when
        // checkInsurance is true.
        for (Player player : players) {
            if (!player.getMainBetArea().isEmpty() || !player.getSplitBetArea().isEmpty() || (checkInsurance && !player.getInsuranceBetArea().isEmpty())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns first player to proceed
     *
     * @return player with primary bets
     */
    public Player getFirstPlayer() {
        // Players with a main bet are collected in table order, and the stored iterator is
        // positioned after the returned player. With no main bets, next() throws
        // NoSuchElementException.
        List<Player> playersWithBet = new ArrayList<>();
        for (Player player : players) {
            if (!player.getMainBetArea().isEmpty()) {
                playersWithBet.add(player);
            }
        }
        playerIterator = playersWithBet.iterator();
        return playerIterator.next();
    }

    /**
     * Shows bet highlight on the betAreas
     */
    public void showBetHighlight() {
        // The highlight is shown only on empty bet areas and hidden on areas that hold chips;
        // areas without a highlight widget are skipped.
        for (BetArea betArea : bets) {
            if (betArea.getHighlight() != null) {
                betArea.getHighlight().setVisible(betArea.isEmpty());
            }
        }
    }
}
