/*
 * Plugs the multihand blackjack core into the native game host. getGame builds a
 * BlackjackMultihandCore whose two messenger getters return the messengers passed in.
 * getGameServiceClasses lists IMhbjService as its single service class, and clearState does
 * nothing.
 */
package com.bralevo.ngm.android.mobbj;

import com.bralevo.casino.client.game.mhbj.proxy.api.IMhbjService;
import com.bralevo.nativeclient.game.IGameCore;
import com.bralevo.ngm.games.mobbj.core.BlackjackMultihandCore;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.platform.GameClient;

import playn.core.Game;

public class MultihandBlackjackGame extends IGameCore {

    @Override
    protected Game getGame(GameClient client, IMessenger<String> androidMessenger, IRemoteMessenger<String> remoteMessenger) {
        // The anonymous subclass captures both parameters, so every call to its getters returns
        // the same instances that were given here.
        return new BlackjackMultihandCore(client) {
            @Override
            public IMessenger<String> getMessenger() {
                return androidMessenger;
            }

            @Override
            public IRemoteMessenger<String> getRemoteMessenger() {
                return remoteMessenger;
            }
        };
    }

    @Override
    protected Class[] getGameServiceClasses() {
        return new Class[]{
                IMhbjService.class,
        };
    }

    @Override
    public void clearState() {
    }
}
