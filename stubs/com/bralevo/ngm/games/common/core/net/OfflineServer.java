// Stand-in for the maker's table-game framework (not available) and the casino server (neither
// available): the in-process server. It answers each request with what the creator registered for
// the request's class gives (nothing when none is), and at login it serves the saved unfinished
// round from a file.
package com.bralevo.ngm.games.common.core.net;

import com.bralevo.casino.common.types.game.mhbj.response.BlackJackFinishInfo;
import com.bralevo.casino.common.types.game.mhbj.response.BlackjackClientStateInfo;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackClientStateNotification;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackFinishNotification;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.ngm.games.common.core.context.Network;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineServer {

    public interface ResponseCreator<Q, R> {
        List<R> createResponse(Q request);
    }

    public abstract static class SingleResponseCreator<Q, R> implements ResponseCreator<Q, R> {
        public abstract R createSingleResponse(Q request);

        @Override
        public List<R> createResponse(Q request) {
            return Collections.singletonList(createSingleResponse(request));
        }
    }

    private final Map<Class<?>, ResponseCreator<?, ?>> creators = new HashMap<>();

    /** A later creator for the same request class replaces the earlier one. */
    public <Q extends RequestMessage> void addResponseCreator(Class<Q> type, ResponseCreator<Q, ?> creator) {
        creators.put(type, creator);
    }

    @SuppressWarnings("unchecked")
    public List<?> answer(RequestMessage request) {
        ResponseCreator<RequestMessage, ?> creator = (ResponseCreator<RequestMessage, ?>) creators.get(request.getClass());
        return creator == null ? Collections.emptyList() : creator.createResponse(request);
    }

    /**
     * The saved round (JSON of BlackjackClientStateInfo) as the login's state notification. Its
     * dealer cards are the up card, then the hole card and the dealer's draws, which follow as the
     * finish notification once the game listens for it.
     */
    public BlackJackClientStateNotification restore(String file) {
        BlackjackClientStateInfo state;
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            state = new Gson().fromJson(reader, BlackjackClientStateInfo.class);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read the saved round " + file, e);
        }
        BlackJackFinishNotification finish = new BlackJackFinishNotification(new BlackJackFinishInfo());
        finish.getData().setDealerCards(state.getDealerCards().subList(1, state.getDealerCards().size()));
        Network.getManager().deliver(finish);
        return new BlackJackClientStateNotification(state);
    }
}
