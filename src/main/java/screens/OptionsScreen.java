/*
 * Builds a stage with a music switch, a sound switch and a Back button over a background. Each
 * switch change writes its flag into the shared Settings and calls save() at once. The music
 * switch also starts or stops the menu music. Back or the back key returns to the main menu, and
 * hide() frees the stage and the background texture.
 */
package screens;

import core.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Music and sound switches, kept in the save. A checked switch means on. The game plays its sounds
 * while the save's soundOn flag is false, so the sound switch shows that flag inverted.
 */
public class OptionsScreen extends ScreenAdapter {
	private final Game game;
	private final Skin skin;
	private Stage stage;
	private Texture backgroundTexture;

	public OptionsScreen(Game game, Skin skin) {
		this.game = game;
		this.skin = skin;
	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		stage = new Stage(new FitViewport(320, 192));
		Gdx.input.setInputProcessor(stage);
		backgroundTexture = new Texture("images/world/back.png");
		Image background = new Image(backgroundTexture);
		background.setFillParent(true);
		stage.addActor(background);

		final Button musicButton = new Button(skin, "music_btn");
		// Set before the listener is added, so the initial state fires no change and nothing is
		// saved when the screen opens.
		musicButton.setChecked(game.getGameData().isMusicOn());
		// Both switches sit at two thirds of the width, x about 213; music at y 96, sound at about
		// 50.5 (192 / 3.8).
		musicButton.setPosition(stage.getViewport().getWorldWidth() / 1.5f, stage.getViewport().getWorldHeight() / 2f);
		musicButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.getGameData().setMusicOn(musicButton.isChecked());
				// Takes effect immediately on the menu track held by Game.
				if (musicButton.isChecked()) game.getMusic().play();
				else game.getMusic().stop();
				game.save();
			}
		});
		stage.addActor(musicButton);

		final Button soundButton = new Button(skin, "sound_btn");
		soundButton.setChecked(!game.getGameData().isSoundOn());
		soundButton.setPosition(stage.getViewport().getWorldWidth() / 1.5f, stage.getViewport().getWorldHeight() / 3.8f);
		soundButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// For example, checking the switch stores soundOn = false and saves.
				game.getGameData().setSoundOn(!soundButton.isChecked());
				game.save();
			}
		});
		stage.addActor(soundButton);

		Button backButton = new Button(skin, "back_btn");
		// y = 192 minus the button height and a 5 unit margin, at the top-left corner.
		backButton.setPosition(5, stage.getViewport().getWorldHeight() - (backButton.getHeight() + 5));
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(new MainMenuScreen(game));
			}
		});
		stage.addActor(backButton);
		stage.addListener(new InputListener() {
			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				// Android's back key acts like the Back button, because setCatchBackKey(true) was
				// set in show().
				if (keycode == Input.Keys.BACK) game.setScreen(new MainMenuScreen(game));
				return super.keyUp(event, keycode);
			}
		});
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void hide() {
		// Frees what show() created; the next show() builds new ones.
		stage.dispose();
		backgroundTexture.dispose();
	}
}
