// Stand-in for the maker's engine (not available): a container that stacks its children.
package com.bralevo.ngm.uicore.widget.parents;

public class StackPanel extends Pane {
}
