// Stand-in for the maker's table-game framework (not available): the game is being reset.
package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

public class GameResetEvent extends Event {
}
