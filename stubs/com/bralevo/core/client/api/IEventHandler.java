// Stand-in for the maker's casino server messages (not available): a handler of server messages of
// one class.
package com.bralevo.core.client.api;

public interface IEventHandler<T> {
    void onEvent(T message);
}
