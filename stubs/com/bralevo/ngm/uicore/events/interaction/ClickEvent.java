// Stand-in for the maker's engine (not available): a widget was clicked.
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.events.Event;

public class ClickEvent extends Event {
}
