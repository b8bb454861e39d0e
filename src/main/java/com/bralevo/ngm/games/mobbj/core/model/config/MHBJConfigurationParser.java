/*
 * Builds a blackjack configuration from a configuration node. The base parser first fills the
 * shared table fields, and then three extra keys are read into the blackjack-specific setters.
 */
package com.bralevo.ngm.games.mobbj.core.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.model.config.TableConfigurationParser;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;

public class MHBJConfigurationParser extends TableConfigurationParser {

    /**
     * Key names looked up directly in the game configuration node.
     */
    private static final String BLACKJACK_WIN_MULTIPLIER = "blackjack_win_multiplier";
    private static final String CARDS_IN_LINE = "cards_in_line";
    private static final String CARDS_OFFSET = "cards_offset";

    public MHBJConfigurationParser(JMObject<JMNode> gameConfig) {
        super(gameConfig);
    }

    @Override
    public MHBJConfiguration getConfig() {
        MHBJConfiguration config = new MHBJConfiguration();
        // Base fields are parsed into the same object before the subclass keys, so every value
        // comes from one node into one result.
        super.parse(config);
        config.setBlackjackWinMultiplier(gameConfig.getFloat(BLACKJACK_WIN_MULTIPLIER));
        config.setCardsInLine(gameConfig.getInt(CARDS_IN_LINE));
        // The offset node and a fresh Point2D are both passed to JMM.point2D, and its result is
        // stored as the cards offset.
        config.setCardsOffset(JMM.point2D(gameConfig.get(CARDS_OFFSET), new Point2D()));
        return config;
    }
}
