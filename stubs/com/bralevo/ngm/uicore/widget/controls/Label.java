// Stand-in for the maker's engine (not available): a text label; its tween (a pulse) is not run, as
// nothing is drawn.
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;

public class Label extends Widget {
    private String text = "";

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        text = cfg.getString("text", "");
    }

    public void setText(String text) {
        this.text = text;
    }

    public void startTweenAnimation() {
    }

    public void stopTweenAnimation() {
    }

    @Override
    public String describe() {
        return text;
    }
}
