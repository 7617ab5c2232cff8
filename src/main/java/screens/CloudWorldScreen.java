/*
 * Shows the cloud map with five level markers, a walking player sprite on the chosen marker, and
 * that level's hearts and treasure. Clicking a marker moves the hero and updates levelIndex and
 * the label. Play fades the stage out and opens a LevelScreen for the slot, which returns here,
 * while Back or the back key goes to the world select. The stage's batch draws both the 320 by 192
 * widget stage and the 20 by 12 world sprites. show() rebuilds the stage every time, hide() frees
 * it, and dispose() frees the constructor's textures.
 */
package screens;

import com.badlogic.gdx.math.Vector2;

import core.Game;

import app.game.GameAssets;
import app.game.LevelPaths;
import app.game.SpriteDrawer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Level select for the cloud world: save slots 10 to 14. Each marker after the first is shown only
 * once the level before it is completed.
 */
public class CloudWorldScreen extends ScreenAdapter {
	/**
	 * Slot of the first cloud level; the slots run from 10 to 14, and 14 is the boss.
	 */
	private static final int FIRST_SLOT = 10;
	/**
	 * Marker positions in stage units, one per slot in order; for example, 320 / 3.6f is about
	 * 88.9.
	 */
	private static final float[][] MARKERS = {{320 / 15f, 40f}, {320 / 3.6f, 96f}, {320 / 2.1f, 60f}, {320 / 1.5f, 104f}, {320 / 1.2f, 64f}};

	private final Game game;
	private final Skin skin;
	/**
	 * Base time for the walk animation, so the animation keeps running across repeated shows.
	 */
	private final long startTime;
	/**
	 * Hero position in world units of the 20 by 12 viewport, set only by select().
	 */
	private final Vector2 hero = new Vector2();
	private final TextureRegion heartBackground;
	private final TextureRegion heart;
	private final Texture mapTexture;
	private Viewport viewport;
	private Stage stage;
	private Label levelLabel;
	/**
	 * Kept across show() calls, so coming back from a level reselects the last chosen marker.
	 */
	private int levelIndex = FIRST_SLOT;

	public CloudWorldScreen(Game game, Skin skin) {
		this.game = game;
		this.skin = skin;
		startTime = TimeUtils.nanoTime();
		heartBackground = new TextureRegion(new Texture("images/world/hbg.png"));
		heart = new TextureRegion(new Texture("images/world/hert.png"));
		mapTexture = new Texture("images/world/cloud/cloudmap.png");
	}

	private void select(Button marker, int slot) {
		// Dividing by 16 turns stage units into world units, since 320 / 20 = 16. The hero stands
		// on the marker's top edge, half a unit left of its centre. For a 16 by 16 marker at (40,
		// 96): x = (40 + 8) / 16 - 0.5 = 2.5 and y = 112 / 16 = 7.
		hero.set((marker.getX() + marker.getWidth() / 2) / 16f - 0.5f, (marker.getY() + marker.getHeight()) / 16f);
		levelIndex = slot;
		// Slot 14 reads Boss; slot 12 reads Level-3.
		levelLabel.setText(slot == FIRST_SLOT + 4 ? "Boss" : "Level-" + (slot - FIRST_SLOT + 1));
	}

	@Override
	public void resize(int width, int height) {
		viewport.update(width, height, true);
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		// Created here rather than in the constructor, because hide() disposes the stage and every
		// show() needs a new one.
		viewport = new FitViewport(20, 12);
		stage = new Stage(new FitViewport(320, 192));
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

		for (int i = 0; i < MARKERS.length; i++) {
			final int slot = FIRST_SLOT + i;
			final Button marker = new Button(skin, "level_select_btn");
			marker.setPosition(MARKERS[i][0], MARKERS[i][1]);
			// The || short-circuits, so slot 10 is always shown and never reads slot 9. Slot 12,
			// for example, shows only once slot 11 is completed.
			marker.setVisible(i == 0 || game.getGameData().getLevels().get(slot - 1).isCompleted());
			marker.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					select(marker, slot);
				}
			});
			stage.addActor(marker);
			// Reapplies the remembered selection, placing the hero and the label at that marker.
			if (slot == levelIndex) select(marker, slot);
		}

		Button playButton = new Button(skin, "playbtn");
		playButton.setPosition(stage.getViewport().getWorldWidth() - (playButton.getWidth() + 5), 1);
		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				RunnableAction run = new RunnableAction();
				run.setRunnable(new Runnable() {
					@Override
					public void run() {
						// Runs after the 0.2 s delay and the 1 s fade, from inside stage.act();
						// the slot's assets load before LevelScreen is built.
						GameAssets.INSTANCE.loadLevel(levelIndex);
						// levelIndex - FIRST_SLOT picks the map: slot 12 uses CLOUD_LEVELS[2].
						// This screen is passed as the one to return to.
						game.setScreen(new LevelScreen(game, LevelPaths.CLOUD_LEVELS[levelIndex - FIRST_SLOT],
								CloudWorldScreen.this, levelIndex, skin, false));
					}
				});
				stage.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(1f), run));
			}
		});
		stage.addActor(playButton);

		Button backButton = new Button(skin, "back_btn");
		backButton.setPosition(stage.getViewport().getScreenX() + 5, 192 - (backButton.getHeight() + 6));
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
				if (keycode == Input.Keys.BACK) game.setScreen(new WorldSelectScreen(game, skin));
				return super.keyUp(event, keycode);
			}
		});

		// Stops the menu music when the save has music switched off.
		if (!game.getGameData().isMusicOn()) game.getMusic().stop();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		// Play may have left this screen during act, and hide disposed the stage and its batch.
		if (game.getScreen() != this) return;
		stage.draw();

		viewport.apply();
		// The stage's batch is reused for the world sprites by switching its projection to the 20
		// by 12 camera after stage.draw().
		SpriteBatch batch = (SpriteBatch) stage.getBatch();
		batch.setProjectionMatrix(viewport.getCamera().combined);
		batch.begin();
		SpriteDrawer.drawAtBody(batch, GameAssets.INSTANCE.playerAnim.walk.get(0).getKeyFrame(SpriteDrawer.secondsSince(startTime), true), hero);
		// The boss level shows no hearts and no treasure.
		if (levelIndex != FIRST_SLOT + 4) {
			// The number of collected elements sets how many full hearts are drawn over the three
			// empty ones.
			int elementCount = game.getGameData().getLevels().get(levelIndex).getElements().size();
			for (int i = 0; i < 3; i++)
				SpriteDrawer.draw(batch, heartBackground, viewport.getWorldWidth() / 3.25f + i * (heartBackground.getRegionWidth() / 16f), 0.25f);
			for (int i = 0; i < elementCount; i++)
				SpriteDrawer.draw(batch, heart, viewport.getWorldWidth() / 3.25f + i * (heart.getRegionWidth() / 16f), 0.25f);
			// An uncollected treasure is drawn almost black, as a silhouette.
			if (game.getGameData().getLevels().get(levelIndex).getTreasure() != 100) batch.setColor(0.1f, 0.1f, 0.1f, 1f);
			SpriteDrawer.draw(batch, GameAssets.INSTANCE.worldAnim.treasure.getKeyFrame(0), viewport.getWorldWidth() / 2.2f, 0.2f);
			// Resets the tint so the next frame's sprites are not darkened.
			batch.setColor(1f, 1f, 1f, 1f);
		}
		batch.end();
	}

	@Override
	public void hide() {
		// Frees only what show() rebuilds: the stage and the label's font. The textures stay for
		// the next show().
		stage.dispose();
		levelLabel.getStyle().font.dispose();
	}

	@Override
	public void dispose() {
		// The constructor's textures are freed only here, so the screen cannot be shown again
		// after dispose().
		heartBackground.getTexture().dispose();
		heart.getTexture().dispose();
		mapTexture.dispose();
	}
}
