// Stand-in for the maker's engine (not available): muting of sound pools (a clip's pool is its
// name).
package com.bralevo.ngm.uicore.project;

import java.util.HashSet;
import java.util.Set;

public class Audio {
    private static Set<String> muted = new HashSet<>();

    public static void mutePool(String pool, boolean mute) {
        if (mute) {
            muted.add(pool);
        } else {
            muted.remove(pool);
        }
    }

    public static boolean isMuted(String pool) {
        return muted.contains(pool);
    }

    static void reset() {
        muted = new HashSet<>();
    }
}
