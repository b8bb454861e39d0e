// Stand-in for the maker's engine (not available): widget types registered by name, and the
// builder that makes a widget tree from a layout node: children first, then setup(node).
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Widgets {
    private static Map<String, Class<? extends Widget>> types = new HashMap<>();
    private static boolean override;

    public static void allowOverride(boolean allow) {
        override = allow;
    }

    public static void register(String name, Class<? extends Widget> type) {
        if (types.containsKey(name) && !override) {
            throw new IllegalStateException("Widget type already registered: " + name);
        }
        types.put(name, type);
    }

    public static Widget build(JMObject<JMNode> node) {
        String type = node.getString("type", "pane");
        if (!types.containsKey(type)) {
            throw new IllegalArgumentException("Unknown widget type: " + type);
        }
        Widget widget;
        try {
            widget = types.get(type).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create widget " + type, e);
        }
        for (JMNode child : node.getList("children")) {
            ((ParentWidget) widget).addChildren(build(child.asObject()));
        }
        widget.setup(node);
        return widget;
    }

    public static void setVisible(boolean visible, Collection<? extends Widget> widgets) {
        for (Widget widget : widgets) {
            widget.setVisible(visible);
        }
    }

    static void reset() {
        types = new HashMap<>();
        override = false;
    }
}
