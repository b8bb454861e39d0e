// Stand-in for the maker's table-game framework (not available): requests to the native platform,
// sent as text through the game's messenger. A balance change is answered from the balance: it
// succeeds when the balance covers it.
package com.bralevo.ngm.games.common.core.platform;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.utils.concurrent.Handler;

public class PlatformMessenger {
    private final IMessenger<String> messenger;

    public PlatformMessenger(IMessenger<String> messenger) {
        this.messenger = messenger;
    }

    public void sendGameBusyRequest(boolean busy) {
        messenger.send("gameBusy " + busy);
    }

    public void sendSetUiElementsStateRequest(boolean visible, boolean enabled) {
        messenger.send("setUiElementsState " + visible + " " + enabled);
    }

    public void sendGameErrorNotification(boolean showError) {
        messenger.send("gameError show=" + showError);
    }

    public void changeBalance(long amount, Handler<Boolean> handler) {
        messenger.send("changeBalance " + amount);
        handler.handle(GameContext.user().getBalance().get() + amount >= 0);
    }
}
