/*
 * Plays real levels through LevelTest on a headless game to test enemies, hazards and pickups.
 * Dying bosses and bombers must not attack, every object kind and enemy type must appear somewhere
 * in the twenty slots, enemies must hurt on contact and drop coins when the sword kills them,
 * spikes, falling ice and air strikes must act, and potions, barrels and hearts must do their
 * part. Private state is read with Headless.field and written by reflection, and clocks are wound
 * back by LevelTest.PAST so that timed actions can happen right away.
 */
package screens;

import static core.Headless.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.game.GameLevel;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import core.Game;
import core.Headless;

import entity.Player;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.Test;

public class KindsTest {

    private static void moveNextTo(Player player, Rectangle target) {
        // Puts the player 2.2 units left of the target's left edge, at the target's height.
        player.getBody().set(target.x - 2.2f, target.y);
    }

    /** Attacks with the strongest sword until the enemy list no longer holds the enemy. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void swordDown(LevelScreen level, Array list, Object enemy, Rectangle hitbox) throws InterruptedException {
        GameLevel world = level.getWorld();
        // Level 5 is what the store grants at most, and the swing loop below relies on it.
        world.getSword().setLevel(5);
        // Each round, up to 60 of them, puts the player back beside the hitbox, asks for an attack
        // and winds attackTime back so the previous swing seems long past, then runs one frame.
        for (int i = 0; i < 60 && list.contains(enemy, true); i++) {
            moveNextTo(world.getPlayer(), hitbox);
            world.getPlayer().attackInput = true;
            world.getPlayer().attackTime -= LevelTest.PAST;
            LevelTest.run(level, 1);
            Thread.sleep(20);
        }
        assertFalse(list.contains(enemy, true));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, field.getType().isEnum() ? Enum.valueOf((Class) field.getType(), (String) value) : value);
    }

    /**
     * Kills the foe with the player dx units right of its left edge, then renders two frames with its clock set back past
     * any due attack.
     */
    private static void dieNearThePlayer(LevelScreen level, Object foe, String clock, float dx) throws ReflectiveOperationException {
        Player player = level.getWorld().getPlayer();
        Rectangle hitbox = field(foe, "hitbox");
        // With dx 0 the player stands 2 units left of the hitbox's left edge; with dx 3 the player
        // stands 1 unit right of it.
        player.getBody().set(hitbox.x - 2 + dx, hitbox.y);
        // At 1000 health any strike or touch would show as a drop in the final check.
        player.health = 1000;
        // 100000 damage is far more than any foe's health, so the foe starts dying at once.
        foe.getClass().getMethod("takeDamage", int.class).invoke(foe, 100000);
        for (int frame = 0; frame < 3; frame++) {
            // The first frame runs as things stand; the next two first wind the foe's clock back
            // by PAST, so an attack would be due, and hurt is cleared each frame so a hit would
            // land.
            if (frame > 0) set(foe, clock, (long) field(foe, clock) - LevelTest.PAST);
            player.hurt = false;
            LevelTest.run(level, 1);
        }
        assertEquals(1000, player.health);
    }

    @Test
    public void dyingFoesNeitherStrikeNorHurtAndTheirDeathEnds() throws ReflectiveOperationException {
        Game game = Headless.newGame();
        // Slots 4, 9, 14 and 19 are the four boss levels, each matched to its boss getter below.
        for (int slot = 4; slot < 20; slot += 5) {
            LevelScreen level = LevelTest.open(game, slot, false);
            GameLevel world = level.getWorld();
            LevelTest.run(level, 2);
            // The getter is called again each time because the world no longer holds the boss once
            // it is dead, as the null check after dying shows.
            Supplier<Object> boss = slot == 4 ? world::getForestBoss : slot == 9 ? world::getIcelandBoss
                    : slot == 14 ? world::getCloudBoss : world::getDesertBoss;
            // The forest boss starts out walking and strikes only while standing.
            if (slot == 4) set(boss.get(), "state", "STANDING");
            // Projectiles already in flight are cleared, so anything found afterwards could only
            // have come from the dying boss.
            Array<?>[] shots = {field(world, "airStrikes"), field(world, "bossShots"), world.getFallingIce()};
            for (Array<?> list : shots) list.clear();
            dieNearThePlayer(level, boss.get(), "stateStart", 0);
            assertNull(boss.get());
            for (Array<?> list : shots) assertEquals(0, list.size);
        }

        LevelScreen level = LevelTest.open(game, 1, false);
        GameLevel world = level.getWorld();
        LevelTest.run(level, 2);
        // The first stand enemy in slot 1 is a bomber.
        app.enemy.BomberEnemy bomber = world.getStandEnemies().get(0);
        // Inside its trigger area, clear of its hitbox.
        dieNearThePlayer(level, bomber, "lastTime", 3);
        assertFalse(world.getStandEnemies().contains(bomber, true));
        // No air strike appears, even though the player stands in the trigger area and the clock
        // was wound back.
        assertEquals(0, ((Array<?>) field(world, "airStrikes")).size);
    }

    @Test
    public void everyKindAndNameTheCodeHandlesIsInTheMapsAndPlays() {
        Game game = Headless.newGame();
        Set<String> kinds = new HashSet<>();
        Set<String> names = new HashSet<>();
        for (int slot = 0; slot < 20; slot++) {
            LevelScreen level = LevelTest.open(game, slot, false);
            GameLevel world = level.getWorld();
            // A kind counts once its list holds something in any slot.
            String[] kindNames = {"enemies", "walkAttackEnemies", "walkingEnemies", "standEnemies", "statues", "movingPlatforms",
                    "fallingStones", "fallingIce", "spikes", "barrels", "hearts", "potions", "elements"};
            for (String kind : kindNames) if (((Array<?>) field(world, kind)).size > 0) kinds.add(kind);
            for (String kind : new String[]{"walkAttackEnemies", "walkingEnemies", "standEnemies"})
                for (Object enemy : (Array<?>) field(world, kind)) names.add(field(enemy, "type"));
            // Moving platform types are added to the same set as the kinds.
            for (Object laser : world.getMovingPlatforms()) kinds.add(field(laser, "type"));
            world.getPlayer().health = 1000;
            // Holding right for 90 frames at 1000 health plays each level forward without the
            // player dying.
            Headless.keys.add(com.badlogic.gdx.Input.Keys.RIGHT);
            LevelTest.run(level, 90);
            Headless.keys.clear();
        }
        // 15 distinct list names and platform types, and 19 distinct enemy types, across all
        // twenty slots.
        assertEquals(15, kinds.size());
        assertEquals(19, names.size());
    }

    @Test
    public void enemiesHurtOnContactAndFallToTheSword() throws InterruptedException {
        Game game = Headless.newGame();
        for (int slot : new int[]{0, 1, 3, 10}) {
            LevelScreen level = LevelTest.open(game, slot, false);
            GameLevel world = level.getWorld();
            Player player = world.getPlayer();
            LevelTest.run(level, 20);
            Array<?>[] lists = {world.getEnemies(), world.getWalkAttackEnemies(), world.getWalkingEnemies(), world.getStandEnemies()};
            for (Array<?> list : lists) {
                // The loop runs over a copy, because killing an enemy removes it from the live
                // list.
                for (Object enemy : new Array<Object>(list)) {
                    // Plain enemies expose getBounds, while the other kinds keep a private hitbox
                    // field.
                    Rectangle hitbox = list == world.getEnemies() ? ((app.enemy.Enemy) enemy).getBounds() : field(enemy, "hitbox");
                    player.health = 1000;
                    player.hurt = false;
                    // 2 units left of the hitbox puts the player in contact, so two frames must
                    // cost health.
                    player.getBody().set(hitbox.x - 2, hitbox.y);
                    LevelTest.run(level, 2);
                    assertTrue(player.health < 1000);
                    player.hurt = false;
                    int droppedCoins = world.getDroppedCoins().size;
                    swordDown(level, list, enemy, hitbox);
                    // Every kill must drop at least one new coin.
                    assertTrue(world.getDroppedCoins().size > droppedCoins);
                }
            }
        }
    }

    @Test
    public void hazardsHurtAndStandEnemiesStrikeFromAfar() throws InterruptedException {
        Game game = Headless.newGame();
        LevelScreen spikes = LevelTest.open(game, 0, false);
        Rectangle spike = spikes.getWorld().getSpikes().get(0);
        spikes.getWorld().getPlayer().getBody().set(spike.x - 2, spike.y);
        LevelTest.run(spikes, 1);
        // Touching a spike from full health costs exactly one point.
        assertEquals(Player.getMaxHealth() - 1, spikes.getWorld().getPlayer().health);

        // Falling ice drops once the player is below it and breaks on the player or the ground.
        LevelScreen level = LevelTest.open(game, 5, false);
        app.enemy.FallingEnemy ice = level.getWorld().getFallingIce().get(0);
        com.badlogic.gdx.math.Vector2 icePosition = ice.position;
        float iceY = icePosition.y;
        // The player stands 2 units left of the ice and 4 below it, which starts the fall; the
        // waits below check that the ice drops and is then removed.
        level.getWorld().getPlayer().getBody().set(icePosition.x - 2, iceY - 4);
        LevelTest.until(level, () -> icePosition.y < iceY);
        LevelTest.until(level, () -> !level.getWorld().getFallingIce().contains(ice, true));

        // A stand enemy launches an air strike when the player comes into its trigger area.
        LevelScreen strike = LevelTest.open(game, 1, false);
        LevelTest.run(strike, 1);
        Rectangle area = field(strike.getWorld().getStandEnemies().get(0), "triggerArea");
        // The player stands 2 units right and 8 up from the trigger area's corner, at 1000 health
        // so it survives while waiting for a strike.
        strike.getWorld().getPlayer().getBody().set(area.x + 2, area.y + 8);
        strike.getWorld().getPlayer().health = 1000;
        LevelTest.until(strike, () -> ((Array<?>) field(strike.getWorld(), "airStrikes")).size > 0);
    }

    @Test
    public void pickupsHealRefillAndBarrelsBreakIntoCoins() throws InterruptedException {
        Game game = Headless.newGame();
        LevelScreen level = LevelTest.open(game, 1, false);
        GameLevel world = level.getWorld();
        Player player = world.getPlayer();
        LevelTest.run(level, 20);

        // With no charges left, touching the potion must refill them to the maximum.
        player.charges = 0;
        player.getBody().set(world.getPotions().get(0).getBounds().x - 2, world.getPotions().get(0).getBounds().y);
        LevelTest.run(level, 2);
        assertEquals(Player.getMaxCharges(), player.charges);

        Object barrel = world.getBarrels().get(0);
        int droppedCoins = world.getDroppedCoins().size;
        swordDown(level, world.getBarrels(), barrel, world.getBarrels().get(0).getBounds());
        // Breaking a barrel drops exactly two coins.
        assertEquals(droppedCoins + 2, world.getDroppedCoins().size);

        LevelScreen hearts = LevelTest.open(game, 0, false);
        Player hurt = hearts.getWorld().getPlayer();
        LevelTest.run(hearts, 2);
        // From 1 health, the heart must heal exactly one point, giving 2.
        hurt.health = 1;
        hurt.getBody().set(hearts.getWorld().getHearts().get(0).getBounds().x - 2, hearts.getWorld().getHearts().get(0).getBounds().y);
        LevelTest.run(hearts, 2);
        assertEquals(2, hurt.health);
    }
}
