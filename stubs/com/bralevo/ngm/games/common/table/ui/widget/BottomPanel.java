// Stand-in for the maker's table-game framework (not available): the balance and total bet labels
// ("balance", "total_bet"); the balance label follows UpdateBalanceEvent.
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

public class BottomPanel extends Pane {
    private Label balance;
    private Label totalBetLabel;
    private int totalBet;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        balance = (Label) lookup("balance");
        totalBetLabel = (Label) lookup("total_bet");
        Events.getEventBus().addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
            @Override
            public void handle(UpdateBalanceEvent event) {
                updateBalance();
            }
        });
        updateBalance();
        setTotalBet(0);
    }

    private void updateBalance() {
        balance.setText(GameContext.formatAmount(GameContext.user().getBalance().get(), false));
    }

    public int getTotalBet() {
        return totalBet;
    }

    public void setTotalBet(int totalBet) {
        this.totalBet = totalBet;
        totalBetLabel.setText(GameContext.formatAmount(totalBet, false));
    }
}
