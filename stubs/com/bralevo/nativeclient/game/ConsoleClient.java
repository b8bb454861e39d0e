// Stand-in for the maker's native client (not available): a console host. It loads the game class
// named on the command line (or the multihand blackjack game), starts it with a stand-in client
// and messengers, then reads commands, one a line:
//   click ID      click the widget with that id (click ID#N: the N-th with that id, layout order)
//   cheat CODES   type card codes into the cheat panel, e.g. "cheat 8,8:A,10"
// After each line it ticks the game in 16 ms steps of virtual time until nothing is pending,
// printing each widget state that changes on the way in the scene shown ("~ path state"), then
// prints the screen. Options: --online, --restore FILE (the server's saved round), --balance N.
package com.bralevo.nativeclient.game;

import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.table.ui.widget.CheatPanel;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import playn.core.Game;

public class ConsoleClient {
    private static final int TICK = 16;
    private static final int MAX_TICKS = 100000;

    public static void main(String[] args) throws Exception {
        Game game = start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.trim().isEmpty()) {
                play(game, line.trim());
            }
        }
    }

    /** Starts the game the options name and prints its first screen. */
    public static Game start(String[] args) throws ReflectiveOperationException {
        String gameClass = "com.bralevo.ngm.android.mobbj.MultihandBlackjackGame";
        boolean online = false;
        long balance = 1000;
        String savedRound = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--online")) {
                online = true;
            } else if (args[i].equals("--restore")) {
                savedRound = args[++i];
            } else if (args[i].equals("--balance")) {
                balance = Long.parseLong(args[++i]);
            } else {
                gameClass = args[i];
            }
        }
        IGameCore core = (IGameCore) Class.forName(gameClass).newInstance();
        Game game = core.getGame(new GameClient(online, balance, savedRound), new IMessenger<String>() {
            @Override
            public void send(String message) {
                Stage.print("platform: " + message);
            }
        }, new IRemoteMessenger<String>() {
        });
        Network.start(core.getGameServiceClasses());
        game.init();
        settle(game, null, Stage.states());
        return game;
    }

    /** Carries out one command line and prints what follows. */
    public static void play(Game game, String line) {
        System.out.println("> " + line);
        Map<Widget, String> before = Stage.states();
        command(line);
        settle(game, Stage.shown(), before);
    }

    /** Runs the game until nothing is pending, printing what changes in the scene, then the screen. */
    private static void settle(Game game, ParentWidget scene, Map<Widget, String> before) {
        for (int ticks = 0; ; ticks++) {
            Map<Widget, String> now = Stage.states();
            for (Map.Entry<Widget, String> state : now.entrySet()) {
                if (scene == Stage.shown() && !state.getValue().equals(before.get(state.getKey()))) {
                    System.out.println("~ " + state.getValue());
                }
            }
            before = now;
            if (!Project.isBusy() || ticks == MAX_TICKS) {
                break;
            }
            game.tick(TICK);
        }
        System.out.print(Stage.render());
        System.out.println("----");
    }

    private static void command(String line) {
        if (line.startsWith("click ")) {
            String id = line.substring("click ".length());
            int n = 1;
            int hash = id.lastIndexOf('#');
            if (hash > 0 && id.substring(hash + 1).matches("\\d+")) {
                n = Integer.parseInt(id.substring(hash + 1));
                id = id.substring(0, hash);
            }
            List<Widget> found = Stage.shown().lookupAll(id);
            Widget widget = n >= 1 && n <= found.size() ? found.get(n - 1) : null;
            if (widget == null || !widget.isShown() || !widget.isInteractive() || widget.isDisabled()) {
                System.out.println("not clickable: " + line.substring("click ".length()));
            } else {
                widget.fireEvent(new ClickEvent());
            }
        } else if (line.startsWith("cheat ")) {
            ((CheatPanel) Stage.shown().lookup("cheat_panel")).submit(line.substring("cheat ".length()));
        } else {
            System.out.println("unknown command: " + line);
        }
    }
}
