// Stand-in for the maker's engine (not available): an image; no art ships, so it shows the name
// of its slice.
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;

public class ImageRegion extends Widget {
    private Slice slice;

    /** With resize set, the region would take the slice's size; blank art has none. */
    public void setSlice(Slice slice, boolean resize) {
        this.slice = slice;
    }

    @Override
    public String describe() {
        return slice == null ? "" : slice.toString();
    }
}
