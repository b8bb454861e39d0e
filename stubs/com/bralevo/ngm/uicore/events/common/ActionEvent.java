// Stand-in for the maker's engine (not available): an action was chosen.
package com.bralevo.ngm.uicore.events.common;

import com.bralevo.ngm.uicore.events.Event;

public class ActionEvent extends Event {
}
