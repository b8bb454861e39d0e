/*
 * Checks how the console client handles requests that the offline server refuses. refuse registers
 * a response creator that answers requests of one class with a deal error response carrying a
 * code, and DoubleSplitInsuranceTest uses it as well. Each test places or deals a bet, registers
 * the refusal, clicks, and then checks the platform error calls and that bets, balance and buttons
 * stay playable.
 */
package com.bralevo.ngm.games.mobbj;

import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealError;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputRequest;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.net.OfflineServer;

import org.junit.Test;

import static com.bralevo.ngm.games.mobbj.Console.dealt;
import static com.bralevo.ngm.games.mobbj.Console.has;
import static org.junit.Assert.assertFalse;

public class ServerErrorTest {

    /** The server answers every later request of this class with the error code. */
    static <Q extends RequestMessage> void refuse(Class<Q> type, final int errorCode) {
        Network.getManager().getServer().addResponseCreator(type,
                new OfflineServer.SingleResponseCreator<Q, ResponseMessage>() {
                    @Override
                    public ResponseMessage createSingleResponse(Q request) {
                        // The same deal error response type answers input requests too, not only
                        // deals.
                        return new BlackJackDealErrorResponse(new BlackJackDealError(errorCode));
                    }
                });
    }

    @Test
    public void aRefusedDealChargesNothingAndReopensBetting() throws Exception {
        Console console = new Console();
        console.type("click chip", "click chip_25", "click mainBetAreas#2");
        // Registering after the bet is placed leaves placement untouched, so only the deal is
        // refused.
        refuse(BlackJackDealRequest.class, 1);
        String out = console.type("click deal_button");
        has(out, "platform: gameError show=true", "platform: setUiElementsState true true");
        // No card is dealt and no balance update is printed, so nothing is charged.
        assertFalse(out, out.contains("cards 6") || out.contains("~ bottom_panel/balance"));
        has(console.screen(), "mainBetAreas 25 ", "  deal_button\n  double_button\n", "balance 1000\n  total_bet 25\n",
                "place_your_bets_label PLACE YOUR BETS\n");
    }

    @Test
    public void lowBalanceAndResponsibleGamingCodesAreNotShownAsErrors() throws Exception {
        Console console = new Console();
        console.type("click chip", "click chip_25", "click mainBetAreas#2");
        // refuse is registered again before every deal. The first group is expected to report
        // show=false and the second show=true.
        int[] hidden = {0x6C, 0x2C6, 0x2D0, 0x2D9, 0x2E1};
        int[] shown = {0x6B, 0x2C5, 0x2DA, 0x2E0};
        for (int code : hidden) {
            refuse(BlackJackDealRequest.class, code);
            has(console.type("click deal_button"), "platform: gameError show=false");
        }
        for (int code : shown) {
            refuse(BlackJackDealRequest.class, code);
            has(console.type("click deal_button"), "platform: gameError show=true");
        }
    }

    @Test
    public void aRefusedStandOrHitLeavesTheHandToPlayOn() throws Exception {
        Console console = dealt("10C,6D,6H,KS,AS");
        // The refusal stays registered, so the later hit is refused too, and the hand remains 10C
        // 6H with its buttons enabled.
        refuse(BlackJackInputRequest.class, 1);
        has(console.type("click stand_button"), "platform: gameError show=true");
        assertFalse(console.screen(), console.screen().contains("(disabled)"));
        console.type("click hit_button");
        has(console.screen(), "cards 10C 6H\n");
        assertFalse(console.screen(), console.screen().contains("(disabled)"));
    }

    @Test
    public void aRefusedDoubleGivesTheStakeBack() throws Exception {
        Console console = dealt("5C,6D,6H,KS,AS");
        refuse(BlackJackInputRequest.class, 1);
        // The double's extra 25 is taken (950) and then given back, leaving 975 with the bet still
        // at 25.
        has(console.type("click perform_double_button"), "platform: gameError show=true", "~ bottom_panel/balance 950");
        has(console.screen(), "mainBetAreas 25 ", "balance 975\n  total_bet 25\n");
    }

    @Test
    public void aRefusedStandAfterDecliningInsuranceOnABlackjackOffersInsuranceAgain() throws Exception {
        // AC KH is a blackjack against an ace up, so declining triggers a stand, and refusing that
        // stand brings the insurance offer back.
        Console console = dealt("AC,AD,KH,KS");
        refuse(BlackJackInputRequest.class, 1);
        has(console.type("click no_button"), "platform: gameError show=true");
        has(console.screen(), "insurance_text INSURANCE?\n", "  yes_button\n  no_button\n");
    }
}
