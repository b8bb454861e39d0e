// Stand-in for the maker's table-game framework (not available): a yes/no question; either answer
// closes it, then runs that answer's handler, if any.
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

public class ConfirmPopup extends Pane {
    private Label text;
    private Handler<ActionEvent> yes;
    private Handler<ActionEvent> no;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        text = (Label) lookup("confirm_text");
        answer(lookup("confirm_yes"), true);
        answer(lookup("confirm_no"), false);
    }

    private void answer(Widget button, final boolean accept) {
        button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                Handler<ActionEvent> handler = accept ? yes : no;
                setVisible(false);
                if (handler != null) {
                    handler.handle(new ActionEvent());
                }
            }
        });
    }

    public void show(String message, Handler<ActionEvent> yesHandler, Handler<ActionEvent> noHandler) {
        text.setText(message);
        yes = yesHandler;
        no = noHandler;
        setVisible(true);
    }
}
