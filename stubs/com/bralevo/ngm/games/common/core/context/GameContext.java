// Stand-in for the maker's table-game framework (not available): what the running game knows: its
// configuration, the platform messenger, the logged-in user.
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;

public class GameContext {
    private static TableGameConfiguration config;
    private static PlatformMessenger platform;
    private static User user;

    public static TableGameConfiguration config() {
        return config;
    }

    public static void setConfig(TableGameConfiguration config) {
        GameContext.config = config;
    }

    public static PlatformMessenger cp() {
        return platform;
    }

    public static void setPlatform(PlatformMessenger platform) {
        GameContext.platform = platform;
    }

    public static User user() {
        return user;
    }

    public static void setUser(User user) {
        GameContext.user = user;
    }

    public static TableGameConfiguration.Limits limits() {
        return config.getLimits();
    }

    /** Amounts are whole units; the stand-in has no currency sign to add. */
    public static String formatAmount(long amount, boolean withCurrency) {
        return String.valueOf(amount);
    }
}
