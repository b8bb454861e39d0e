// Stand-in for the maker's engine (not available): a plain container.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.widget.ParentWidget;

public class Pane extends ParentWidget {
    /** The shape only matters where the pane is drawn. */
    public void setAspectRatio(float aspectRatio) {
    }
}
