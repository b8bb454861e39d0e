// Stand-in for the maker's casino server messages (not available): the unfinished round at login.
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.mhbj.response.BlackjackClientStateInfo;
import com.bralevo.core.messages.api.ResponseMessage;

public class BlackJackClientStateNotification extends ResponseMessage<BlackjackClientStateInfo> {
    public BlackJackClientStateNotification(BlackjackClientStateInfo data) {
        super(data);
    }
}
