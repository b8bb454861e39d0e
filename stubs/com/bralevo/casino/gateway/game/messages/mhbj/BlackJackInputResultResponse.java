// Stand-in for the maker's casino server messages (not available): an action's result.
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.mhbj.response.BlackJackInputResultInfo;
import com.bralevo.core.messages.api.ResponseMessage;

public class BlackJackInputResultResponse extends ResponseMessage<BlackJackInputResultInfo> {
    public BlackJackInputResultResponse(BlackJackInputResultInfo data) {
        super(data);
    }
}
