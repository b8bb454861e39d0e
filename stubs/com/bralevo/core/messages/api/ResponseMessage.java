// Stand-in for the maker's casino server messages (not available): a message from the server,
// carrying its data.
package com.bralevo.core.messages.api;

public class ResponseMessage<T> {
    private final T data;

    public ResponseMessage(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
