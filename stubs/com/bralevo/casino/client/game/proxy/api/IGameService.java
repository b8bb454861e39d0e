// Stand-in for the maker's casino server messages (not available): the game service every game has.
package com.bralevo.casino.client.game.proxy.api;

import com.bralevo.casino.gateway.game.messages.ChatRequest;
import com.bralevo.core.client.api.Sends;

public interface IGameService {
    @Sends(ChatRequest.class)
    void chat(String recipient, String message);
}
