// Stand-in for the maker's native client (not available): what the client loads from a game; the
// client (here ConsoleClient) calls these.
package com.bralevo.nativeclient.game;

import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.platform.GameClient;

import playn.core.Game;

public abstract class IGameCore {

    protected abstract Game getGame(GameClient client, IMessenger<String> messenger, IRemoteMessenger<String> remoteMessenger);

    protected abstract Class[] getGameServiceClasses();

    public abstract void clearState();
}
