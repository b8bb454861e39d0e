// Stand-in for the maker's renderer (not available): the stage holds the shown scene's widget
// tree; render() is the text screen: each visible widget with an id, one a line, indented by
// depth, with its describe() text. states() names each widget shown with a state by its path of
// ids, so the host can print what changes while the game runs. print() writes a line at once
// (sounds, platform messages).
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Stage {
    private static ParentWidget shown;
    private static List<ParentWidget> backstage = new ArrayList<>();

    static void show(ParentWidget root) {
        if (shown != null && shown != root) {
            backstage.add(shown);
        }
        shown = root;
    }

    public static ParentWidget shown() {
        return shown;
    }

    public static void clearBackstage() {
        backstage.clear();
    }

    public static void print(String line) {
        System.out.println(line);
    }

    public static String render() {
        StringBuilder sb = new StringBuilder();
        if (shown != null) {
            render(shown, 0, sb);
        }
        return sb.toString();
    }

    /** Each visible widget with an id and a state: its path ("seat#2/mainHands/cards") and state. */
    public static Map<Widget, String> states() {
        Map<Widget, String> states = new IdentityHashMap<>();
        if (shown != null) {
            states(shown, "", states);
        }
        return states;
    }

    private static void states(ParentWidget parent, String path, Map<Widget, String> states) {
        for (Widget child : parent.getChildren()) {
            if (child.isVisible()) {
                String childPath = path;
                if (child.getId() != null) {
                    List<Widget> same = new ArrayList<>();
                    for (Widget sibling : parent.getChildren()) {
                        if (child.getId().equals(sibling.getId())) {
                            same.add(sibling);
                        }
                    }
                    childPath += (path.isEmpty() ? "" : "/") + child.getId() + (same.size() > 1 ? "#" + (same.indexOf(child) + 1) : "");
                    if (!child.describe().isEmpty()) {
                        states.put(child, childPath + " " + child.describe());
                    }
                }
                if (child instanceof ParentWidget) {
                    states((ParentWidget) child, childPath, states);
                }
            }
        }
    }

    private static void render(Widget widget, int depth, StringBuilder sb) {
        if (!widget.isVisible()) {
            return;
        }
        int childDepth = depth;
        if (widget.getId() != null) {
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            String text = widget.describe();
            sb.append(widget.getId()).append(text.isEmpty() ? "" : " " + text).append('\n');
            childDepth++;
        }
        if (widget instanceof ParentWidget) {
            for (Widget child : ((ParentWidget) widget).getChildren()) {
                render(child, childDepth, sb);
            }
        }
    }
}
