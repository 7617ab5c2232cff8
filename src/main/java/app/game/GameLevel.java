/*
 * Builds one playable level from a TiledMap and runs it frame by frame. The constructor reads the
 * landmark rectangles into typed collections and then places the player at the respawn point or at
 * the checkpoint. It also creates the sword, bound to the player's body. Each frame, update
 * advances the player, sword, chest and bosses, then each collection in a fixed order, removing
 * finished entries and dropping coins for defeated foes. render draws in a fixed order that ends
 * with the player, sword and checkpoint. Collected elements, treasure and coin totals are written
 * into the game's save data, and the spawn methods add to the same collections that update walks.
 */
package app.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;

import core.Game;

import app.enemy.BomberEnemy;
import app.enemy.CloudBoss;
import app.enemy.DesertBoss;
import app.enemy.DesertCloudBoss;
import app.enemy.Enemy;
import app.enemy.FallingEnemy;
import app.enemy.Fireball;
import app.enemy.ForestBoss;
import app.enemy.GroundEnemy;
import app.enemy.IcelandBoss;
import app.enemy.RoamingEnemy;
import app.enemy.WalkingEnemy;

import entity.ActivatingEntity;
import entity.AnimatedEntity;
import entity.CharacterView;
import entity.CounterEntity;
import entity.Effect;
import entity.MovingPlatform;
import entity.MovingPlatform2;
import entity.Player;
import entity.PlayerEntity;
import entity.Spell;
import entity.ToggleEntity;
import entity.VariantEntity;

import com.badlogic.gdx.maps.objects.RectangleMapObject;

import com.badlogic.gdx.maps.tiled.TiledMap;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Owns every entity of a single level. Many entities receive the level in their constructors, and
 * any of them can reach the public getters and spawn methods.
 */
public class GameLevel {
    private Game game;
    private TiledMap levelData;
    /**
     * The SnapshotArray collections are the ones update shrinks during its begin/end passes.
     * dropCoins and the spawn methods can add to them while such a pass is running.
     */
    private SnapshotArray<Enemy> enemies;
    private SnapshotArray<PlayerEntity> droppedCoins;
    private SnapshotArray<AnimatedEntity> barrels;
    private SnapshotArray<VariantEntity> elements;
    private SnapshotArray<ToggleEntity> hearts;
    private SnapshotArray<Effect> potions;
    private SnapshotArray<Spell> flyers;
    private SnapshotArray<GroundEnemy> airStrikes;
    private SnapshotArray<WalkingEnemy> walkAttackEnemies;
    private SnapshotArray<RoamingEnemy> walkingEnemies;
    private SnapshotArray<BomberEnemy> standEnemies;
    private SnapshotArray<FallingEnemy> fallingIce;
    private SnapshotArray<DesertCloudBoss> bossShots;
    /**
     * These plain Arrays are filled only in loadObjects, and the shown code never removes from
     * them.
     */
    private Array<Rectangle> spikes = new Array<>();
    private Array<MovingPlatform2> movingPlatforms = new Array<>();
    private Array<MovingPlatform> fallingStones = new Array<>();
    private Array<Fireball> statues = new Array<>();
    /**
     * Stays null if the map has no respawn landmark. In that case only a checkpoint start can give
     * the player a position.
     */
    private Vector2 respawnPoint;
    /**
     * The chest and the checkpoint are used without null checks in render and update, so the map
     * must hold one landmark of each.
     */
    private ActivatingEntity checkpoint;
    /**
     * Starts as an empty rectangle and keeps that value when the map has no level_end landmark.
     */
    private Rectangle levelEnd = new Rectangle();
    private Player player;
    /**
     * The four boss fields are null when the map has no such landmark. update also sets them back
     * to null once the boss is beaten.
     */
    private ForestBoss forestBoss;
    private IcelandBoss icelandBoss;
    private CloudBoss cloudBoss;
    private DesertBoss desertBoss;
    private CharacterView sword;
    private CounterEntity chest;

    /**
     * When atCheckpoint is true the level resumes at the checkpoint, so the map must contain a
     * checkpoint landmark. Otherwise the player starts at the respawn landmark.
     */
    public GameLevel(String map, final Game game, final boolean atCheckpoint) {
        this.game = game;
        // The map must already be loaded by the shared asset manager, because get only returns
        // assets that are already loaded.
        levelData = GameAssets.INSTANCE.getManager().get(map);
        enemies = new SnapshotArray<>();
        droppedCoins = new SnapshotArray<>();
        barrels = new SnapshotArray<>();
        elements = new SnapshotArray<>();
        hearts = new SnapshotArray<>();
        potions = new SnapshotArray<>();
        flyers = new SnapshotArray<>();
        airStrikes = new SnapshotArray<>();
        walkAttackEnemies = new SnapshotArray<>();
        walkingEnemies = new SnapshotArray<>();
        standEnemies = new SnapshotArray<>();
        fallingIce = new SnapshotArray<>();
        bossShots = new SnapshotArray<>();
        // Load level objects
        loadObjects();
        // Marking the checkpoint as activated on a resumed run keeps it shown as reached.
        if (atCheckpoint) checkpoint.setState(ActivatingEntity.ActivationState.ACTIVATED);
        // Create the player instance
        player = new Player((atCheckpoint ? new Vector2(checkpoint.getBody().x, checkpoint.getBody().y+1) : respawnPoint), this, game.getGameData().getArmorLevel());
        // Create the weapon(s) instance
        sword = new CharacterView(player.getBody(), player, game.getGameData().getSwordLevel());
    }

    private void loadObjects() {
        // Only the map layer at index 11 is read. Its rectangle objects are the landmarks, and
        // when that layer is null nothing is loaded.
        if (levelData.getLayers().get(11) != null) {
            // Iterate through each landmark in the landmark layer
            int blueID = 1, greenID = 1, redID = 1, yellowID = 1;
            // getByType skips any object that is not a rectangle. A later respawn, checkpoint,
            // chest or boss landmark overwrites an earlier one. Spikes keep the converted hitbox
            // itself. For example, a 32 by 16 pixel spike becomes a 2 by 1 world-unit rectangle.
            // Each boss starts 3 units left of its rectangle's right edge and is given the left
            // and right edges as its range. So x 40 with width 10 starts the boss at x 47, with a
            // range from 40 to 50.
            for (RectangleMapObject l : levelData.getLayers().get(11).getObjects().getByType(RectangleMapObject.class)) {
                // Convert the map rectangle from pixels to world units
                Rectangle hitbox = new Rectangle(  l.getRectangle().x/16.0F, l.getRectangle().y/16.0F,
                                                                            l.getRectangle().width/16.0F, l.getRectangle().height/16.0F);
                // A vertical platform starts at the top of its rectangle and travels between its
                // bottom and top. A horizontal one starts at the left edge and spans its width.
                if (l.getProperties().get("type").equals("vertical"))
                    movingPlatforms.add(new MovingPlatform2(new Vector2(hitbox.x, hitbox.y + hitbox.height), l.getProperties().get("type", String.class), hitbox.y, hitbox.y + hitbox.height));
                else if (l.getProperties().get("type").equals("horizontal"))
                    movingPlatforms.add(new MovingPlatform2(new Vector2(hitbox.x, hitbox.y), l.getProperties().get("type", String.class), hitbox.x, hitbox.x + hitbox.width));
                else if (l.getProperties().get("type").equals("falling_stone"))
                    fallingStones.add(new MovingPlatform(new Vector2(hitbox.x, hitbox.y), hitbox.y, hitbox.y + hitbox.height));
                else if (l.getProperties().get("type").equals("blueElement")) {
                    // An element with no LevelID creates no entity, but its colour counter still
                    // advances.
                    if (l.getProperties().get("LevelID") != null)
                        elements.add(new VariantEntity(new Vector2(hitbox.x, hitbox.y), 0, 100*blueID, l.getProperties().get("LevelID").toString()));
                    // Each colour numbers its own landmarks in map order, times 100. The first
                    // blue gets 100, the second 200, and a red after them still gets 100.
                    ++blueID;
                }
                else if (l.getProperties().get("type").equals("redElement")) {
                    if (l.getProperties().get("LevelID") != null)
                        elements.add(new VariantEntity(new Vector2(hitbox.x, hitbox.y), 1, 100*redID, l.getProperties().get("LevelID").toString()));
                    ++redID;
                }
                else if (l.getProperties().get("type").equals("greenElement")) {
                    if (l.getProperties().get("LevelID") != null)
                        elements.add(new VariantEntity(new Vector2(hitbox.x, hitbox.y), 2, 100*greenID, l.getProperties().get("LevelID").toString()));
                    ++greenID;
                }
                else if (l.getProperties().get("type").equals("yellowElement")) {
                    if (l.getProperties().get("LevelID") != null)
                        elements.add(new VariantEntity(new Vector2(hitbox.x, hitbox.y), 3, 100*yellowID, l.getProperties().get("LevelID").toString()));
                    ++yellowID;
                }
                else if (l.getProperties().get("type").equals("heart"))
                    hearts.add(new ToggleEntity(new Vector2(hitbox.x, hitbox.y)));
                else if (l.getProperties().get("type").equals("potion"))
                    potions.add(new Effect(new Vector2(hitbox.x, hitbox.y)));
                else if (l.getProperties().get("type").equals("barrel"))
                    barrels.add(new AnimatedEntity(new Vector2(hitbox.x, hitbox.y)));
                else if (l.getProperties().get("type").equals("respawn"))
                    respawnPoint = new Vector2(hitbox.x, hitbox.y);
                else if (l.getProperties().get("type").equals("spike"))
                    spikes.add(hitbox);
                else if (l.getProperties().get("type").equals("checkpoint"))
                    checkpoint = new ActivatingEntity(new Vector2(hitbox.x, hitbox.y));
                else if (l.getProperties().get("type").equals("enemy"))
                    enemies.add(new Enemy(this, new Vector2(hitbox.x, hitbox.y), 0));
                else if (l.getProperties().get("type").equals("statue"))
                    statues.add(new Fireball(new Vector2(hitbox.x, hitbox.y), l.getProperties().get("facesRight").toString()));
                else if (l.getProperties().get("type").equals("level_end"))
                    levelEnd.set(hitbox);
                else if (l.getProperties().get("type").equals("chest")) {
                    // chest.getValue() is later used as an index into the save's level list, both
                    // here and when the chest opens in update.
                    chest = new CounterEntity(new Vector2(hitbox.x, hitbox.y), l.getProperties().get("LevelID").toString());
                    // If that level's treasure is already recorded, the chest starts as triggered,
                    // so update never pays it out again.
                    if (isTreasureCollected(chest.getValue())) chest.setTriggered(true);
                }
                else if (l.getProperties().get("type").equals("walk_attack_enemy"))
                    walkAttackEnemies.add(new WalkingEnemy(this, new Vector2(hitbox.x, hitbox.y), hitbox.x, hitbox.x + hitbox.width, l.getProperties().get("Name").toString()));
                else if (l.getProperties().get("type").equals("stand_enemy"))
                    standEnemies.add(new BomberEnemy(this, new Vector2(hitbox.x, hitbox.y), l.getProperties().get("facesRight").toString(), l.getProperties().get("Name").toString()));
                else if (l.getProperties().get("type").equals("walking_enemy"))
                    walkingEnemies.add(new RoamingEnemy(this, new Vector2(hitbox.x, hitbox.y), hitbox.x, hitbox.x + hitbox.width, l.getProperties().get("Name").toString()));
                else if (l.getProperties().get("type").equals("forest_boss"))
                    forestBoss = new ForestBoss(this, new Vector2(hitbox.x  +(hitbox.width - 3), hitbox.y), hitbox.x, hitbox.x + hitbox.width);
                else if (l.getProperties().get("type").equals("iceland_boss"))
                    icelandBoss = new IcelandBoss(this, new Vector2(hitbox.x  +(hitbox.width - 3), hitbox.y), hitbox.x, hitbox.x + hitbox.width);
                else if (l.getProperties().get("type").equals("falling_ice")) {
                    // Falling ice from the map goes through the same spawn method that code
                    // running during play can call.
                    spawnFallingIce(hitbox.x, hitbox.y);
                }
                else if (l.getProperties().get("type").equals("cloud_boss"))
                    cloudBoss = new CloudBoss(this, new Vector2(hitbox.x  +(hitbox.width - 3), hitbox.y), hitbox.x, hitbox.x + hitbox.width);
                else if (l.getProperties().get("type").equals("desert_boss"))
                    desertBoss = new DesertBoss(this, new Vector2(hitbox.x  +(hitbox.width - 3), hitbox.y), hitbox.x, hitbox.x + hitbox.width);
            }
        }
    }

    /**
     * Draws from the first loop to the last, so later groups appear over earlier ones. The chest
     * and the checkpoint must be non-null here.
     */
    public void render(SpriteBatch batch) {
        // Draw the chest
        chest.draw(batch);
        // Draw the falling rock
        for (MovingPlatform f : fallingStones)
            f.draw(batch);
        // Draw the moving platforms
        for (MovingPlatform2 l : movingPlatforms)
            l.draw(batch);
        // Draw standard enemies
        for (Enemy a : enemies)
            a.render(batch);
        // Draw the dropped coins
        for (PlayerEntity p : droppedCoins)
            p.draw(batch);
        // Draw the flying attacks
        for (Spell f : flyers)
            f.drawSpell(batch);
        // Draw the air strikes
        for (GroundEnemy b : airStrikes)
            b.draw(batch);
        // Draw the fireball statue
        for (Fireball f : statues) {
            f.draw(batch);
        }
        // Draw the elements
        for (VariantEntity e : elements)
            e.draw(batch);
        // Draw the heart entities
        for (ToggleEntity h : hearts)
            h.draw(batch);
        // Draw the potion entities
        for (Effect h : potions)
            h.draw(batch);
        // Draw the barrel entities
        for (AnimatedEntity a : barrels) {
            a.draw(batch);
        }
        // Draw the walking melee attack enemies
        for (WalkingEnemy e : walkAttackEnemies)
            e.draw(batch);
        // Draw the walking enemies
        for (RoamingEnemy e : walkingEnemies)
            e.draw(batch);
        // Draw the stationary enemies
        for (BomberEnemy e : standEnemies)
            e.draw(batch);
        // Draw falling ice
        for (FallingEnemy e : fallingIce)
            e.draw(batch);
        // Draw the boss shots
        for (DesertCloudBoss b : bossShots)
            b.draw(batch);
        // Draw the Forest boss
        if (forestBoss != null) forestBoss.draw(batch);
        // Draw the Iceland Boss
        if (icelandBoss != null) icelandBoss.draw(batch);
        // Draw the Cloud Boss
        if (cloudBoss != null) cloudBoss.render(batch);
        // Draw the desert Boss
        if (desertBoss != null) desertBoss.render(batch);
        // Draw the player, sword and checkpoint
        player.render(batch);
        // Drawn after the player so the sword appears on top of it.
        sword.draw(batch);
        // Drawn last of all, so the checkpoint is painted over the player and the sword.
        checkpoint.draw(batch);
    }

    /**
     * worldOffsetX is passed on only to the cloud boss. Every other entity update takes at most
     * delta.
     */
    public void update(float delta, float worldOffsetX) {
        // The player is updated first, so everything later in this frame runs against the player's
        // new state.
        player.update(delta);
        // Refreshed right after the player, because the sword was built around the player's body.
        sword.refresh();
        // The chest must be updated before the treasure check below, which reads isFinished.
        chest.update();
        if (forestBoss != null) {
            forestBoss.update(delta);
            if (forestBoss.isDefeated()) {
                // A defeated boss drops 30 coins at the fixed world point (10, 4), not at the
                // boss's own position. Setting the field to null makes the reward fire only once,
                // and the getter returns null afterwards.
                dropCoins(new Vector2(10, 4), 30, true);
                forestBoss = null;
            }
        }
        // Follows the same pattern as the forest boss: 30 high-value coins at (10, 4), then the
        // field is cleared.
        if (icelandBoss != null) {
            icelandBoss.update(delta);
            if (icelandBoss.isDefeated()) {
                dropCoins(new Vector2(10, 4), 30, true);
                icelandBoss = null;
            }
        }
        if (cloudBoss != null) {
            cloudBoss.update(delta, worldOffsetX);
            // This boss reports its end through isDead rather than isDefeated. After the payout
            // the field is cleared, just as for the other bosses.
            if (cloudBoss.isDead()) {
                dropCoins(new Vector2(10, 4), 30, true);
                cloudBoss = null;
            }
        }
        if (desertBoss != null) {
            desertBoss.update(delta);
            if (desertBoss.isDead()) {
                dropCoins(new Vector2(10, 4), 30, true);
                desertBoss = null;
                System.out.println("Desert boss null and dead");
            }
        }

        // treasure collection
        if (!chest.isTriggered()) {
            // setTriggered is called before the payout, so the outer isTriggered check blocks
            // every later frame from paying again.
            if (chest.isFinished()) {
                Json json = new Json();
                // Mark the chest as opened
                chest.setTriggered(true);
                // Ten high-value coins spill from the chest's own body.
                dropCoins(chest.getBody(), 10, true);
                // Mark the treasure of this chest's level as collected
                game.getGameData().getLevels().get(chest.getValue()).setTreasure(100);
                // Copies the player's current coin total into the save data at the moment the
                // chest opens.
                game.getGameData().setCoins(player.coins);
                // Save the prefs
                game.getSaveData().put("settings", json.toJson(game.getGameData()));
                // The serialized game data, stored under the "settings" key, is put into the
                // preferences.
                game.getPreferences().put(game.getSaveData());
                // Without flush, the preferences put above would not be written out to storage.
                game.getPreferences().flush();
            }
        }

        // falling stones movement
        for (MovingPlatform m : fallingStones)
            m.update(delta);
        // moving platforms movement
        for (MovingPlatform2 l : movingPlatforms)
            l.update(delta);
        // fireball statue update
        for (Fireball f : statues)
            f.update();
        // Every pass below works the same way: begin and end bracket the loop, and the loop
        // indexes the live array. removeIndex(i--) keeps i on the next item. For example, at i=2
        // in a size-5 array, the removal makes i 1, then the loop raises it to 2, which now holds
        // the old item 3.
        enemies.begin();
        for (int i = 0; i < enemies.size; ++i) {
            if (enemies.size > 0) {
                // Each enemy updates before its dead flag is read, so an enemy that dies this
                // frame is paid out and removed in the same frame.
                enemies.get(i).update(delta);
                if (enemies.get(i).dead) {
                    // A dead enemy drops 3 coins at its body, of ordinary value, before it is
                    // removed.
                    dropCoins(enemies.get(i).position, 3, false);
                    enemies.removeIndex(i--);
                }
            }
        }
        enemies.end();
        // Coins leave the collection only once they report being collected. Coins dropped earlier
        // in this frame are updated in this pass as well.
        droppedCoins.begin();
        for (int i = 0; i < droppedCoins.size; ++i) {
            if (droppedCoins.size > 0) {
                droppedCoins.get(i).update(delta);
                if (droppedCoins.get(i).isCollected())
                    droppedCoins.removeIndex(i--);
            }
        }
        droppedCoins.end();
        // Spells use their own updateSpell and drawSpell methods and are removed once finished.
        flyers.begin();
        for (int i = 0; i < flyers.size; ++i) {
            if (flyers.size > 0) {
                flyers.get(i).updateSpell(delta);
                if (flyers.get(i).isFinished())
                    flyers.removeIndex(i--);
            }
        }
        flyers.end();
        // Air strikes added by spawnAirStrike are removed once isDone reports true.
        airStrikes.begin();
        for (int i = 0; i < airStrikes.size; ++i) {
            if (airStrikes.size > 0) {
                airStrikes.get(i).update(delta);
                if (airStrikes.get(i).isDone())
                    airStrikes.removeIndex(i--);
            }
        }
        airStrikes.end();
        elements.begin();
        for (int i = 0; i < elements.size; ++i) {
            if (elements.size > 0) {
                elements.get(i).update();
                // An element that is not finished is checked against the save every frame. If its
                // id is already stored for its level, the entity is dropped from the collection.
                if (elements.get(i).isFinished()) {
                    // A finished element's id is appended to its level's saved element list before
                    // the entity is removed.
                    addElement(elements.get(i).getLevelId(), elements.get(i).getElementId());
                    elements.removeIndex(i--);
                }
                else removeElementSlot(elements.get(i).getLevelId(), elements.get(i).getElementId(), i);
            }
        }
        elements.end();
        hearts.begin();
        for (int i = 0; i < hearts.size; ++i) {
            if (hearts.size > 0) {
                // Hearts are removed once toggled and drop nothing.
                hearts.get(i).update();
                if (hearts.get(i).isToggled())
                    hearts.removeIndex(i--);
            }
        }
        hearts.end();
        potions.begin();
        for (int i = 0; i < potions.size; ++i) {
            if (potions.size > 0) {
                // Potions are removed once isDone reports true and drop nothing.
                potions.get(i).update();
                if (potions.get(i).isDone())
                    potions.removeIndex(i--);
            }
        }
        potions.end();
        barrels.begin();
        for (int i = 0; i < barrels.size; ++i) {
            if (barrels.size > 0) {
                barrels.get(i).update();
                if (barrels.get(i).isFinished()) {
                    // A broken barrel drops 2 ordinary coins at its body.
                    dropCoins(barrels.get(i).getBody(), 2, false);
                    barrels.removeIndex(i--);
                }
            }
        }
        barrels.end();
        // The checkpoint is updated between the item passes and the enemy passes.
        checkpoint.update();
        walkAttackEnemies.begin();
        for (int i = 0; i < walkAttackEnemies.size; ++i) {
            if (walkAttackEnemies.size > 0) {
                walkAttackEnemies.get(i).update(delta);
                if (walkAttackEnemies.get(i).isFinished()) {
                    // Walking melee enemies drop 3 ordinary coins when finished.
                    dropCoins(walkAttackEnemies.get(i).getBody(), 3, false);
                    walkAttackEnemies.removeIndex(i--);
                }
            }
        }
        walkAttackEnemies.end();
        walkingEnemies.begin();
        for (int i = 0; i < walkingEnemies.size; ++i) {
            if (walkingEnemies.size > 0) {
                walkingEnemies.get(i).update(delta);
                if (walkingEnemies.get(i).isFinished()) {
                    // Walking enemies drop 2 ordinary coins when finished.
                    dropCoins(walkingEnemies.get(i).getBody(), 2, false);
                    walkingEnemies.removeIndex(i--);
                }
            }
        }
        walkingEnemies.end();
        standEnemies.begin();
        for (int i = 0; i < standEnemies.size; ++i) {
            if (standEnemies.size > 0) {
                // Stationary enemies update without delta and drop 2 ordinary coins when finished.
                standEnemies.get(i).update();
                if (standEnemies.get(i).isFinished()) {
                    dropCoins(standEnemies.get(i).getBody(), 2, false);
                    standEnemies.removeIndex(i--);
                }
            }
        }
        standEnemies.end();
        fallingIce.begin();
        for (int i = 0; i < fallingIce.size; ++i) {
            if (fallingIce.size > 0) {
                fallingIce.get(i).update(delta);
                // Ice is removed as soon as it stops being alive, with no coins.
                if (!fallingIce.get(i).isAlive())
                    fallingIce.removeIndex(i--);
            }
        }
        fallingIce.end();
        bossShots.begin();
        for (int i = 0; i < bossShots.size; ++i) {
            if (bossShots.size > 0) {
                // Boss shots come only from spawnBossShot and are removed once done.
                bossShots.get(i).update(delta);
                if (bossShots.get(i).isDone())
                    bossShots.removeIndex(i--);
            }
        }
        bossShots.end();
    }

    /**
     * count is the number of coins. Each coin gets its own Vector2 at origin's position, so later
     * changes to origin do not move them.
     */
    private void dropCoins(Vector2 origin, int count, boolean highValue) {
        // A count of zero adds nothing. The highValue flag is given to every coin of the batch.
        for (int i = 0; i < count; ++i) {
            droppedCoins.add(new PlayerEntity(this, new Vector2(origin.x, origin.y), highValue));
        }
    }

    private void addElement(int index, int element) {
        // Appends to the element list of the level at index without checking for duplicates. The
        // list is only ever read back by removeElementSlot.
        game.getGameData().getLevels().get(index).getElements().add(element);
    }

    // Drops the element at location if the save already holds it for that level
    private void removeElementSlot(int index, int element, int location) {
        // Scans the saved element list of level index in order and stops at the first match.
        for (int i = 0; i < game.getGameData().getLevels().get(index).getElements().size(); ++i) {
            if (element == game.getGameData().getLevels().get(index).getElements().get(i)) {
                // Removes at most one entry, the one at location in the live elements collection.
                elements.removeIndex(location);
                break;
            }
        }
    }

    private boolean isTreasureCollected(int index) {
        // 100 is the same value update writes when this chest is opened.
        return game.getGameData().getLevels().get(index).getTreasure() == 100;
    }

    public Array<MovingPlatform2> getMovingPlatforms() {
        // Platforms keep their travel limits from loadObjects: bottom to top for vertical ones,
        // left to right for horizontal ones.
        return movingPlatforms;
    }

    public SnapshotArray<Effect> getPotions() {
        return potions;
    }

    public Array<Rectangle> getSpikes() {
        // Each spike is a hitbox in world units, already divided by 16 from map pixels.
        return spikes;
    }

    public SnapshotArray<BomberEnemy> getStandEnemies() {return standEnemies;}

    public Array<Fireball> getStatues() { return statues; }

    public CharacterView getSword() {
        return sword;
    }

    public SnapshotArray<WalkingEnemy> getWalkAttackEnemies() {
        return walkAttackEnemies;
    }

    public SnapshotArray<RoamingEnemy> getWalkingEnemies() {
        return walkingEnemies;
    }

    /**
     * origin is copied, never kept. A right-facing strike starts 2 units to the right, and a
     * forest_boss strike starts 1 unit higher. For example, origin (5, 3) facing right with type
     * forest_boss gives (7, 4).
     */
    public void spawnAirStrike(Vector2 origin, boolean rightSide, String type) {
        Vector2 spawnPosition = new Vector2();
        if (rightSide) {
            spawnPosition.x = origin.x + 2;
            spawnPosition.y = origin.y;
        }
        else {
            spawnPosition.x = origin.x;
            spawnPosition.y = origin.y;
        }
        if (type.equals("forest_boss"))
            spawnPosition.y += 1;
        airStrikes.add(new GroundEnemy(this, spawnPosition, rightSide, type));
    }

    /**
     * Ice starts at the given point. The same method serves both the map landmarks and calls made
     * during play.
     */
    public void spawnFallingIce(float xStart, float yStart) {
        fallingIce.add(new FallingEnemy(this, new Vector2(xStart, yStart)));
    }

    /**
     * Uses the same 2-unit offset to the right as spawnAirStrike, but never raises the height.
     */
    public void spawnFlyer(Vector2 origin, boolean rightSide, String element) {
        Vector2 spawnPosition = new Vector2();
        if (rightSide) {
            spawnPosition.x = origin.x + 2;
            spawnPosition.y = origin.y;
        }
        else {
            spawnPosition.x = origin.x;
            spawnPosition.y = origin.y;
        }
        flyers.add(new Spell(this, spawnPosition, rightSide, element));
    }

    /**
     * Velocity and type are passed as given. The shot is kept until its isDone reports true.
     */
    public void spawnBossShot(float xStart, float yStart, float velocityX, float velocityY, String type) {
        bossShots.add(new DesertCloudBoss(this, new Vector2(xStart, yStart), velocityX, velocityY, type));
    }

    public SnapshotArray<AnimatedEntity> getBarrels() {
        return barrels;
    }

    public ActivatingEntity getCheckpoint() {
        return checkpoint;
    }

    public CounterEntity getChest() {
        return chest;
    }

    /**
     * Returns null once the cloud boss is dead or when the map had none, so callers must check for
     * null.
     */
    public CloudBoss getCloudBoss() {
        return cloudBoss;
    }

    public SnapshotArray<PlayerEntity> getDroppedCoins() {
        return droppedCoins;
    }

    /**
     * Returns null after the desert boss dies or when the map had none.
     */
    public DesertBoss getDesertBoss () {
        return desertBoss;
    }

    public SnapshotArray<Enemy> getEnemies() {
        return enemies;
    }

    public SnapshotArray<VariantEntity> getElements() {
        return elements;
    }

    /**
     * An empty rectangle when the map has no level_end landmark.
     */
    public Rectangle getLevelEnd() {
        return levelEnd;
    }

    public SnapshotArray<FallingEnemy> getFallingIce() {
        return fallingIce;
    }

    public Array<MovingPlatform> getFallingStones() {
        return fallingStones;
    }

    /**
     * Returns null after the forest boss is defeated or when the map had none.
     */
    public ForestBoss getForestBoss() {
        return forestBoss;
    }

    public Player getPlayer() {
        return player;
    }

    public Game getGame() {
        return game;
    }

    public SnapshotArray<ToggleEntity> getHearts() {
        return hearts;
    }

    /**
     * Returns null after the iceland boss is defeated or when the map had none.
     */
    public IcelandBoss getIcelandBoss() {
        return icelandBoss;
    }

    public SnapshotArray<Spell> getFlyers() {
        return flyers;
    }

    public TiledMap getLevelData() {
        return levelData;
    }
}
