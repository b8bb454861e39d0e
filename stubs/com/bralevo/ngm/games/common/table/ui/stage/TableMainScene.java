// Stand-in for the maker's table-game framework (not available): the table scene's betting phase. A
// click on a bet area places the chosen chip through the game's makeBets, within the maximum bet,
// the balance and the golden chips held; deal charges the bets through the game's startDealing;
// rebet and double place the last or the placed bets again; endRound reopens betting. It restores
// an unfinished round when login brought one, sets the table colour and wires the cheat panel.
package com.bralevo.ngm.games.common.table.ui.stage;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.model.TableEngine;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.ui.animation.BaseTableAnimator;
import com.bralevo.ngm.games.common.table.ui.view.IBaseTableView;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.ui.widget.CheatPanel;
import com.bralevo.ngm.games.common.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.Converter;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class TableMainScene<V extends IBaseTableView> extends Scene<V> {
    protected ChipsPanel chipsPanel;
    protected ChipsPanel gChipsPanel;
    protected CheatPanel cheats;
    protected final List<HandlerRegistration> handlers = new ArrayList<>();

    private BaseTableAnimator animator;
    private TableEngine engine;
    private boolean betsEnabled;
    private boolean goldenChosen;

    protected abstract BaseTableAnimator createAnimator();

    protected abstract TableEngine createEngine();

    protected abstract void startDealing(Callback<Object> gameBalanceCallback);

    protected abstract void changeTableColor(String color);

    protected abstract void applyCheats(List<String> cheats, boolean run);

    protected abstract void processCardsCheat(List<Card> cards);

    protected abstract void makeBets(Collection<BetArea> bets, Converter<BetArea, Integer> regularConverter,
                                     Converter<BetArea, List<Integer>> goldenConverter, boolean animate,
                                     Callback<Collection<BetArea>> playChipSound);

    protected BaseTableAnimator getAnimator() {
        return animator;
    }

    protected TableEngine getEngine() {
        return engine;
    }

    @Override
    public void init() {
        animator = createAnimator();
        engine = createEngine();
        TableGame.setEngine(engine);
        chipsPanel = view().chipsPanel();
        gChipsPanel = view().goldenChipsPanel();
        cheats = view().cheatPanel();
        addCheats();
        chooseChips(false);
        TableGame.settings().getTableColorProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> value, String oldValue, String newValue) {
                changeTableColor(newValue);
            }
        });
        changeTableColor(TableGame.settings().getTableColorProperty().getValue());
    }

    @Override
    public void onShow() {
        configureView();
        if (TableGame.isBrokenGame()) {
            restoreBrokenGame();
        } else {
            openBets();
        }
    }

    protected void configureView() {
        for (final BetArea bet : engine.getBets()) {
            handlers.add(bet.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    placeChip(bet);
                }
            }));
        }
        handlers.add(view().dealButton().addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                deal();
            }
        }));
        handlers.add(view().rebetButton().addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                rebet(false);
            }
        }));
        handlers.add(chipsPanel.addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                chooseChips(false);
            }
        }));
        handlers.add(gChipsPanel.addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                chooseChips(true);
            }
        }));
    }

    @Override
    public void reset() {
        for (HandlerRegistration registration : handlers) {
            registration.removeHandler();
        }
        handlers.clear();
    }

    protected void addCheats() {
        cheats.setListener(new CheatPanel.Listener() {
            @Override
            public void onPreset(List<String> presetCheats) {
                applyCheats(presetCheats, true);
            }

            @Override
            public void onCards(List<Card> cards) {
                processCardsCheat(cards);
            }
        });
    }

    protected void restoreBrokenGame() {
        TableGame.setBrokenGame(false);
    }

    private void chooseChips(boolean golden) {
        goldenChosen = golden;
        chipsPanel.setChosen(!golden);
        gChipsPanel.setChosen(golden);
    }

    protected void enableBets(boolean enable) {
        betsEnabled = enable;
    }

    protected void enableButtons(boolean enable) {
        for (Widget button : Arrays.asList(view().dealButton(), view().rebetButton())) {
            button.setInteractive(enable);
            button.setDisabled(!enable);
        }
    }

    protected void hideButtons() {
        view().dealButton().setVisible(false);
        view().rebetButton().setVisible(false);
    }

    protected void showBetButtons() {
        view().dealButton().setVisible(engine.hasBets());
        view().rebetButton().setVisible(!engine.hasBets() && engine.hasLastBets());
        for (BetArea bet : engine.getBets()) {
            if (bet.isEmpty()) {
                animator.highlightBet(bet);
            }
        }
    }

    protected void endRound() {
        openBets();
    }

    private void openBets() {
        enableBets(true);
        chipsPanel.setVisible(true);
        gChipsPanel.setVisible(true);
        enableButtons(true);
        updateTotalBet();
        showBetButtons();
    }

    /** The game deals; once the server has dealt, the bets are charged. A refused deal reopens betting. */
    protected void deal() {
        if (!betsEnabled || !engine.hasBets()) {
            return;
        }
        enableBets(false);
        hideButtons();
        chipsPanel.setVisible(false);
        gChipsPanel.setVisible(false);
        startDealing(new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                int regular = 0;
                for (BetArea bet : engine.getBets()) {
                    regular += bet.getChips().getRegularValue();
                    for (int chip : bet.getChips().getGoldenChips()) {
                        gChipsPanel.remove(chip);
                    }
                }
                GameContext.user().getBalance().add(-regular);
                Events.fire(new UpdateBalanceEvent());
                updateTotalBet();
                engine.saveBets();
                chooseChips(goldenChosen && gChipsPanel.getChip() != null);
            }

            @Override
            public void onFailure(Throwable cause) {
                endRound();
            }
        });
    }

    protected void rebet(boolean deal) {
        if (betsEnabled && !engine.hasBets()) {
            placeBets(engine.getBets(), new Converter<BetArea, Integer>() {
                @Override
                public Integer convert(BetArea bet) {
                    return bet.getLastRegularBet();
                }
            }, new Converter<BetArea, List<Integer>>() {
                @Override
                public List<Integer> convert(BetArea bet) {
                    return bet.getLastGoldenChips();
                }
            }, deal);
        }
    }

    protected void doubleBets(boolean deal) {
        if (betsEnabled) {
            placeBets(engine.getBets(), new Converter<BetArea, Integer>() {
                @Override
                public Integer convert(BetArea bet) {
                    return bet.getChips().getRegularValue();
                }
            }, new Converter<BetArea, List<Integer>>() {
                @Override
                public List<Integer> convert(BetArea bet) {
                    return bet.getChips().getGoldenChips();
                }
            }, deal);
        }
    }

    private void placeChip(BetArea bet) {
        if (!betsEnabled) {
            return;
        }
        final boolean golden = goldenChosen && gChipsPanel.getChip() != null;
        placeBets(Collections.singletonList(bet), new Converter<BetArea, Integer>() {
            @Override
            public Integer convert(BetArea area) {
                return golden ? 0 : chipsPanel.getValue();
            }
        }, new Converter<BetArea, List<Integer>>() {
            @Override
            public List<Integer> convert(BetArea area) {
                return golden ? Collections.singletonList(gChipsPanel.getValue()) : Collections.<Integer>emptyList();
            }
        }, false);
    }

    /**
     * Places on each area what the converters give, where it fits: the area within the maximum
     * bet, all regular chips within the balance, all golden chips within those held (else only the
     * regular part goes). Then the chip sound, the buttons again and, when asked, the deal.
     */
    private void placeBets(List<BetArea> areas, Converter<BetArea, Integer> regular,
                           Converter<BetArea, List<Integer>> golden, final boolean deal) {
        int regularTotal = 0;
        Map<Integer, Integer> goldenTotal = new HashMap<>();
        for (BetArea bet : engine.getBets()) {
            regularTotal += bet.getChips().getRegularValue();
            count(goldenTotal, bet.getChips().getGoldenChips());
        }
        final Map<BetArea, Integer> regularBets = new LinkedHashMap<>();
        final Map<BetArea, List<Integer>> goldenBets = new LinkedHashMap<>();
        for (BetArea area : areas) {
            int regularBet = regular.convert(area);
            List<Integer> goldenBet = golden.convert(area);
            Map<Integer, Integer> withGolden = new HashMap<>(goldenTotal);
            count(withGolden, goldenBet);
            if (!goldenBet.isEmpty() && !checkGoldenChips(withGolden)) {
                goldenBet = Collections.emptyList();
                withGolden = goldenTotal;
            }
            int amount = regularBet;
            for (int chip : goldenBet) {
                amount += chip;
            }
            if (amount > 0 && area.getBet() + amount <= GameContext.limits().getMaxBet()
                    && engine.checkBalance(regularTotal + regularBet)) {
                regularTotal += regularBet;
                goldenTotal = withGolden;
                regularBets.put(area, regularBet);
                goldenBets.put(area, goldenBet);
            }
        }
        if (!regularBets.isEmpty()) {
            makeBets(regularBets.keySet(), new Converter<BetArea, Integer>() {
                @Override
                public Integer convert(BetArea bet) {
                    return regularBets.get(bet);
                }
            }, new Converter<BetArea, List<Integer>>() {
                @Override
                public List<Integer> convert(BetArea bet) {
                    return goldenBets.get(bet);
                }
            }, true, new Callback<Collection<BetArea>>() {
                @Override
                public void onSuccess(Collection<BetArea> bets) {
                    TableSound.ChipOnTable.play();
                    enableButtons(true);
                    showBetButtons();
                    if (deal) {
                        deal();
                    }
                }

                @Override
                public void onFailure(Throwable cause) {
                }
            });
        }
    }

    private static void count(Map<Integer, Integer> counts, List<Integer> chips) {
        for (int chip : chips) {
            counts.put(chip, counts.containsKey(chip) ? counts.get(chip) + 1 : 1);
        }
    }

    /** True when the golden chips held cover the chips (value to count). */
    protected boolean checkGoldenChips(Map<Integer, Integer> goldenChips) {
        for (Map.Entry<Integer, Integer> chips : goldenChips.entrySet()) {
            if (gChipsPanel.count(chips.getKey()) < chips.getValue()) {
                return false;
            }
        }
        return true;
    }

    protected void updateBet(BetArea bet) {
        bet.update();
        updateTotalBet();
    }

    private void updateTotalBet() {
        int total = 0;
        for (BetArea bet : engine.getBets()) {
            total += bet.getBet();
        }
        view().bottomPanel().setTotalBet(total);
    }

    /** Flies a chip from the source (the chosen chips panel's chip when null) to the bet, or back. */
    protected void animateBet(BetArea bet, Widget source, Widget target, boolean reverse, Runnable betAction) {
        if (source == null) {
            source = goldenChosen && gChipsPanel.getChip() != null ? gChipsPanel.getChip() : chipsPanel.getChip();
        }
        IPoint2D from = source.localToScene(Point2D.ZERO);
        IPoint2D to = bet.getChips().getTopChipPosition();
        IPoint2D fromSize = source.sizeProperty().getValue();
        IPoint2D toSize = bet.getChips().getChipSize();
        animator.moveChip(reverse ? to : from, reverse ? from : to, target,
                reverse ? toSize : fromSize, reverse ? fromSize : toSize, betAction);
    }

    protected GoldenChipsRequestData gcToServerBet(List<Integer> goldenChips) {
        return new GoldenChipsRequestData(goldenChips);
    }

    protected List<Integer> serverBetToGC(GoldenChipsResponseData data) {
        return data == null || data.getChips() == null ? new ArrayList<Integer>() : new ArrayList<>(data.getChips());
    }
}
