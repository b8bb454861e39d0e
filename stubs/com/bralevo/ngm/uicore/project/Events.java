// Stand-in for the maker's engine (not available): the game's global event bus.
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;

public class Events {
    private static EventBus bus = new EventBus();

    public static EventBus getEventBus() {
        return bus;
    }

    public static void fire(Event event) {
        bus.fireEvent(event);
    }

    static void reset() {
        bus = new EventBus();
    }
}
