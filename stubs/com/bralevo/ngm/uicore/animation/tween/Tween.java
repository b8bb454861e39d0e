// Stand-in for the maker's engine (not available): a reusable description of an animation that is
// applied to a widget by createAnimation.
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.widget.Widget;

public abstract class Tween {
    protected int duration;
    protected Interpolator interpolator = Interpolator.LINEAR;

    public Tween setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public Tween setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public abstract Animation createAnimation(Widget target);
}
