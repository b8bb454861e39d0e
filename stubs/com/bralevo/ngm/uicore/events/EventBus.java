// Stand-in for the maker's engine (not available): hands each fired event to the handlers of its
// class, in the order they were added.
package com.bralevo.ngm.uicore.events;

import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private final Map<Class<?>, List<Handler<?>>> handlers = new HashMap<>();

    public <E extends Event> HandlerRegistration addHandler(Class<E> type, final Handler<? super E> handler) {
        if (!handlers.containsKey(type)) {
            handlers.put(type, new ArrayList<Handler<?>>());
        }
        final List<Handler<?>> list = handlers.get(type);
        list.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                list.remove(handler);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public void fireEvent(Event event) {
        List<Handler<?>> list = handlers.get(event.getClass());
        if (list != null) {
            for (Handler<?> handler : new ArrayList<>(list)) {
                ((Handler<Event>) handler).handle(event);
            }
        }
    }
}
