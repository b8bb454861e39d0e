// Stand-in for the maker's engine (not available): a widget background drawn from a named slice.
package com.bralevo.ngm.uicore.common;

public class Background {
    private final String slice;

    public Background(String slice) {
        this.slice = slice;
    }

    @Override
    public String toString() {
        return slice;
    }
}
