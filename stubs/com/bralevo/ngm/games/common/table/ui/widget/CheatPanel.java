// Stand-in for the maker's table-game framework (not available): the developers' cheat panel. Each
// button's id is its label. Codes typed into it are split with the split pattern, then at commas,
// into cards.
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class CheatPanel extends Pane {

    public interface Listener {
        void onPreset(List<String> cheats);

        void onCards(List<Card> cards);
    }

    private String splitPattern = ";";
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSplitPattern(String splitPattern) {
        this.splitPattern = splitPattern;
    }

    public void addButton(String label, final Handler<ActionEvent> handler) {
        ImageButton button = new ImageButton();
        button.setId(label);
        button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                handler.handle(new ActionEvent());
            }
        });
        addChildren(button);
    }

    public void add(String name, final String[] cheats) {
        addButton(name, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                listener.onPreset(Arrays.asList(cheats));
            }
        });
    }

    public void submit(String codes) {
        List<Card> cards = new ArrayList<>();
        for (String part : codes.split(Pattern.quote(splitPattern))) {
            for (String code : part.split(",")) {
                Card card = Card.valueOf(code.trim());
                if (card != null) {
                    cards.add(card);
                }
            }
        }
        listener.onCards(cards);
    }
}
