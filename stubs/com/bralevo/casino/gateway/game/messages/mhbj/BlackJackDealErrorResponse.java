// Stand-in for the maker's casino server messages (not available): a refused deal or input.
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealError;
import com.bralevo.core.messages.api.ResponseMessage;

public class BlackJackDealErrorResponse extends ResponseMessage<BlackJackDealError> {
    public BlackJackDealErrorResponse(BlackJackDealError data) {
        super(data);
    }
}
