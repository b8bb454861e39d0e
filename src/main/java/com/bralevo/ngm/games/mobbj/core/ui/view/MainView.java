/*
 * Declares how the table screen's widgets are reached: background and panes, the dealer's hand,
 * lists of main and split hands and of main, split and insurance bet areas, the action buttons,
 * limit and prompt labels, the insurance area, the win panel and the coin hole. Each accessor
 * carries a JMM key naming its element, and the interface itself carries the scene's key. It adds
 * only accessors to what IBaseTableView already declares.
 */
package com.bralevo.ngm.games.mobbj.core.ui.view;

import com.bralevo.ngm.games.common.table.ui.view.IBaseTableView;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common.table.ui.widget.WinPanel;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Hand;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("main-scene")
public interface MainView extends IBaseTableView {
    @JMM("scene_background")
    ImageRegion background();

    @JMM("logo")
    ImageRegion logo();

    @JMM("chip_animation_panel")
    Pane chipAnimationPanel();

    @JMM("table_card_shoe")
    Pane tableCardShoe();

    @JMM("card_shoe")
    Pane cardShoe();

    @JMM("card_pack")
    Pane cardPack();

    @JMM("dealer_voice")
    Toggle dealerVoice();

    /**
     * The dealer's hand is the same Hand widget as the player hands, so it shares their layout and
     * score behaviour.
     */
    @JMM("dealerHand")
    Hand dealerHand();

    /**
     * Keys starting with "@" appear only on accessors that return lists, here of hands and bet
     * areas.
     */
    @JMM("@mainHands")
    List<Hand> mainHands();

    @JMM("@mainBetAreas")
    List<BetArea> mainBetAreas();

    @JMM("@splitHands")
    List<Hand> splitHands();

    @JMM("@splitBetAreas")
    List<BetArea> splitBetAreas();

    @JMM("@insuranceBetAreas")
    List<BetArea> insuranceBetAreas();

    @JMM("win_bet")
    BetArea winBet();

    @JMM("split_button")
    ImageButton splitButton();

    @JMM("yes_button")
    ImageButton yesButton();

    @JMM("no_button")
    ImageButton noButton();

    @JMM("double_button")
    ImageButton doubleButton();

    @JMM("no_to_all_button")
    ImageButton noToAllButton();

    @JMM("stand_button")
    ImageButton standButton();

    @JMM("hit_button")
    ImageButton hitButton();

    @JMM("yes_to_all_button")
    ImageButton yesToAllButton();

    @JMM("perform_double_button")
    ImageButton performDoubleButton();

    @JMM("limits_min")
    Label limitsMin();

    @JMM("limits_max")
    Label limitsMax();

    @JMM("place_your_bets_label")
    Label placeBetsLabel();

    @JMM("insurance")
    Pane insurance();

    @JMM("insurance_place")
    ImageRegion insurancePlace();

    @JMM("win_panel")
    WinPanel winPanel();

    @JMM("coin_hole")
    ImageRegion coinHole();
}
