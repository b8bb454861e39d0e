// Stand-in for the maker's engine (not available): readers of layout values.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class JMM {

    /** A point written as [x, y] or {"x": .., "y": ..}; the default when the node is missing. */
    public static IPoint2D point2D(JMNode node, Point2D defaultValue) {
        if (node == null) {
            return defaultValue;
        }
        if (node.isList()) {
            return new Point2D(node.asList().get(0).asFloat(), node.asList().get(1).asFloat());
        }
        return new Point2D(node.asObject().getFloat("x"), node.asObject().getFloat("y"));
    }
}
