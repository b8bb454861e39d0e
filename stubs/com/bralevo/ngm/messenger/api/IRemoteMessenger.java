// Stand-in for the maker's messenger library (not available): the messenger to the remote side;
// the game only hands it on.
package com.bralevo.ngm.messenger.api;

public interface IRemoteMessenger<T> {
}
