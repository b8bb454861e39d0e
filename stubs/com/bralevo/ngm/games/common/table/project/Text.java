// Stand-in for the maker's table-game framework (not available): the game's texts from the project
// file's "texts", with {0}, {1}... replaced by the arguments.
package com.bralevo.ngm.games.common.table.project;

import com.bralevo.ngm.uicore.project.Project;

public class Text {
    public static String format(String key, String... args) {
        String text = Project.data().getObject("texts").getString(key, key);
        for (int i = 0; i < args.length; i++) {
            text = text.replace("{" + i + "}", args[i]);
        }
        return text;
    }
}
