// Stand-in for the maker's table-game framework (not available): the running table game's settings
// and engine, and whether login brought an unfinished round.
package com.bralevo.ngm.games.common.table.project;

import com.bralevo.ngm.games.common.table.model.TableEngine;

public class TableGame {
    private static TableSettings settings = new TableSettings();
    private static TableEngine engine;
    private static boolean brokenGame;

    public static TableSettings settings() {
        return settings;
    }

    public static TableEngine engine() {
        return engine;
    }

    public static void setEngine(TableEngine engine) {
        TableGame.engine = engine;
    }

    public static boolean isBrokenGame() {
        return brokenGame;
    }

    public static void setBrokenGame(boolean brokenGame) {
        TableGame.brokenGame = brokenGame;
    }

    /** A new game starts with default settings. */
    public static void reset() {
        settings = new TableSettings();
        engine = null;
        brokenGame = false;
    }
}
