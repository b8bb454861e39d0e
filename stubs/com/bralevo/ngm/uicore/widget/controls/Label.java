// Stand-in for the maker's engine (not available): a text label; its tween (a pulse) is only a
// flag, as nothing is drawn.
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;

public class Label extends Widget {
    private String text = "";
    private boolean tweening;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        text = cfg.getString("text", "");
    }

    public void setText(String text) {
        this.text = text;
    }

    public void startTweenAnimation() {
        tweening = true;
    }

    public void stopTweenAnimation() {
        tweening = false;
    }

    @Override
    public String describe() {
        return text;
    }
}
