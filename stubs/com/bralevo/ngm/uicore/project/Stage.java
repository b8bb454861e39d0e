// Stand-in for the maker's renderer (not available): the stage holds the shown scene's widget
// tree; render() is the text screen: each visible widget with an id, one a line, indented by
// depth, with its describe() text. print() writes a line at once (sounds, platform messages).
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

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
