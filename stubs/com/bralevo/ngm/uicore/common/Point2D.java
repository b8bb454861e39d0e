// Stand-in for the maker's engine (not available): a point.
package com.bralevo.ngm.uicore.common;

public class Point2D implements IPoint2D {
    public static final IPoint2D ZERO = new Point2D();

    private final float x;
    private final float y;

    public Point2D() {
        this(0, 0);
    }

    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public float x() {
        return x;
    }

    @Override
    public float y() {
        return y;
    }
}
