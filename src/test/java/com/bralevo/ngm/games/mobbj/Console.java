package com.bralevo.ngm.games.mobbj;

import com.bralevo.nativeclient.game.ConsoleClient;
import com.bralevo.ngm.games.mobbj.core.audio.MHBJSound;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import playn.core.Game;

import static org.junit.Assert.assertTrue;

/** The console host as a player uses it: started with options, then one command at a time. */
public class Console {
    private final Game game;
    private String output;
    private PrintStream saved;

    public Console(String... options) throws Exception {
        // Cleared first so a hand result left by an earlier console cannot reach this one's
        // output.
        MHBJSound.clearLastHandResult();
        ByteArrayOutputStream screen = capture();
        // System.out is restored in finally, so a failing start cannot leave later tests printing
        // into a dead buffer.
        try {
            game = ConsoleClient.start(options);
        } finally {
            output = release(screen);
        }
    }

    /** Types the commands; returns what was printed, the last screen at its end. */
    public String type(String... commands) throws UnsupportedEncodingException {
        // Only one capture may be open at a time: a nested one would overwrite saved and lose the
        // real System.out.
        ByteArrayOutputStream screen = capture();
        try {
            for (String command : commands) {
                ConsoleClient.play(game, command);
            }
        } finally {
            output = release(screen);
        }
        return output;
    }

    /** Asserts that the text holds each part. */
    public static void has(String text, String... parts) {
        for (String part : parts) {
            assertTrue("missing [" + part + "] in\n" + text, text.contains(part));
        }
    }

    /** A 25 bet on the middle seat with the given cards queued, then dealt. */
    public static Console dealt(String cards, String... options) throws Exception {
        Console console = new Console(options);
        console.type("cheat " + cards, "click chip", "click chip_25", "click mainBetAreas#2", "click deal_button");
        return console;
    }

    /** The last screen printed, without the lines of what happened before it. */
    public String screen() {
        // Screens are separated by "----" lines, and only the last one is kept.
        String[] screens = output.split("----\n");
        // Drops the event lines: "> " and "~ " lines, and lowercase "name: " lines such as
        // "sound:" or "platform:". Widget lines hold underscores, so they never match.
        return screens[screens.length - 1].replaceAll("(?m)^(> |~ |[a-z ]+: ).*\n", "");
    }

    private ByteArrayOutputStream capture() throws UnsupportedEncodingException {
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        saved = System.out;
        // Autoflush is on, so everything printed is in the buffer before it is turned into a
        // string.
        System.setOut(new PrintStream(screen, true, "UTF-8"));
        return screen;
    }

    private String release(ByteArrayOutputStream screen) throws UnsupportedEncodingException {
        System.setOut(saved);
        return screen.toString("UTF-8");
    }
}
