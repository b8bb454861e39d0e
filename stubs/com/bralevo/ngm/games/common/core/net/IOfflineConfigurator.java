// Stand-in for the maker's table-game framework (not available): a game's setup of the offline
// server.
package com.bralevo.ngm.games.common.core.net;

public interface IOfflineConfigurator {
    OfflineServer configureServer(OfflineServer offlineServer);
}
