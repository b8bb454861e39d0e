// Stand-in for the maker's engine (not available): a number with its unit (only pixels here).
package com.bralevo.ngm.uicore.common;

public class UnitValue {
    private final float value;

    public UnitValue(float value, Unit unit) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
