/*
 * Drives level screens headlessly by calling render with fixed frame times, then asserts on the
 * player, the world's entities and the save. open builds a LevelScreen for a slot and installs it
 * on the game, run steps it a set number of frames, and until steps it until a condition holds.
 * Many tests subtract PAST from a start-time field so that a timed animation or cooldown counts as
 * finished on the next frame. Saved values are checked on the game that Headless.restart returns,
 * so only what reached the save passes.
 */
package screens;

import static core.Headless.button;
import static core.Headless.field;
import static core.Headless.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.GameAssets;
import app.game.GameLevel;
import app.game.LevelPaths;
import app.game.PlayerState;
import app.ui.FadeOutScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.TimeUtils;

import core.Game;
import core.Headless;

import entity.ActivatingEntity;
import entity.Player;
import entity.PlayerEntity;

import com.badlogic.gdx.math.Vector2;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;

public class LevelTest {
    /**
     * Five seconds in nanoseconds, the unit of TimeUtils.nanoTime; subtracting it from a start
     * time makes that state look five seconds old.
     */
    static final long PAST = 5_000_000_000L;

    static LevelScreen open(Game game, int slot, boolean atCheckpoint) {
        Skin skin = new Skin(Gdx.files.internal("skin/playbtn.json"));
        // Slots run 0 to 19 across four worlds of five levels: slot / 5 picks the world and slot %
        // 5 the level, so slot 14 gives CLOUD_LEVELS[4].
        String[][] worlds = {LevelPaths.FOREST_LEVELS, LevelPaths.ICELAND_LEVELS, LevelPaths.CLOUD_LEVELS, LevelPaths.DESERT_LEVELS};
        // Assets for the slot are loaded before the screen is built.
        GameAssets.INSTANCE.loadLevel(slot);
        // The return screen is always a forest level select, whatever world the slot is in.
        LevelScreen level = new LevelScreen(game, worlds[slot / 5][slot % 5], new ForestLevelSelectScreen(game, skin), slot, skin, atCheckpoint);
        game.setScreen(level);
        return level;
    }

    static void run(LevelScreen level, int frames) {
        // Every frame advances 1/30 s of game time, so 40 frames are about 1.33 s.
        for (int i = 0; i < frames; i++) level.render(1 / 30f);
    }

    /** Renders until the condition holds, for up to three seconds of real time. */
    static void until(LevelScreen level, Supplier<Boolean> condition) throws InterruptedException {
        // Up to 100 frames with 30 ms sleeps, about three seconds; the sleeps let wall-clock time
        // pass for state that is timed with TimeUtils, as the chest's is.
        for (int i = 0; i < 100 && !condition.get(); i++) {
            run(level, 1);
            Thread.sleep(30);
        }
        // Asserting once more makes a condition that is still false after 100 tries fail the test.
        assertTrue(condition.get());
    }

    @Test
    public void playerMovesJumpsAndAttacksFromKeysAndTouchButtons() {
        Game game = Headless.newGame();
        LevelScreen level = open(game, 0, false);
        Player player = level.getWorld().getPlayer();
        // Forty frames let the player drop onto the ground before GROUNDED is checked.
        run(level, 40);
        assertEquals(PlayerState.GROUNDED, player.getState());
        float x = player.getBody().x, y = player.getBody().y;

        // Headless.keys holds the keys reported as pressed; RIGHT held for 10 frames must move the
        // body more than one unit.
        Headless.keys.add(Input.Keys.RIGHT);
        run(level, 10);
        assertTrue(player.getBody().x > x + 1);
        // Cleared so that later frames do not keep pushing right.
        Headless.keys.clear();

        Stage touch = Headless.stage();
        // The touch controls' private skin is read by reflection so that their buttons can be
        // found by style name.
        Skin touchSkin = field(field(level, "touchControls"), "skin");
        // Holding the touch button sets player.leftInput directly, and releasing it clears the
        // flag again.
        press(button(touch, touchSkin, "left_btn"), true);
        assertTrue(player.leftInput);
        x = player.getBody().x;
        run(level, 5);
        assertTrue(player.getBody().x < x);
        press(button(touch, touchSkin, "left_btn"), false);
        assertFalse(player.leftInput);

        press(button(touch, touchSkin, "up_btn"), true);
        run(level, 4);
        // Compared with the grounded y taken before any input, after four frames of holding up.
        assertTrue(player.getBody().y > y);
        press(button(touch, touchSkin, "up_btn"), false);
        // The jump is left to finish before the sword button is pressed.
        run(level, 40);

        press(button(touch, touchSkin, "sword_btn"), true);
        run(level, 1);
        assertEquals(PlayerState.ATTACKING, player.getState());
    }

    @Test
    public void anAirborneSwingKeepsMomentumAndAPlayerWhoWalksOffAnEdgeCannotJumpInMidAir() {
        Game game = Headless.newGame();
        LevelScreen level = open(game, 0, false);
        Player player = level.getWorld().getPlayer();
        run(level, 40);

        // Input flags are set on the player directly instead of through keys.
        player.rightInput = true;
        player.jumpInput = true;
        run(level, 3);
        player.attackInput = true;
        run(level, 1);
        assertEquals(PlayerState.ATTACKING, player.getState());
        float x = player.getBody().x;
        run(level, 2);
        // Two frames of an airborne swing must still cover more than 0.2 units, which is over 3
        // units per second at 1/30 s a frame.
        assertTrue(player.getBody().x > x + 0.2f);
        player.rightInput = player.jumpInput = false;
        // Pushing attackTime back ends the swing so the player can land.
        player.attackTime -= PAST;
        run(level, 40);

        // The ledge at x 45 to 49 ends at a pit; the player walks off it and then presses jump.
        player.getBody().set(45, 4.1f);
        run(level, 20);
        player.rightInput = true;
        // Walking stops once x reaches 47.3, and after 20 frames at most.
        for (int i = 0; i < 20 && player.getBody().x < 47.3f; i++) run(level, 1);
        player.rightInput = false;
        run(level, 2);
        float y = player.getBody().y;
        // Below 4, lower than the 4.1 it was placed at, so the player has already left the ledge.
        assertTrue(y < 4);
        player.jumpInput = true;
        run(level, 2);
        // Two frames of jump input in mid-air must not raise the player; y has to keep falling.
        assertTrue(player.getBody().y < y);
    }

    @Test
    public void hudRowsShowTheSlotsOfTheirOwnStatAfterAnArmorUpgrade() throws ReflectiveOperationException {
        Game game = Headless.newGame();
        // Armor is set in the save before the level opens, so the level is built with it.
        game.getGameData().setArmorLevel(1);
        LevelScreen level = open(game, 0, false);
        Map<TextureRegion, Integer> drawn = new HashMap<>();
        Field batch = LevelScreen.class.getDeclaredField("batch");
        batch.setAccessible(true);
        // The private batch is replaced by reflection with one that counts draws per region; only
        // the draw(TextureRegion, float, float) overload is counted.
        batch.set(level, new SpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y) {
                // merge adds up draws of the same region, so a region used in several places is
                // counted once per draw.
                drawn.merge(region, 1, Integer::sum);
                super.draw(region, x, y);
            }
        });
        level.getWorld().getPlayer().health = 2;
        // A single frame is rendered after the swap, so every count is for one frame.
        run(level, 1);
        GameAssets.WorldAnimations icons = GameAssets.INSTANCE.worldAnim;
        assertEquals(4, (int) drawn.get(icons.heartMagicFrame0));
        assertEquals(2, (int) drawn.get(icons.heartPotion.getKeyFrame(0f)));
        assertEquals(3, (int) drawn.get(icons.heartMagicFrame2));
    }

    @Test
    public void pickupsAndChestAreCountedAndSaved() throws InterruptedException {
        Game game = Headless.newGame();
        LevelScreen level = open(game, 0, false);
        GameLevel world = level.getWorld();
        Player player = world.getPlayer();
        // Thirty frames let the level settle before the player is moved.
        run(level, 30);

        // An element touched is taken once its fade ends, and the save then holds it for the level.
        player.getBody().set(world.getElements().get(0).getBounds().x - 2, world.getElements().get(0).getBounds().y);
        run(level, 1);
        assertFalse(world.getElements().get(0).isActive());
        // Pushing stateTime back ends the element's fade; it is taken on the next frames.
        world.getElements().get(0).stateTime -= PAST;
        run(level, 2);
        assertEquals(1, game.getGameData().getLevels().get(0).getElements().size());
        // The taken element must be gone from the world, which then holds two.
        assertEquals(2, world.getElements().size);

        // The sword opens the chest; its treasure is saved and it drops coins worth collecting.
        player.getBody().set(world.getChest().getBody().x - 2, world.getChest().getBody().y);
        // The C key swings the sword; the chest starting to animate shows the hit landed.
        Headless.keys.add(Input.Keys.C);
        run(level, 1);
        Headless.keys.clear();
        assertTrue(world.getChest().isAnimating());
        // The chest's state time is read against TimeUtils.nanoTime, so setting it five seconds
        // back ends its opening.
        world.getChest().setStateTime(TimeUtils.nanoTime() - PAST);
        run(level, 2);
        assertTrue(world.getChest().isTriggered());
        // Read from a restarted game, so the 100 treasure must have reached the save.
        assertEquals(100, Headless.restart().getGameData().getLevels().get(0).getTreasure());
        assertEquals(10, world.getDroppedCoins().size);
        int coins = player.coins;
        // coins is copied before waiting, so any coin picked up from the drop ends the wait.
        until(level, () -> player.coins > coins);

        // An element the save holds twice hides only itself when the level opens again.
        game.getGameData().getLevels().get(0).getElements().add(100);
        // The level reopens on the same game, whose save now lists one element id twice.
        LevelScreen again = open(game, 0, false);
        run(again, 2);
        assertEquals(2, again.getWorld().getElements().size);
    }

    @Test
    public void aDroppedCoinLandsUnderItsRightPartAndKeepsItsOwnBounds() {
        Game game = Headless.newGame();
        LevelScreen level = open(game, 0, false);
        GameLevel world = level.getWorld();
        // Over the right edge of the pit at x 20 to 22: the ground under the coin's right half holds it.
        PlayerEntity coin = new PlayerEntity(world, new Vector2(21.5f, 3), false);
        // Zeroing nextPosition starts the coin with no motion of its own before it falls.
        coin.nextPosition.set(0, 0);
        world.getDroppedCoins().add(coin);
        run(level, 30);
        // It must rest at y 2, within 0.1, on the ground under its right half.
        assertEquals(2, coin.position.y, 0.1f);
        // The true flag compares by identity: the coin's own bounds object must not be among its
        // cells.
        assertFalse(coin.cells.contains(coin.getBounds(), true));
    }

    @Test
    public void deathGoesThroughTheFadeBackIntoTheLevelAtTheActivatedCheckpoint() {
        Game game = Headless.newGame();
        LevelScreen level = open(game, 0, false);
        GameLevel world = level.getWorld();
        ActivatingEntity checkpoint = world.getCheckpoint();
        // The player is placed 2 units left of the checkpoint, putting the hitbox on it.
        world.getPlayer().getBody().set(checkpoint.getBody().x - 2, checkpoint.getBody().y);
        run(level, 2);
        assertEquals(ActivatingEntity.ActivationState.ACTIVATING, checkpoint.getState());
        // The checkpoint's state time is set five seconds before now, so the next frame finishes
        // activation.
        checkpoint.setStateTime(TimeUtils.nanoTime() - PAST);
        run(level, 1);
        assertEquals(ActivatingEntity.ActivationState.ACTIVATED, checkpoint.getState());

        world.getPlayer().health = 0;
        // Zero health makes the player dead on the next frame.
        run(level, 1);
        assertTrue(world.getPlayer().dead);
        // Pushing animTime back ends the death animation, and the next frame shows the fade
        // screen.
        world.getPlayer().animTime -= PAST;
        run(level, 1);
        assertTrue(game.getScreen() instanceof FadeOutScreen);
        assertTrue(game.platformServices.isInterstitialLoaded());

        Stage fade = field(game.getScreen(), "stage");
        // Twenty steps of 0.1 s give the fade's stage two seconds, after which the game shows a
        // new LevelScreen.
        for (int i = 0; i < 20; i++) fade.act(0.1f);
        LevelScreen again = (LevelScreen) game.getScreen();
        assertSame(level.returnScreen, again.returnScreen);
        ActivatingEntity resumed = again.getWorld().getCheckpoint();
        assertEquals(resumed.getBody().x, again.getWorld().getPlayer().getBody().x, 0.001f);
        // The player comes back at the checkpoint's x, one unit above its y, with full health.
        assertEquals(resumed.getBody().y + 1, again.getWorld().getPlayer().getBody().y, 0.001f);
        assertEquals(Player.getMaxHealth(), again.getWorld().getPlayer().health);
    }

    @Test
    public void levelEndCompletesTheSlotKeepsCoinsAndReturnsWithTheNextMarkerShown() {
        Game game = Headless.newGame();
        LevelScreen level = open(game, 0, false);
        Player player = level.getWorld().getPlayer();
        // Coins are set before the level ends so that the save can be checked for them.
        player.coins = 42;
        player.getBody().set(level.getWorld().getLevelEnd().x - 2, level.getWorld().getLevelEnd().y);
        run(level, 1);
        assertTrue(player.levelFinished);
        // Ending the finish animation sends the game to the level's return screen on the next
        // frame.
        player.animTime -= PAST;
        run(level, 1);
        assertSame(level.returnScreen, game.getScreen());
        // The second level marker on the return screen becomes visible once the first level is
        // done.
        assertTrue(Headless.buttons(Headless.stage(), field(level.returnScreen, "skin"), "level_select_btn").get(1).isVisible());

        Game again = Headless.restart();
        assertTrue(again.getGameData().getLevels().get(0).isCompleted());
        assertEquals(42, again.getGameData().getCoins());
    }

    @Test
    public void aPlayerWalkingRightOnTheCloudBossPlatformReachesTheLevelEnd() {
        Game game = Headless.newGame();
        // Slot 14 is CLOUD_LEVELS[4]; the high health keeps the player alive on the boss platform.
        LevelScreen level = open(game, 14, false);
        Player player = level.getWorld().getPlayer();
        player.health = 1000;
        player.getBody().set(16.5f, 5.5f);
        run(level, 20);
        player.rightInput = true;
        // At most 60 frames, two seconds of game time, of walking right.
        for (int i = 0; i < 60 && !player.levelFinished; i++) run(level, 1);
        assertTrue(player.levelFinished);
    }

    @Test
    public void aPlayerJumpingJustBeforeTheLevelEndOnEveryMapFinishesTheLevel() throws InterruptedException {
        Game game = Headless.newGame();
        for (int slot = 0; slot < 20; slot++) {
            LevelScreen level = open(game, slot, false);
            Player player = level.getWorld().getPlayer();
            player.health = 1000;
            // The hitbox starts 2 units right of the body and is 1 wide, so it stands 2.5 units before the end.
            player.getBody().set(level.getWorld().getLevelEnd().x - 5.5f, level.getWorld().getLevelEnd().y);
            // Ten frames let the player settle before walking starts.
            run(level, 10);
            player.rightInput = true;
            // A user's 60 frames a second, with Space held a quarter of a second.
            for (int i = 0; i < 90 && !player.levelFinished; i++) {
                player.jumpInput = i < 15;
                level.render(1 / 60f);
                // The 16 ms sleep keeps wall-clock time close to the 1/60 s frame time.
                Thread.sleep(16);
            }
            // The slot goes in the message so a failure names the map.
            assertTrue("slot " + slot, player.levelFinished);
        }
    }

    @Test
    public void everyBossIsBeatenAndDropsItsReward() throws InterruptedException {
        Game game = Headless.newGame();
        // Slots 4, 9, 14 and 19 are the last level of each world, the ones with bosses.
        for (int slot = 4; slot < 20; slot += 5) {
            LevelScreen level = open(game, slot, false);
            GameLevel world = level.getWorld();
            run(level, 2);
            // Each slot reads its own boss getter; a getter giving null is taken as the boss being
            // beaten.
            Supplier<Object> boss = slot == 4 ? world::getForestBoss : slot == 9 ? world::getIcelandBoss
                    : slot == 14 ? world::getCloudBoss : world::getDesertBoss;
            assertNotNull(boss.get());
            world.getPlayer().health = 1000;
            for (int hit = 0; hit < 40 && boss.get() != null; hit++) {
                // The sword is put at level 5 again before every hit.
                world.getSword().setLevel(5);
                // The player is placed 3 units left of the boss hitbox, keeping its own height.
                world.getPlayer().getBody().set(bossX(boss.get()) - 3, world.getPlayer().getBody().y);
                world.getPlayer().attackInput = true;
                run(level, 1);
                // Pushing attackTime back ends the swing so that the next pass can start a new
                // one.
                world.getPlayer().attackTime -= PAST;
                run(level, 1);
                Thread.sleep(20);
            }
            // Up to 40 hits are tried; the boss may still be on its way out, so the test waits for
            // the getter to give null.
            until(level, () -> boss.get() == null);
            assertTrue(world.getDroppedCoins().size >= 30);
        }
    }

    private static float bossX(Object boss) {
        // The boss types differ, so the private hitbox field is read by reflection on a plain
        // Object.
        return ((com.badlogic.gdx.math.Rectangle) field(boss, "hitbox")).x;
    }
}
