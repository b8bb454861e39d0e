// Stand-in for the maker's table-game framework (not available): the settings popup. Its toggles
// "settings_dealer_voice" and "settings_turbo" follow and set those settings; a child "color_X"
// chooses the table colour X.
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

public class SettingsPopup extends Pane {
    private static final String COLOR_PREFIX = "color_";

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        ((Toggle) lookup("settings_dealer_voice")).selectedProperty().bindBidirectional(TableGame.settings().getDealerVoiceProperty());
        ((Toggle) lookup("settings_turbo")).selectedProperty().bindBidirectional(TableGame.settings().getTurboProperty());
        for (final Widget child : getChildren()) {
            if (child.getId() != null && child.getId().startsWith(COLOR_PREFIX)) {
                child.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                    @Override
                    public void handle(ClickEvent event) {
                        TableGame.settings().getTableColorProperty().setValue(child.getId().substring(COLOR_PREFIX.length()));
                    }
                });
            }
        }
    }
}
