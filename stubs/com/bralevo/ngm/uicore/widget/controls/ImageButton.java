// Stand-in for the maker's engine (not available): a clickable image.
package com.bralevo.ngm.uicore.widget.controls;

public class ImageButton extends ImageRegion {

    @Override
    public String describe() {
        return isDisabled() ? "(disabled)" : super.describe();
    }
}
