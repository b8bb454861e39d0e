/*
 * Checks that an unfinished round loaded through --restore comes back on screen and plays on to
 * settlement. Some tests load prepared JSON files under the main resources. Others go through
 * restore, which writes a temporary JSON round from bets, golden chip data, action codes,
 * completion flags and card codes. The cards helper turns each card code into the suit and rank
 * ordinals that the restore JSON holds.
 */
package com.bralevo.ngm.games.mobbj;

import com.bralevo.ngm.games.common.table.ui.widget.Card;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.bralevo.ngm.games.mobbj.Console.has;
import static org.junit.Assert.assertFalse;

/** An unfinished round restored at login, then played on from the console. */
public class RestoreTest {

    /**
     * This path is relative to the working directory, so the tests assume they run from the module
     * root.
     */
    private static final String EXAMPLES = "src/main/resources/restore/";

    /** A saved round: per-seat bets (last seat first), actions, golden chips complete, cards by code. */
    private static Console restore(String bets, String golden, int total, String actions, String complete,
                                   String player, String dealer) throws Exception {
        // Each call writes its own temporary file, which is removed when the JVM exits.
        File file = File.createTempFile("round", ".json");
        file.deleteOnExit();
        // The caller supplies each array body as raw JSON text, including quoted action codes and
        // null golden entries, and its values are pasted in unescaped.
        String json = "{\"bets\": [" + bets + "], \"goldenChipsDatas\": [" + golden + "], \"totalBet\": " + total + ","
                + " \"actions\": [" + actions + "], \"goldenChipCompleteAction\": [" + complete + "],"
                + " \"playerCards\": [" + cards(player) + "], \"dealerCards\": [" + cards(dealer) + "]}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return new Console("--restore", file.getPath());
    }

    private static String cards(String codes) {
        StringBuilder json = new StringBuilder();
        for (String code : codes.split(" ")) {
            // Card.valueOf takes codes such as 5C, and an unknown code throws. Suit and rank are
            // written as enum ordinals in quotes, so the JSON depends on the enum order.
            Card card = Card.valueOf(code);
            // The comma goes only before the second and later entries.
            json.append(json.length() == 0 ? "" : ", ").append("{\"suit\": \"").append(card.getSuit().ordinal())
                    .append("\", \"value\": \"").append(card.getRank().ordinal()).append("\"}");
        }
        return json.toString();
    }

    @Test
    public void aSeatMidHandAfterAHitIsRebuiltAndPlayedToTheEnd() throws Exception {
        Console console = new Console("--restore", EXAMPLES + "after-hit.json");
        // The dealer's second card stays hidden. The three restored cards 5C 6D 4H make 15, and
        // the hand can still hit or stand.
        has(console.screen(), "dealerHand\n  cards 10C ??\n", "cards 5C 6D 4H\n    score\n      scoreActiveLabel 15\n",
                "mainBetAreas 100 ", "  hit_button\n  stand_button\n", "balance 1000\n  total_bet 100\n");
        has(console.type("click stand_button"), "~ dealerHand/cards 10C 7S\n", "balance 1000\n  total_bet 0\n",
                "  rebet_button\n");
    }

    @Test
    public void twoSeatsWithASplitAreRebuiltAndPlayedToTheEnd() throws Exception {
        Console console = new Console("--restore", EXAMPLES + "split.json");
        has(console.screen(), "cards 9H 7C\n", "mainBetAreas 50 ", "cards 8C 3H\n    score\n      scoreActiveLabel 11\n",
                "cards 8D 2S KD\n", "mainBetAreas 100 betarea.green\n  splitBetAreas 100\n", "total_bet 250\n");
        // confirm_yes answers the stand-anyway question that a stand on the 11 of 8C 3H raises.
        has(console.type("click stand_button", "click confirm_yes", "click stand_button"),
                "~ dealerHand/cards 6S 10H 2D\n", "~ win_panel win 200", "balance 1200\n");
    }

    @Test
    public void aSeatWithInsuranceTakenIsRebuiltAndPaidAgainstTheBlackjack() throws Exception {
        Console console = new Console("--restore", EXAMPLES + "insurance.json");
        has(console.screen(), "cards AS ??\n", "cards 10C 9D\n", "insuranceBetAreas 50\n", "total_bet 150\n");
        // The restored insurance counts as answered, so no yes button is offered.
        assertFalse(console.screen(), console.screen().contains("yes_button"));
        has(console.type("click stand_button"), "~ dealerHand/score/scoreBlackjack BLACKJACK", "~ win_panel win 150",
                "balance 1150\n");
    }

    @Test
    public void aDoubleOnTheLastSeatGoesStraightToTheDealer() throws Exception {
        // The round is already settled on screen, with no input, and the total bet is back to 0.
        Console console = restore("0, 100, 0", "null, null, null", 100, "\"4\"", "false", "5C 6D 10H", "9C 7S 2D");
        has(console.screen(), "balance 1400\n  total_bet 0\n");
    }

    @Test
    public void aSplitCopiesTheGoldenChipsOnlyWhenItCompletedThem() throws Exception {
        String golden = "null, {\"chips\": [500]}, null";
        // When the completion flag is true, the split hand copies the golden [500] as well as the
        // 600 amount, and the total is 600 × 2 = 1200.
        Console complete = restore("0, 100, 0", golden, 600, "\"5\"", "true", "8C 8D 3H 2S", "9C 7S");
        has(complete.screen(), "mainBetAreas 600 golden [500] betarea.green\n  splitBetAreas 600 golden [500]\n",
                "cards 8D 2S\n    score\n      scoreActiveLabel 10\n", "total_bet 1200\n");
        // With the flag false, only the 600 amount is copied to the split area.
        Console amount = restore("0, 100, 0", golden, 600, "\"5\"", "false", "8C 8D 3H 2S", "9C 7S");
        has(amount.screen(), "mainBetAreas 600 golden [500] betarea.green\n  splitBetAreas 600\n");
    }

    @Test
    public void aBlackjackAgainstANineIsPaidAndItsTrailingStandDropped() throws Exception {
        // AC KH is paid at 3:2 on 100, giving 150 + 100 = 250. The other seat's 5D 6S 4H at 15 is
        // still to play.
        Console console = restore("100, 50, 0", "null, null, null", 150, "\"3\", \"2\"", "false, false",
                "AC 5D KH 6S 4H", "9C 7S 4S");
        has(console.screen(), "win_bet 250\n", "cards 5D 6S 4H\n    score\n      scoreActiveLabel 15\n",
                "  hit_button\n  stand_button\n");
        // The dealer's 9C 7S draws 4S for 20, and the 15 loses, so only the 250 is won.
        has(console.type("click stand_button"), "~ win_panel win 250", "balance 1250\n");
    }

    @Test
    public void actionsUsedUpOnTheLastSeatSettleTheRound() throws Exception {
        Console console = restore("0, 100, 0", "null, null, null", 100, "\"3\"", "false", "10C 9D", "7C 10S");
        // Every action is used up on the last seat, so the round settles without a click and rebet
        // is offered.
        has(console.screen(), "balance 1200\n  total_bet 0\n", "  rebet_button\n");
    }
}
