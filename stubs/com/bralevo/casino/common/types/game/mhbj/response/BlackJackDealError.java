// Stand-in for the maker's casino server messages (not available): why the server refused.
package com.bralevo.casino.common.types.game.mhbj.response;

public class BlackJackDealError {
    private final int errorCode;

    public BlackJackDealError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
