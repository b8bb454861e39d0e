// Stand-in for the maker's table-game framework (not available): the player's table settings.
package com.bralevo.ngm.games.common.table.project;

import com.bralevo.utils.binding.Property;

public class TableSettings {
    private final Property<Boolean> dealerVoice = new Property<>(false);
    private final Property<Boolean> turbo = new Property<>(false);
    private final Property<String> tableColor = new Property<>("green");

    public boolean isDealerVoice() {
        return dealerVoice.getValue();
    }

    public void setDealerVoice(boolean on) {
        dealerVoice.setValue(on);
    }

    public Property<Boolean> getDealerVoiceProperty() {
        return dealerVoice;
    }

    public boolean isTurbo() {
        return turbo.getValue();
    }

    public void setTurbo(boolean on) {
        turbo.setValue(on);
    }

    public Property<Boolean> getTurboProperty() {
        return turbo;
    }

    public Property<String> getTableColorProperty() {
        return tableColor;
    }
}
