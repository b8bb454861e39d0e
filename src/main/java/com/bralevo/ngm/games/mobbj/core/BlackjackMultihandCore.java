/*
 * Sets up the multihand blackjack table game on top of TableGameCore, using
 * BlackJackClientStateNotification as its saved-state data type. The overridden hooks register
 * scenes and widgets, and register four fonts before starting login. After login they show
 * MainScene with a progress event. Restored state goes to one originator, which wraps it in
 * BrokenGameData and stores it as the project global "BrokenGameInfo". The game configuration is
 * parsed by MHBJConfigurationParser, and the offline configurator is built from that parsed
 * config.
 */
package com.bralevo.ngm.games.mobbj.core;

import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackClientStateNotification;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.table.TableGameCore;
import com.bralevo.ngm.games.common.table.ui.stage.LimitsScene;
import com.bralevo.ngm.games.common.table.ui.view.LimitsView;
import com.bralevo.ngm.games.mobbj.core.model.config.MHBJConfiguration;
import com.bralevo.ngm.games.mobbj.core.model.config.MHBJConfigurationParser;
import com.bralevo.ngm.games.mobbj.core.net.OfflineConfigurator;
import com.bralevo.ngm.games.mobbj.core.net.restore.BrokenGameData;
import com.bralevo.ngm.games.mobbj.core.ui.stage.MainScene;
import com.bralevo.ngm.games.mobbj.core.ui.view.MainView;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Hand;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.MHBJWinPanel;
import com.bralevo.ngm.games.mobbj.core.ui.widgets.Score;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Widgets;

import java.util.ArrayList;
import java.util.List;

public class BlackjackMultihandCore extends TableGameCore<BlackJackClientStateNotification> {
	
	public BlackjackMultihandCore(GameClient client) {
		super(client, "generic/mhbj.jmp");
	}

    @Override
    protected Class<BlackJackClientStateNotification> getBrokenDataClass() {
        return BlackJackClientStateNotification.class;
    }

    @Override
    protected List<GameStateOriginator<BlackJackClientStateNotification>> getOriginators() {
        List<GameStateOriginator<BlackJackClientStateNotification>> list = new ArrayList<GameStateOriginator<BlackJackClientStateNotification>>();
        // The list holds exactly one originator, so all restored notification data passes through
        // this restore method.
        list.add(new GameStateOriginator<BlackJackClientStateNotification>() {
            @Override
            public void restore(BlackJackClientStateNotification data) {
                // The state is shared through a global key rather than returned, so any code that
                // reads it must use the identical "BrokenGameInfo" string.
                Project.setGlobal("BrokenGameInfo", new BrokenGameData(data));
            }
        });
        return list;
    }

    protected void registerScenes() {
        super.registerScenes();
        // MainScene's view is registered with caching turned on, while LimitsScene's view keeps
        // the default.
        Scenes.register(MainScene.class, MainView.class).setCache(true);
        Scenes.register(LimitsScene.class, LimitsView.class);
    }

    @Override
    protected void registerWidgets() {
        super.registerWidgets();

        // Set after the base registrations and before the three below, so it is already in effect
        // when they run.
        Widgets.allowOverride(true);
        Widgets.register("hand", Hand.class);
        Widgets.register("score", Score.class);
        Widgets.register("win-panel", MHBJWinPanel.class);
    }

    @Override
    protected void startGame() {
        super.startGame();
		// These run after super.startGame() and before login() is called, so the font names are
		// registered before onLogin can show the main scene.
		Resources.registerFont("HelveticaNeue-CondensedBold", "helvetica_neue_cb.ttf");
        Resources.registerFont("HelveticaNeue-Medium", "helvetica_neue_medium.ttf");
        Resources.registerFont("Arial-Black", "arial_black.ttf");
        Resources.registerFont("Arial-Bold", "arialbd.ttf");

        login();
    }

    @Override
    protected void onLogin(BlackJackClientStateNotification brokenData) {
        super.onLogin(brokenData);
        // Runs only after the base class has handled the restored data, then shows the main scene
        // with a progress event.
        ScenesHelper.showWithProgressEvent(MainScene.class);
    }

    @Override
    protected MHBJConfiguration parseGameConfig(JMObject<JMNode> jmmConfig) {
        return new MHBJConfigurationParser(jmmConfig).getConfig();
    }

    @Override
    protected IOfflineConfigurator createOfflineConfigurator() {
        // The inherited config field is cast here, so this relies on parseGameConfig having
        // produced an MHBJConfiguration before this method runs.
        return new OfflineConfigurator((MHBJConfiguration) config);
    }
}
