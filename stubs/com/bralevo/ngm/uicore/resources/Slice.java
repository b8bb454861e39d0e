// Stand-in for the maker's engine (not available): a named image slice; no art ships, so a slice
// is only its name.
package com.bralevo.ngm.uicore.resources;

public class Slice {
    private final String name;

    public Slice(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
