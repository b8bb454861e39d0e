// Stand-in for the maker's casino server messages (not available): a message to the server.
package com.bralevo.core.messages.api;

public class RequestMessage {
}
