// Stand-in for the maker's engine (not available): maps linear progress to eased progress.
package com.bralevo.ngm.uicore.animation;

public enum Interpolator {
    LINEAR {
        @Override
        public float apply(float progress) {
            return progress;
        }
    },
    EASE_OUT {
        @Override
        public float apply(float progress) {
            return 1 - (1 - progress) * (1 - progress);
        }
    };

    public abstract float apply(float progress);
}
