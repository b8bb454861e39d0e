// Stand-in for the maker's table-game framework (not available): restores part of the game from
// the state the server saved.
package com.bralevo.ngm.games.common.core.model.state;

public interface GameStateOriginator<T> {
    void restore(T data);
}
