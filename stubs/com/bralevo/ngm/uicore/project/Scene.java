// Stand-in for the maker's engine (not available): a scene, with the view made from its layout.
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.widget.ParentWidget;

public abstract class Scene<V> {
    private V view;
    private ParentWidget root;

    void attach(V view, ParentWidget root) {
        this.view = view;
        this.root = root;
    }

    public V view() {
        return view;
    }

    public ParentWidget root() {
        return root;
    }

    public void init() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void reset() {
    }
}
