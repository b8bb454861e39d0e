// Stand-in for the maker's messenger library (not available): sends messages to the native
// platform that hosts the game.
package com.bralevo.ngm.messenger.api;

public interface IMessenger<T> {
    void send(T message);
}
