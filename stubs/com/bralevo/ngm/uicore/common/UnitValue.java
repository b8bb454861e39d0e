// Stand-in for the maker's engine (not available): a number with its unit.
package com.bralevo.ngm.uicore.common;

public class UnitValue {
    private final float value;
    private final Unit unit;

    public UnitValue(float value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public float getValue() {
        return value;
    }
}
