/*
 * Shows a black screen for about a second, then switches to a LevelScreen for the stored level,
 * and on the way shows or preloads an interstitial ad through game.platformServices. The
 * constructor only stores the values, which LevelScreen later receives unchanged. show() builds
 * the stage and queues its timed actions, render() advances them each frame, and hide() disposes
 * the stage. render() needs show() to have run first, because the stage is null until then.
 */
package app.ui;

import core.Game;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;

import com.badlogic.gdx.utils.viewport.FitViewport;

import screens.LevelScreen;

public class FadeOutScreen extends ScreenAdapter
{
    private Game game;
    private String levelPath;
    private Screen returnScreen;
    private int levelIndex;
    private Skin skin;
    private boolean atCheckpoint;
    private Stage stage;
    private boolean interstitialShown;

    public FadeOutScreen(Game game, String levelPath,
        Screen returnScreen, int levelIndex,
        Skin skin, boolean atCheckpoint)
    {
        this.game = game;
        this.levelPath = levelPath;
        this.returnScreen = returnScreen;
        this.levelIndex = levelIndex;
        this.skin = skin;
        this.atCheckpoint = atCheckpoint;
    }

    @Override
    public void show()
    {
        // A new stage is built on each show() to match hide() disposing it, so a show() after a
        // hide() gets a live stage.
        stage = new Stage(new FitViewport(320, 192));

        // Both sequences are added to the stage root and run side by side. Each waits the same 0.2
        // s, then this fade-in and the later fade-out act on the root's alpha at the same time.
        stage.addAction(new SequenceAction(Actions.delay(0.2f), Actions.fadeIn(0.2f)));

        RunnableAction action = new RunnableAction();
        action.setRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                game.setScreen(new LevelScreen(game, levelPath, returnScreen, levelIndex, skin, atCheckpoint));
            }
        });

        // The flag is set whether the ad was shown or only requested, so show() tries at most once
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

        // The 0.2 s delay plus the 1 s fade means the runnable switches to the level about 1.2 s
        // after show().
        stage.addAction(new SequenceAction(Actions.delay(0.2f), Actions.fadeOut(1f), action));
    }

    @Override
    public void render(float delta)
    {
        // The stage holds no actors, so each frame is just this black clear. The stage must still
        // be acted so that its action timers advance and the switch fires.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void hide()
    {
        // Each fade is shown once, so its stage and sprite batch go when it is left.
        stage.dispose();
    }
}
