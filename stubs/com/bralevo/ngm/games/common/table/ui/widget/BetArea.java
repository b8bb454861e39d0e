// Stand-in for the maker's table-game framework (not available): a place for a bet: its chips, a
// highlight (the child "highlight", if any) and the bet saved for a rebet. The screen shows the
// amount, the golden chips in it and the background slice.
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.ArrayList;
import java.util.List;

public class BetArea extends Pane {
    private final ChipStack chips = new ChipStack();
    private ImageRegion highlight;
    private Background background;
    private int lastRegularBet;
    private List<Integer> lastGoldenChips = new ArrayList<>();

    public BetArea() {
        addChildren(chips);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        highlight = (ImageRegion) lookup("highlight");
    }

    public ChipStack getChips() {
        return chips;
    }

    public ImageRegion getHighlight() {
        return highlight;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public int getBet() {
        int bet = chips.getRegularValue();
        for (int chip : chips.getGoldenChips()) {
            bet += chip;
        }
        return bet;
    }

    public boolean isEmpty() {
        return getBet() == 0;
    }

    public void addBet(int amount) {
        chips.addRegular(amount, false);
        update();
    }

    public void clearBet() {
        chips.clear();
        update();
    }

    public void saveBet() {
        lastRegularBet = chips.getRegularValue();
        lastGoldenChips = chips.getGoldenChips();
    }

    public int getLastRegularBet() {
        return lastRegularBet;
    }

    public List<Integer> getLastGoldenChips() {
        return new ArrayList<>(lastGoldenChips);
    }

    /** The amount is read from the chips whenever the screen is printed. */
    public void update() {
    }

    @Override
    public String describe() {
        List<Integer> golden = chips.getGoldenChips();
        return getBet() + (golden.isEmpty() ? "" : " golden " + golden) + (background == null ? "" : " " + background);
    }
}
