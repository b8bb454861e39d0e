// Stand-in for the maker's casino server messages (not available): an input's answer.
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.mhbj.response.BlackJackInputResultInfo;
import com.bralevo.core.messages.api.ResponseMessage;

public class BlackJackInputResponse extends ResponseMessage<BlackJackInputResultInfo> {
    public BlackJackInputResponse(BlackJackInputResultInfo data) {
        super(data);
    }
}
