// Stand-in for the maker's engine (not available): a widget with children, in layout order.
package com.bralevo.ngm.uicore.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ParentWidget extends Widget {
    final List<Widget> children = new ArrayList<>();

    public List<Widget> getChildren() {
        return new ArrayList<>(children);
    }

    public void addChildren(Widget... widgets) {
        addChildren(Arrays.asList(widgets));
    }

    /** A child moves here from its previous parent. */
    public void addChildren(Collection<? extends Widget> widgets) {
        for (Widget widget : widgets) {
            widget.removeFromParent();
            widget.parent = this;
            children.add(widget);
        }
    }

    public void removeChildren() {
        for (Widget widget : children) {
            widget.parent = null;
        }
        children.clear();
    }

    /** The first descendant with the id, depth first in layout order, or null. */
    public Widget lookup(String id) {
        List<Widget> found = lookupAll(id);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<Widget> lookupAll(String id) {
        List<Widget> found = new ArrayList<>();
        for (Widget child : children) {
            if (id.equals(child.getId())) {
                found.add(child);
            }
            if (child instanceof ParentWidget) {
                found.addAll(((ParentWidget) child).lookupAll(id));
            }
        }
        return found;
    }

    /** Nothing is drawn, so there is nothing to lay out. */
    public void requestLayout() {
    }

    /** The visible children without an id (such as cards) are printed on this widget's line. */
    @Override
    public String describe() {
        StringBuilder sb = new StringBuilder();
        for (Widget child : children) {
            if (child.getId() == null && child.isVisible() && !child.describe().isEmpty()) {
                sb.append(sb.length() == 0 ? "" : " ").append(child.describe());
            }
        }
        return sb.toString();
    }
}
