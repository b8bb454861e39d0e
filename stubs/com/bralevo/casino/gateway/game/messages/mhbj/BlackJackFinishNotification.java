// Stand-in for the maker's casino server messages (not available): the dealer's further cards.
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.mhbj.response.BlackJackFinishInfo;
import com.bralevo.core.messages.api.ResponseMessage;

public class BlackJackFinishNotification extends ResponseMessage<BlackJackFinishInfo> {
    public BlackJackFinishNotification(BlackJackFinishInfo data) {
        super(data);
    }
}
