// Stand-in for the maker's engine (not available): named resources. No images, sounds or fonts
// ship: a slice is its name, a font is not loaded; named animations come from the project
// file's "animations".
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.tween.Tween;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.resources.Slice;

public class Resources {
    public static void registerFont(String name, String file) {
    }

    public static Slice slice(String name) {
        return new Slice(name);
    }

    /** The project file's animations are opacity tweens: {"from", "to", "duration"}. */
    public static Tween getAnimation(String name) {
        JMObject<JMNode> cfg = Project.data().getObject("animations").getObject(name);
        if (cfg == null) {
            throw new IllegalArgumentException("No animation " + name);
        }
        return new TweenOpacity(cfg.getFloat("from"), cfg.getFloat("to")).setDuration(cfg.getInt("duration"));
    }
}
