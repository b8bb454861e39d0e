// Stand-in for the maker's engine (not available): a plain container.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.widget.ParentWidget;

public class Pane extends ParentWidget {
    private float aspectRatio;

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
