/*
 * Shows a background with Play and Back buttons. Play waits 0.2 s, fades the stage out over 1 s,
 * then loads the slot's assets. It then opens that forest level in a LevelScreen that returns to a
 * new ForestLevelSelectScreen. Back or the back key goes to the main menu. show() builds the stage
 * and background texture, and hide() frees them.
 */
package screens;

import core.Game;

import app.game.GameAssets;
import app.game.LevelPaths;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Leads a new player on into a forest level, given by its level id (100 is save slot 0); the
 * level then returns to the forest level select.
 */
public class EndScreen extends ScreenAdapter {
	private final Game game;
	private final Skin skin;
	/**
	 * Save slot rather than level id: an id of 102 gives slot 2, which indexes FOREST_LEVELS. The
	 * constructor expects ids from 100 upward.
	 */
	private final int levelIndex;
	private Stage stage;
	private Texture backgroundTexture;

	public EndScreen(Game game, Skin skin, int levelId) {
		this.game = game;
		this.skin = skin;
		this.levelIndex = levelId - 100;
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

		Button playButton = new Button(skin, "playbtn");
		// Centred horizontally at a third of the height: for a 40 wide button, x = (320 - 40) / 2
		// = 140 and y = 192 / 3 = 64.
		playButton.setPosition((stage.getViewport().getWorldWidth() - playButton.getWidth()) / 2, stage.getViewport().getWorldHeight() / 3);
		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				stage.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(1f), Actions.run(new Runnable() {
					@Override
					public void run() {
						GameAssets.INSTANCE.loadLevel(levelIndex);
						// A fresh ForestLevelSelectScreen is built as the return screen, so
						// finishing the level lands on the forest select rather than here.
						game.setScreen(new LevelScreen(game, LevelPaths.FOREST_LEVELS[levelIndex],
								new ForestLevelSelectScreen(game, skin), levelIndex, skin, false));
					}
				})));
			}
		});
		stage.addActor(playButton);

		Button backButton = new Button(skin, "back_btn");
		// Top-left corner with a 5 unit margin, in stage units.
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
		// Frees everything show() created; the class keeps no other resources.
		stage.dispose();
		backgroundTexture.dispose();
	}
}
