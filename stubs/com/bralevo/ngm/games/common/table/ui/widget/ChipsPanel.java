// Stand-in for the maker's table-game framework (not available): a chips panel. A regular panel
// ("chip" shows the chosen value) offers the config's chip values as buttons "chip_N" while it is
// expanded; choosing one collapses it. A golden panel ("golden": true) holds golden chips, shown
// on "golden_chip" while there are any. Choosing a chip fires an ActionEvent on the panel.
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.Property;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChipsPanel extends Pane {
    private final Property<Boolean> expanded = new Property<>(false);
    private final List<Widget> valueButtons = new ArrayList<>();
    private final List<Integer> golden = new ArrayList<>();
    private final Label chip = new Label();
    private boolean goldenPanel;
    private boolean chosen;
    private int value;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        goldenPanel = cfg.getBoolean("golden", false);
        chip.setId(goldenPanel ? "golden_chip" : "chip");
        addChildren(chip);
        if (goldenPanel) {
            chip.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    fireEvent(new ActionEvent());
                }
            });
        } else {
            value = GameContext.config().getChips().get(0);
            for (final int chipValue : GameContext.config().getChips()) {
                ImageButton button = new ImageButton();
                button.setId("chip_" + chipValue);
                button.setVisible(false);
                button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                    @Override
                    public void handle(ClickEvent event) {
                        value = chipValue;
                        Widgets.setVisible(false, valueButtons);
                        expanded.setValue(false);
                        fireEvent(new ActionEvent());
                    }
                });
                valueButtons.add(button);
            }
            addChildren(valueButtons);
        }
        update();
    }

    /** The chip shown on the panel, or null when a golden panel holds none. */
    public Widget getChip() {
        return goldenPanel && golden.isEmpty() ? null : chip;
    }

    public int getValue() {
        return goldenPanel ? golden.get(0) : value;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
        update();
    }

    public boolean isExpanded() {
        return expanded.getValue();
    }

    public void expand() {
        Widgets.setVisible(true, valueButtons);
        expanded.setValue(true);
    }

    public Property<Boolean> expandedProperty() {
        return expanded;
    }

    public void add(int count, int chipValue) {
        for (int i = 0; i < count; i++) {
            golden.add(chipValue);
        }
        update();
    }

    public void remove(int chipValue) {
        golden.remove(Integer.valueOf(chipValue));
        update();
    }

    public int count(int chipValue) {
        return Collections.frequency(golden, chipValue);
    }

    private void update() {
        chip.setVisible(getChip() != null);
        String shown = goldenPanel ? (golden.isEmpty() ? "" : getValue() + " x" + count(getValue())) : String.valueOf(value);
        chip.setText(shown + (chosen ? " (chosen)" : ""));
    }
}
