// Stand-in for the maker's engine (not available): a sound clip. No audio ships: playing prints
// "sound: NAME" and the clip lasts a fixed time on the virtual clock.
package com.bralevo.ngm.uicore.media;

import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;

public class Sound {
    /** Play only when this clip's pool is not playing already. */
    public static final int IF_POOL_INACTIVE = 1;
    private static final int DURATION = 500;

    private final String id;
    private long playingUntil = -1;

    public Sound(String id) {
        this.id = id;
    }

    public void play() {
        play(0);
    }

    public void play(int flags) {
        if ((flags & IF_POOL_INACTIVE) != 0 && isPoolActive() || Audio.isMuted(id)) {
            return;
        }
        playingUntil = Project.now() + DURATION;
        Stage.print("sound: " + id);
    }

    public boolean isPoolActive() {
        return Project.now() < playingUntil;
    }

    public int getDuration() {
        return DURATION;
    }
}
