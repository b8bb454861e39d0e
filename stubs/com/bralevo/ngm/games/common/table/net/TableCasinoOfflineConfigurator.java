// Stand-in for the maker's table-game framework (not available) and casino server (neither
// available): the offline server's table-game part. A chat line "test " followed by cards (suit
// label, then rank label, comma-separated) sets the cards the next deals take.
package com.bralevo.ngm.games.common.table.net;

import com.bralevo.casino.gateway.game.messages.ChatRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.utils.CardsGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TableCasinoOfflineConfigurator implements IOfflineConfigurator {
    private static final String CHEAT_PREFIX = "test ";

    protected final TableGameConfiguration config;

    public TableCasinoOfflineConfigurator(TableGameConfiguration config) {
        this.config = config;
    }

    @Override
    public OfflineServer configureServer(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(ChatRequest.class, new OfflineServer.ResponseCreator<ChatRequest, ResponseMessage>() {
            @Override
            public List<ResponseMessage> createResponse(ChatRequest request) {
                if (request.getMessage().startsWith(CHEAT_PREFIX)) {
                    List<Card> cards = new ArrayList<>();
                    for (String code : request.getMessage().substring(CHEAT_PREFIX.length()).split(",")) {
                        Card card = Card.valueOf(code.substring(1) + code.charAt(0));
                        if (card != null) {
                            cards.add(card);
                        }
                    }
                    CardsGenerator.getCheatCards().clear();
                    CardsGenerator.getCheatCards().addAll(cards);
                }
                return Collections.emptyList();
            }
        });
        return offlineServer;
    }
}
