// Stand-in for the maker's table-game framework (not available): the game the native client runs.
// init() loads the project file and its config, registers widgets and scenes, starts the in-process
// server and the game; login() hands the user and any unfinished round to onLogin on the next tick.
// tick(ms) advances the virtual clock.
package com.bralevo.ngm.games.common.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.User;
import com.bralevo.ngm.games.common.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common.table.ui.widget.CheatPanel;
import com.bralevo.ngm.games.common.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.SettingsPopup;
import com.bralevo.ngm.games.common.table.ui.widget.WinPanel;
import com.bralevo.ngm.games.common.table.utils.CardsGenerator;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.log.Logger;

import java.util.List;

import playn.core.Game;

public abstract class TableGameCore<T> implements Game {
    private final GameClient client;
    private final String projectPath;
    protected TableGameConfiguration config;

    public TableGameCore(GameClient client, String projectPath) {
        this.client = client;
        this.projectPath = projectPath;
    }

    /** Messages to the platform; without a native client they are only logged. */
    public IMessenger<String> getMessenger() {
        return new IMessenger<String>() {
            @Override
            public void send(String message) {
                Logger.info("[Platform] " + message);
            }
        };
    }

    /** The remote side's messenger; without a native client there is none. */
    public IRemoteMessenger<String> getRemoteMessenger() {
        return new IRemoteMessenger<String>() {
        };
    }

    protected abstract Class<T> getBrokenDataClass();

    protected abstract List<GameStateOriginator<T>> getOriginators();

    protected abstract TableGameConfiguration parseGameConfig(JMObject<JMNode> jmmConfig);

    protected abstract IOfflineConfigurator createOfflineConfigurator();

    @Override
    public void init() {
        Project.load(projectPath);
        TableGame.reset();
        CardsGenerator.getCheatCards().clear();
        config = parseGameConfig(Project.data().getObject("config"));
        GameContext.setConfig(config);
        GameContext.setPlatform(new PlatformMessenger(getMessenger()));
        registerWidgets();
        registerScenes();
        startGame();
    }

    @Override
    public void tick(int ms) {
        Project.tick(ms);
    }

    protected void registerWidgets() {
        Widgets.register("pane", Pane.class);
        Widgets.register("anchor-panel", AnchorPanel.class);
        Widgets.register("stack-panel", StackPanel.class);
        Widgets.register("label", Label.class);
        Widgets.register("image", ImageRegion.class);
        Widgets.register("button", ImageButton.class);
        Widgets.register("toggle", Toggle.class);
        Widgets.register("bet-area", BetArea.class);
        Widgets.register("chips-panel", ChipsPanel.class);
        Widgets.register("bottom-panel", BottomPanel.class);
        Widgets.register("win-panel", WinPanel.class);
        Widgets.register("confirm-popup", ConfirmPopup.class);
        Widgets.register("settings-popup", SettingsPopup.class);
        Widgets.register("cheat-panel", CheatPanel.class);
    }

    protected void registerScenes() {
    }

    /** Starts the in-process server the network answers from. */
    protected void startGame() {
        Network.getManager().setServer(createOfflineConfigurator().configureServer(new OfflineServer()));
    }

    protected void login() {
        GameContext.setUser(new User(client.getBalance(), !client.isOnline()));
        final T brokenData = client.getSavedRound() == null ? null
                : getBrokenDataClass().cast(Network.getManager().getServer().restore(client.getSavedRound()));
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                onLogin(brokenData);
            }
        });
    }

    /** An unfinished round goes to the originators, and the main scene will restore it. */
    protected void onLogin(T brokenData) {
        if (brokenData != null) {
            for (GameStateOriginator<T> originator : getOriginators()) {
                originator.restore(brokenData);
            }
            TableGame.setBrokenGame(true);
        }
    }
}
