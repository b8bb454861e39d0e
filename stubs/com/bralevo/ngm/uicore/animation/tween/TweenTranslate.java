// Stand-in for the maker's engine (not available): moves a widget's translation to a point, or by
// a delta, from wherever it is when the animation starts.
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.Widget;

public class TweenTranslate extends Tween {
    private UnitValue toX;
    private UnitValue toY;
    private UnitValue deltaX;

    public TweenTranslate setToX(UnitValue toX) {
        this.toX = toX;
        return this;
    }

    public TweenTranslate setToY(UnitValue toY) {
        this.toY = toY;
        return this;
    }

    public TweenTranslate setDeltaX(UnitValue deltaX) {
        this.deltaX = deltaX;
        return this;
    }

    @Override
    public Animation createAnimation(final Widget target) {
        return new Animation.Timed() {
            private float startX;
            private float startY;
            private float endX;
            private float endY;

            @Override
            protected void begin() {
                startX = target.transform().tx();
                startY = target.transform().ty();
                endX = toX != null ? toX.getValue() : startX + (deltaX != null ? deltaX.getValue() : 0);
                endY = toY != null ? toY.getValue() : startY;
            }

            @Override
            protected void update(float progress) {
                target.transform().setTranslation(startX + (endX - startX) * progress,
                        startY + (endY - startY) * progress);
            }
        }.in(duration).using(interpolator);
    }
}
