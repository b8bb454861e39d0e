// Stand-in for the maker's table-game framework (not available): the scene for choosing table limits;
// no job shows it.
package com.bralevo.ngm.games.common.table.ui.stage;

import com.bralevo.ngm.games.common.table.ui.view.LimitsView;
import com.bralevo.ngm.uicore.project.Scene;

public class LimitsScene extends Scene<LimitsView> {
}
