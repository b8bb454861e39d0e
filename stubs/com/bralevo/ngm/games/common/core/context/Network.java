// Stand-in for the maker's table-game framework (not available) and network client: hands out
// implementations of the registered service interfaces (each call becomes the request message its
// @Sends names), which the in-process server answers; answers reach the handlers registered for
// their class on a later tick. A message that arrives while nobody listens for its class waits
// until a handler registers.
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.Sends;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.uicore.project.Project;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Network {
    private static Network manager = new Network(new Class<?>[0]);

    private final Set<Class<?>> services = new HashSet<>();
    private final Map<Class<?>, List<IEventHandler<?>>> handlers = new HashMap<>();
    private final List<Object> waiting = new ArrayList<>();
    private OfflineServer server;

    private Network(Class<?>[] serviceClasses) {
        services.add(IGameService.class);
        services.addAll(Arrays.asList(serviceClasses));
    }

    /** A new connection that serves the game's service interfaces. */
    public static void start(Class<?>[] serviceClasses) {
        manager = new Network(serviceClasses);
    }

    public static Network getManager() {
        return manager;
    }

    public void setServer(OfflineServer server) {
        this.server = server;
    }

    public OfflineServer getServer() {
        return server;
    }

    @SuppressWarnings("unchecked")
    public <T> T getServiceImplementation(Class<T> service) {
        if (!services.contains(service)) {
            throw new IllegalStateException("Service not registered: " + service.getName());
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                Class<? extends RequestMessage> type = method.getAnnotation(Sends.class).value();
                send((RequestMessage) type.getConstructors()[0].newInstance(args == null ? new Object[0] : args));
                return null;
            }
        });
    }

    public void send(RequestMessage request) {
        for (Object response : server.answer(request)) {
            deliver(response);
        }
    }

    public void deliver(final Object message) {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                dispatch(message);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Object message) {
        List<IEventHandler<?>> list = handlers.get(message.getClass());
        if (list == null || list.isEmpty()) {
            waiting.add(message);
            return;
        }
        for (IEventHandler<?> handler : new ArrayList<>(list)) {
            ((IEventHandler<Object>) handler).onEvent(message);
        }
    }

    public <T> void registerEventHandler(IEventHandler<T> handler, Class<T> type) {
        if (!handlers.containsKey(type)) {
            handlers.put(type, new ArrayList<IEventHandler<?>>());
        }
        handlers.get(type).add(handler);
        for (Object message : new ArrayList<>(waiting)) {
            if (message.getClass() == type) {
                waiting.remove(message);
                deliver(message);
            }
        }
    }

    public void clearMessageHandlers(Class<?> type) {
        handlers.remove(type);
    }
}
