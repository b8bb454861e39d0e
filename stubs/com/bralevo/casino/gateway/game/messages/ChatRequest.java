// Stand-in for the maker's casino server messages (not available): a chat line to the server.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.RequestMessage;

public class ChatRequest extends RequestMessage {
    private final String message;

    public ChatRequest(String recipient, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
