// Stand-in for the maker's engine (not available): animations on the virtual clock of Project.
// Timed ones (One, Two, tweens) step with each tick for their duration; a Sequence runs its steps
// one after another, a Group all at once, an Action runs its code and is done. Values really
// change; nothing is drawn.
package com.bralevo.ngm.uicore.animation;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Animation {
    protected int duration;
    protected Interpolator interpolator = Interpolator.LINEAR;

    public Animation in(int ms) {
        duration = ms;
        return this;
    }

    public Animation using(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public void start() {
        play(null);
    }

    /** Runs the animation and then done, which may be null. */
    protected abstract void play(Runnable done);

    private static void finish(Runnable done) {
        if (done != null) {
            done.run();
        }
    }

    public interface Value {
        void set(float value);
    }

    public interface Target<T> {
        void init(Animation animation, float time);

        void set(T value);

        void finish(Animation animation, float time);
    }

    /** Steps through its duration; update gets the interpolated progress, 0 to 1. */
    public abstract static class Timed extends Animation {
        protected void begin() {
        }

        protected abstract void update(float progress);

        protected void end() {
        }

        @Override
        protected void play(final Runnable done) {
            begin();
            if (duration <= 0) {
                update(1);
                end();
                finish(done);
                return;
            }
            update(0);
            Project.animate(new Project.Ticker() {
                private int elapsed;

                @Override
                public boolean advance(int ms) {
                    elapsed += ms;
                    float progress = Math.min(1, elapsed / (float) duration);
                    update(interpolator.apply(progress));
                    if (progress >= 1) {
                        end();
                        finish(done);
                    }
                    return progress >= 1;
                }
            });
        }
    }

    public static class One extends Timed {
        private final Value value;
        private float from;
        private float to = 1;

        public One(Value value) {
            this.value = value;
        }

        public One from(float from) {
            this.from = from;
            return this;
        }

        public One to(float to) {
            this.to = to;
            return this;
        }

        @Override
        protected void update(float progress) {
            value.set(from + (to - from) * progress);
        }
    }

    public static class Two extends Timed {
        private final Target<IPoint2D> target;
        private IPoint2D from = Point2D.ZERO;
        private IPoint2D to = Point2D.ZERO;

        public Two(Target<IPoint2D> target) {
            this.target = target;
        }

        public Two from(IPoint2D from) {
            this.from = from;
            return this;
        }

        public Two to(IPoint2D to) {
            this.to = to;
            return this;
        }

        @Override
        protected void begin() {
            target.init(this, 0);
        }

        @Override
        protected void update(float progress) {
            target.set(new Point2D(from.x() + (to.x() - from.x()) * progress,
                    from.y() + (to.y() - from.y()) * progress));
        }

        @Override
        protected void end() {
            target.finish(this, duration);
        }
    }

    public static class Action extends Animation {
        private final Runnable action;

        public Action(Runnable action) {
            this.action = action;
        }

        @Override
        protected void play(Runnable done) {
            action.run();
            finish(done);
        }
    }

    public static class Sequence extends Animation {
        private final List<Animation> steps = new ArrayList<>();

        public Sequence(Animation... steps) {
            this.steps.addAll(Arrays.asList(steps));
        }

        public Sequence add(Animation step) {
            steps.add(step);
            return this;
        }

        public Sequence addAction(Runnable action) {
            return add(new Action(action));
        }

        public Sequence addDelay(final int ms) {
            return add(new Animation() {
                @Override
                protected void play(final Runnable done) {
                    Project.runAfter(ms, new Runnable() {
                        @Override
                        public void run() {
                            finish(done);
                        }
                    });
                }
            });
        }

        @Override
        protected void play(Runnable done) {
            playFrom(0, done);
        }

        private void playFrom(final int index, final Runnable done) {
            if (index >= steps.size()) {
                finish(done);
                return;
            }
            steps.get(index).play(new Runnable() {
                @Override
                public void run() {
                    playFrom(index + 1, done);
                }
            });
        }
    }

    public static class Group extends Animation {
        private final List<Animation> parts = new ArrayList<>();

        public Group add(Animation part) {
            parts.add(part);
            return this;
        }

        @Override
        protected void play(final Runnable done) {
            if (parts.isEmpty()) {
                finish(done);
                return;
            }
            final int[] finished = {0};
            for (Animation part : new ArrayList<>(parts)) {
                part.play(new Runnable() {
                    @Override
                    public void run() {
                        if (++finished[0] == parts.size()) {
                            finish(done);
                        }
                    }
                });
            }
        }
    }
}
