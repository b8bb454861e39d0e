// Stand-in for the maker's native client (not available): what the client knows of the session,
// which the login stand-in answers from: online or offline, the balance and a saved round.
package com.bralevo.ngm.uicore.platform;

public class GameClient {
    private final boolean online;
    private final long balance;
    private final String savedRound;

    public GameClient(boolean online, long balance, String savedRound) {
        this.online = online;
        this.balance = balance;
        this.savedRound = savedRound;
    }

    public boolean isOnline() {
        return online;
    }

    public long getBalance() {
        return balance;
    }

    /** The file of the server's unfinished round, or null. */
    public String getSavedRound() {
        return savedRound;
    }
}
