// Stand-in for the maker's table-game framework (not available): the sounds of a table game,
// registered by name.
package com.bralevo.ngm.games.common.table.audio;

import com.bralevo.ngm.uicore.media.Sound;

import java.util.HashMap;
import java.util.Map;

public class TableSound {
    private static final Map<String, Sound> REGISTERED = new HashMap<>();

    public static final Sound ChipOnTable = register("chip_on_table");
    public static final Sound ChipOnChip = register("chip_on_chip");

    protected static Sound register(String id) {
        Sound sound = new Sound(id);
        REGISTERED.put(id, sound);
        return sound;
    }

    protected static Map<String, Sound> getRegistered() {
        return REGISTERED;
    }
}
