// Stand-in for the maker's engine (not available): fades a widget from one opacity to another.
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;

public class TweenOpacity extends Tween {
    private final float from;
    private final float to;

    public TweenOpacity(float from, float to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public Animation createAnimation(final Widget target) {
        return new Animation.Timed() {
            @Override
            protected void update(float progress) {
                target.setAlpha(from + (to - from) * progress);
            }
        }.in(duration).using(interpolator);
    }
}
