/*
 * Shows the forest world map as a level picker. A 320×192 stage holds the map, five level markers,
 * a level label and play and back buttons, and a 20×12 world-unit viewport draws the walking
 * player, heart slots and treasure icon on top. A marker click moves the player there and updates
 * the shared fields levelPath, levelIndex, elementCount and hasTreasure, which render draws from
 * and the play button uses to load the level. Markers after the first appear only when the level
 * before them is completed. show has to run before resize or render, since it builds both
 * viewports and the stage.
 */
package screens;

import com.badlogic.gdx.math.Vector2;

import core.Game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;

import app.game.GameAssets;
import app.game.LevelPaths;
import app.game.SpriteDrawer;

import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.Screen;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

public class ForestLevelSelectScreen extends ScreenAdapter implements Screen {

	/**
	 * World-unit viewport; 20×12 against the stage's 320×192 means 16 stage units per world unit,
	 * which is why every world position below is divided by 16.
	 */
	private Viewport viewport;
	private Stage stage;
	private Label levelLabel;
	private Game game;
	private Skin skin;
	private long startTime;
	/**
	 * Player position in world units, taken from the top-centre of the selected marker.
	 */
	private Vector2 player;
	/**
	 * levelPath and levelIndex are always set as a pair: FOREST_LEVELS[0..4] goes with game-data
	 * levels 0..4.
	 */
	private String levelPath;
	private int levelIndex;
	/**
	 * Heart count of the selected level, set right away in the constructor and refreshed every
	 * frame from levelPath.
	 */
	private int elementCount;
	/**
	 * True only when the selected level's treasure value equals 100.
	 */
	private boolean hasTreasure;
	/**
	 * Created once per instance and released only in dispose, so they survive the stage that each
	 * show rebuilds.
	 */
	private TextureRegion backgroundRegion;
	private TextureRegion heartRegion;
	private Texture mapTexture;

	public ForestLevelSelectScreen(Game game, Skin skin) {
		this.game = game;
		this.skin = skin;
		startTime = TimeUtils.nanoTime();
		player = new Vector2();

		levelPath = LevelPaths.FOREST_LEVELS[0];
		levelIndex = 0;
		elementCount = game.getGameData().getLevels().get(0).getElements().size();
		hasTreasure = game.getGameData().getLevels().get(0).getTreasure() == 100;
		backgroundRegion = new TextureRegion(new Texture("images/world/hbg.png"));
		heartRegion = new TextureRegion(new Texture("images/world/hert.png"));
		mapTexture = new Texture("images/world/forest/forestmap.png");
	}

	/**
	 * Maps levelPath to its game-data index and reads that level's element count. A path that
	 * matches no forest entry keeps the old count. Running it each frame keeps the hearts in step
	 * with the game data.
	 */
	private void updateElementCount() {
		if (levelPath.equals(LevelPaths.FOREST_LEVELS[0]))
			this.elementCount = game.getGameData().getLevels().get(0).getElements().size();
		else if (levelPath.equals(LevelPaths.FOREST_LEVELS[1]))
			elementCount = game.getGameData().getLevels().get(1).getElements().size();
		else if (levelPath.equals(LevelPaths.FOREST_LEVELS[2]))
			elementCount = game.getGameData().getLevels().get(2).getElements().size();
		else if (levelPath.equals(LevelPaths.FOREST_LEVELS[3]))
			elementCount = game.getGameData().getLevels().get(3).getElements().size();
		else if (levelPath.equals(LevelPaths.FOREST_LEVELS[4]))
			elementCount = game.getGameData().getLevels().get(4).getElements().size();

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void resize(int width, int height) {
		// Both viewports have the same 20:12 ratio, so they fit to the same screen area and the
		// sprites stay aligned with the stage.
		viewport.update(width, height, true);
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		viewport = new FitViewport(20, 12);

		// A screen shown again after a level drops the stage and font of its last show.
		if (stage != null) {
			stage.dispose();
			levelLabel.getStyle().font.dispose();
		}

		// Stage coordinates span 320×192; marker positions and the back button's y are given in
		// these units.
		stage = new Stage(new FitViewport(320, 192));

		// BACK is caught above, so the stage's keyUp listener receives it instead of the platform.
		Gdx.input.setInputProcessor(stage);

		Stack stack = new Stack();
		stack.addActor(new Image(mapTexture));
		stack.setFillParent(true);
		stage.addActor(stack);

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = new BitmapFont(Gdx.files.internal("font/myfont.fnt"));
		levelLabel = new Label("Level-1", labelStyle);
		// 5 units right of the viewport's left screen edge and 3 units up.
		levelLabel.setPosition(stage.getViewport().getScreenX() + 5, 3);
		stage.addActor(levelLabel);

		final Button button0 = new Button(skin, "level_select_btn");
		// The first marker has no unlock check and is always visible.
		button0.setPosition(stage.getViewport().getWorldWidth() / 15, 32);

		button0.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Top-centre of the marker in world units: ((X + W/2)/16 − 0.5, (Y + H)/16). For
				// example, a 16-wide marker at X 21.3, Y 32, height 16 yields about (1.33, 3).
				player.set((button0.getX() + button0.getWidth() / 2)
						/ 16f - 0.5f, (button0
						.getY() + button0.getHeight()) / 16f);
				levelPath = LevelPaths.FOREST_LEVELS[0];
				levelIndex = 0;
				elementCount = game.getGameData().getLevels().get(0).getElements().size();
				hasTreasure = game.getGameData().getLevels().get(0).getTreasure() == 100;
				levelLabel.setText("Level-1");
			}
		});

		stage.addActor(button0);
		// Each show starts the walker on the first marker, matching the Level-1 label, and selects
		// index 0 again.
		player.set(
				(button0.getX() + button0
						.getWidth() / 2)
						/ 16f
						- 0.5f,
				(button0.getY() + button0
						.getHeight())
						/ 16f);
		levelPath = LevelPaths.FOREST_LEVELS[0];
		levelIndex = 0;
		elementCount = game.getGameData().getLevels().get(0).getElements().size();
		hasTreasure = game.getGameData().getLevels().get(0).getTreasure() == 100;

		final Button button1 = new Button(skin, "level_select_btn");
		// Each later marker stays hidden until the preceding game-data level (here 0) is
		// completed, which unlocks levels in order.
		if (!game.getGameData().getLevels().get(0).isCompleted())
			button1.setVisible(false);
		else
			button1.setVisible(true);
		button1.setPosition(stage.getViewport().getWorldWidth() / 5f, 112.94117f);

		button1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				player.set(
						(button1.getX() + button1.getWidth() / 2)
								/ 16f - 0.5f,
						(button1.getY() + button1.getHeight())
								/ 16f);

				levelPath = LevelPaths.FOREST_LEVELS[1];
				levelIndex = 1;
				elementCount = game.getGameData().getLevels().get(1).getElements().size();
				hasTreasure = game.getGameData().getLevels().get(1).getTreasure() == 100;
				levelLabel.setText("Level-2");
			}
		});

		stage.addActor(button1);

		final Button button2 = new Button(skin, "level_select_btn");
		if (!game.getGameData().getLevels().get(1).isCompleted())
			button2.setVisible(false);
		else
			button2.setVisible(true);
		button2.setPosition(stage.getViewport().getWorldWidth() / 2.1f, 80f / 1.875f);

		button2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				player.set(
						(button2.getX() + button2.getWidth() / 2)
								/ 16f - 0.5f,
						(button2.getY() + button2.getHeight())
								/ 16f);

				levelPath = LevelPaths.FOREST_LEVELS[2];
				levelIndex = 2;
				elementCount = game.getGameData().getLevels().get(2).getElements().size();
				hasTreasure = game.getGameData().getLevels().get(2).getTreasure() == 100;
				levelLabel.setText("Level-3");
			}
		});

		stage.addActor(button2);

		final Button button3 = new Button(skin, "level_select_btn");
		if (!game.getGameData().getLevels().get(2).isCompleted())
			button3.setVisible(false);
		else
			button3.setVisible(true);
		button3.setPosition(stage.getViewport().getWorldWidth() / 1.5f, 96f / 1.15f);

		button3.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				player.set(
						(button3.getX() + button3.getWidth() / 2)
								/ 16f - 0.5f,
						(button3.getY() + button3.getHeight())
								/ 16f);

				levelPath = LevelPaths.FOREST_LEVELS[3];
				levelIndex = 3;
				elementCount = game.getGameData().getLevels().get(3).getElements().size();
				hasTreasure = game.getGameData().getLevels().get(3).getTreasure() == 100;
				levelLabel.setText("Level-4");
			}
		});

		stage.addActor(button3);

		final Button button4 = new Button(skin, "level_select_btn");
		if (!game.getGameData().getLevels().get(3).isCompleted())
			button4.setVisible(false);
		else
			button4.setVisible(true);
		button4.setPosition(stage.getViewport().getWorldWidth() / 1.2f, 112.94117f);

		button4.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				player.set(
						(button4.getX() + button4.getWidth() / 2)
								/ 16f - 0.5f,
						(button4.getY() + button4.getHeight())
								/ 16f);
				// The boss pick leaves hasTreasure unchanged; render draws no treasure row for
				// index 4.
				levelPath = LevelPaths.FOREST_LEVELS[4];
				levelIndex = 4;
				elementCount = game.getGameData().getLevels().get(4).getElements().size();
				levelLabel.setText("Boss");

			}
		});

		stage.addActor(button4);

		final Actor playButton = new Button(skin, "playbtn");
		playButton
				.setPosition(
						stage.getViewport().getWorldWidth() - (playButton.getWidth() + 5),
						1);

		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Loading and switching wait for a 0.2 s delay and a 1 s stage fade-out, chained
				// in one sequence.
				RunnableAction run = new RunnableAction();
				run.setRunnable(new Runnable() {
					@Override
					public void run() {
						// The selection fields are read after the fade, so a marker clicked during
						// the fade decides which level loads.
						GameAssets.INSTANCE.loadLevel(levelIndex);

						// This screen instance is passed to LevelScreen with the chosen path and
						// index.
						game.setScreen(new LevelScreen(game,
								levelPath, ForestLevelSelectScreen.this, levelIndex, skin, false));
					}
				});
				stage.addAction(new SequenceAction(Actions.delay(0.2f),
						Actions.fadeOut(1f), run));
			}
		});
		stage.addActor(playButton);

		final Actor backButton = new Button(skin, "back_btn");
		backButton
				.setPosition(
						stage.getViewport().getScreenX() + 5,
						192 - (backButton.getHeight() + 6));

		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				game.setScreen(new WorldSelectScreen(game, skin));
			}
		});

		stage.addActor(backButton);
		stage.addListener(new InputListener() {
			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				// BACK does the same as the back button; every keycode then goes on to the default
				// handler.
				switch (keycode) {
					case Input.Keys.BACK:
						game.setScreen(new WorldSelectScreen(game, skin));
						break;
				}
				return super.keyUp(event, keycode);
			}
		});

		// Stops the shared music when the player has switched music off.
		if (!game.getGameData().isMusicOn())
			game.getMusic().stop();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		updateElementCount();

		// That's we are updates and draw the stage elements
		stage.act(delta);
		stage.draw();

		// Render stuff not drawing with the stage
		viewport.apply();
		// The stage's draw has ended the batch, so it is reused here with the world camera, and
		// later coordinates are world units.
		stage.getBatch().setProjectionMatrix(viewport.getCamera().combined);
		stage.getBatch().begin();


		// Seconds since construction, so the looping walk frame does not restart on each show.
		float stateTime = SpriteDrawer.secondsSince(startTime);
		SpriteDrawer.drawAtBody((SpriteBatch) stage.getBatch(), GameAssets.INSTANCE.playerAnim.walk.get(0)
				.getKeyFrame(stateTime, true), player);

		// Index 4 is the boss level and shows neither hearts nor treasure.
		if (levelIndex != 4) {
			// Three slots begin at 20/3.25 ≈ 6.15 and step by the region width divided by 16; a
			// 16-pixel region puts them at 6.15, 7.15 and 8.15.
			for (int i = 0; i < 3; i++)
				SpriteDrawer.draw((SpriteBatch) stage.getBatch(), backgroundRegion,
						viewport.getWorldWidth() / 3.25f + i
								* (backgroundRegion.getRegionWidth() / 16f),
						0.25f);

			// Hearts are drawn at the slot positions, so a count of 1 fills only the first slot,
			// and counts above three extend past the slots.
			for (int i = 0; i < elementCount; i++)
				SpriteDrawer.draw((SpriteBatch) stage.getBatch(), heartRegion,
						viewport.getWorldWidth() / 3.25f + i
								* (heartRegion.getRegionWidth() / 16f),
						0.25f);

			// Treasure icon at 20/2.2 ≈ 9.09 world units.
			if (hasTreasure)
				SpriteDrawer.draw((SpriteBatch) stage.getBatch(), GameAssets.INSTANCE.worldAnim.treasure
								.getKeyFrame(0), viewport.getWorldWidth() / 2.2f,
						0.2f);
			else {
				// Uncollected treasure is drawn at 10% brightness; the colour goes back to white
				// so following draws keep full colour.
				stage.getBatch().setColor(0.1f, 0.1f, 0.1f, 1f);
				SpriteDrawer.draw((SpriteBatch) stage.getBatch(), GameAssets.INSTANCE.worldAnim.treasure
								.getKeyFrame(0), viewport.getWorldWidth() / 2.2f,
						0.2f);
				stage.getBatch().setColor(1f, 1f, 1f, 1f);
			}
		}
		stage.getBatch().end();

	}

	@Override
	public void dispose() {
		// Frees the stage, the last show's font and the three textures from the constructor; the
		// shared skin is left alone.
		stage.dispose();
		levelLabel.getStyle().font.dispose();
		backgroundRegion.getTexture().dispose();
		heartRegion.getTexture().dispose();
		mapTexture.dispose();
	}

}
