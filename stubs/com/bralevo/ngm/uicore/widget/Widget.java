// Stand-in for the maker's engine (not available): the base of every widget. A widget has an id
// from its layout node, a place in the tree, a position (layout x/y plus its transform's
// translation), a size, and its own click and action handlers. Nothing is drawn: the text screen
// (Stage) prints each visible widget that has an id, with describe().
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.Property;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

public class Widget {
    private String id;
    ParentWidget parent;
    private boolean visible = true;
    private boolean interactive = true;
    private boolean disabled;
    private float x;
    private float y;
    private float width;
    private float height;
    private float alpha = 1;
    private final Transform2D transform = new Transform2D();
    private final EventBus events = new EventBus();

    public void setup(JMObject<JMNode> cfg) {
        id = cfg.getString("id", null);
        visible = cfg.getBoolean("visible", true);
        x = cfg.getFloat("x");
        y = cfg.getFloat("y");
        width = cfg.getFloat("width");
        height = cfg.getFloat("height");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** What the text screen prints after the id. */
    public String describe() {
        return "";
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Visible, and so are all its parents. */
    public boolean isShown() {
        return visible && (parent == null || parent.isShown());
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public ObservableValue<IPoint2D> sizeProperty() {
        return new Property<IPoint2D>(new Point2D(width, height));
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public Transform2D transform() {
        return transform;
    }

    public void removeFromParent() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }

    public void sendToBack() {
        if (parent != null) {
            parent.children.remove(this);
            parent.children.add(0, this);
        }
    }

    /** Nothing is drawn, so there is nothing to lay out. */
    public void layout() {
    }

    public IPoint2D localToScene(IPoint2D point) {
        return localToScene(point.x(), point.y());
    }

    public IPoint2D localToScene(float px, float py) {
        float sx = px + x + transform.tx();
        float sy = py + y + transform.ty();
        return parent == null ? new Point2D(sx, sy) : parent.localToScene(sx, sy);
    }

    public IPoint2D sceneToLocal(IPoint2D point) {
        IPoint2D origin = localToScene(0, 0);
        return new Point2D(point.x() - origin.x(), point.y() - origin.y());
    }

    public <E extends Event> HandlerRegistration addEventHandler(Class<E> type, Handler<? super E> handler) {
        return events.addHandler(type, handler);
    }

    public void fireEvent(Event event) {
        events.fireEvent(event);
    }
}
