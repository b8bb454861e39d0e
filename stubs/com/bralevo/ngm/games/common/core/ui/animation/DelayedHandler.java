// Stand-in for the maker's table-game framework (not available): fires onFinish on every (n+1)-th
// run(), round after round.
package com.bralevo.ngm.games.common.core.ui.animation;

public abstract class DelayedHandler implements Runnable {
    private final int delay;
    private int runs;

    public DelayedHandler(int delay) {
        this.delay = delay;
    }

    @Override
    public void run() {
        if (++runs > delay) {
            runs = 0;
            onFinish();
        }
    }

    public abstract void onFinish();
}
