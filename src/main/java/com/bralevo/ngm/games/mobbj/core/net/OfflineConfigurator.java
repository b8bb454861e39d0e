/*
 * Serves blackjack deal and input requests locally, by adding response creators to the offline
 * server on top of the shared table ones. A deal returns the deal response and, in the same list,
 * the finish notification with the dealer's drawn cards, both built from CardsGenerator draws.
 * Inputs return fresh cards according to the action code. The number of hands dealt comes from the
 * engine's non-empty main bets.
 */
package com.bralevo.ngm.games.mobbj.core.net;

import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealInfo;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackFinishInfo;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackInputResultInfo;
import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackFinishNotification;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResultResponse;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.table.net.TableCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.common.table.utils.CardsGenerator;
import com.bralevo.ngm.games.mobbj.core.model.Engine;
import com.bralevo.ngm.games.mobbj.core.model.config.MHBJConfiguration;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Score;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles offline requests from the client and provides responses
 */
public class OfflineConfigurator extends TableCasinoOfflineConfigurator {

    public OfflineConfigurator(MHBJConfiguration config) {
        super(config);
    }

    @Override
    public OfflineServer configureServer(OfflineServer offlineServer) {
        super.configureServer(offlineServer);
        offlineServer.addResponseCreator(BlackJackDealRequest.class, new OfflineServer.ResponseCreator<BlackJackDealRequest, ResponseMessage>() {
            @Override
            public List<ResponseMessage> createResponse(BlackJackDealRequest request) {
                List<ResponseMessage> responses = new ArrayList<>();
                int notEmptyMainBetsCount = getNotEmptyMainBetsCount();
                // One pair per non-empty main bet plus one dealer card.
                List<Card> cards = getCards(notEmptyMainBetsCount * 2 + 1);
                List<Card> playerCards = new ArrayList<>(notEmptyMainBetsCount * 2);
                for (int i = 0; i < notEmptyMainBetsCount; i++) {
                    // The order undoes CardsConverter.gameCards. With 2 hands, draws c0..c4 become
                    // player cards [c1, c4, c0, c3] and the dealer card c2; the client then
                    // displays them as c0, c1, c2, c3, c4, which is the draw order.
                    playerCards.add(cards.get(notEmptyMainBetsCount - 1 - i));
                    playerCards.add(cards.get(notEmptyMainBetsCount * 2 - i));
                }
                Card dealerCard = cards.get(notEmptyMainBetsCount);
                BlackJackDealResponse deal = new BlackJackDealResponse(new BlackJackDealInfo());
                deal.getData().setPlayerCards(playerCards);
                deal.getData().setDealerCard(dealerCard);
                responses.add(deal);
                BlackJackFinishNotification finish = new BlackJackFinishNotification(new BlackJackFinishInfo());
                // The dealer's remaining cards are drawn at deal time, before any player input is
                // handled.
                finish.getData().setDealerCards(getDealerCards(CardsConverter.gameCard(dealerCard)));
                responses.add(finish);
                return responses;
            }
        });
        offlineServer.addResponseCreator(BlackJackInputRequest.class, new OfflineServer.SingleResponseCreator<BlackJackInputRequest, BlackJackInputResultResponse>() {
            @Override
            public BlackJackInputResultResponse createSingleResponse(BlackJackInputRequest request) {
                BlackJackInputResultResponse response = new BlackJackInputResultResponse(new BlackJackInputResultInfo());
                // HIT and DOUBLE get one card and SPLIT gets two. STAND, INSURANCE2 and any other
                // code return a response with no cards set.
                if (request.getAction() == GameServer.Input.HIT.getAction() || request.getAction() == GameServer.Input.DOUBLE.getAction()) {
                    response.getData().setCardsInfo(getCards(1));
                } else if (request.getAction() == GameServer.Input.SPLIT.getAction()) {
                    response.getData().setCardsInfo(getCards(2));
                }
                return response;
            }
        });
        return offlineServer;
    }

    public int getNotEmptyMainBetsCount() {
        int count = 0;
        // Assumes the running engine is this game's Engine; any other engine type makes the cast
        // throw.
        List<BetArea> mainBets = ((Engine) TableGame.engine()).getMainBets();
        for (BetArea betArea : mainBets) {
            if (!betArea.isEmpty()) {
                count++;
            }
        }
        return count;
    }

    private List<Card> getCards(int cardCount) {
        List<Card> cards = new ArrayList<>();
        for (int i = 0; i < cardCount; i++) {
            cards.add(CardsConverter.serverCard(CardsGenerator.next()));
        }
        return cards;
    }

    private List<Card> getDealerCards(ImageCard firstCard) {
        List<Card> cards = new ArrayList<>();
        // The first card only seeds the score and is not part of the returned list, which holds
        // the extra draws alone.
        Score score = new Score();
        score.add(firstCard.getRank());
        // dealer keeps drawing until reaching 17
        do {
            com.bralevo.ngm.games.common.table.ui.widget.Card card = CardsGenerator.next();
            score.add(card.getRank());
            cards.add(CardsConverter.serverCard(card));
        } while (score.getScore() < 17);
        return cards;
    }
}
