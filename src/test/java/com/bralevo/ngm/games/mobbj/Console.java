package com.bralevo.ngm.games.mobbj;

import com.bralevo.nativeclient.game.ConsoleClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Runs the console host as a player would: options, then one command a line. */
public class Console {

    public static String run(String[] options, String... commands) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(screen, true, "UTF-8"));
        try {
            ConsoleClient.main(options);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return screen.toString("UTF-8");
    }

    public static String play(String... commands) throws Exception {
        return run(new String[0], commands);
    }

    /** The last screen printed. */
    public static String last(String output) {
        String[] screens = output.split("----\n");
        return screens[screens.length - 1];
    }
}
