// Stand-in for the maker's table-game framework (not available): the animator's shared part: the
// pane chips fly over, and a chip's flight.
package com.bralevo.ngm.games.common.table.ui.animation;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class BaseTableAnimator {

    /** The point a given share of the way along a straight line. */
    public static class LinearStrategy {
        public IPoint2D get(IPoint2D from, IPoint2D to, float progress) {
            return new Point2D(from.x() + (to.x() - from.x()) * progress, from.y() + (to.y() - from.y()) * progress);
        }
    }

    protected final Pane parent;
    protected final LinearStrategy linearStrategy = new LinearStrategy();

    public BaseTableAnimator(Pane parent) {
        this.parent = parent;
    }

    /** Draws the eye to an empty bet area; a game's animator does it. */
    public void highlightBet(BetArea bet) {
    }

    /** Flies the chip from one scene point to another (the sizes only matter where it is drawn). */
    public void moveChip(IPoint2D from, IPoint2D to, final Widget chip, IPoint2D fromSize, IPoint2D toSize,
                         final Runnable callback) {
        new Animation.Two(new Animation.Target<IPoint2D>() {
            @Override
            public void init(Animation animation, float time) {
                parent.addChildren(chip);
            }

            @Override
            public void set(IPoint2D value) {
                chip.transform().setTranslation(value.x(), value.y());
            }

            @Override
            public void finish(Animation animation, float time) {
                chip.removeFromParent();
                if (callback != null) {
                    callback.run();
                }
            }
        }).from(parent.sceneToLocal(from)).to(parent.sceneToLocal(to))
                .in(GameContext.config().getAnimations().getChipsAnimationDuration()).start();
    }
}
