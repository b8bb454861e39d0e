// Stand-in for the maker's table-game framework (not available): the chips of a bet: a regular amount
// and golden chips (each a value). The animate flags only matter where chips are drawn.
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChipStack extends Widget {
    private static final float CHIP_SIZE = 40;

    private int regular;
    private final List<Integer> golden = new ArrayList<>();

    public int getRegularValue() {
        return regular;
    }

    public void setRegularValue(int value, boolean animate) {
        regular = value;
    }

    public void addRegular(int value, boolean animate) {
        regular += value;
    }

    public List<Integer> getGoldenChips() {
        return new ArrayList<>(golden);
    }

    public void setGoldenChips(Collection<Integer> chips, boolean animate) {
        golden.clear();
        golden.addAll(chips);
    }

    public void addGoldenChips(Collection<Integer> chips, boolean animate) {
        golden.addAll(chips);
    }

    public void clear() {
        regular = 0;
        golden.clear();
    }

    /** A chip to show on top of the stack, or null when the stack is empty. */
    public Widget getTopChip() {
        if (regular == 0 && golden.isEmpty()) {
            return null;
        }
        ImageRegion chip = new ImageRegion();
        chip.setSlice(new Slice(golden.isEmpty() ? "chip" : "golden_chip"), true);
        return chip;
    }

    public IPoint2D getTopChipPosition() {
        return localToScene(Point2D.ZERO);
    }

    public IPoint2D getNextChipPosition() {
        return localToScene(Point2D.ZERO);
    }

    public IPoint2D getChipSize() {
        return new Point2D(CHIP_SIZE, CHIP_SIZE);
    }
}
