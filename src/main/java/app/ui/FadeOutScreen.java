package app.ui;

import core.Game;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import e0.i_2;
import e0.q_2;
import e0.r_2;

import H0.a_2;

import screens.LevelScreen;

public class FadeOutScreen extends r_2
{
    private Game game;
    private String levelName;
    private q_2 levelConfig;
    private int levelIndex;
    private Skin skin;
    private boolean fromMenu;
    private Stage stage;
    private boolean interstitialShown;

    public FadeOutScreen(Game game, String levelName,
        q_2 l, int index,
        Skin skin, boolean fromMenu)
    {
        this.game = game;
        this.levelName = levelName;
        this.levelConfig = l;
        this.levelIndex = index;
        this.skin = skin;
        this.fromMenu = fromMenu;
    }

    @Override
    public void i()
    {
        stage = new Stage(new a_2(320, 192));

        // Both sequences run on the stage at the same time: fadeIn and fadeOut both begin after
        // 0.2s, and the runnable fires at 1.2s.
        stage.addAction(new SequenceAction(Actions.delay(0.2f), Actions.fadeIn(0.2f)));

        RunnableAction action = new RunnableAction();
        // LevelScreen is built here, when the fade ends, not when this screen is created.
        action.setRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                game.h(new LevelScreen(game, levelName, levelConfig, levelIndex, skin, fromMenu));
            }
        });

        // The flag is set whether the ad was shown or only requested, so i() tries at most once
        // per instance. A null platformServices skips this entirely.
        if (game.platformServices != null && !interstitialShown)
        {
            if (game.platformServices.isInterstitialLoaded())
            {
                game.platformServices.showInterstitial();
            }
            else
            {
                game.platformServices.loadInterstitial();
            }

            interstitialShown = true;
        }

        stage.addAction(new SequenceAction(Actions.delay(0.2f), Actions.fadeOut(1f), action));
    }

    @Override
    public void k(float delta)
    {
        // The screen is cleared to opaque black every frame before the stage draws.
        i_2.g.d(0, 0, 0, 1);
        // 16384 = colour buffer bit
        i_2.g.Z(16384);

        stage.act(delta);
        stage.draw();
    }
}
