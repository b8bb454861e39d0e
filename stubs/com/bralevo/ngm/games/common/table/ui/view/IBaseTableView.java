// Stand-in for the maker's table-game framework (not available): the widgets every table view has.
package com.bralevo.ngm.games.common.table.ui.view;

import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common.table.ui.widget.CheatPanel;
import com.bralevo.ngm.games.common.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.SettingsPopup;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

public interface IBaseTableView {
    ParentWidget root();

    /** The children of "buttons": every button of the round. */
    @JMM("buttons")
    List<Widget> buttons();

    @JMM("deal_button")
    ImageButton dealButton();

    @JMM("rebet_button")
    ImageButton rebetButton();

    @JMM("bottom_panel")
    BottomPanel bottomPanel();

    @JMM("chips_panel")
    ChipsPanel chipsPanel();

    @JMM("golden_chips_panel")
    ChipsPanel goldenChipsPanel();

    @JMM("confirm_popup")
    ConfirmPopup confirmPopup();

    @JMM("settings_popup")
    SettingsPopup settings();

    @JMM("cheat_panel")
    CheatPanel cheatPanel();

    @JMM("animation_container")
    Pane animationContainer();
}
