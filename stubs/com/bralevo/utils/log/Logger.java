// Stand-in for the maker's utils library (not available): logs to standard error; info and debug
// lines only when the system property "log" is set, so the text screen stays readable.
package com.bralevo.utils.log;

public class Logger {
    private static final boolean VERBOSE = System.getProperty("log") != null;

    public static void debug(String message) {
        if (VERBOSE) {
            System.err.println("DEBUG " + message);
        }
    }

    public static void info(String message) {
        if (VERBOSE) {
            System.err.println("INFO " + message);
        }
    }

    public static void info(String message, Throwable cause) {
        info(message + ": " + cause);
    }

    public static void error(String message) {
        System.err.println("ERROR " + message);
    }

    public static void error(String message, Throwable cause) {
        error(message + ": " + cause);
    }
}
