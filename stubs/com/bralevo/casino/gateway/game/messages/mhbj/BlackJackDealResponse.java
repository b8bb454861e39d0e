// Stand-in for the maker's casino server messages (not available): the dealt cards.
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealInfo;
import com.bralevo.core.messages.api.ResponseMessage;

public class BlackJackDealResponse extends ResponseMessage<BlackJackDealInfo> {
    public BlackJackDealResponse(BlackJackDealInfo data) {
        super(data);
    }
}
