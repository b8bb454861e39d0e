// Stand-in for the maker's engine (not available): scenes registered with their view interfaces.
// Showing a scene builds the layout its view names (@JMM on the interface), makes the view (each
// @JMM method returns the widget with that id; "@id" every widget with that id; a list-typed
// method the children of the widget with that id; a method without @JMM the root), then init()
// once, and onShow(). The scene shown before is reset, hidden and moved to the backstage.
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.ParentWidget;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scenes {

    public static class Entry {
        private final Class<?> view;
        private boolean cache;
        private Scene<?> instance;

        Entry(Class<?> view) {
            this.view = view;
        }

        public void setCache(boolean cache) {
            this.cache = cache;
        }
    }

    private static Map<Class<?>, Entry> entries = new HashMap<>();
    private static Scene<?> current;

    public static Entry register(Class<? extends Scene<?>> scene, Class<?> view) {
        Entry entry = new Entry(view);
        entries.put(scene, entry);
        return entry;
    }

    @SuppressWarnings("unchecked")
    public static void show(Class<? extends Scene<?>> type) {
        Entry entry = entries.get(type);
        Scene<Object> scene = (Scene<Object>) (entry.cache ? entry.instance : null);
        if (scene == null) {
            String layout = entry.view.getAnnotation(JMM.class).value();
            final ParentWidget root = (ParentWidget) Widgets.build(Project.data().getObject("layouts").getObject(layout));
            Object view = Proxy.newProxyInstance(entry.view.getClassLoader(), new Class<?>[]{entry.view}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    JMM id = method.getAnnotation(JMM.class);
                    if (id == null) {
                        return root;
                    }
                    if (id.value().startsWith("@")) {
                        return root.lookupAll(id.value().substring(1));
                    }
                    if (List.class.isAssignableFrom(method.getReturnType())) {
                        return ((ParentWidget) root.lookup(id.value())).getChildren();
                    }
                    return root.lookup(id.value());
                }
            });
            try {
                scene = (Scene<Object>) type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create scene " + type, e);
            }
            scene.attach(view, root);
            scene.init();
            entry.instance = scene;
        }
        if (current != null) {
            current.reset();
            current.onHide();
        }
        current = scene;
        Stage.show(scene.root());
        scene.onShow();
    }

    static void reset() {
        entries = new HashMap<>();
        current = null;
    }
}
