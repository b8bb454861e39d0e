/*
 * Drives the blackjack console host through what happens before the deal and through the settings
 * popup. Each test builds a Console, types click and cheat commands, and then checks the printed
 * text with has, with a regex, or with a whole-screen comparison. A cheat typed while bets are on
 * the table deals at once from the queued cards. The golden chip test registers a response creator
 * on the offline server, which records what the bet request carried for the middle seat.
 */
package com.bralevo.ngm.games.mobbj;

import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.uicore.project.Audio;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.bralevo.ngm.games.mobbj.Console.dealt;
import static com.bralevo.ngm.games.mobbj.Console.has;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Before the deal (double, rebet), golden chips and the settings, from the console. */
public class BetsAndSettingsTest {

    @Test
    public void doubleDoublesEachPlacedBetThatTheBalanceStillCovers() throws Exception {
        // Bets are not charged before the deal, so the balance stays 75. The two 25 bets total 50.
        // Doubling both would need 100, so double lifts one to 50 and leaves the other at 25, for
        // a total of 75.
        Console console = new Console("--balance", "75");
        console.type("click chip", "click chip_25", "click mainBetAreas#2", "click mainBetAreas#3", "click double_button");
        String screen = console.screen();
        has(screen, "mainBetAreas 50 ", "mainBetAreas 25 ", "balance 75\n  total_bet 75\n");
        // The total already equals the balance, so no bet can double again and the screen must
        // come out identical.
        console.type("click double_button");
        assertEquals(screen, console.screen());
    }

    @Test
    public void rebetPlacesTheLastRoundsBetsAgain() throws Exception {
        Console console = new Console();
        // Seat 1 gets 25 and seat 3 gets 100, with seat 2 left empty. The cheat deals both hands
        // to 20. The dealer's 16 busts on KS, so the balance ends at 1000 + 25 + 100 = 1125.
        console.type("click chip", "click chip_25", "click mainBetAreas#1", "click chip", "click chip_100",
                "click mainBetAreas#3", "cheat 10C,10D,6C,KC,KD,KH,KS", "click stand_button", "click stand_button");
        has(console.screen(), "  rebet_button\n", "balance 1125\n  total_bet 0\n");
        console.type("click rebet_button");
        String screen = console.screen();
        // The regex fixes the seat order: seat 1 at 25, then the empty seat 2, then seat 3 at 100.
        assertTrue(screen, screen.matches("(?s).*mainBetAreas 25 .*mainBetAreas 0 .*mainBetAreas 100 .*"));
        // Rebet only places the bets. Nothing is dealt, so the deal and double buttons are back
        // and the total is 125.
        has(screen, "  deal_button\n  double_button\n", "total_bet 125\n");
    }

    @Test
    public void theGoldenChipIsBetSentAsGoldenAndUsedUpByTheDeal() throws Exception {
        Console console = new Console();
        final List<List<Integer>> sent = new ArrayList<>();
        // The creator keeps the chip list at index 1 of each bet request's golden chips (the
        // middle of three seats). It answers with an empty list.
        Network.getManager().getServer().addResponseCreator(BlackJackBetRequest.class,
                new OfflineServer.ResponseCreator<BlackJackBetRequest, ResponseMessage>() {
                    @Override
                    public List<ResponseMessage> createResponse(BlackJackBetRequest request) {
                        sent.add(request.getGoldenChips().get(1).getChips());
                        return Collections.emptyList();
                    }
                });
        // The golden chip is x1, so after seat 2 takes it the click on seat 1 places nothing, and
        // seat 1 stays at 0.
        console.type("click golden_chip", "click mainBetAreas#2", "click mainBetAreas#1");
        has(console.screen(), "mainBetAreas 500 golden [500] ", "mainBetAreas 0 ", "golden_chip 500 x1 (chosen)",
                "total_bet 500\n");
        // Seat 2 holds 10C 10D for 20 against the dealer's 6D KC. The dealer then busts on KD.
        String out = console.type("cheat 10C,6D,10D,KC,KD", "click stand_button");
        // Exactly one bet request went out, and it carried the single chip [500].
        assertEquals(Collections.singletonList(Collections.singletonList(500)), sent);
        assertFalse(console.screen(), console.screen().contains("golden_chip 500"));
        // The golden stake never leaves the balance. The 1000 win is the 500 stake back plus 500,
        // so 1000 + 1000 = 2000.
        assertFalse(out, out.contains("balance 500"));
        has(out, "~ win_panel win 1000", "balance 2000\n");
    }

    /** With the setting switched on in the settings popup: 20 and 19 against the dealer's 17. */
    private static String twoWinningHandsWith(Console console, String setting) throws Exception {
        // The first click on Settings opens the popup and the second closes it. Then 25 goes on
        // seats 2 and 3.
        console.type("click Settings", "click " + setting, "click Settings", "click chip", "click chip_25",
                "click mainBetAreas#2", "click mainBetAreas#3");
        // The queued cards give the two hands 20 and 19. The dealer's 16 draws AS for 17, and both
        // seats win 25, giving 1050.
        return console.type("cheat 10C,9C,6D,KC,KD,KH,AS", "click stand_button", "click stand_button");
    }

    @Test
    public void dealerVoiceAnnouncesScoresAndResultsOnce() throws Exception {
        Console console = new Console();
        String out = twoWinningHandsWith(console, "settings_dealer_voice");
        has(out, "sound: 20", "sound: 19", "sound: 17", "sound: you_win", "balance 1050\n");
        // Splitting on the marker gives one more piece than there are matches, so exactly one
        // you_win plays for the two winning hands.
        assertEquals(1, out.split("sound: you_win").length - 1);
        // A cheat after the round rebets both seats and deals. An ace-up dealer raises the
        // insurance call, and one seat's AC KC raises the blackjack call.
        has(console.type("cheat AC,9C,AD,KC,9H,KH"), "sound: blackjack", "sound: insurance");
    }

    @Test
    public void withoutDealerVoiceTheRoundIsSilentButPlaysTheSame() throws Exception {
        String out = dealt("10C,6D,KC,KD,AS").type("click stand_button");
        // The regex scans the whole output, across lines, for any score or result sound.
        assertFalse(out, out.matches("(?s).*sound: (\\d+|you_win|push|blackjack|insurance)\n.*"));
        // 10C KC makes 20 against the dealer's 6D KD AS for 17, so the stake returns plus 25,
        // giving 1025.
        has(out, "~ win_panel win 50", "balance 1025\n");
    }

    @Test
    public void theMainScenesDealerVoiceToggleSwitchesTheSettingAndTheAlerts() throws Exception {
        Console console = new Console();
        // Clicking Settings opens the popup, so both the main toggle and the popup's own entry
        // appear on the screen.
        console.type("click dealer_voice", "click Settings");
        has(console.screen(), "dealer_voice on\n", "settings_dealer_voice on\n");
        assertFalse(Audio.isMuted("alerts"));
        // With the voice on, the score 20 of 10C KC is announced.
        has(console.type("click chip", "click chip_25", "click mainBetAreas#2", "cheat 10C,6D,KC,KD,AS"), "sound: 20");
        // and it follows the setting when Settings switches it
        console.type("click settings_dealer_voice", "click Settings");
        has(console.screen(), "dealer_voice off\n");
        assertTrue(Audio.isMuted("alerts"));
    }

    /**
     * Turbo runs the same two winning hands. The only expected difference is that no shoe or
     * animation container lines are printed.
     */
    @Test
    public void turboPlaysTheSameRoundWithoutMotion() throws Exception {
        String out = twoWinningHandsWith(new Console(), "settings_turbo");
        has(out, "~ win_panel win 100", "balance 1050\n  total_bet 0\n", "  rebet_button\n");
        assertFalse(out, out.contains("card_shoe ") || out.contains("animation_container "));
    }

    /**
     * Each colour renames the background, logo and bet area assets with its suffix, and red also
     * renames the highlight.
     */
    @Test
    public void theTableColourChangesLogoBackgroundAndBetAreas() throws Exception {
        Console console = new Console();
        console.type("click Settings", "click color_red");
        has(console.screen(), "scene_background background.red\nlogo logo.red\n", "mainBetAreas 0 betarea.red\n",
                "highlight betarea.highlight.red\n");
        console.type("click color_blue");
        has(console.screen(), "scene_background background.blue\nlogo logo.blue\n", "mainBetAreas 0 betarea.blue\n");
    }
}
