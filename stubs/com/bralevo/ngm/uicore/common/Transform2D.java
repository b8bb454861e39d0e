// Stand-in for the maker's engine (not available): a widget's 2D transform. Only the translation
// moves a widget here; rotation, scale and shear are kept but nothing is drawn.
package com.bralevo.ngm.uicore.common;

public class Transform2D {
    private float scaleX = 1;
    private float scaleY = 1;
    private float shearX;
    private float shearY;
    private float tx;
    private float ty;

    public void setIdentity() {
        setTransform(1, 0, 0, 1, 0, 0);
    }

    public void setTransform(float scaleX, float shearY, float shearX, float scaleY, float tx, float ty) {
        this.scaleX = scaleX;
        this.shearY = shearY;
        this.shearX = shearX;
        this.scaleY = scaleY;
        this.tx = tx;
        this.ty = ty;
    }

    /** A rotation only matters where the widget is drawn; the translation is left alone. */
    public void setRotation(float angle, float pivotX, float pivotY) {
    }

    public void setTranslation(float tx, float ty) {
        this.tx = tx;
        this.ty = ty;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    /** Sets both shears; the origin of the shear is not kept. */
    public void setShear(float shearX, float shearY, float originX, float originY) {
        this.shearX = shearX;
        this.shearY = shearY;
    }

    public void setShearY(float shearY) {
        this.shearY = shearY;
    }

    public float shearX() {
        return shearX;
    }

    public float tx() {
        return tx;
    }

    public float ty() {
        return ty;
    }
}
