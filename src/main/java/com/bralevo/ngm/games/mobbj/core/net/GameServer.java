/*
 * Client gateway for blackjack rounds: it sends bets, deal and player inputs through the service
 * proxies and routes the matching responses to callbacks. Every request method first clears the
 * handlers for its response types and then registers new ones, so only the latest caller for a
 * type is notified. The round-finish notification is handled once, from the constructor, and is
 * forwarded to whichever round handler is set at that time. Error responses all arrive as
 * BlackJackDealErrorResponse, whether they follow a deal or an input.
 */
package com.bralevo.ngm.games.mobbj.core.net;

import com.bralevo.casino.client.game.mhbj.proxy.api.IMhbjService;
import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealError;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealInfo;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackFinishInfo;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackFinishNotification;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResultResponse;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.utils.concurrent.Callback;

import java.util.List;
import java.util.Random;

public class GameServer {

    /**
     * Each constant carries the numeric action code sent to blackJackInput and matched by the
     * offline server.
     */
    public enum Input {

        HIT(2),
        STAND(3),
        DOUBLE(4),
        SPLIT(5),
        INSURANCE2(8);

        private final int action;

        Input(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }

    private static final Random RANDOM = new Random();

    /**
     * Error codes excluded from the shown-error flag in processResponseError.
     */
    private static final int ERR_BALANCE_LOW = 0x6C;
    private static final int ERR_RG_SESSION_TIMER = 0x2C6;
    private static final int ERR_RG_GROUP_MONTH_LOSS_LIMIT = 0x2D9;
    private static final int REALITY_CHECK_REGULATION = 0x2E1;

    private final IGameService gameService;
    private final IMhbjService blackjackService;

    private GameRoundHandler roundHandler;

    public GameServer() {
        gameService = Network.getManager().getServiceImplementation(IGameService.class);
        blackjackService = Network.getManager().getServiceImplementation(IMhbjService.class);
        // Registered once per instance; it reads roundHandler at event time, so a handler set
        // later is still used.
        addFinishHandler();
    }

    private void addFinishHandler() {
        Network.getManager().registerEventHandler(new IEventHandler<BlackJackFinishNotification>() {
            @Override
            public void onEvent(BlackJackFinishNotification response) {
                // With no round handler set, the finish notification is dropped.
                if (roundHandler != null) {
                    roundHandler.finish(CardsConverter.gameCards(response.getData().getDealerCards()));
                }
            }
        }, BlackJackFinishNotification.class);
    }

    public void cheat(List<Card> cards) {
        // An empty list sends nothing. Otherwise the chat carries "test " followed by
        // comma-separated suit and rank labels.
        if (!cards.isEmpty()) {
            gameService.chat(null, convert(cards));
        }
    }

    private String convert(List<Card> cards) {
        StringBuilder sb = new StringBuilder();
        for (Card card : cards) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            Card.Suit suit = card.getSuit();
            if (suit == null) {
                // A card without a suit gets a random suit, so the same input can produce
                // different strings.
                suit = Card.Suit.values()[RANDOM.nextInt(Card.Suit.values().length)];
            }
            sb.append(suit.getLabel()).append(card.getRank().getLabel());
        }
        return "test " + sb.toString();
    }

    public void bet(List<Long> bets, List<GoldenChipsRequestData> goldenChips) {
        blackjackService.blackJackBet(bets, goldenChips);
    }

    public void deal(final Callback<List<ImageCard>> callback) {
        // Clearing both types first drops handlers left over from an earlier deal or input.
        Network.getManager().clearMessageHandlers(BlackJackDealResponse.class);
        Network.getManager().clearMessageHandlers(BlackJackDealErrorResponse.class);
        Network.getManager().registerEventHandler(new IEventHandler<BlackJackDealResponse>() {
            @Override
            public void onEvent(BlackJackDealResponse response) {
                // Only one of the two outcomes should fire, so success removes the pending error
                // handler.
                Network.getManager().clearMessageHandlers(BlackJackDealErrorResponse.class);

                final List<ImageCard> cards = CardsConverter.gameCards(
                        response.getData().getPlayerCards(), response.getData().getDealerCard());
                callback.onSuccess(cards);
            }
        }, BlackJackDealResponse.class);
        Network.getManager().registerEventHandler(new IEventHandler<BlackJackDealErrorResponse>() {
            @Override
            public void onEvent(BlackJackDealErrorResponse response) {
                Network.getManager().clearMessageHandlers(BlackJackDealResponse.class);
                processResponseError(response.getData().getErrorCode());
                callback.onFailure(new Exception("[GameServer] Deal error"));
            }
        }, BlackJackDealErrorResponse.class);

        blackjackService.blackJackDeal();
    }

    private void processResponseError(int errorCode) {
        // False for low balance, for any code in the inclusive range between the session-timer and
        // month-loss constants, and for the reality-check code. Every other code is true.
        final boolean showError = errorCode != ERR_BALANCE_LOW &&
                (errorCode < ERR_RG_SESSION_TIMER || errorCode > ERR_RG_GROUP_MONTH_LOSS_LIMIT) &&
                errorCode != REALITY_CHECK_REGULATION;
        GameContext.cp().sendGameErrorNotification(showError);
    }

    public void stand(Callback<BlackJackInputResultResponse> handler) {
        input(Input.STAND, handler);
    }

    public void hit(final Callback<BlackJackInputResultResponse> hitCallback) {
        input(Input.HIT, hitCallback);
    }

    public void doubleBet(Callback<BlackJackInputResultResponse> callback) {
        input(Input.DOUBLE, callback);
    }

    public void split(Callback<BlackJackInputResultResponse> callback) {
        input(Input.SPLIT, callback);
    }

    public void input(final Input input, final Callback<BlackJackInputResultResponse> callback) {
        // The error handler is cleared too, replacing any left from a deal. The success handler
        // stays registered after it fires until the next input or deal clears it.
        Network.getManager().clearMessageHandlers(BlackJackInputResultResponse.class);
        Network.getManager().clearMessageHandlers(BlackJackDealErrorResponse.class);
        Network.getManager().registerEventHandler(new IEventHandler<BlackJackInputResultResponse>() {
            @Override
            public void onEvent(BlackJackInputResultResponse response) {
                callback.onSuccess(response);
            }
        }, BlackJackInputResultResponse.class);
        Network.getManager().registerEventHandler(new IEventHandler<BlackJackDealErrorResponse>() {
            @Override
            public void onEvent(BlackJackDealErrorResponse response) {
                // Unlike deal, a failure clears only the error handler, leaving the input success
                // handler registered.
                Network.getManager().clearMessageHandlers(BlackJackDealErrorResponse.class);
                processResponseError(response.getData().getErrorCode());
                callback.onFailure(new Exception("[GameServer] " + input + " error"));
            }
        }, BlackJackDealErrorResponse.class);
        blackjackService.blackJackInput(input.getAction());
    }

    public void setRoundHandler(GameRoundHandler roundHandler) {
        this.roundHandler = roundHandler;
    }
}
