/*
 * Runs one level. show() builds the GameLevel from levelPath, the camera, map renderer, batch, HUD
 * and touch controls, and swaps the menu music for the world's music. Each frame, render() steps
 * the world unless the shop is open, makes the camera follow the player, and draws the map, world,
 * HUD, controls and shop before checking whether to leave. On death it opens a FadeOutScreen with
 * the same level data. On finishing it marks the slot completed, saves the coins and shows
 * returnScreen. hide() restores the menu music and frees everything.
 */
package screens;

import app.game.GameAssets;
import app.game.GameLevel;
import app.game.SpriteDrawer;
import app.ui.FadeOutScreen;
import app.ui.Hud;
import app.ui.TouchControls;
import app.ui.UpgradeShopScreen;

import core.Game;

import entity.ActivatingEntity;
import entity.Player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The gameplay screen: runs one GameLevel from its map, follows the player with the camera and
 * draws the HUD, the touch controls and, while paused, the shop.
 */
public class LevelScreen extends ScreenAdapter {
    private final Game game;
    private final String levelPath;
    /**
     * Shown after the level is finished; it is also handed on to FadeOutScreen on death.
     */
    public final Screen returnScreen;
    /**
     * Save slot: it picks the music and the Settings entry that gets marked completed.
     */
    private final int levelIndex;
    private final Skin skin;
    /**
     * Passed to GameLevel. On death, the checkpoint's activation state is handed on in its place
     * for the next attempt.
     */
    private final boolean startAtCheckpoint;
    public Music music;
    private GameLevel world;
    private OrthographicCamera camera;
    private Viewport viewport;
    private OrthogonalTiledMapRenderer mapRenderer;
    private SpriteBatch batch;
    private Hud hud;
    private TouchControls touchControls;
    /**
     * Non-null while the shop is open; the world is not updated for as long as it is.
     */
    private UpgradeShopScreen shop;
    /**
     * Set once an exit starts, so later frames do not call setScreen again.
     */
    private boolean leaving;

    public LevelScreen(Game game, String levelPath, Screen returnScreen, int levelIndex, Skin skin, boolean startAtCheckpoint) {
        this.game = game;
        this.levelPath = levelPath;
        this.returnScreen = returnScreen;
        this.levelIndex = levelIndex;
        this.skin = skin;
        this.startAtCheckpoint = startAtCheckpoint;
    }

    public GameLevel getWorld() {
        return world;
    }

    public Game getGame() {
        return game;
    }

    @Override
    public void show() {
        world = new GameLevel(levelPath, game, startAtCheckpoint);
        camera = new OrthographicCamera();
        viewport = new FitViewport(20, 12, camera);
        // A scale of 1/16 makes one 16 pixel tile one world unit, matching the 20 by 12 viewport.
        mapRenderer = new OrthogonalTiledMapRenderer(world.getLevelData(), 1 / 16f);
        batch = new SpriteBatch();
        hud = new Hud();
        touchControls = new TouchControls(world.getPlayer(), this);
        GameAssets.WorldAnimations assets = GameAssets.INSTANCE.worldAnim;
        // Slots 4, 9, 14 and 19 get boss music. Other slots pick their world in blocks of five, so
        // slot 7 gives iceland, slot 12 mountain, and 15 and above desert.
        music = levelIndex % 5 == 4 ? assets.bossMusic : levelIndex < 5 ? assets.forestMusic
                : levelIndex < 10 ? assets.icelandMusic : levelIndex < 15 ? assets.mountMusic : assets.desertMusic;
        // Stops the menu music first so that two tracks never overlap.
        game.getMusic().stop();
        music.setLooping(true);
        if (game.getGameData().isMusicOn()) music.play();
    }

    /** Shows the shop over the level. */
    public void showPauseMenu() {
        shop = new UpgradeShopScreen(world.getPlayer(), this);
    }

    /** Closes the shop and gives input back to the touch controls. */
    public void closePauseMenu() {
        // Must follow showPauseMenu(); with no shop open, shop is null and this throws
        // NullPointerException.
        shop.dispose();
        shop = null;
        touchControls.registerInput();
    }

    @Override
    public void render(float delta) {
        Player player = world.getPlayer();
        // Only the world update pauses while the shop is open; drawing below continues.
        if (shop == null) world.update(delta, camera.position.y);
        // Layer 7 is read only for its size in tiles, which bounds the camera.
        TiledMapTileLayer ground = (TiledMapTileLayer) world.getLevelData().getLayers().get(7);
        // Keeps the camera centre at least half a view (10 by 6 units) inside the map, 2.5 units
        // ahead of the player. Example: on a 50 tile wide map with the player at x 45, 47.5 clamps
        // to 40. Math.max keeps the range valid for maps smaller than the view, pinning the camera
        // at 10 or 6.
        camera.position.set(MathUtils.clamp(player.getBody().x + 2.5f, 10, Math.max(10, ground.getWidth() - 10)),
                MathUtils.clamp(player.getBody().y, 6, Math.max(6, ground.getHeight() - 6)), 0);
        camera.update();

        Gdx.gl.glClearColor(0.208f, 0.271f, 0.361f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        viewport.apply();
        mapRenderer.setView(camera);
        mapRenderer.render();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        world.render(batch);
        batch.end();
        batch.begin();
        hud.drawHud(batch, player.health, player.charges, player.coins, Player.getMaxCharges(), Player.getMaxHealth());
        batch.end();
        touchControls.render(batch);
        if (shop != null) shop.render(batch);

        if (leaving) return;
        // Both exits wait until more than 1.5 s have passed since player.animTime, letting the
        // animation play first.
        if (player.dead && SpriteDrawer.secondsSince(player.animTime) > 1.5f) {
            leaving = true;
            // Checks whether the checkpoint was activated, so the next attempt can start from it.
            boolean atCheckpoint = world.getCheckpoint().getState() == ActivatingEntity.ActivationState.ACTIVATED;
            game.setScreen(new FadeOutScreen(game, levelPath, returnScreen, levelIndex, skin, atCheckpoint));
        } else if (player.levelFinished && SpriteDrawer.secondsSince(player.animTime) > 1.5f) {
            leaving = true;
            // Completion and coins go into the save before returning, so the select screen can
            // reveal the next marker.
            game.getGameData().getLevels().get(levelIndex).setCompleted(true);
            game.getGameData().setCoins(player.coins);
            game.save();
            // The same returnScreen object is shown again, and its show() rebuilds its stage.
            game.setScreen(returnScreen);
        }
    }

    @Override
    public void resize(int width, int height) {
        // Not re-centred, since render() sets the camera position every frame.
        viewport.update(width, height);
        hud.viewport.update(width, height, true);
        touchControls.stage.getViewport().update(width, height, true);
    }

    @Override
    public void hide() {
        music.stop();
        // hide() ends in dispose(), so this instance cannot be shown again.
        if (game.getGameData().isMusicOn()) game.getMusic().play();
        dispose();
    }

    @Override
    public void dispose() {
        // The shop may still be open when the screen leaves, so it is freed here as well.
        if (shop != null) shop.dispose();
        touchControls.stage.dispose();
        touchControls.skin.dispose();
        hud.dispose();
        mapRenderer.dispose();
        batch.dispose();
    }
}
