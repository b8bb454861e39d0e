// Stand-in for the maker's casino server messages (not available): the multihand blackjack service.
package com.bralevo.casino.client.game.mhbj.proxy.api;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputRequest;
import com.bralevo.core.client.api.Sends;

import java.util.List;

public interface IMhbjService {
    @Sends(BlackJackBetRequest.class)
    void blackJackBet(List<Long> bets, List<GoldenChipsRequestData> goldenChips);

    @Sends(BlackJackDealRequest.class)
    void blackJackDeal();

    @Sends(BlackJackInputRequest.class)
    void blackJackInput(int action);
}
