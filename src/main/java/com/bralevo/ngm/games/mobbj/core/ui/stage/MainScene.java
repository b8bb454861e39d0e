/*
 * Runs the main blackjack table scene. It wires the view's widgets to a GameController, an Engine
 * of players and a dealer, and a TableAnimator. Button clicks go to the controller for hit, stand,
 * split, double and insurance. Placed bets flow into startDealing, which gathers each main bet's
 * regular and golden chip amounts for the controller. An interrupted round can be rebuilt from
 * stored BrokenGameData, with hands hidden until a deferred layout pass. endRound clears per-round
 * state, reset drops network and chip-panel handlers, and cheats queue card sequences and then
 * start a deal or a rebet.
 */
package com.bralevo.ngm.games.mobbj.core.ui.stage;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackFinishNotification;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResponse;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.table.model.TableEngine;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.ui.animation.BaseTableAnimator;
import com.bralevo.ngm.games.common.table.ui.stage.TableMainScene;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.common.table.ui.widget.SettingsPopup;
import com.bralevo.ngm.games.mobbj.core.audio.MHBJSound;
import com.bralevo.ngm.games.mobbj.core.controllers.GameController;
import com.bralevo.ngm.games.mobbj.core.model.Engine;
import com.bralevo.ngm.games.mobbj.core.model.config.MHBJConfiguration;
import com.bralevo.ngm.games.mobbj.core.model.user.Dealer;
import com.bralevo.ngm.games.mobbj.core.model.user.Player;
import com.bralevo.ngm.games.mobbj.core.net.restore.BrokenGameData;
import com.bralevo.ngm.games.mobbj.core.ui.animation.TableAnimator;
import com.bralevo.ngm.games.mobbj.core.ui.view.MainView;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Hand;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.Converter;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fields such as chipsPanel, gChipsPanel, handlers and cheats are used here but not declared, so
 * they come from TableMainScene.
 */
public class MainScene extends TableMainScene<MainView> {

    /**
     * Slice-name prefixes that changeTableColor completes with a colour suffix, e.g. "logo." plus
     * "red" gives "logo.red" and BETAREA_HIGHLIGHT gives "betarea.highlight.red".
     */
    private static final String LOGO_SLICE_PREFIX = "logo.";
    private static final String BACKGROUND_SLICE_PREFIX = "background.";
    private static final String BETAREA = "betarea.";
    private static final String BETAREA_HIGHLIGHT = BETAREA + "highlight.";
    private static final String INSURANCE_PLACE = "insurance_place";
    /**
     * The hand and bet-area lists are index-aligned per seat: createEngine joins element i of each
     * list into one Player, so each list needs at least as many entries as mainBetAreas.
     */
    private List<Hand> mainHands;
    private List<Hand> splitHands;
    private Hand dealerHand;
    private List<BetArea> mainBetAreas;
    private List<BetArea> splitBetAreas;
    private List<BetArea> insuranceBetAreas;
    private ImageRegion logo;
    private ImageRegion background;
    private ImageRegion insurancePlace;
    private List<Widget> buttons;
    private Label placeBetsLabel;
    private ImageButton doubleButton;
    private ImageButton performDoubleButton;
    private ImageButton hitButton;
    private ImageButton standButton;
    private ImageButton splitButton;
    private ImageButton yesButton;
    private ImageButton yesToAllButton;
    private ImageButton noButton;
    private ImageButton noToAllButton;
    private SettingsPopup settings;
    // table animation fields
    private Pane animationContainer;
    private Pane tableCardShoe;
    private Pane cardShoe;
    private Pane chipAnimationPanel;
    private ImageRegion coinHole;
    /**
     * Handed with the other animation panes to the TableAnimator built in createAnimator.
     */
    private BetArea winBet;

    /**
     * Set in init after super.init, or earlier by createEngine when it runs first and finds it
     * still null.
     */
    private MHBJConfiguration config;
    private PlatformMessenger messenger;
    private GameController gameController;
    /**
     * Registration of the one-shot expand handler on the chips panel's chip; it is replaced
     * whenever the panel collapses and removed in reset.
     */
    private HandlerRegistration expandChip;

    @Override
    @SuppressWarnings("unchecked")
    public void init() {
        // All widget fields are filled before super.init, so they are already set if base-class
        // setup there calls overrides below that read them, such as createEngine and
        // createAnimator.
        mainHands = view().mainHands();
        splitHands = view().splitHands();
        dealerHand = view().dealerHand();
        mainBetAreas = view().mainBetAreas();
        splitBetAreas = view().splitBetAreas();
        insuranceBetAreas = view().insuranceBetAreas();
        logo = view().logo();
        insurancePlace = view().insurancePlace();
        background = view().background();
        buttons = view().buttons();
        placeBetsLabel = view().placeBetsLabel();
        doubleButton = view().doubleButton();
        performDoubleButton = view().performDoubleButton();
        hitButton = view().hitButton();
        standButton = view().standButton();
        splitButton = view().splitButton();
        yesButton = view().yesButton();
        yesToAllButton = view().yesToAllButton();
        noButton = view().noButton();
        noToAllButton = view().noToAllButton();
        settings = view().settings();
        animationContainer = view().animationContainer();
        tableCardShoe = view().tableCardShoe();
        cardShoe = view().cardShoe();
        chipAnimationPanel = view().chipAnimationPanel();
        coinHole = view().coinHole();
        winBet = view().winBet();

        super.init();

        config = (MHBJConfiguration) GameContext.config();
        messenger = GameContext.cp();

        // The dealer voice toggle and setting follow each other. Any change to the toggle then
        // updates the mute state of the "alerts" audio pool, which is read from the settings.
        view().dealerVoice().selectedProperty().bindBidirectional(TableGame.settings().getDealerVoiceProperty());
        view().dealerVoice().selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> v, Boolean oldVal, Boolean newVal) {
                Audio.mutePool("alerts", !TableGame.settings().isDealerVoice());
            }
        });

        // The Runnable lets the controller end the round through this scene's endRound, which also
        // clears auto-insurance and other per-round state.
        gameController = new GameController(view(), getEngine(), getAnimator(), new Runnable() {
            @Override
            public void run() {
                endRound();
            }
        });
        view().limitsMin().setText(GameContext.formatAmount(GameContext.limits().getMinBet(), false));
        view().limitsMax().setText(GameContext.formatAmount(GameContext.limits().getMaxBet(), false));

        gChipsPanel.add(1, 500);
    }
    
    /**
     * Sets interactive and disabled as exact opposites on every widget in buttons, so a disabled
     * button also ignores input; performDouble and makeBets turn them all off.
     */
    protected void enableButtons(boolean enable) {
        for (Widget w : buttons) {
            w.setInteractive(enable);
            w.setDisabled(!enable);
        }
    }
    
    @Override
    public void onHide() {
        super.onHide();
        Stage.clearBackstage();
    }

    /**
     * Rebuilds an interrupted round from the BrokenGameData stored under the global key
     * "BrokenGameInfo", marking the game busy on the platform and hiding all betting controls
     * first.
     */
    @Override
    protected void restoreBrokenGame() {
        super.restoreBrokenGame();
        GameContext.cp().sendGameBusyRequest(true);

        BrokenGameData data = Project.getGlobal("BrokenGameInfo");

        // disable all bets
        enableBets(false);
        hideButtons();
        chipsPanel.setVisible(false);
        gChipsPanel.setVisible(false);
        placeBetsLabel.setVisible(false);

        // The stored bet lists are read by the same index as this players list, so each must hold
        // at least players.size() entries.
        List<Player> players = getEngine().getPlayers();

        // place previous bets
        int i;
        for (i = 0; i < players.size(); i++) {
            // Golden chips are added before the regular bet, and both are saved and highlighted
            // before any card is dealt.
            players.get(i).getMainBetArea().getChips().addGoldenChips(serverBetToGC(data.getGoldenMainBets().get(i)), false);
            players.get(i).getMainBetArea().addBet(data.getMainBets().get(i).intValue());
        }
        getEngine().saveBets();
        getEngine().showBetHighlight();
        // Hands stay hidden while cards are added one at a time; the deferred pass below shows
        // them after layout.
        setAllHandsVisible(false);

        // deal cards to players
        for (i = 0; i < 2; i++) {
            for (Player player : getEngine().getPlayers()) {
                if (!player.getMainBetArea().isEmpty() && player.getMainBetArea().getBet() > 0) {
                    ImageCard playerCard = data.nextPlayerCard();
                    playerCard.autosize();
                    player.getMainHand().addCard(playerCard);
                    player.getMainHand().layout();
                }
            }
        }

        // deal card to dealer
        ImageCard dealerCard = data.getDealerCards().get(0);
        dealerCard.autosize();
        getEngine().getDealer().getHand().addCard(dealerCard);
        getEngine().getDealer().getHand().layout();
        ImageCard card = new ImageCard();
        card.setOpen(false);
        getEngine().getDealer().getHand().addCard(card);

        // restore player hands
        getEngine().setCurrentPlayer(getEngine().getFirstPlayer());
        gameController.restoreNextHand(data);
        // Layout is refreshed in a later run, after the restored cards are in place, and only then
        // are the hands shown again.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                for (Player player : getEngine().getPlayers()) {
                    if (player.getSplitHand() != null) {
                        player.getSplitHand().updateLayout();
                    }
                    if (player.getCurrentHand() != null) {
                        player.getCurrentHand().updateLayout();
                    }
                    player.getMainHand().updateLayout();
                }            
                getEngine().getDealer().getHand().updateLayout();
                root().requestLayout();

                setAllHandsVisible(true);
            }
        });
    }

    /**
     * Expands the chips panel only when it is collapsed, then removes its own registration so it
     * fires at most once; the expandedProperty listener in configureView registers a new one each
     * time the panel collapses.
     */
    private Handler<ClickEvent> getExpandHandler() {
        return new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // just expand using button click
                if (!chipsPanel.isExpanded()) {
                    chipsPanel.expand();
                }
                expandChip.removeHandler();
            }
        };
    }

    @Override
    protected void configureView() {
        super.configureView();

        // Every registration goes into handlers, the shared list of this scene's event handlers.
        handlers.add(doubleButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Doubles the placed bets during betting; performDoubleButton instead doubles the
                // current hand during play.
                doubleBets(false);
            }
        }));

        handlers.add(performDoubleButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                performDouble();
            }
        }));

        handlers.add(hitButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                gameController.hit();
            }
        }));

        handlers.add(standButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                gameController.stand();
            }
        }));

        handlers.add(splitButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                gameController.split();
            }
        }));

        handlers.add(yesButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                gameController.insuranceYes();
            }
        }));

        // Turns on automatic insurance for later prompts before answering yes to the current one;
        // endRound resets this.
        handlers.add(yesToAllButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                gameController.setAutoInsurance(true);
                gameController.insuranceYes();
            }
        }));

        handlers.add(noButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                gameController.insuranceNo();
            }
        }));

        // Turns off automatic insurance, then declines the current offer.
        handlers.add(noToAllButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                gameController.setAutoInsurance(false);
                gameController.insuranceNo();
            }
        }));

        // First registration; it is swapped for a new one whenever the panel collapses.
        expandChip = chipsPanel.getChip().addEventHandler(ClickEvent.class, getExpandHandler());

        // Runs on every change of expanded state but re-registers only on collapse, because the
        // click handler removed itself when it expanded the panel.
        chipsPanel.expandedProperty().addListener(new InvalidationListener<Observable>() {
            public void invalidated(Observable observable) {
                if (!chipsPanel.isExpanded()) {
                    // clicking on chip must expand chip again
                    expandChip = chipsPanel.getChip().addEventHandler(ClickEvent.class, getExpandHandler());
                }
            }
        });

        // Only when settings are enabled are dealer-voice and turbo changes written back through
        // the settings setters.
        if (GameContext.config().isSettingsEnabled()) {
            TableGame.settings().getDealerVoiceProperty().addListener(new ChangeListener<Boolean>() {
                @Override
                public void changed(ObservableValue<? extends Boolean> v, Boolean oldVal, Boolean newVal) {
                    TableGame.settings().setDealerVoice(newVal);
                }
            });

            TableGame.settings().getTurboProperty().addListener(new ChangeListener<Boolean>() {
                @Override
                public void changed(ObservableValue<? extends Boolean> v, Boolean oldVal, Boolean newVal) {
                    TableGame.settings().setTurbo(newVal);
                }
            });
        }
    }

    /**
     * Proceeds only if the balance covers the current hand's bet; after confirmation that amount
     * is deducted, e.g. a bet of 50 lowers the balance by 50. Only when the deduction succeeds are
     * buttons locked, the game marked busy and the double sent with the engine's bets; on failure
     * nothing else happens.
     */
    private void performDouble() {
        if (getEngine().checkBalance(getEngine().getCurrentPlayer().getCurrentBet().getBet())) {
            gameController.confirmHit(new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    GameContext.cp().changeBalance(-getEngine().getCurrentPlayer().getCurrentBet().getBet(), new Handler<Boolean>() {
                        @Override
                        public void handle(Boolean success) {
                            if (success) {
                                enableButtons(false);
                                messenger.sendGameBusyRequest(true);
                                gameController.performDouble().onSuccess(getEngine().getBets());
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected BaseTableAnimator createAnimator() {
        return new TableAnimator(animationContainer, tableCardShoe,
                cardShoe, chipAnimationPanel, coinHole, winBet);
    }

    /**
     * The cast holds while createAnimator is the source of the base animator, since it always
     * builds a TableAnimator.
     */
    @Override
    protected TableAnimator getAnimator() {
        return (TableAnimator) super.getAnimator();
    }

    /**
     * Builds one Player per main bet area, giving seat i the matching split and insurance areas
     * and hands.
     */
    @Override
    protected TableEngine createEngine() {
        if (config == null) {
            config = (MHBJConfiguration) GameContext.config();
        }

        List<Player> players = new ArrayList<Player>();
        for (int i = 0; i < mainBetAreas.size(); i++) {
            Player player = new Player();
            player.setMainBetArea(mainBetAreas.get(i));
            player.setSplitBetArea(splitBetAreas.get(i));
            player.setInsuranceBetArea(insuranceBetAreas.get(i));
            player.setMainHand(mainHands.get(i));
            // Each main hand is sent to the back of its parent's drawing order as it is assigned.
            player.getMainHand().sendToBack();
            player.setSplitHand(splitHands.get(i));
            players.add(player);
        }

        Dealer dealer = new Dealer(dealerHand);

        // Reversing makes the player order opposite to the bet-area order: areas 0, 1, 2 give
        // players for areas 2, 1, 0.
        Collections.reverse(players);

        // Copied so the engine's active-bet list can change without altering the mainBetAreas
        // field.
        List<BetArea> activeBets = new ArrayList<BetArea>(mainBetAreas);

        return new Engine(activeBets, mainBetAreas, players, dealer, getAnimator(), view());
    }

    @Override
    protected Engine getEngine() {
        return (Engine) super.getEngine();
    }

    /**
     * Hides the place-bets prompt and sends UI state (true, false); endRound later sends (true,
     * true).
     */
    @Override
    protected void startDealing(Callback<Object> gameBalanceCallback) {
        placeBetsLabel.setVisible(false);
        messenger.sendSetUiElementsStateRequest(true, false);
        List<Long> bets = new ArrayList<Long>(getEngine().getBets().size());
        List<GoldenChipsRequestData> goldenBets = new ArrayList<GoldenChipsRequestData>(getEngine().getBets().size());
        // Builds parallel lists, one entry per main bet: the regular chip value widened to long
        // and the golden chips converted for the server. The controller takes them with the
        // balance callback.
        for (int i = 0; i < getEngine().getMainBets().size(); i++) {
            bets.add((long) getEngine().getMainBets().get(i).getChips().getRegularValue());
            goldenBets.add(gcToServerBet(getEngine().getMainBets().get(i).getChips().getGoldenChips()));
        }
        gameController.clearWinBet(gameBalanceCallback, bets, goldenBets);
    }

    /**
     * The double button shows only while the engine has bets; the bet highlight is refreshed each
     * time the buttons appear.
     */
    @Override
    protected void showBetButtons() {
        super.showBetButtons();
        doubleButton.setVisible(getEngine().hasBets());

        getEngine().showBetHighlight();
    }

    /**
     * Only the main bet areas get the coloured background and highlight; the insurance slice has
     * no colour suffix and is set with true instead of false.
     */
    protected void changeTableColor(String color) {
        Slice logoSlice = Resources.slice(LOGO_SLICE_PREFIX + color);
        logo.setSlice(logoSlice, false);

        Slice backgroundSlice = Resources.slice(BACKGROUND_SLICE_PREFIX + color);
        background.setSlice(backgroundSlice, false);

        Slice insurancePlaceSlice = Resources.slice(INSURANCE_PLACE);
        insurancePlace.setSlice(insurancePlaceSlice, true);

        Slice highlightSlice = Resources.slice(BETAREA_HIGHLIGHT + color);
        Background betBG = new Background(BETAREA + color);
        for (BetArea betArea : mainBetAreas) {
            betArea.setBackground(betBG);
            betArea.getHighlight().setSlice(highlightSlice, false);
        }
    }

    /**
     * Each cheat pairs a label with one comma-separated card string, split into cards by
     * applyCheats.
     */
    @Override
    protected void addCheats() {
        super.addCheats();
        cheats.setSplitPattern(":");
        cheats.addButton("Settings", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                settings.setVisible(!settings.isVisible());
            }
        });
        cheats.add("Dealer BJ", new String[]{"10,7,A,8,J,A"});
        cheats.add("21 split no BJ", new String[]{"A,J,A,A,4,Q"});
        cheats.add("22 push BJ", new String[]{"A,10,9,8,10,2,10"});
        cheats.add("22 push no BJ", new String[]{"9,10,9,8,10,10,2"});
        cheats.add("SM: 2 pairs", new String[]{"9,9,8,8"});
        cheats.add("SM: 3 of a king", new String[]{"9,9,9"});
        cheats.add("SM: 4 of a king", new String[]{"9,9,9,9,9,9,9,9"});
        cheats.add("QP: normal", new String[]{"10,A,7,8,10,7"});
        cheats.add("QP: BJ", new String[]{"10,A,7,8,J,A"});
        cheats.add("QP: BJ + insurance", new String[]{"8,8,8,8,A,10"});
        cheats.add("QP: insurance", new String[]{"8,8,8,8,A,9"});
    }

    /**
     * Parses each entry by splitting on commas, drops anything Card.valueOf returns as null or
     * without a rank, and gives suitless cards CLUBS, so "A,10" becomes an ace and a ten of clubs.
     */
    protected void applyCheats(List<String> cheats, boolean run) {
        List<Card> cards = new ArrayList<Card>();
        for (String s : cheats) {
            String[] arrCards = s.split("[,]");
            for (String strCard : arrCards) {
                Card card = Card.valueOf(strCard);
                if (card != null && card.getRank() != null) {
                    if (card.getSuit() == null) {
                        card = new Card(card.getRank(), Card.Suit.CLUBS);
                    }
                    cards.add(card);
                }
            }
        }
        cheat(cards, run);
    }

    /**
     * Always runs the sequence after queueing the cards.
     */
    protected void processCardsCheat(List<Card> cards) {
        cheat(cards, true); //run sequence
    }

    /**
     * Queues the cards in the controller; when run is set, deals at once if bets exist, otherwise
     * rebets with true.
     */
    private void cheat(List<Card> cards, boolean run) {
        Logger.info("[MainScene] Cheats: " + Arrays.toString(cards.toArray()));
        gameController.addCheats(cards);
        if (run) {
            if (getEngine().hasBets()) {
                deal();
            }
            else {
                rebet(true);
            }
        }
    }

    @Override
    protected boolean checkGoldenChips(Map<Integer, Integer> goldenChips) {
        // while a player is active the check always passes
        return getEngine().getCurrentPlayer() != null || super.checkGoldenChips(goldenChips);
    }

    /**
     * Sends the UI state before the base round end, then clears auto-insurance, the last hand
     * result sound and the extra win amount before showing the place-bets prompt again.
     */
    @Override
    protected void endRound() {
        messenger.sendSetUiElementsStateRequest(true, true);
        super.endRound();
        gameController.resetAutoInsurance();
        MHBJSound.clearLastHandResult();
        getEngine().clearAdditionalWinAmount();
        placeBetsLabel.setVisible(true);
    }

    /**
     * Drops every handler for blackjack input responses and finish notifications and removes the
     * current chip expand registration.
     */
    @Override
    public void reset() {
        super.reset();
        Network.getManager().clearMessageHandlers(BlackJackInputResponse.class);
        Network.getManager().clearMessageHandlers(BlackJackFinishNotification.class);
        expandChip.removeHandler();
    }

    /**
     * Chips are added to each bet area at once and never animated; the optional animation only
     * shows a chip flying in before the bet is updated.
     */
    @Override
    protected void makeBets(final Collection<BetArea> bets, Converter<BetArea, Integer> regularConverter,
                            Converter<BetArea, List<Integer>> goldenConverter, boolean animate,
                            final Callback<Collection<BetArea>> playChipSound) {
        enableButtons(false);
        getEngine().hideLastBets();
        // playChipSound is called from onFinish of a DelayedHandler created with bets.size() - 1,
        // and each bet's action runs it once after updating that bet.
        DelayedHandler finishHandler = new DelayedHandler(bets.size() - 1) {
            public void onFinish() {
                playChipSound.onSuccess(bets);
            }
        };
        for (final BetArea bet : bets) {
            final int regular = regularConverter.convert(bet);
            final List<Integer> golden = goldenConverter.convert(bet);
            bet.getChips().addRegular(regular, false);
            bet.getChips().addGoldenChips(golden, false);
            Runnable betAction = new Runnable() {
                @Override
                public void run() {
                    updateBet(bet);
                    finishHandler.run();
                }
            };
            // Animation is skipped in turbo mode even when animate is true, so updates then happen
            // right away.
            if (animate && !TableGame.settings().isTurbo()) {
                // A temporary ChipStack with the same amounts supplies the top chip image that
                // animateBet moves.
                ChipStack stack = new ChipStack();
                stack.setRegularValue(regular, false);
                stack.setGoldenChips(golden, false);
                animateBet(bet, null, stack.getTopChip(), false, betAction);
            }
            else {
                betAction.run();
            }
        }
    }

    /**
     * Split and current hands are null-checked because a player need not have them; main hands and
     * the dealer hand are always toggled.
     */
    private void setAllHandsVisible(boolean visible) {
        for (Player player : getEngine().getPlayers()) {
            if (player.getSplitHand() != null) {
                player.getSplitHand().setVisible(visible);
            }
            if (player.getCurrentHand() != null) {
                player.getCurrentHand().setVisible(visible);
            }
            player.getMainHand().setVisible(visible);
        }
        getEngine().getDealer().getHand().setVisible(visible);
    }

}
