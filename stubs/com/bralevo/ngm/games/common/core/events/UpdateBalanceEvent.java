// Stand-in for the maker's table-game framework (not available): the balance changed.
package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

public class UpdateBalanceEvent extends Event {
}
