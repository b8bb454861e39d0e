// Stand-in for the maker's table-game framework (not available): reads the table settings from the
// game config node: "settings_enabled", "limits" {min, max}, "chips" [values],
// "animations" {chips}.
package com.bralevo.ngm.games.common.table.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.ArrayList;
import java.util.List;

public class TableConfigurationParser {
    protected final JMObject<JMNode> gameConfig;

    public TableConfigurationParser(JMObject<JMNode> gameConfig) {
        this.gameConfig = gameConfig;
    }

    public TableGameConfiguration getConfig() {
        TableGameConfiguration config = new TableGameConfiguration();
        parse(config);
        return config;
    }

    protected void parse(TableGameConfiguration config) {
        config.setSettingsEnabled(gameConfig.getBoolean("settings_enabled", false));
        JMObject<JMNode> limits = gameConfig.getObject("limits");
        config.setLimits(new TableGameConfiguration.Limits(limits.getInt("min"), limits.getInt("max")));
        List<Integer> chips = new ArrayList<>();
        for (JMNode chip : gameConfig.getList("chips")) {
            chips.add(chip.asInt());
        }
        config.setChips(chips);
        config.setAnimations(new TableGameConfiguration.Animations(gameConfig.getObject("animations").getInt("chips")));
    }
}
