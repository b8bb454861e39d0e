/*
 * Plays whole rounds from the console, from bet and deal through hit, stand and the dealer's turn
 * to settlement. Most tests start from Console.dealt, a 25 stake on the middle seat with queued
 * cards, and check both the printed updates and the final screen. The settlement test chains three
 * rounds, in which each later cheat rebets and deals at once.
 */
package com.bralevo.ngm.games.mobbj;

import org.junit.Test;

import static com.bralevo.ngm.games.mobbj.Console.dealt;
import static com.bralevo.ngm.games.mobbj.Console.has;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A whole round from the console: bet, deal, hit, stand, the dealer's turn, settlement, cheats. */
public class RoundTest {

    @Test
    public void dealChargesTheBetAndGivesTwoCardsEachWithTheDealersSecondDown() throws Exception {
        // The 25 stake is charged at the deal, so 1000 − 25 = 975.
        String screen = dealt("10C,6D,9H,KS").screen();
        has(screen, "dealerHand\n  cards 6D ??\n", "cards 10C 9H\n", "mainBetAreas 25 ",
                "buttons\n  hit_button\n  stand_button\n  perform_double_button\nbottom_panel\n  balance 975\n  total_bet 25\n");
    }

    @Test
    public void dealGoesFromTheLastSeatToTheFirstThenTheDealer() throws Exception {
        Console console = new Console();
        // Three seats of 25 cost 75, giving 925. The dealer's up card is 5C.
        console.type("cheat 2C,3C,4C,5C,6C,7C,8C", "click chip", "click chip_25",
                "click mainBetAreas#1", "click mainBetAreas#2", "click mainBetAreas#3", "click deal_button");
        String screen = console.screen();
        has(screen, "cards 5C ??", "balance 925");
        // The first card of each seat comes from 2C..4C and the second from 6C..8C, so each pair
        // is four cards apart in the queue.
        assertTrue(screen, screen.matches("(?s).*cards 4C 8C.*cards 3C 7C.*cards 2C 6C.*"));
    }

    @Test
    public void hitOnSeventeenAsksFirstAndABustLosesTheStake() throws Exception {
        // 10C 7H is 17, so a hit needs a confirmation first.
        Console console = dealt("10C,6D,7H,KS,AS,5C");
        console.type("click hit_button");
        has(console.screen(), "confirm_text You have 17. Hit anyway?", "cards 10C 7H\n");
        String out = console.type("click confirm_yes");
        // 5C makes 22. The stake is lost, the total bet clears and no win panel appears.
        has(out, "~ seat#2/mainHands/cards 10C 7H 5C", "sound: bust", "balance 975\n  total_bet 0\n");
        assertFalse(out, out.contains("win_panel"));
    }

    @Test
    public void twentyOneEndsTheHandAndWins() throws Exception {
        Console console = dealt("10C,6D,6H,KS,AS,5C");
        // 10C 6H with 5C makes 21, which ends the hand without a stand and beats the dealer's 17.
        String out = console.type("click hit_button");
        has(out, "~ seat#2/mainHands/cards 10C 6H 5C", "~ dealerHand/cards 6D KS AS", "~ win_panel win 50",
                "balance 1025\n");
    }

    @Test
    public void tenCardsWithoutBustIsACharlieThatWins() throws Exception {
        // Eight hits give ten cards totalling 2+2+1+1+1+1+2+2+3+3 = 18 with every ace counted as
        // 1.
        Console console = dealt("2C,6D,2D,KS,AS,AC,AD,AH,AS,2H,2S,3C,3D");
        String out = console.type("click hit_button", "click hit_button", "click hit_button", "click hit_button",
                "click hit_button", "click hit_button", "click hit_button", "click hit_button");
        has(out, "~ seat#2/mainHands/score/scoreCharlie CHARLIE", "~ win_panel win 50", "balance 1025\n");
    }

    @Test
    public void standOnElevenAsksAndNoKeepsTheHand() throws Exception {
        Console console = dealt("5C,6D,6H,KS,AS");
        console.type("click stand_button");
        // 5C 6H is 11, so a stand asks first.
        has(console.screen(), "confirm_text You have only 11. Stand anyway?");
        console.type("click confirm_no");
        String screen = console.screen();
        has(screen, "cards 5C 6H\n    score\n      scoreActiveLabel 11", "  hit_button\n  stand_button\n");
        assertFalse(screen, screen.contains("confirm_popup"));
        // Confirming the stand this time loses 11 to the dealer's 17.
        has(console.type("click stand_button", "click confirm_yes"), "~ dealerHand/cards 6D KS AS", "balance 975\n");
    }

    @Test
    public void standOnTwentyPlaysTheDealerWhoDrawsToSeventeen() throws Exception {
        Console console = dealt("10C,6D,KH,5S,2H,4C,9D");
        // The dealer's 6D 5S draws 2H for 13 and 4C for 17, and stops there.
        String out = console.type("click stand_button");
        has(out, "~ dealerHand/cards 6D 5S 2H 4C\n", "~ dealerHand/score/scoreDefaultLabel 17", "~ win_panel win 50",
                "balance 1025\n  total_bet 0\n", "  rebet_button\n");
        // The dealer stops at 17, so 9D in the queue is never drawn.
        assertFalse(out, out.contains("9D"));
    }

    @Test
    public void settlementPaysEachHandPushesAndBlackjackThreeToTwoOverThreeRounds() throws Exception {
        Console console = new Console();
        // 100 goes on seats 2 and 3, 200 in all, and the cheat deals at once.
        console.type("click chip", "click chip_100", "click mainBetAreas#2", "click mainBetAreas#3",
                "cheat AC,9C,6D,KC,10H,10S,2S");
        // a blackjack against a 6 is paid at once (150 and the stake); 19 against 18 wins 100 more
        has(console.screen(), "win_bet 250", "balance 800");
        // The 19 adds 200 to the 250 already paid, and 800 + 450 = 1250.
        has(console.type("click stand_button"), "~ win_panel win 450", "balance 1250\n");
        // the next round rebets and deals: 18 against 18 pushes both stakes back
        has(console.type("cheat 8C,9C,KD,KC,9H,8H"), "balance 1050");
        has(console.type("click stand_button", "click stand_button"), "~ win_panel push", "balance 1250\n");
        assertFalse(console.screen(), console.screen().contains("win_panel"));
        // and 17 against 20 loses
        has(console.type("cheat 7C,10C,KD,KC,7H,10H"), "balance 1050");
        // Both 17s lose to the dealer's 20, so the 200 rebet is gone.
        has(console.type("click stand_button", "click stand_button"), "balance 1050\n  total_bet 0\n");
    }

    @Test
    public void aPresetCheatDealsClubsAtOnce() throws Exception {
        Console console = new Console();
        // The preset deals the seat AC 10C as a blackjack against a 7 up. It pays 25 + 37 (25 ×
        // 1.5 rounded down) = 62, so 975 + 62 = 1037.
        String out = console.type("click chip", "click chip_25", "click mainBetAreas#2", "click Dealer BJ");
        has(out, "~ seat#2/mainHands/cards 10C AC", "~ dealerHand/cards 7C ??", "~ win_bet 62", "balance 1037\n");
    }

    @Test
    public void onlineTheCheatGoesToTheServerAsChat() throws Exception {
        // Online, the cheat text, colon included, goes out as chat, and the shown cards still come
        // out as player 10C 9H against dealer 6D.
        has(dealt("10C,6D:9H,KS", "--online").screen(), "cards 10C 9H\n", "cards 6D ??\n");
    }
}
