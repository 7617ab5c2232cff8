/*
 * Builds on-screen touch buttons on a 320x192 FitViewport stage and makes that stage the input
 * processor. The left, right, jump, sword and magic buttons each hold a matching Player flag true
 * from press to release, so the player reads held state rather than events. The pause button
 * disables the player and asks the LevelScreen to show its pause menu. The owner calls render()
 * each frame to act and draw the stage.
 */
package app.ui;

import entity.Player;
import screens.LevelScreen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.utils.viewport.FitViewport;

import com.badlogic.gdx.graphics.Texture;

public class TouchControls
{
    public Stage stage;
    public Skin skin;

    public TouchControls(Player player, LevelScreen levelScreen)
    {
        stage = new Stage(new FitViewport(320, 192));

        // This runs before any button exists, which is harmless because the stage hit-tests its
        // actors when each touch arrives.
        registerInput();
        skin = new Skin(Gdx.files.internal("skin/playbtn.json"));

        // Only the texture behind the left_btn sprite gets nearest filtering. Any regions packed
        // on that same texture share it, which keeps pixels sharp when the FitViewport scales up.
        skin.getSprite("left_btn").getTexture().setFilter(
            Texture.TextureFilter.Nearest,
            Texture.TextureFilter.Nearest);

        Button left = new Button(skin, "left_btn");

        left.setPosition(5, 10);
        // touchDown returns true, so the stage sends the matching touchUp to this listener even if
        // the finger slides off the button first. That clears leftInput on release, and the other
        // buttons work the same way.
        left.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                player.leftInput = true;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                player.leftInput = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });

        stage.addActor(left);

        Button right = new Button(skin, "right_btn");
        right.setPosition(60, 10);
        right.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                player.rightInput = true;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                player.rightInput = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });
        stage.addActor(right);

        Button jump = new Button(skin, "up_btn");
        // With the stage's world width at 320 and a 50-wide jump button, jump sits at x 265, sword at x 210, and magic
        // at x 265 one row up at y 60.
        jump.setPosition(stage.getViewport().getWorldWidth() - (jump.getWidth() + 5), 10);
        jump.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                player.jumpInput = true;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                player.jumpInput = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });
        stage.addActor(jump);

        Button sword = new Button(skin, "sword_btn");
        sword.setPosition(stage.getViewport().getWorldWidth() - (jump.getWidth() + 60), 10);
        sword.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                player.attackInput = true;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                player.attackInput = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });
        stage.addActor(sword);

        Button magic = new Button(skin, "magic_btn");
        magic.setPosition(stage.getViewport().getWorldWidth() - (jump.getWidth() + 5), 60);
        magic.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                player.magicInput = true;
                // Returning true without calling super still earns the touchUp below, so
                // magicInput clears on release, but ClickListener's own press tracking never
                // starts for this button.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                player.magicInput = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });
        stage.addActor(magic);

        // This places the button in the top-right corner with a 5-unit margin on both edges, using
        // the button's size from the skin.
        Button paused = new Button(skin, "paused");
        paused.setPosition(
            stage.getViewport().getWorldWidth() - (paused.getWidth() + 5),
            stage.getViewport().getWorldHeight() - (paused.getHeight() + 5));

        paused.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // The player is disabled before the pause menu opens, and nothing in this class
                // sets disabled back to false.
                player.disabled = true;
                levelScreen.showPauseMenu();
            }
        });

        stage.addActor(paused);
    }

    /**
     * Points Gdx input at this stage alone, replacing any previous processor. Calling it again
     * hands input back to the buttons.
     */
    public void registerInput()
    {
        Gdx.input.setInputProcessor(stage);
    }

    public void render(SpriteBatch batch)
    {
        stage.getViewport().apply();
        // The stage draws with its own batch, so the batch passed in only receives this viewport's
        // projection, which the caller must reset before its next draws.
        batch.setProjectionMatrix(stage.getViewport().getCamera().combined);

        // With no argument, act() uses the frame's delta time from Gdx.graphics, capped at 1/30 s.
        stage.act();
        stage.draw();
    }
}
