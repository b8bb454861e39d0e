// Stand-in for the maker's table-game framework (not available): the view of the limits scene.
package com.bralevo.ngm.games.common.table.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;

@JMM("limits-scene")
public interface LimitsView {
}
