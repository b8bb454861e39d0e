/*
 * Covers double down, split and insurance from the console, each on a 25 stake dealt by
 * Console.dealt unless a test places its own bets. Each action is one click whose printed output
 * is checked for platform balance calls, seat updates and the final balance. The refusal test
 * borrows ServerErrorTest.refuse to make the offline server reject the insurance input.
 */
package com.bralevo.ngm.games.mobbj;

import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputRequest;

import org.junit.Test;

import static com.bralevo.ngm.games.mobbj.Console.dealt;
import static com.bralevo.ngm.games.mobbj.Console.has;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Double down, split and insurance from the console, 25 on the middle seat. */
public class DoubleSplitInsuranceTest {

    @Test
    public void doubleOnElevenTakesOneCardDoublesTheStakeAndWins() throws Exception {
        // 5C 6H makes 11. The double charges a second 25 (1000 − 50 = 950), draws exactly one card
        // (10C, for 21) and pays 100 for the 50 stake.
        String out = dealt("5C,6D,6H,KS,AS,10C").type("click perform_double_button");
        has(out, "platform: changeBalance -25", "~ bottom_panel/balance 950", "~ seat#2/mainBetAreas 50 ",
                "~ bottom_panel/total_bet 50", "~ seat#2/mainHands/cards 5C 6H 10C", "~ win_panel win 100",
                "balance 1050\n");
    }

    @Test
    public void doubleOnSeventeenAsksFirstAndCanBust() throws Exception {
        // 10C 7H makes 17, so the double first asks. Confirming draws 10H for 27, and the 50 stake
        // is lost (950).
        Console console = dealt("10C,6D,7H,KS,AS,10H");
        console.type("click perform_double_button");
        has(console.screen(), "confirm_text You have 17. Hit anyway?");
        has(console.type("click confirm_yes"), "~ seat#2/mainHands/cards 10C 7H 10H", "sound: bust", "balance 950\n");
    }

    @Test
    public void doubleWithTooLittleBalanceDoesNothing() throws Exception {
        // After the 25 bet only 15 is left, which is less than the 25 a double needs. The screen
        // stays the same and no platform call is made.
        Console console = dealt("5C,6D,6H,KS,AS", "--balance", "40");
        String before = console.screen();
        String out = console.type("click perform_double_button");
        assertEquals(before, console.screen());
        assertFalse(out, out.contains("platform"));
    }

    @Test
    public void aDoubleLostToATenUpBlackjackGetsHalfItsExtraStakeBackThatRoundOnly() throws Exception {
        // A ten up with AS beneath is a dealer blackjack without an insurance offer. The lost
        // double returns half of its extra 25, rounded down to 12, so 950 + 12 = 962.
        Console console = dealt("5C,KD,6H,AS,10C");
        has(console.type("click perform_double_button"), "~ dealerHand/score/scoreBlackjack BLACKJACK",
                "~ win_panel win 12", "balance 962\n");
        // The next round rebets 25 and loses 19 to the same blackjack with no refund, so 962 − 25
        // = 937.
        has(console.type("cheat 10C,KD,9H,AS", "click stand_button"), "balance 937\n");
    }

    @Test
    public void splitEightsTakesASecondStakeAndPlaysTheSplitHandFirst() throws Exception {
        // The second 25 is charged at the split (950). The split hand plays first: 8H 2D is 10, a
        // hit of KC makes 20, and then the main hand 8C 3C at 11 hits 9C.
        Console console = dealt("8C,6D,8H,KS,AS,3C,2D,KC,9C");
        has(console.type("click split_button"), "~ seat#2/splitBetAreas 25", "~ bottom_panel/total_bet 50",
                "~ bottom_panel/balance 950", "~ seat#2/mainHands/cards 8C 3C", "~ seat#2/splitHands/cards 8H 2D",
                "~ seat#2/splitHands/score/scoreActiveLabel 10");
        has(console.type("click hit_button"), "~ seat#2/splitHands/cards 8H 2D KC");
        has(console.type("click stand_button"), "~ seat#2/mainHands/score/scoreActiveLabel 11");
        // Both 20s beat the dealer's 17, paying 50 each, so 950 + 100 = 1050.
        has(console.type("click hit_button", "click stand_button"), "~ seat#2/mainHands/cards 8C 3C 9C",
                "~ win_panel win 100", "balance 1050\n");
    }

    @Test
    public void splitAcesEndBothHandsAndTwentyOneThereIsNoBlackjack() throws Exception {
        // Each split ace gets one card and the hands end with no further clicks. AH KD is 21 but
        // is not shown as a blackjack, and each hand still beats 17.
        String out = dealt("AC,6D,AH,KS,AS,9C,KD").type("click split_button");
        has(out, "~ seat#2/mainHands/cards AC 9C", "~ seat#2/splitHands/cards AH KD", "~ dealerHand/cards 6D KS AS",
                "~ win_panel win 100", "balance 1050\n");
        assertFalse(out, out.contains("scoreBlackjack"));
    }

    @Test
    public void insuranceAgainstADealerBlackjackPaysTwoToOne() throws Exception {
        // An ace up offers insurance. yes_to_all is disabled while only one seat is in play.
        Console console = dealt("10C,AD,10H,KS");
        has(console.screen(), "insurance_text INSURANCE?\n", "  yes_button\n  no_button\n  yes_to_all_button (disabled)\n");
        // Insurance costs half the 25, rounded down to 12, so 975 − 12 = 963.
        has(console.type("click yes_button"), "~ bottom_panel/balance 963", "~ seat#2/insuranceBetAreas 12");
        // The dealer's KS makes blackjack. The 12 pays 2:1 to 36 while the 25 stake is lost, so
        // 963 + 36 = 999.
        has(console.type("click stand_button"), "~ seat#2/insuranceBetAreas 36", "~ win_panel win 36", "balance 999\n");
    }

    @Test
    public void insuranceIsLostWithoutADealerBlackjack() throws Exception {
        Console console = dealt("10C,AD,10H,7S");
        // The 12 insurance is lost, and 20 beats 18 for 50, so 963 + 50 = 1013.
        has(console.type("click yes_button", "click stand_button"), "~ win_panel win 50", "balance 1013\n");
    }

    @Test
    public void declinedInsuranceOnABlackjackStandsAndPushesAgainstOne() throws Exception {
        // Declining stands the AC KH blackjack at once, and it ties the dealer's AD KS.
        String out = dealt("AC,AD,KH,KS").type("click no_button");
        has(out, "~ dealerHand/cards AD KS", "~ win_panel push", "balance 1000\n");
    }

    @Test
    public void yesToAllInsuresEveryLaterSeatAndTheNextRoundAsksAgain() throws Exception {
        Console console = new Console();
        // Three seats of 25 are charged 75 (925). The first insurance question comes to seat 3.
        console.type("cheat 10C,9C,8C,AD,10H,9H,8H,KS", "click chip", "click chip_25",
                "click mainBetAreas#1", "click mainBetAreas#2", "click mainBetAreas#3", "click deal_button");
        // Each later seat takes 12 insurance when its turn comes, without asking again.
        has(console.type("click yes_to_all_button"), "~ seat#3/insuranceBetAreas 12");
        has(console.type("click stand_button"), "~ seat#2/insuranceBetAreas 12");
        has(console.type("click stand_button"), "~ seat#1/insuranceBetAreas 12");
        // The three 12s cost 36 (889). Each pays back 36 for 108 on the dealer blackjack, while
        // the three mains are lost, so 889 + 108 = 997.
        has(console.type("click stand_button"), "~ win_panel win 108", "balance 997\n");
        console.type("cheat 10C,9C,8C,AD,10H,9H,8H,7S");
        // The next cheat rebets 75 (922) and asks about insurance again.
        has(console.screen(), "insurance_text INSURANCE?\n", "  yes_button\n", "balance 922\n");
    }

    @Test
    public void refusedInsuranceOffersItAgain() throws Exception {
        Console console = dealt("10C,AD,10H,KS");
        ServerErrorTest.refuse(BlackJackInputRequest.class, 1);
        has(console.type("click yes_button"), "platform: gameError show=true");
        // The refused insurance is not kept: the balance stays at 975 and the offer returns.
        has(console.screen(), "insurance_text INSURANCE?\n", "  yes_button\n  no_button\n", "balance 975\n");
    }
}
