// Stand-in for the maker's engine (not available): the base of every event.
package com.bralevo.ngm.uicore.events;

public class Event {
}
