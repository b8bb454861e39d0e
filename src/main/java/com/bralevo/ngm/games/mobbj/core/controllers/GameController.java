/*
 * Runs a blackjack round for the seated players. It plays each player's hands in turn, offers
 * insurance, asks for confirmation before risky hits and stands, and then reveals and plays the
 * dealer's hand before calling the end-of-round runnable. Control circulates through playNextHand,
 * checkInsurance and checkScore. Each player action sends an input to the GameServer, and its
 * callback returns to checkScore or playNextHand, which move the engine's current player and hand
 * forward. When no player is left, finishRound is set and roundHandler.finish() is called. The
 * handler's onFinish plays the dealer's hand only while that flag is set. restoreNextHand and
 * restoreNextAction rebuild an interrupted round from its recorded actions before handing control
 * back to the live loop.
 */
package com.bralevo.ngm.games.mobbj.core.controllers;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResultResponse;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.project.Text;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.common.table.ui.widget.WinPanel;
import com.bralevo.ngm.games.common.table.utils.CardsGenerator;
import com.bralevo.ngm.games.mobbj.core.audio.MHBJSound;
import com.bralevo.ngm.games.mobbj.core.factory.CallbackFactory;
import com.bralevo.ngm.games.mobbj.core.model.Engine;
import com.bralevo.ngm.games.mobbj.core.model.config.MHBJConfiguration;
import com.bralevo.ngm.games.mobbj.core.model.user.Player;
import com.bralevo.ngm.games.mobbj.core.net.GameRoundHandler;
import com.bralevo.ngm.games.mobbj.core.net.GameServer;
import com.bralevo.ngm.games.mobbj.core.net.restore.BrokenGameData;
import com.bralevo.ngm.games.mobbj.core.ui.animation.TableAnimator;
import com.bralevo.ngm.games.mobbj.core.ui.view.MainView;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Hand;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.MHBJWinPanel;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Score;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GameController {

    /**
     * Message key for the hit confirmation popup, which opens when the hand's alternative score is
     * at least HIT_CONFIRM_START, for example 17 or 18.
     */
    private static final String HIT_CONFIRM = "mb.confirm.hit";
    private static final int HIT_CONFIRM_START = 17;
    /**
     * Message key for the stand confirmation popup, which opens when the hand's score is at most
     * STAND_CONFIRM_END, for example 9 or 11.
     */
    private static final String STAND_CONFIRM = "mb.confirm.stand";
    private static final int STAND_CONFIRM_END = 11;
    /**
     * A hand at exactly this score ends its turn without showing the action buttons, both in live
     * play and during restore.
     */
    private static final int MAX_WIN_VALUE = 21;
    /**
     * The double button is shown only while the current hand holds exactly this many cards.
     */
    private static final int DEFAULT_CARDS_COUNT = 2;
    
    /**
     * Insurance costs half the main bet, truncated by the int cast: a main bet of 25 gives 12.5,
     * which becomes 12.
     */
    private static final float INSURANCE_BET_MULTIPLIER = 0.5f;

    private Engine engine;
    private TableAnimator tableAnimator;
    private MainView mainView;
    private MHBJConfiguration config;

    private WinPanel winPanel;
    private BetArea winBets;
    private List<Widget> buttons;
    private BottomPanel bottomPanel;

    private GameServer gameServer;
    private CallbackFactory factory;
    private Runnable endRoundHandler;
    private GameRoundHandler roundHandler;

    private ImageButton splitButton;
    private ImageButton performDoubleButton;
    private ImageButton hitButton;
    private ImageButton standButton;
    private Pane cardPack;
    private ParentWidget rootWidget;
    private ImageButton yesButton;
    private ImageButton noButton;
    private ImageButton noToAllButton;
    private ImageButton yesToAllButton;
    private ConfirmPopup confirmPopup;
    private Pane insurance;
    
    /**
     * Three states: null asks the player through the insurance popup, while true or false answers
     * yes or no automatically in checkInsurance until resetAutoInsurance clears it.
     */
    private Boolean autoInsurance;
    /**
     * Set only by playNextHand once no player remains, so onFinish plays the dealer hand only at
     * the real end of the players' turns; onFinish clears it again afterwards.
     */
    private Boolean finishRound = false;

    public GameController(MainView mainView, Engine engine, TableAnimator tableAnimator, Runnable endRoundHandler) {
        this.engine = engine;
        this.mainView = mainView;
        this.tableAnimator = tableAnimator;
        // Assumes the context configuration is an MHBJConfiguration; any other type fails here
        // with a ClassCastException.
        this.config = (MHBJConfiguration) GameContext.config();

        this.winPanel = mainView.winPanel();
        this.winBets = mainView.winBet();
        this.buttons = mainView.buttons();
        this.bottomPanel = mainView.bottomPanel();

        this.gameServer = new GameServer();
        // The factory receives the same gameServer instance, so the callbacks it builds for hit,
        // split, double and deal answer requests sent from this controller.
        this.factory = new CallbackFactory(tableAnimator, gameServer, bottomPanel, engine, mainView);
        this.endRoundHandler = endRoundHandler;
        // Receives the dealer's remaining cards when the round finishes; the flag check makes a
        // finish outside the end of the players' turns a no-op.
        this.roundHandler = new GameRoundHandler() {

            @Override
            public void onFinish(List<ImageCard> dealerCards) {
                if(finishRound) {
                    playDealerHand(dealerCards);
                    finishRound = false;
                }
            }
            
        };

        this.splitButton = mainView.splitButton();
        this.performDoubleButton = mainView.performDoubleButton();
        this.hitButton = mainView.hitButton();
        this.standButton = mainView.standButton();
        this.cardPack = mainView.cardPack();
        this.rootWidget = mainView.root();
        this.yesButton = mainView.yesButton();
        this.noButton = mainView.noButton();
        this.noToAllButton = mainView.noToAllButton();
        this.yesToAllButton = mainView.yesToAllButton();
        this.confirmPopup = mainView.confirmPopup();
        this.insurance = mainView.insurance();

        // Registers the handler so that roundHandler.finish() in playNextHand leads to onFinish
        // and the dealer's turn.
        gameServer.setRoundHandler(roundHandler);
    }

    /**
     * Moves restore to the next hand. If no recorded actions remain, live play resumes through
     * playNextHand. If the current player has no hand left, the next player is taken and this
     * method recurses. Otherwise the hand's actions are replayed. The total bet shown is reset
     * from the data on every call, truncated from long to int, so bets added by addTotalBet in
     * restoreNextAction appear on the next call.
     */
    public void restoreNextHand(BrokenGameData data) {
        Player currentPlayer = engine.getCurrentPlayer();
        bottomPanel.setTotalBet((int) data.getTotalBet().longValue());
        if (data.getActions().isEmpty()) {
            playNextHand();
        } else if (currentPlayer == null) {
            Logger.error("[MainActivity] Unexpected error during broken game restoring");
        } else if (currentPlayer.nextHand() == null) {
            // Becomes null after the last player; the recursive call then logs an error if actions
            // are still left, or resumes live play if none are.
            engine.setCurrentPlayer(engine.getPlayerIterator().hasNext() ? engine.getPlayerIterator().next() : null);
            restoreNextHand(data);
        } else {
            restoreNextAction(data);
        }
    }

    /**
     * Replays recorded actions on the current hand until that hand ends, then calls
     * restoreNextHand. Cards come from data.nextPlayerCard in the order they are consumed here, so
     * hit, double and split must draw in the same order as live dealing. With no actions left,
     * checkScore decides what the player sees next.
     */
    private void restoreNextAction(BrokenGameData data) {
        Player currentPlayer = engine.getCurrentPlayer();
        if (data.getActions().isEmpty()) {
            checkScore();
        } else {
            // Insurance is replayed only when the first action is INSURANCE2 and the insurance
            // area is still empty; it adds half the main bet, for example 12 for a bet of 25.
            if (currentPlayer.getInsuranceBetArea().isEmpty() && data.getActions().get(0) == GameServer.Input.INSURANCE2.getAction()) {
                data.getActions().remove(0);
                currentPlayer.getInsuranceBetArea().addBet((int) (INSURANCE_BET_MULTIPLIER * currentPlayer.getMainBetArea().getBet()));
                bottomPanel.setTotalBet(bottomPanel.getTotalBet() + currentPlayer.getInsuranceBetArea().getBet());
                restoreNextAction(data);
            } else {
                Hand hand = currentPlayer.getCurrentHand();
                BetArea bet = currentPlayer.getCurrentBet();
                // A split hand that starts with an ace gets no further actions, as in checkScore,
                // so restore moves straight to the next hand.
                if (hand.getScore().isSplit() && hand.getScore().getRanks().get(0) == Card.Rank.A) {
                    restoreNextHand(data);
                } else if (hand.getScore().isBlackjack()) {
                    // When the dealer cannot also have blackjack, the hand is paid at once and
                    // removed from the table; otherwise it waits for the dealer's result.
                    if (!engine.getDealer().isBlackjackPossible()) {
                        hand.getScore().setResult(Score.Result.WIN);
                        winBets.addBet(engine.getBetWin(hand, bet));
                        clearImmediate();
                    }
                    // A blackjack ends the hand, so a recorded STAND that follows it is dropped to
                    // keep the remaining actions aligned.
                    if (!data.getActions().isEmpty() && data.getActions().get(0) == GameServer.Input.STAND.getAction()) {
                        data.getActions().remove(0);
                    }
                    restoreNextHand(data);
                } else if (hand.getScore().isCharlie()) {
                    restoreNextHand(data);
                } else if (hand.getScore().getScore() == MAX_WIN_VALUE) {
                    restoreNextHand(data);
                } else {
                    // A busted hand loses its cards and bet at once, with no further actions read
                    // for it.
                    if (hand.getScore().isBust()) {
                        clearImmediate();
                        restoreNextHand(data);
                    } else {
                        // The action list and the golden chip flag list are consumed in step, one
                        // entry each per action, so they must stay the same length and order.
                        int action = data.getActions().remove(0);
                        boolean gcCompleteAction = data.getGoldenChipCompleteActions().remove(0);
                        if (action == GameServer.Input.HIT.getAction()) {
                            hand.addCard(data.nextPlayerCard());
                            restoreNextAction(data);
                        } else if (action == GameServer.Input.STAND.getAction()) {
                            restoreNextHand(data);
                        } else if (action == GameServer.Input.DOUBLE.getAction()) {
                            hand.addCard(data.nextPlayerCard());
                            data.addTotalBet((long) bet.getBet());
                            bet.addBet(bet.getBet());
                            if (hand.getScore().isBust()) {
                                clearImmediate();
                            }
                            restoreNextHand(data);
                        } else if (action == GameServer.Input.SPLIT.getAction()) {
                            data.addTotalBet((long) bet.getBet());
                            bottomPanel.setTotalBet(bottomPanel.getTotalBet() + bet.getBet());
                            // A golden chip action copies the last regular chips and golden chips
                            // separately into the split area; otherwise only the plain amount is
                            // copied.
                            if (gcCompleteAction) {
                                currentPlayer.getSplitBetArea().getChips().addRegular(bet.getLastRegularBet(), false);
                                currentPlayer.getSplitBetArea().getChips().addGoldenChips(bet.getLastGoldenChips(), false);
                                currentPlayer.getSplitBetArea().update();
                            } else {
                                currentPlayer.getSplitBetArea().addBet(bet.getBet());
                            }
                            // One card moves to the split hand, the main hand draws first and the
                            // split hand second, and replay continues on the split hand, which
                            // becomes current.
                            currentPlayer.getSplitHand().addCard(hand.split());
                            hand.addCard(data.nextPlayerCard());
                            currentPlayer.getSplitHand().addCard(data.nextPlayerCard());
                            currentPlayer.setSplitHandCurrent();
                            currentPlayer.getSplitBetArea().saveBet();
                            restoreNextAction(data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the current hand's cards and bet with no animation, for restore paths where nothing
     * should animate.
     */
    private void clearImmediate() {
        Player currentPlayer = engine.getCurrentPlayer();
        currentPlayer.getCurrentHand().clear();
        currentPlayer.getCurrentBet().clearBet();
    }

    /**
     * Takes one more main bet from the balance before asking the server to split. If the balance
     * check fails or changeBalance reports failure, nothing happens and the buttons stay usable.
     * On success, the buttons stay disabled until the split callback ends in checkScore.
     */
    public void split() {
        final Player currentPlayer = engine.getCurrentPlayer();
        if (engine.checkBalance(currentPlayer.getMainBetArea().getBet())) {
            int bet = currentPlayer.getMainBetArea().getBet();
            GameContext.cp().changeBalance(-bet, new Handler<Boolean>() {
                @Override
                public void handle(Boolean success) {
                    if (success) {
                        enableButtons(false);
                        Callback<BlackJackInputResultResponse> splitCallback = factory.splitCallback(currentPlayer, new Runnable() {
                            @Override
                            public void run() {
                                checkScore();
                            }
                        });
                        gameServer.split(splitCallback);
                    }
                }
            });
        }
    }

    /**
     * In offline mode the local cheat card queue is replaced by the given cards; online they go to
     * the server instead.
     */
    public void addCheats(List<Card> cards) {
        if (GameContext.user().isOfflineMode()) {
            CardsGenerator.getCheatCards().clear();
            CardsGenerator.getCheatCards().addAll(cards);
        } else {
            gameServer.cheat(cards);
        }
    }

    /**
     * Sets both interactive and disabled, so a button's look and its input handling stay in
     * agreement.
     */
    private void enableButtons(boolean enable) {
        for (Widget button : buttons) {
            button.setInteractive(enable);
            button.setDisabled(!enable);
        }
    }

    /**
     * The first card in dealerCards holds the value of the dealer's face-down card. That value is
     * written into the dealer's last card, which is taken off the hand, flipped and then added
     * back. Further cards are dealt only when engine.hasBets(false) is true and cards remain. Both
     * paths end in checkResult and then clearDealerHand.
     */
    private void playDealerHand(final List<ImageCard> dealerCards) {
        Logger.info("[MainScene] Play dealer hand");
        // Removing from the caller's list leaves only the extra dealer cards for the loop below.
        final ImageCard dealerCard = dealerCards.remove(0);
        final Hand dealerHand = engine.getDealer().getHand();
        final ImageCard secondCard = dealerHand.removeLastCard();
        secondCard.setCard(dealerCard.getCard());

        final Animation.Sequence sequence = new Animation.Sequence(tableAnimator.cardFlipAnim(secondCard));
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                dealerHand.addCard(secondCard);
                if (engine.hasBets(false) && !dealerCards.isEmpty()) {
                    List<Animation.Sequence> cardAnimations = new ArrayList<Animation.Sequence>();
                    IPoint2D startPoint = Point2D.ZERO;
                    // Numbering starts at the hand's current size, so with two cards on the table
                    // the new cards take positions 2, 3 and so on.
                    int cardIndex = dealerHand.getCards().size();
                    for (ImageCard card : dealerCards) {
                        cardAnimations.add(tableAnimator.prepareCardAnimation(card, dealerHand, startPoint, cardIndex++, true));
                    }
                    tableAnimator.animateCards(cardAnimations.iterator(), new Runnable() {
                        @Override
                        public void run() {
                            engine.checkResult(new Runnable() {
                                @Override
                                public void run() {
                                    clearDealerHand();
                                }
                            }, (MHBJWinPanel) winPanel);
                        }
                    });
                } else {
                    engine.checkResult(new Runnable() {
                        @Override
                        public void run() {
                            clearDealerHand();
                        }
                    }, (MHBJWinPanel) winPanel);
                }
            }
        });
        sequence.start();
    }

    /**
     * After clearing, a win panel is hidden before the round ends. With no win, a push panel that
     * still shows is hidden and the round ends at once.
     */
    private void clearDealerHand() {
        Logger.info("[MainScene] Clearing dealer hand");
        IPoint2D cardPackPoint = cardPack.localToScene(Point2D.ZERO);
        final Hand dealerHand = engine.getDealer().getHand();
        // The dealer's cards animate back to the card pack before the win or push panel is
        // handled.
        tableAnimator.clearHandAnim(dealerHand, cardPackPoint, new Runnable() {
            @Override
            public void run() {
                if (winPanel.getTotalWin() > 0) {
                    winPanel.hide(endRoundHandler);
                } else {
                    if(winPanel.isVisible()) {
                        ((MHBJWinPanel)winPanel).hidePush(null);
                    }
                    endRoundHandler.run();
                }
            }
        });
    }

    /**
     * Starts the next round. The winnings chips first fly to the bottom centre of the screen,
     * unless turbo is on or there are no winnings. Then bets and cheat cards are sent, and a deal
     * is requested whose callback restarts play from the first player.
     */
    public void clearWinBet(final Callback<Object> gameBalanceCallback, final List<Long> bets, final List<GoldenChipsRequestData> goldenBets) {
        Runnable endHandler = new Runnable() {
            @Override
            public void run() {
                gameServer.bet(bets, goldenBets);
                gameServer.cheat(CardsGenerator.getCheatCards());
                final Runnable playNextHand = new Runnable() {
                    @Override
                    public void run() {
                        engine.setCurrentPlayer(engine.getFirstPlayer());
                        playNextHand();
                    }
                };
                gameServer.deal(factory.dealCallback(playNextHand, gameBalanceCallback));
            }
        };
        if (TableGame.settings().isTurbo() || winBets.isEmpty()) {
            endHandler.run();
        } else {
            IPoint2D from = winBets.localToScene(Point2D.ZERO);
            IPoint2D to = new Point2D(rootWidget.width() / 2f, rootWidget.height());
            // The amount is read before clearBet below runs, so the animation shows the winnings
            // even though the area is emptied right away.
            tableAnimator.moveChips(from, to, winBets.getBet(), null, endHandler);
        }
        winBets.clearBet();
    }

    private void showRoundButtons() {
        // Everything is hidden first, so only the buttons made visible below are shown for this
        // hand.
        Widgets.setVisible(false, buttons);
        enableButtons(true);

        Hand currentHand = engine.getCurrentPlayer().getCurrentHand();
        // Split is offered only once per hand, and only when the score allows it.
        splitButton.setVisible(!currentHand.getScore().isSplit() && currentHand.getScore().isCanSplit());
        performDoubleButton.setVisible(currentHand.getScore().getRanks().size() == DEFAULT_CARDS_COUNT);
        hitButton.setVisible(true);
        standButton.setVisible(true);
    }

    private void showInsuranceButtons() {
        Widgets.setVisible(false, buttons);
        enableButtons(true);
        yesButton.setVisible(true);
        noButton.setVisible(true);
        noToAllButton.setVisible(true);
        yesToAllButton.setVisible(true);
        // The to-all buttons are disabled when no later player remains.
        yesToAllButton.setDisabled(!engine.getPlayerIterator().hasNext());
        noToAllButton.setDisabled(!engine.getPlayerIterator().hasNext());
    }

    /**
     * Stands after any needed confirmation. Success moves on to the next hand; failure turns the
     * buttons back on so the player can try again.
     */
    public void stand() {
        confirmStand(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                enableButtons(false);
                Callback<BlackJackInputResultResponse> standCallback = new Callback<BlackJackInputResultResponse>() {
                    @Override
                    public void onSuccess(BlackJackInputResultResponse response) {
                        playNextHand();
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        enableButtons(true);
                    }
                };
                gameServer.stand(standCallback);
            }
        });
    }

    /**
     * For example, a score of 9 is at most 11, so the popup shows 9 and calls the handler only if
     * the player confirms. Scores above 11 call the handler at once with a null event.
     */
    private void confirmStand(Handler<ActionEvent> handler) {
        int handScore = engine.getCurrentPlayer().getCurrentHand().getScore().getScore();
        if (handScore <= STAND_CONFIRM_END) {
            String text = Text.format(STAND_CONFIRM, String.valueOf(handScore));
            confirmPopup.show(text, handler, null);
        } else {
            handler.handle(null);
        }
    }

    /**
     * Uses the alternative score: at 17 or more the popup asks first, while lower scores go
     * through at once with a new ActionEvent.
     */
    public void confirmHit(Handler<ActionEvent> handler) {
        int handScore = engine.getCurrentPlayer().getCurrentHand().getScore().alternativeScore();
        if (handScore >= HIT_CONFIRM_START) {
            String text = Text.format(HIT_CONFIRM, String.valueOf(handScore));
            confirmPopup.show(text, handler, null);
        } else {
            handler.handle(new ActionEvent());
        }
    }

    /**
     * The server's hit response is handled by the factory callback, which ends in checkScore so
     * that a bust, 21 or a five-card result is caught before the buttons return.
     */
    public void hit() {
        final Player currentPlayer = engine.getCurrentPlayer();
        confirmHit(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                enableButtons(false);
                Callback<BlackJackInputResultResponse> hitCallback = factory.hitCallback(currentPlayer, new Runnable() {
                    @Override
                    public void run() {
                        checkScore();
                    }
                });
                gameServer.hit(hitCallback);
            }
        });
    }

    /**
     * Shows the insurance bet locally: the total bet grows, the user's balance drops and an
     * UpdateBalanceEvent is fired. Chips then move from the bottom centre to the insurance area,
     * or jump there in turbo mode. Only after that is the bet placed and checkScore run.
     */
    private void performInsurance(final Player player) {
        final int insuranceBet = (int) (player.getMainBetArea().getBet() * INSURANCE_BET_MULTIPLIER);
        bottomPanel.setTotalBet(bottomPanel.getTotalBet() + insuranceBet);
        GameContext.user().getBalance().add(-insuranceBet);
        Events.getEventBus().fireEvent(new UpdateBalanceEvent());
        Runnable endHandler = new Runnable() {
            @Override
            public void run() {
                TableSound.ChipOnTable.play();
                player.getInsuranceBetArea().addBet(insuranceBet);
                checkScore();
            }
        };
        if (TableGame.settings().isTurbo()) {
            endHandler.run();
        } else {
            IPoint2D from = new Point2D(rootWidget.width() / 2f, rootWidget.height());
            IPoint2D to = engine.getCurrentPlayer().getInsuranceBetArea().localToScene(Point2D.ZERO);
            tableAnimator.moveChips(from, to, insuranceBet, null, endHandler);
        }
    }

    /**
     * With a blackjack in the main hand, declining insurance sends a stand to the server before
     * scoring. If that fails, the insurance choice is shown again.
     */
    public void insuranceNo() {
        insurance.setVisible(false);
        Widgets.setVisible(false, buttons);
        Logger.info("[MainScene] Insurance was declined");
        if (engine.getCurrentPlayer().getMainHand().getScore().isBlackjack()) {
            Callback<BlackJackInputResultResponse> standCallback = new Callback<BlackJackInputResultResponse>() {
                @Override
                public void onSuccess(BlackJackInputResultResponse response) {
                    checkScore();
                }

                @Override
                public void onFailure(Throwable cause) {
                    mainView.insurance().setVisible(true);
                    showInsuranceButtons();
                }
            };
            gameServer.stand(standCallback);
        } else {
            checkScore();
        }
    }

    /**
     * Checks and changes the balance by half the main bet, then sends INSURANCE2. Server success
     * leads to performInsurance; failure shows the insurance choice again. A failed balance check
     * does nothing.
     */
    public void insuranceYes() {
        final Player currentPlayer = engine.getCurrentPlayer();
        final int insuranceBet = (int) (currentPlayer.getMainBetArea().getBet() * INSURANCE_BET_MULTIPLIER);
        if (engine.checkBalance(insuranceBet)) {
            GameContext.cp().changeBalance(-insuranceBet, new Handler<Boolean>() {
                @Override
                public void handle(Boolean success) {
                    if (success) {
                        insurance.setVisible(false);
                        Widgets.setVisible(false, buttons);
                        gameServer.input(GameServer.Input.INSURANCE2, new Callback() {
                            @Override
                            public void onSuccess(Object result) {
                                performInsurance(currentPlayer);
                            }

                            @Override
                            public void onFailure(Throwable cause) {
                                mainView.insurance().setVisible(true);
                                showInsuranceButtons();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns the callback that the double request should use; once it resolves, a bust plays its
     * animation before the next hand, and any other result moves on at once.
     */
    public Callback<Collection<BetArea>> performDouble() {
        final Player currentPlayer = engine.getCurrentPlayer();
        Runnable handler = new Runnable() {
            @Override
            public void run() {
                if(currentPlayer.getCurrentHand().getScore().isBust()) {
                    tableAnimator.performBust(new Runnable() {
                        @Override
                        public void run() {
                            playNextHand();
                        }
                    }, currentPlayer);
                } else {
                    playNextHand();
                }
            }
        };
        return factory.doubleCallback(handler, currentPlayer);
    }

    /**
     * Drives the players' turns. A null player ends them and triggers the dealer's turn through
     * roundHandler. When the current player has no next hand, the next player is taken and this
     * method recurses; otherwise the score sound plays and insurance is checked for the new hand.
     */
    private void playNextHand() {
        Logger.info("[MainScene] Play next hand");
        Player currentPlayer = engine.getCurrentPlayer();
        if (currentPlayer == null) {
            Widgets.setVisible(false, buttons);
            finishRound = true;
            roundHandler.finish();
        } else {
            if (currentPlayer.getCurrentHand() != null) {
                currentPlayer.getCurrentHand().setActive(false);
            }
            if (currentPlayer.nextHand() == null) {
                Logger.info("[MainScene] Go to next player");
                engine.setCurrentPlayer(engine.getPlayerIterator().hasNext() ? engine.getPlayerIterator().next() : null);
                playNextHand();
            } else {
                MHBJSound.playScore(currentPlayer.getCurrentHand(), null);
                checkInsurance();
            }
        }
    }

    /**
     * Decides whether the current hand needs input. Split aces, blackjack, a five-card result, 21
     * and bust each end the hand; only the remaining case activates the hand and shows the action
     * buttons. The order matters: split aces are caught before the blackjack check.
     */
    private void checkScore() {
        Player currentPlayer = engine.getCurrentPlayer();
        Hand hand = currentPlayer.getCurrentHand();
        if (hand.getScore().isSplit() && hand.getScore().getRanks().get(0) == Card.Rank.A) {
            playNextHand();
        } else if (hand.getScore().isBlackjack()) {
            if (engine.getDealer().isBlackjackPossible()) {
                playNextHand();
            } else {
                IPoint2D cardPackPoint = cardPack.localToScene(Point2D.ZERO);
                // For example, with a multiplier of 1.5, a bet of 10 animates a win of 15; the int
                // cast drops any fraction.
                int winValue = (int) (currentPlayer.getCurrentBet().getBet() * config.getBlackjackWinMultiplier());
                tableAnimator.animateHandWin(currentPlayer, winValue, cardPackPoint, new Runnable() {
                    @Override
                    public void run() {
                        playNextHand();
                    }
                });
            }
        } else if (hand.getScore().isCharlie()) {
            hand.getScore().setResult(Score.Result.CHARLIE);
            playNextHand();
        } else if (hand.getScore().getScore() == MAX_WIN_VALUE) {
            playNextHand();
        } else if (hand.getScore().isBust()) {
            tableAnimator.performBust(new Runnable() {
                @Override
                public void run() {
                    playNextHand();
                }
            }, currentPlayer);
        } else {
            hand.setActive(true);
            showRoundButtons();
        }
    }

    private void checkInsurance() {
        // Insurance is skipped for split hands and whenever the dealer cannot offer it.
        if (!engine.getDealer().isInsurancePossible() || engine.getCurrentPlayer().getCurrentHand().getScore().isSplit()) {
            checkScore();
        } else {
            if(autoInsurance == null) {
                insurance.setVisible(true);
                // With dealer voice on, the buttons stay disabled for the length of the insurance
                // sound, so no answer can come before it finishes.
                if (TableGame.settings().isDealerVoice()) {
                    enableButtons(false);
                    MHBJSound.Insurance.play();
                    Project.runAfter(MHBJSound.Insurance.getDuration(), new Runnable() {
                        @Override
                        public void run() {
                            showInsuranceButtons();
                        }
                    });
                } else {
                    showInsuranceButtons();
                }
            } else {
                if(autoInsurance) {
                    insuranceYes();
                } else {
                    insuranceNo();
                }
            }
        }
    }
    
    /**
     * Makes checkInsurance ask the player again instead of answering automatically.
     */
    public void resetAutoInsurance() {
        autoInsurance = null;
    }
    
    public void setAutoInsurance(Boolean value) {
        autoInsurance = value;
    }

}
