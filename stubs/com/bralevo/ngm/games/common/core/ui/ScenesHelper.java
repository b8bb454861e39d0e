// Stand-in for the maker's table-game framework (not available): shows a scene; the native client's
// loading progress, which the event would end, does not exist here.
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.uicore.project.Scene;
import com.bralevo.ngm.uicore.project.Scenes;

public class ScenesHelper {
    public static void showWithProgressEvent(Class<? extends Scene<?>> scene) {
        Scenes.show(scene);
    }
}
