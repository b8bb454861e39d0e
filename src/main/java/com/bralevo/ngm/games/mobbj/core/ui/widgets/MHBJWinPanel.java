/*
 * Adds a push display to the win panel: showPush switches to the "push" state and animates in,
 * hidePush animates out, each passing on its completion handler.
 */
package com.bralevo.ngm.games.mobbj.core.ui.widgets;

import com.bralevo.ngm.games.common.table.ui.widget.WinPanel;

public class MHBJWinPanel extends WinPanel {

    public void showPush(Runnable completionHandler) {
        setState("push");
        animate(true, completionHandler);
    }

    public void hidePush(Runnable completionHandler) {
        animate(false, completionHandler);
    }

}
