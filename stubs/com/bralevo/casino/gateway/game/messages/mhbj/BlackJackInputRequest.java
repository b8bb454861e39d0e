// Stand-in for the maker's casino server messages (not available): a player's action on the current
// hand.
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.core.messages.api.RequestMessage;

public class BlackJackInputRequest extends RequestMessage {
    private final int action;

    public BlackJackInputRequest(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
