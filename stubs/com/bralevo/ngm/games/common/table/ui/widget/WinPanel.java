// Stand-in for the maker's table-game framework (not available): the round's win panel; it shows for
// a while after show().
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class WinPanel extends Pane {
    private static final int ANIMATION_DURATION = 400;

    private int totalWin;
    private String state = "win";

    public int getTotalWin() {
        return totalWin;
    }

    public void setTotalWin(int totalWin) {
        this.totalWin = totalWin;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void show(Runnable completionHandler) {
        setState("win");
        animate(true, completionHandler);
    }

    /** Hiding ends the win: the next round starts from no win. */
    public void hide(final Runnable completionHandler) {
        animate(false, new Runnable() {
            @Override
            public void run() {
                totalWin = 0;
                if (completionHandler != null) {
                    completionHandler.run();
                }
            }
        });
    }

    protected void animate(final boolean show, final Runnable completionHandler) {
        if (show) {
            setVisible(true);
        }
        Project.runAfter(ANIMATION_DURATION, new Runnable() {
            @Override
            public void run() {
                setVisible(show);
                if (completionHandler != null) {
                    completionHandler.run();
                }
            }
        });
    }

    @Override
    public String describe() {
        return "push".equals(state) ? state : state + " " + totalWin;
    }
}
