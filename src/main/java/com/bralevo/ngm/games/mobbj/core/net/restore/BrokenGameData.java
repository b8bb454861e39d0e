/*
 * Unpacks a blackjack client state notification into bets, golden chip data, action codes and
 * converted dealer and player cards. The constructor does all the conversion once. Callers then
 * read the lists, take player cards one at a time through nextPlayerCard, and may add to the total
 * bet.
 */
package com.bralevo.ngm.games.mobbj.core.net.restore;

import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackClientStateNotification;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.mobbj.core.net.CardsConverter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BrokenGameData {
    private List<Long> mainBets = new ArrayList<>();
    private List<GoldenChipsResponseData> goldenMainBets = new ArrayList<>();
 /**
  * Keeps this empty default when the notification carries no golden chip complete actions.
  */
 private List<Boolean> gcCompleteActions = new LinkedList<>();
    private Long totalBet;
    private List<Integer> actions;
    private List<ImageCard> dealerCards;
    private List<ImageCard> playerCards;

    /**
     * Position of the next card nextPlayerCard returns; it starts at 0 and only grows.
     */
    private int playerCardIndex;

    public BrokenGameData(BlackJackClientStateNotification state) {
        // When the notification has no data, every field keeps its default: the bet, golden bet
        // and complete-action lists stay empty, while actions, both card lists and totalBet stay
        // null.
        if (state.getData() != null) {
            mainBets = state.getData().getBets();
            goldenMainBets = state.getData().getGoldenChipsDatas();
            totalBet = state.getData().getTotalBet();
            if (state.getData().getActions() != null) {
                this.actions = new ArrayList<>(state.getData().getActions().size());
                for (String action : state.getData().getActions()) {
                    // Each action string is parsed as a decimal integer; Integer.valueOf throws
                    // NumberFormatException on a non-numeric string, which aborts construction.
                    actions.add(Integer.valueOf(action));
                }
            } else {
                actions = new ArrayList<>();
            }
            if (state.getData().getGoldenChipCompleteAction() != null) {
                gcCompleteActions = state.getData().getGoldenChipCompleteAction();
            }
            dealerCards = CardsConverter.gameCards(state.getData().getDealerCards());
            playerCards = CardsConverter.gameCards(state.getData().getPlayerCards());

            // flip is called on the first dealer card only, but on every player card.
            dealerCards.get(0).flip();
            for (ImageCard card : playerCards) {
                card.flip();
            }
        }
    }

    public List<Long> getMainBets() {
        return mainBets;
    }

    public List<GoldenChipsResponseData> getGoldenMainBets() {
        return goldenMainBets;
    }

    public List<Boolean> getGoldenChipCompleteActions() {
        return gcCompleteActions;
    }

    public List<Integer> getActions() {
        return actions;
    }

    public List<ImageCard> getDealerCards() {
        return dealerCards;
    }

    public ImageCard nextPlayerCard() {
        // Hands out cards in list order; with two player cards, the third and later calls return
        // null.
        return playerCardIndex < playerCards.size() ? playerCards.get(playerCardIndex++) : null;
    }

    public void addTotalBet(Long bet) {
        // Unboxes totalBet, so it must be non-null before this is called.
        totalBet += bet;
    }

    public Long getTotalBet() {
        return totalBet;
    }
}
