// Stand-in for the maker's casino server messages (not available): deal the round.
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.core.messages.api.RequestMessage;

public class BlackJackDealRequest extends RequestMessage {
}
