// Stand-in for the maker's engine (not available): a switch widget; a click flips it.
package com.bralevo.ngm.uicore.common;

import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.Property;
import com.bralevo.utils.concurrent.Handler;

public class Toggle extends Widget {
    private final Property<Boolean> selected = new Property<>(false);

    public Toggle() {
        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                selected.setValue(!selected.getValue());
            }
        });
    }

    public Property<Boolean> selectedProperty() {
        return selected;
    }

    @Override
    public String describe() {
        return selected.getValue() ? "on" : "off";
    }
}
