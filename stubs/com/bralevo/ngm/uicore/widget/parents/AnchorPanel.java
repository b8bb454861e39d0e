// Stand-in for the maker's engine (not available): a container that anchors its children.
package com.bralevo.ngm.uicore.widget.parents;

public class AnchorPanel extends Pane {
}
