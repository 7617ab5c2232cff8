/*
 * Shows the desert world map as a level picker. A stage sized 320×192 holds the map image, one
 * marker button per level, a level label and the play and back buttons. A second viewport sized
 * 20×12 draws the walking player, the heart slots and the treasure icon on top, in world units.
 * Clicking a marker moves the player there and sets the shared selection fields (levelPath,
 * levelIndex, elementCount, hasTreasure), which render and the play button then read. show must
 * run before resize or render, because it creates both viewports and the stage.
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

public class DesertLevelSelectScreen extends ScreenAdapter implements Screen {

	/**
	 * World-unit viewport for the sprites drawn outside the stage. At 20×12 against the stage's
	 * 320×192, one world unit equals 16 stage units, which is the divisor used for every player
	 * and sprite position here.
	 */
	private Viewport viewport;
	private Stage stage;
	/**
	 * Heart count of the selected level. The constructor does not set it, so it stays 0 until
	 * render's first call to updateElementCount.
	 */
	private int elementCount;
	private Label levelLabel;
	private Game game;
	private Skin skin;
	private long startTime;
	/**
	 * Player position in world units, taken from the top-centre of the chosen marker.
	 */
	private Vector2 player;
	/**
	 * levelPath and levelIndex are assigned together everywhere: DESERT_LEVELS[0..4] pairs with
	 * game-data levels 15..19.
	 */
	private String levelPath;
	private int levelIndex;
	/**
	 * True only when the selected level's treasure value is exactly 100; render then draws the
	 * treasure icon in full colour rather than dark.
	 */
	private boolean hasTreasure;
	/**
	 * These textures are created once per instance and released only in dispose, so they outlive
	 * the stage that each show rebuilds.
	 */
	private TextureRegion backgroundRegion;
	private TextureRegion heartRegion;
	private Texture mapTexture;

	public DesertLevelSelectScreen(Game game, Skin skin) {
		this.game = game;
		this.skin = skin;
		startTime = TimeUtils.nanoTime();
		player = new Vector2();
		levelPath = LevelPaths.DESERT_LEVELS[0];
		levelIndex = 15;
		hasTreasure = game.getGameData().getLevels().get(levelIndex).getTreasure() == 100;
		backgroundRegion = new TextureRegion(new Texture("images/world/hbg.png"));
		heartRegion = new TextureRegion(new Texture("images/world/hert.png"));
		mapTexture = new Texture("images/world/desert/desertmap.png");
	}

	/**
	 * Finds the heart count by matching levelPath against the five desert paths. A path that
	 * matches none of them leaves elementCount unchanged. Because render calls this every frame,
	 * any element change in the game data shows up on the next frame.
	 */
	private void updateElementCount() {
		if (levelPath.equals(LevelPaths.DESERT_LEVELS[0]))
			elementCount = game.getGameData().getLevels().get(15).getElements().size();
		else if (levelPath.equals(LevelPaths.DESERT_LEVELS[1]))
			elementCount = game.getGameData().getLevels().get(16).getElements().size();
		else if (levelPath.equals(LevelPaths.DESERT_LEVELS[2]))
			elementCount = game.getGameData().getLevels().get(17).getElements().size();
		else if (levelPath.equals(LevelPaths.DESERT_LEVELS[3]))
			elementCount = game.getGameData().getLevels().get(18).getElements().size();
		else if (levelPath.equals(LevelPaths.DESERT_LEVELS[4]))
			elementCount = game.getGameData().getLevels().get(19).getElements().size();


	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void resize(int width, int height) {
		// Both viewports share the 20:12 aspect ratio, so after a resize they fit to the same
		// screen rectangle and the world-unit sprites stay lined up with the stage.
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

		// 320×192 is the stage coordinate space; the marker positions and the back button's
		// 192-based y are given in these units.
		stage = new Stage(new FitViewport(320, 192));

		// setCatchBackKey above keeps the platform from handling BACK itself, so the keyUp
		// listener added at the end receives it.
		Gdx.input.setInputProcessor(stage);

		Stack stack = new Stack();
		stack.addActor(new Image(mapTexture));
		stack.setFillParent(true);
		stage.addActor(stack);

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = new BitmapFont(Gdx.files.internal("font/myfont.fnt"));
		levelLabel = new Label("Level-1", labelStyle);
		levelLabel.setPosition(stage.getViewport().getScreenX() + 5, 3);
		stage.addActor(levelLabel);

		final Button levelButton = new Button(skin, "level_select_btn");
		// The first marker has no unlock check and is always visible.
		levelButton.setPosition(stage.getViewport().getWorldWidth() / 17, 24);

		levelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Converts the marker's top-centre from stage units to world units: x = (X +
				// W/2)/16 − 0.5 and y = (Y + H)/16. For example, a 16-wide marker at x 18.8 gives
				// (18.8 + 8)/16 − 0.5 ≈ 1.18.
				player.set((levelButton.getX() + levelButton.getWidth() / 2)
						/ 16f - 0.5f, (levelButton
						.getY() + levelButton.getHeight()) / 16f);
				levelPath = LevelPaths.DESERT_LEVELS[0];
				System.out.println(player);
				levelIndex = 15;
				elementCount = game.getGameData().getLevels().get(15).getElements().size();
				hasTreasure = game.getGameData().getLevels().get(15).getTreasure() == 100;
				levelLabel.setText("Level-1");
			}
		});

		stage.addActor(levelButton);
		// Each show starts the walker on the first marker, matching the Level-1 label, and selects
		// index 15 again.
		player.set(
				(levelButton.getX() + levelButton
						.getWidth() / 2)
						/ 16f
						- 0.5f,
				(levelButton.getY() + levelButton
						.getHeight())
						/ 16f);
		levelPath = LevelPaths.DESERT_LEVELS[0];
		levelIndex = 15;
		hasTreasure = game.getGameData().getLevels().get(15).getTreasure() == 100;

		final Button button2 = new Button(skin, "level_select_btn");
		// Markers unlock in sequence: each one stays hidden until the game-data level before it
		// (here 15) is completed.
		if (!game.getGameData().getLevels().get(15).isCompleted())
			button2.setVisible(false);
		else
			button2.setVisible(true);
		button2.setPosition(stage.getViewport().getWorldWidth() / 4.5f, 54.857143f);

		button2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				player.set(
						(button2.getX() + button2.getWidth() / 2)
								/ 16f - 0.5f,
						(button2.getY() + button2.getHeight())
								/ 16f);

				levelPath = LevelPaths.DESERT_LEVELS[1];
				levelIndex = 16;
				elementCount = game.getGameData().getLevels().get(16).getElements().size();
				hasTreasure = game.getGameData().getLevels().get(16).getTreasure() == 100;
				levelLabel.setText("Level-2");
			}
		});

		stage.addActor(button2);

		final Button button3 = new Button(skin, "level_select_btn");
		if (!game.getGameData().getLevels().get(16).isCompleted())
			button3.setVisible(false);
		else
			button3.setVisible(true);
		button3.setPosition(stage.getViewport().getWorldWidth() / 2.3f, 48f / .95f);

		button3.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				player.set(
						(button3.getX() + button3.getWidth() / 2)
								/ 16f - 0.5f,
						(button3.getY() + button3.getHeight())
								/ 16f);

				levelPath = LevelPaths.DESERT_LEVELS[2];
				levelIndex = 17;
				elementCount = game.getGameData().getLevels().get(17).getElements().size();
				hasTreasure = game.getGameData().getLevels().get(17).getTreasure() == 100;
				levelLabel.setText("Level-3");
			}
		});

		stage.addActor(button3);

		final Button button4 = new Button(skin, "level_select_btn");
		if (!game.getGameData().getLevels().get(17).isCompleted())
			button4.setVisible(false);
		else
			button4.setVisible(true);
		button4.setPosition(stage.getViewport().getWorldWidth() / 1.65f, 73.84615f);

		button4.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				player.set(
						(button4.getX() + button4.getWidth() / 2)
								/ 16f - 0.5f,
						(button4.getY() + button4.getHeight())
								/ 16f);

				levelPath = LevelPaths.DESERT_LEVELS[3];
				levelIndex = 18;
				elementCount = game.getGameData().getLevels().get(18).getElements().size();
				hasTreasure = game.getGameData().getLevels().get(18).getTreasure() == 100;
				levelLabel.setText("Level-4");
			}
		});

		stage.addActor(button4);

		final Button button5 = new Button(skin, "level_select_btn");
		if (!game.getGameData().getLevels().get(18).isCompleted())
			button5.setVisible(false);
		else
			button5.setVisible(true);
		button5.setPosition(stage.getViewport().getWorldWidth() / 1.2f, 64f);

		button5.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				player.set(
						(button5.getX() + button5.getWidth() / 2)
								/ 16f - 0.5f,
						(button5.getY() + button5.getHeight())
								/ 16f);
				// The boss pick does not touch hasTreasure; render draws no treasure for index 19,
				// so that value is not shown.
				levelPath = LevelPaths.DESERT_LEVELS[4];
				levelIndex = 19;
				elementCount = game.getGameData().getLevels().get(19).getElements().size();
				levelLabel.setText("Boss");

			}
		});

		stage.addActor(button5);

		final Actor playButton = new Button(skin, "playbtn");
		playButton
				.setPosition(
						stage.getViewport().getWorldWidth() - (playButton.getWidth() + 5),
						1);

		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// The level load and screen switch wait for a 0.2 s delay followed by a 1 s fade
				// of the whole stage.
				RunnableAction run = new RunnableAction();
				run.setRunnable(new Runnable() {
					@Override
					public void run() {
						// levelIndex and levelPath are read when the action runs, after the fade,
						// so a marker clicked during the fade changes which level opens.
						GameAssets.INSTANCE.loadLevel(levelIndex);

						// This screen instance is passed to LevelScreen together with the selected
						// path and index.
						game.setScreen(
								new LevelScreen(game,levelPath,DesertLevelSelectScreen.this,levelIndex,skin,false));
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
				// Hardware BACK does the same as the back button; other keys go to the default
				// handler.
				switch (keycode) {
					case Input.Keys.BACK:
						game.setScreen(new WorldSelectScreen(game, skin));
						break;
				}
				return super.keyUp(event, keycode);
			}
		});

		// Stops the shared music when the player has it turned off.
		if (!game.getGameData().isMusicOn())
			game.getMusic().stop();
	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Refreshes the heart count before anything is drawn.
		updateElementCount();

		// That's we are updates and draw the stage elements
		stage.act(delta);
		stage.draw();

		// Render stuff not drawing with the stage
		viewport.apply();
		// stage.draw has already ended the batch, so the same batch is begun again here with the
		// world camera's matrix; everything up to end() is drawn in 20×12 units.
		stage.getBatch().setProjectionMatrix(viewport.getCamera().combined);
		stage.getBatch().begin();


		// Time is counted from construction, so the walk loop keeps running across shows instead
		// of restarting.
		float stateTime = SpriteDrawer.secondsSince(startTime);
		SpriteDrawer.drawAtBody((SpriteBatch) stage.getBatch(), GameAssets.INSTANCE.playerAnim.walk.get(0)
				.getKeyFrame(stateTime, true), player);


		// Index 19 is the boss level; it gets no heart slots and no treasure icon.
		if (levelIndex != 19) {
			// Three slots start at 20/3.25 ≈ 6.15 world units and step by the slot region's width
			// over 16; a 16-pixel region gives x ≈ 6.15, 7.15 and 8.15.
			for (int i = 0; i < 3; i++)
				SpriteDrawer.draw((SpriteBatch) stage.getBatch(), backgroundRegion,
						viewport.getWorldWidth() / 3.25f + i
								* (backgroundRegion.getRegionWidth() / 16f),
						0.25f);

			// Hearts use the same origin and step as the slots, so two hearts cover the first two
			// slots, and a count above three runs past them.
			for (int i = 0; i < elementCount; i++)
				SpriteDrawer.draw((SpriteBatch) stage.getBatch(), heartRegion,
						viewport.getWorldWidth() / 3.25f + i
								* (heartRegion.getRegionWidth() / 16f),
						0.25f);

			// The icon sits at 20/2.2 ≈ 9.09 world units, y 0.2.
			if (hasTreasure)
				SpriteDrawer.draw((SpriteBatch) stage.getBatch(), GameAssets.INSTANCE.worldAnim.treasure
								.getKeyFrame(0), viewport.getWorldWidth() / 2.2f,
						0.2f);
			else {
				// Not collected: the icon is drawn tinted to 10%, then the tint is reset to white
				// so later draws with this batch are not darkened.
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
		// Releases the stage, the font from the last show and the three constructor textures; the
		// skin passed in is not disposed here.
		stage.dispose();
		levelLabel.getStyle().font.dispose();
		backgroundRegion.getTexture().dispose();
		heartRegion.getTexture().dispose();
		mapTexture.dispose();
	}

}
