/*
 * Drives one player character through a libGDX tile level. update reads keys and the public input
 * flags, applies gravity and the jump boost, then resolves movement in an x pass and a y pass
 * against tiles probed from map layers 7, 8 and 10 and against the level's objects, pickups,
 * enemies and bosses. Velocity is kept per second, but it is scaled by delta for the collision
 * passes and scaled back afterwards. render picks a frame from state, form type and the hurt flag,
 * and it also clears attacking and hurt, so both methods must run each frame. maxHealth and the
 * hitbox size are static and shared by every Player.
 */
package entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.MathUtils;
import app.enemy.BomberEnemy;
import app.enemy.Enemy;
import app.enemy.Fireball;
import app.enemy.RoamingEnemy;
import app.enemy.WalkingEnemy;
import app.game.GameAssets;
import app.game.GameLevel;
import app.game.PlayerState;
import app.game.SpriteDrawer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

/**
 * Represents the player character for the game
 */
public class Player
{

    /**
     * rightInput, leftInput and jumpInput act in update like held keys for as long as they stay
     * true.
     */
    public boolean rightInput;

    public boolean leftInput;

    public boolean jumpInput;

    /**
     * Cleared by update only when an attack actually starts, so a request made mid-swing stays set
     * and fires once the swing ends.
     */
    public boolean attackInput;

    /**
     * Cleared only when a cast starts, so a request made while magicCooldown is set waits until
     * the cooldown ends.
     */
    public boolean magicInput;

    /**
     * True from the start of a cast until update sees the magic animation finished; while set, a
     * new cast is refused and the walking and idle states are not entered.
     */
    private boolean magicCooldown;

    /**
     * Set when a cast's animation ends with charges left, and consumed on the next update, which
     * spawns the shot.
     */
    private boolean castPending;

    /**
     * Blocks movement, attack and magic input in update; gravity, collisions and pickups still
     * run.
     */
    public boolean disabled;

    /**
     * Set once by update when health reaches exactly zero; like disabled, it stops input.
     */
    public boolean dead;

    private boolean hitLocked;

    /**
     * Once true, update forces WALKING and pushes the player right on every step; this class never
     * sets it back.
     */
    public boolean levelFinished;

    /**
     * True while a sword swing runs. render clears it when the attack animation ends, and jump, a
     * cast start and death also clear it. A grounded swing freezes horizontal movement.
     */
    private boolean attacking;

    /**
     * Static, so the size assigned by any constructor applies to every Player.
     */
    private static float hitboxWidth;

    private static float hitboxHeight;

    /**
     * True only after this update's y pass has landed on ground, a platform tile, a moving
     * platform or a falling stone.
     */
    private boolean grounded = false;

    /**
     * Marks the damage window: takeDamage ignores hits while it is set, render tints the sprite
     * red, and render clears it 3 seconds after hurtTime.
     */
    public boolean hurt;

    /**
     * Chooses normal or flipped drawing, the side of the attack box and the direction of a shot.
     * When left and right are both held, right wins because its check runs second.
     */
    public boolean lookingRight = true;

    // Static stats for each form
    private static float moveSpeed = 7f;
    /**
     * Vertical displacement per update while the jump is boosted. It is written after velocity has
     * been scaled by delta, so it moves the body 0.18 tiles per update whatever the frame time.
     */
    private static float jumpBoost = 0.18f;
    /**
     * Set only by setFormStats. A type outside 0 to 5 leaves the previous value in place, which is
     * 0 if no valid type has been set yet.
     */
    private static int maxHealth;
    /**
     * Potions refill charges to this value, and each shot costs one charge.
     */
    private static int maxCharges = 3;

    /**
     * Nothing in this class assigns friction, so it keeps Java's default of 0. The multiply at the
     * end of update therefore zeroes x velocity on every step, and horizontal speed comes fresh
     * from input each update.
     */
    private static float friction;

    /**
     * Animation state read by render and written by update and jump. It starts as FALLING, which
     * render draws with the idle frame.
     */
    private PlayerState state = PlayerState.FALLING;
    /**
     * Reuses Rectangles for the tile boxes built by collectBlocks and for bounds, so the probing
     * on each step does not allocate a new object for every tile.
     */
    private Pool<Rectangle> hitboxPool = new Pool<Rectangle>()
    {
        @Override
        protected Rectangle newObject()
        {
            return new Rectangle();
        }
    };

    /**
     * Tiles probed around the player in the current pass: groundBlocks comes from layer 7,
     * platformBlocks from layer 8 and fadeBlocks from layer 10. Each collectBlocks call returns
     * the previous contents to the pool and refills the list.
     */
    private Array<Rectangle> groundBlocks = new Array<>();
    private Array<Rectangle> platformBlocks = new Array<>();
    private Array<Rectangle> fadeBlocks = new Array<>();

    /**
     * The caller's vector is stored, not copied, so update moves that same object; the hitbox sits
     * 2 tiles to the right of it.
     */
    private Vector2 body;
    private GameLevel game;
    /**
     * Form index, from 0 to 5, that selects the animations and maxHealth.
     */
    private int type;
    public int health;
    /**
     * Magic shots left; one is spent when a pending cast fires, and potions refill them.
     */
    public int charges;
    /**
     * Start time of the looping animations. It is reset on death and on reaching the level end, so
     * those animations play from their first frame.
     */
    public long animTime;
    /**
     * Held in units per second between updates. Inside update it is scaled by delta into a
     * per-step displacement for the collision passes, then scaled back at the end.
     */
    private Vector2 velocity;
    /**
     * Body position before the last move. The one-way platform checks use it to tell a landing
     * from above apart from a pass from below.
     */
    private Vector2 lastPosition;
    /**
     * Sword reach, rebuilt at the end of each update from facing and sword level, so checks
     * earlier in the next update use the previous box.
     */
    private Rectangle attackBox;

    /**
     * Starts from the saved game data; this class only adds to it.
     */
    public int coins;

    // Sound effects
    private Sound jumpSound, swordSound, hurtSound, coinSound, smashSound, magicSound, enemyHitSound;

    /**
     * Name passed to spawnFlyer for each shot.
     */
    private String magic;

    /**
     * Jump phase kept apart from state: GROUNDED allows a jump, JUMPING allows the boost, and
     * FALLING allows neither.
     */
    private VerticalState verticalState;
    /**
     * Null until the first update that gets past the delta check; after that it is the 1 by 1.5
     * hitbox at the committed position.
     */
    private Rectangle bounds;
    /**
     * When the current damage window began.
     */
    private long hurtTime;

    /**
     * setFormStats must run before health is read from maxHealth. The hitbox size is static and set
     * here for every Player.
     */
    public Player(Vector2 body, GameLevel game, int type)
    {
        this.body = body;
        this.game = game;
        this.type = type;
        setFormStats(type);
        this.health = maxHealth;
        this.charges = maxCharges;
        // Looping animations are timed from the moment of creation.
        this.animTime = TimeUtils.nanoTime();
        this.velocity = new Vector2();
        this.lastPosition = new Vector2();
        this.attackBox = new Rectangle();
        hitboxWidth = 1.0f;
        hitboxHeight = 1.5f;
        this.coins = game.getGame().getGameData().getCoins();

        // Initialize sound effects using GameAssets.INSTANCE.worldAnim
        GameAssets.WorldAnimations worldAnim = GameAssets.INSTANCE.worldAnim;
        this.jumpSound = worldAnim.jumpSound;
        this.swordSound = worldAnim.swordSound;
        this.hurtSound = worldAnim.hitSound;
        this.coinSound = worldAnim.goldSound;
        this.smashSound = worldAnim.smashSound;
        this.magicSound = worldAnim.magicSound;
        this.enemyHitSound = worldAnim.enemyHitSound;
        String magicName = game.getGame().getGameData().getMagicName();
        this.magic = magicName;
        // Falls back to "basic" when the game data has no magic name.
        this.magic = (magicName == null) ? "basic" : magic;

        verticalState = VerticalState.FALLING;
    }

    /**
     * Each overlapping spike calls takeDamage, but only the first call in a damage window lowers
     * health, so touching several spikes at once still costs one point. The check uses bounds as
     * moved by the y pass.
     */
    private void checkHazardHits()
    {
        for (Rectangle spike : game.getSpikes())
        {
            if (bounds.overlaps(spike))
            {
                takeDamage();
            }
        }
    }

    /** Allows the player to jump longer based on how long the key is held */
    private void applyJumpBoost()
    {
        // The boost lasts while SpriteDrawer.secondsSince(jumpTime) stays under 0.2. If 12 updates
        // fall inside that window, each one moves the body up 0.18, about 2.2 tiles in all. After
        // that, the leftover per-second speed drops by 0.5 each update. Releasing the jump input
        // earlier ends the boost through stopJumping.
        if (verticalState == VerticalState.JUMPING)
        {
            if (SpriteDrawer.secondsSince(jumpTime) < 0.2)
            {
                velocity.y = jumpBoost;
            }
            else
            {
                stopJumping();
            }
        }
    }

    private void stopJumping()
    {
        // Only ends a jump in progress; GROUNDED and FALLING are left unchanged.
        if (verticalState == VerticalState.JUMPING)
            verticalState = VerticalState.FALLING;
    }

    /**
     * Static, so it reports the stats most recently set by any Player or setFormStats call.
     */
    public static int getMaxHealth()
    {
        return maxHealth;
    }

    public static int getMaxCharges()
    {
        return maxCharges;
    }

    private void playEnemyHitSound()
    {
        // Plays only when isSoundOn returns false, the same test used for every sound in this
        // class.
        if (!getGame().getGame().getGameData().isSoundOn())
        {
            enemyHitSound.play();
        }
    }


    /** Collects all solid block hitboxes from the given layer within a tile range */
    private void collectBlocks(int minX, int minY, int maxX, int maxY, Array<Rectangle> store, int layer)
    {
        // The layer at this index must be a TiledMapTileLayer, or the cast throws.
        TiledMapTileLayer tileLayer = (TiledMapTileLayer) game.getLevelData().getLayers().get(layer);
        // Returns the previous rectangles to the pool before refilling, so the list never holds
        // tiles from an earlier probe and the pool keeps reusing them.
        hitboxPool.freeAll(store);
        store.clear();

        // Both ranges are inclusive, and each non-empty cell becomes a 1 by 1 rectangle at its
        // tile coordinates. Example: minX = maxX = 6, minY = 2 and maxY = 3 checks cells (6,2) and
        // (6,3).
        for (int x = minX; x <= maxX; x++)
        {
            for (int y = minY; y <= maxY; y++)
            {
                if (tileLayer.getCell(x, y) != null)
                {
                    Rectangle block = hitboxPool.obtain();
                    block.set(x, y, 1, 1);
                    store.add(block);
                }
                else if (layer == 10)
                    tileLayer.setOpacity(1);
            }
        }
    }

    /** Set stats based on player form */
    public static void setFormStats(int type)
    {
        // Writes the shared static maxHealth, so the limit changes for every Player at once: 3, 4,
        // 6, 8, 10 and 15 for types 0 to 5. Other values leave it unchanged. It does not touch
        // health, so callers refill that themselves.
        if (type == 0)
        {
            maxHealth = 3;
        }
        else if (type == 1)
        {
            maxHealth = 4;
        }
        else if (type == 2)
        {
            maxHealth = 6;
        }
        else if (type == 3)
        {
            maxHealth = 8;
        }
        else if (type == 4)
        {
            maxHealth = 10;
        }
        else if (type == 5)
        {
            maxHealth = 15;
        }
    }

    private void jump()
    {
        // Called only when verticalState is GROUNDED.
        if (!getGame().getGame().getGameData().isSoundOn())
            jumpSound.play();
        // A jump cancels a swing in progress.
        if (attacking) attacking = false;

        state = PlayerState.JUMPING;
        verticalState = VerticalState.JUMPING;
        jumpTime = TimeUtils.nanoTime();
        // Applies the first boost at once, since the elapsed time is near zero, so the body rises
        // in this same update.
        applyJumpBoost();
    }

    public int getType()
    {
        return type;
    }

    public Rectangle getBounds()
    {
        return bounds;
    }

    public Vector2 getBody()
    {
        return body;
    }

    private enum VerticalState
    {
        GROUNDED, JUMPING, FALLING
    }

    public PlayerState getState()
    {
        return state;
    }

    public Rectangle getAttackBox()
    {
        return attackBox;
    }

    public Vector2 getVelocity()
    {
        return velocity;
    }

    public GameLevel getGame()
    {
        return game;
    }

    public long jumpTime;

    public long attackTime;

    public boolean isAttackAnimationFinished()
    {
        // All branches make the same call with the current type: has the time since attackTime
        // passed the end of the attack animation?
        if (type == 0)
            return GameAssets.INSTANCE.playerAnim.attack.get(type).isAnimationFinished(SpriteDrawer.secondsSince(attackTime));
        else if (type == 1)
            return GameAssets.INSTANCE.playerAnim.attack.get(type).isAnimationFinished(SpriteDrawer.secondsSince(attackTime));
        else if (type == 2)
            return GameAssets.INSTANCE.playerAnim.attack.get(type).isAnimationFinished(SpriteDrawer.secondsSince(attackTime));
        else if (type == 3)
            return GameAssets.INSTANCE.playerAnim.attack.get(type).isAnimationFinished(SpriteDrawer.secondsSince(attackTime));
        else
            return GameAssets.INSTANCE.playerAnim.attack.get(type).isAnimationFinished(SpriteDrawer.secondsSince(attackTime));
    }

    public boolean isMagicAnimationFinished()
    {
        // Magic timing also runs from attackTime, which a cast start resets. The result can stay
        // true long after a cast, so update also tests magicCooldown.
        if (type == 0)
            return GameAssets.INSTANCE.playerAnim.magic.get(type).isAnimationFinished(SpriteDrawer.secondsSince(attackTime));
        else if (type == 1)
            return GameAssets.INSTANCE.playerAnim.magic.get(type).isAnimationFinished(SpriteDrawer.secondsSince(attackTime));
        else if (type == 2)
            return GameAssets.INSTANCE.playerAnim.magic.get(type).isAnimationFinished(SpriteDrawer.secondsSince(attackTime));
        else if (type == 3)
            return GameAssets.INSTANCE.playerAnim.magic.get(type).isAnimationFinished(SpriteDrawer.secondsSince(attackTime));
        else
            return GameAssets.INSTANCE.playerAnim.magic.get(type).isAnimationFinished(SpriteDrawer.secondsSince(attackTime));
    }

    public void render(SpriteBatch batch)
    {
        // The tint covers the whole frame and is reset to white after drawing, so later draws in
        // the batch are not tinted.
        if (hurt)
        {
            batch.setColor(1f, 0, 0, 1);
        }

        GameAssets assets = GameAssets.INSTANCE;
        // Fallback frame from form 0's idle animation, kept when type is outside 0 to 5. The state
        // blocks below replace it.
        TextureRegion currentFrame = assets.playerAnim.idle.get(0).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);

        // Idle frame for the form, or its hurt variant while hurt; the GROUNDED and FALLING states
        // keep this frame.
        if (type == 0)
        {
            currentFrame = assets.playerAnim.idle.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
            if (hurt)
                currentFrame = assets.playerAnim.idleHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
        }
        else if (type == 1)
        {
            currentFrame = assets.playerAnim.idle.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
            if (hurt)
                currentFrame = assets.playerAnim.idleHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
        }
        else if (type == 2)
        {
            currentFrame = assets.playerAnim.idle.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
            if (hurt)
                currentFrame = assets.playerAnim.idleHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
        }
        else if (type == 3)
        {
            currentFrame = assets.playerAnim.idle.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
            if (hurt)
                currentFrame = assets.playerAnim.idleHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
        }
        else if (type == 4)
        {
            currentFrame = assets.playerAnim.idle.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
            if (hurt)
                currentFrame = assets.playerAnim.idleHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
        }
        else if (type == 5)
        {
            currentFrame = assets.playerAnim.idle.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
            if (hurt)
                currentFrame = assets.playerAnim.idleHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
        }

        // Walking frames loop from animTime, with a hurt variant.
        if (state == PlayerState.WALKING)
        {
            if (type == 0)

            {
                currentFrame = assets.playerAnim.walk.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                if (hurt)
                    currentFrame = assets.playerAnim.walkHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
            }
            else if (type == 1)
            {
                currentFrame = assets.playerAnim.walk.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                if (hurt)
                    currentFrame = assets.playerAnim.walkHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
            }
            else if (type == 2)
            {
                currentFrame = assets.playerAnim.walk.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                if (hurt)
                    currentFrame = assets.playerAnim.walkHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
            }
            else if (type == 3)
            {
                currentFrame = assets.playerAnim.walk.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                if (hurt)
                    currentFrame = assets.playerAnim.walkHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
            }
            else if (type == 4)
            {
                currentFrame = assets.playerAnim.walk.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                if (hurt)
                    currentFrame = assets.playerAnim.walkHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
            }
            else if (type == 5)
            {
                currentFrame = assets.playerAnim.walk.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                if (hurt)
                    currentFrame = assets.playerAnim.walkHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
            }
        }

        // JUMPING splits on velocity.y, which update leaves in units per second. A positive value
        // shows the single jumpUp region; otherwise the fall region is shown. The hurt variants
        // are animations looping from animTime.
        if (state == PlayerState.JUMPING)
        {
            if (velocity.y > 0)
            {
                if (type == 0)
                {
                    currentFrame = assets.playerAnim.jumpUp.get(type);
                    if (hurt)
                        currentFrame = assets.playerAnim.jumpUpHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                }
                else if (type == 1)
                {
                    currentFrame = assets.playerAnim.jumpUp.get(type);
                    if (hurt)
                        currentFrame = assets.playerAnim.jumpUpHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                }
                else if (type == 2)
                {
                    currentFrame = assets.playerAnim.jumpUp.get(type);
                    if (hurt)
                        currentFrame = assets.playerAnim.jumpUpHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                }
                else if (type == 3)
                {
                    currentFrame = assets.playerAnim.jumpUp.get(type);
                    if (hurt)
                        currentFrame = assets.playerAnim.jumpUpHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                }
                else if (type == 4)
                {
                    currentFrame = assets.playerAnim.jumpUp.get(type);
                    if (hurt)
                        currentFrame = assets.playerAnim.jumpUpHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                }
                else if (type == 5)
                {
                    currentFrame = assets.playerAnim.jumpUp.get(type);
                    if (hurt)
                        currentFrame = assets.playerAnim.jumpUpHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                }
            }
            else
            {
                if (type == 0)
                {
                    currentFrame = assets.playerAnim.fall.get(type);
                    if (hurt)
                        currentFrame = assets.playerAnim.fallHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                }
                else if (type == 1)
                {
                    currentFrame = assets.playerAnim.fall.get(type);
                    if (hurt)
                        currentFrame = assets.playerAnim.fallHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                }
                else if (type == 2)
                {
                    currentFrame = assets.playerAnim.fall.get(type);
                    if (hurt)
                        currentFrame = assets.playerAnim.fallHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                }
                else if (type == 3)
                {
                    currentFrame = assets.playerAnim.fall.get(type);
                    if (hurt)
                        currentFrame = assets.playerAnim.fallHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                }
                else if (type == 4)
                {
                    currentFrame = assets.playerAnim.fall.get(type);
                    if (hurt)
                        currentFrame = assets.playerAnim.fallHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                }
                else if (type == 5)
                {
                    currentFrame = assets.playerAnim.fall.get(type);
                    if (hurt)
                        currentFrame = assets.playerAnim.fallHurt.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime), true);
                }
            }
        }

        // The swing plays once from attackTime instead of looping, and it has no hurt variant.
        if (state == PlayerState.ATTACKING)
        {
            if (type == 0)
            {
                currentFrame = assets.playerAnim.attack.get(type).getKeyFrame(SpriteDrawer.secondsSince(attackTime));
            }
            else if (type == 1)
            {
                currentFrame = assets.playerAnim.attack.get(type).getKeyFrame(SpriteDrawer.secondsSince(attackTime));
            }
            else if (type == 2)
            {
                currentFrame = assets.playerAnim.attack.get(type).getKeyFrame(SpriteDrawer.secondsSince(attackTime));
            }
            else if (type == 3)
            {
                currentFrame = assets.playerAnim.attack.get(type).getKeyFrame(SpriteDrawer.secondsSince(attackTime));
            }
            else if (type == 4)
            {
                currentFrame = assets.playerAnim.attack.get(type).getKeyFrame(SpriteDrawer.secondsSince(attackTime));
            }
            else if (type == 5)
            {
                currentFrame = assets.playerAnim.attack.get(type).getKeyFrame(SpriteDrawer.secondsSince(attackTime));
            }

            // This is where a swing ends. attacking turns false only when render runs after the
            // animation is done, so until then update keeps freezing grounded movement and hitting
            // targets.
            if(isAttackAnimationFinished())
                attacking = false;
        }

        // Cast frames also play once from attackTime; update, not this method, clears
        // magicCooldown.
        if (state == PlayerState.MAGIC)
        {
            if (type == 0)
            {
                currentFrame = assets.playerAnim.magic.get(type).getKeyFrame(SpriteDrawer.secondsSince(attackTime));
            }
            else if (type == 1)
            {
                currentFrame = assets.playerAnim.magic.get(type).getKeyFrame(SpriteDrawer.secondsSince(attackTime));
            }
            else if (type == 2)
            {
                currentFrame = assets.playerAnim.magic.get(type).getKeyFrame(SpriteDrawer.secondsSince(attackTime));
            }
            else if (type == 3)
            {
                currentFrame = assets.playerAnim.magic.get(type).getKeyFrame(SpriteDrawer.secondsSince(attackTime));
            }
            else if (type == 4)
            {
                currentFrame = assets.playerAnim.magic.get(type).getKeyFrame(SpriteDrawer.secondsSince(attackTime));
            }
            else if (type == 5)
            {
                currentFrame = assets.playerAnim.magic.get(type).getKeyFrame(SpriteDrawer.secondsSince(attackTime));
            }
        }

        // Death plays once from animTime, which update resets when health reaches zero.
        if (state == PlayerState.DEAD)
        {
            if (type == 0)
            {
                currentFrame = assets.playerAnim.death.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime));
            }
            else if (type == 1)
            {
                currentFrame = assets.playerAnim.death.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime));
            }
            else if (type == 2)
            {
                currentFrame = assets.playerAnim.death.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime));
            }
            else if (type == 3)
            {
                currentFrame = assets.playerAnim.death.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime));
            }
            else if (type == 4)
            {
                currentFrame = assets.playerAnim.death.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime));
            }
            else if (type == 5)
            {
                currentFrame = assets.playerAnim.death.get(type).getKeyFrame(SpriteDrawer.secondsSince(animTime));
            }
        }

        // Both calls place the frame from body; the flipped call mirrors it for left facing.
        if (lookingRight)
            SpriteDrawer.drawAtBody(batch, currentFrame, body);
        else
            SpriteDrawer.drawAtBodyFlipped(batch, currentFrame, body, false);
        batch.setColor(1f, 1f, 1f, 1f);

        // Ends the damage window 3 seconds after hurtTime, as measured by
        // SpriteDrawer.secondsSince. Because the check runs in render, the window lasts until the
        // first draw after that point.
        if (SpriteDrawer.secondsSince(hurtTime) >= 3f)
        {
            hurt = false;
        }
    }

    public void setType(int type)
    {
        // Changes form, moves the shared maxHealth and refills health to the new maximum.
        this.type = type;
        setFormStats(type);
        health = maxHealth;
    }

    public void setMagic(String magic)
    {
        this.magic = magic;
    }

    public void takeDamage()
    {
        // Ignored while hurt, so each damage window costs at most one point however many hazards
        // overlap. health can reach 0 here, and update turns that into death on its next call.
        if (!hurt)
        {
            hurtTime = TimeUtils.nanoTime();
            hurt = true;
            health--;
            if (!getGame().getGame().getGameData().isSoundOn())
                hurtSound.play();
        }
    }

    public void update(float delta)
    {
        // Death is entered once, and animTime restarts for the death animation; the test is for
        // exactly zero.
        if (health == 0 && !dead)
        {
            dead = true;
            animTime = TimeUtils.nanoTime();
            state = PlayerState.DEAD;
        }

        if (state == PlayerState.DEAD)
        {
            attacking = false;
        }

        // Returning here avoids the division by delta that converts velocity back at the end of
        // update.
        if (delta == 0)
        {
            return;
        }

        // Caps the step after a stall. With moveSpeed 7, one update then moves at most 0.7 tiles
        // sideways, so the single probed column stays next to the hitbox.
        if (delta > 0.1f)
        {
            delta = 0.1f;
        }

        // Disabled, dead or finished players get no new input, but gravity, collision and pickups
        // below still run.
        if (!dead && !levelFinished && !disabled)
        {
            // Key codes for moving left
            if (Gdx.input.isKeyPressed(Input.Keys.J) || Gdx.input.isKeyPressed(Input.Keys.A) || Gdx.input.isKeyPressed(Input.Keys.LEFT) || leftInput)
            {
                velocity.x = -moveSpeed;
                // Switches to WALKING only on the ground and outside a swing or cast, so those
                // animations are not cut off.
                if (grounded && !attacking && !magicCooldown && verticalState == VerticalState.GROUNDED)
                {
                    state = PlayerState.WALKING;
                }
                lookingRight = false;
            }

            // Key codes for moving right
            if (Gdx.input.isKeyPressed(Input.Keys.L) || Gdx.input.isKeyPressed(Input.Keys.D) || Gdx.input.isKeyPressed(Input.Keys.RIGHT) || rightInput)
            {
                // Checked after left, so holding both directions moves right.
                velocity.x = moveSpeed;
                if (grounded && !attacking && !magicCooldown && verticalState == VerticalState.GROUNDED)
                {
                    state = PlayerState.WALKING;
                }
                lookingRight = true;
            }

            // The key fires only on the frame it is pressed, while attackInput fires as long as it
            // is true; both are ignored mid-swing.
            if (Gdx.input.isKeyJustPressed(Input.Keys.C) || attackInput)
            {
                if(!attacking)
                {
                    if (!getGame().getGame().getGameData().isSoundOn())
                        swordSound.play();
                    state = PlayerState.ATTACKING;
                    attackTime = TimeUtils.nanoTime();
                    attacking = true;
                    attackInput = false;
                }
            }

            // A cast restarts attackTime and cancels a swing, and magicCooldown then blocks
            // another cast until the magic animation finishes.
            if (Gdx.input.isKeyJustPressed(Input.Keys.V) || magicInput)
            {
                if (!magicCooldown)
                {
                    state = PlayerState.MAGIC;
                    attackTime = TimeUtils.nanoTime();
                    magicCooldown = true;
                    attacking = false;
                    magicInput = false;
                }
            }
        }

        // A grounded swing roots the player, while an airborne swing keeps its momentum.
        if (attacking && grounded)
        {
            velocity.x = 0;
        }

        // After the level end, walking is forced and 1.75 per second is added on each step. Since
        // friction clears x velocity, the player walks right at that speed.
        if (levelFinished)
        {
            state = PlayerState.WALKING;
            velocity.x += (moveSpeed / 4.0f);
        }

        // Keeps body.x at -2 or more, which puts the hitbox's left edge, 2 tiles further right, at
        // 0 or more before this step's move.
        if (body.x <= -2.0f)
        {
            body.x = -2.0f;
        }

        // Gravity takes 0.5 from the per-second vertical speed on each update, regardless of
        // delta.
        velocity.add(0, -.5f);

        // Limits both the input speed and the level-end push to moveSpeed.
        velocity.x = MathUtils.clamp(velocity.x, -moveSpeed, moveSpeed);

        // Speeds under 1 per second snap to zero. A player who is standing, on the ground and free
        // of swings, casts and death then goes to GROUNDED; the level-end push of 1.75 stays above
        // this threshold.
        if (Math.abs(velocity.x) < 1)
        {
            velocity.x = 0;
            if (grounded && !attacking && !magicCooldown && !dead && verticalState == VerticalState.GROUNDED)
                state = PlayerState.GROUNDED;
        }

        // From here until the scale back near the end, velocity holds this step's displacement in
        // tiles. Example: vx = 7 with delta 0.016 becomes 0.112.
        velocity.scl(delta);

        // Holding jump starts a jump from the ground or extends a boosted one, and letting go ends
        // the boost. FALLING ignores the input, so there is no jump in midair.
        if (Gdx.input.isKeyPressed(Input.Keys.SPACE) || jumpInput)
        {
            switch (verticalState)
            {
                case GROUNDED:
                    jump();
                    break;
                case JUMPING:
                    applyJumpBoost();
                    break;
            }
        }
        else
        {
            stopJumping();
        }

        // Hitbox of 1 by 1.5 placed 2 tiles right of body, taken from the pool on each update.
        bounds = hitboxPool.obtain();
        bounds.set(body.x + 2.0f, body.y, hitboxWidth, hitboxHeight);

        // X pass: probe the rows that the hitbox spans, in the one column that its leading edge
        // reaches after this step's move.
        int minY = (int) bounds.y;
        int maxY = (int) (bounds.y + bounds.height);

        // Moving left leads with the left edge; otherwise the lead is the right edge at bounds.x +
        // 1. Example: bounds.x = 5.0 and vx = 0.112 give xForward 6.0 and column 6, while vx =
        // -0.112 gives 4.888 and column 4.
        float xForward = velocity.x < 0 ? bounds.x : bounds.x + 1.0f;
        int minX = (int) (xForward + velocity.x);
        int maxX = minX;

        // Layer 7 tiles block movement, while layer 10 tiles only fade.
        collectBlocks(minX, minY, maxX, maxY, groundBlocks, 7);
        collectBlocks(minX, minY, maxX, maxY, fadeBlocks, 10);

        // Tentative move along x; the y pass below starts again from the unshifted x.
        bounds.x += velocity.x;

        // A coin counts while it is still animating, and the flag is then cleared, so its value is
        // added only once however long the overlap lasts.
        for (PlayerEntity p : game.getDroppedCoins())
        {
            if (bounds.overlaps(p.getBounds()))
            {
                if (p.isAnimating())
                {
                    if (!getGame().getGame().getGameData().isSoundOn())
                        coinSound.play();
                    coins += p.getValue();
                    p.stateTime = TimeUtils.nanoTime();

                }
                p.setAnimating(false);
            }
        }

        // Barrels break only during a swing, using the attack box from the previous update; the
        // smash sound and stateTime start on the first hit only.
        for (AnimatedEntity a : game.getBarrels())
        {
            if (attackBox.overlaps(a.getBounds()) && attacking)
            {
                if (a.isActive())
                {
                    if (!getGame().getGame().getGameData().isSoundOn())
                        smashSound.play();
                    a.setStateTime(TimeUtils.nanoTime());
                }
                a.setActive(false);
            }
        }

        // Active Fireball hitboxes in the statues list hurt on contact.
        for (Fireball f : game.getStatues())
        {
            if (bounds.overlaps(f.getHitbox()) && f.isActive())
            {
                takeDamage();
            }
        }

        // A falling stone met sideways stops horizontal motion and hurts; only the first overlap
        // is handled.
        for (MovingPlatform m : game.getFallingStones())
        {
            if (bounds.overlaps(m.getBounds()))
            {
                velocity.x = 0;
                takeDamage();
                break;
            }
        }

        // Elements are taken on contact, and stateTime starts only on the first touch.
        for (VariantEntity e : game.getElements())
        {
            if (bounds.overlaps(e.getBounds()))
            {
                if (e.isActive())
                    e.stateTime = TimeUtils.nanoTime();
                e.setActive(false);
            }
        }

        // Hearts are ignored at full health and stay in place; otherwise one heart restores one
        // point, once.
        for (ToggleEntity h : game.getHearts())
        {
            if (bounds.overlaps(h.getBounds()) && health < maxHealth)
            {
                if (h.isActive())
                {
                    h.setStateTime(TimeUtils.nanoTime());
                    health += 1;
                }
                h.setActive(false);
            }
        }

        // A potion refills every charge, and it is ignored while charges are full.
        for (Effect p : game.getPotions())
        {
            if (bounds.overlaps(p.getBounds()) && charges < maxCharges)
            {
                if (p.isActive())
                {
                    p.setStartTime(TimeUtils.nanoTime());
                    charges = maxCharges;
                }
                p.setActive(false);
            }
        }

        // Any overlap with a wall tile cancels the whole horizontal move for this step. The player
        // is not moved up to the wall, so a gap smaller than one step's displacement can remain.
        for (Rectangle b : groundBlocks)
        {
            if (bounds.overlaps(b))
            {
                velocity.x = 0;
                break;
            }
        }

        // Layer 10 becomes see-through while the hitbox overlaps one of its probed tiles.
        for (Rectangle b : fadeBlocks)
        {
            MapLayer layer = game.getLevelData().getLayers().get(10);
            if (bounds.overlaps(b))
            {
                layer.setOpacity(.3f);
            }
        }

        // Y pass: bounds goes back to the unmoved x, so the vertical checks ignore this step's
        // horizontal move.
        bounds.x = body.x + 2.f;
        // A rising player is probed from bounds.y + 1, otherwise from the feet, each plus this
        // step's vertical displacement, in a single row. The columns span body.x to body.x + 3.1,
        // covering the hitbox at body.x + 2 to body.x + 3. Example: body.y = 4.0 falling by 0.05
        // gives row 3.
        float yForward = velocity.y > 0 ? bounds.y + 1.0f : bounds.y;
        minY = (int) (yForward + velocity.y);
        minX = (int) (body.x);
        maxX = (int) (body.x + 3.1f);
        maxY = minY;

        // Ground tiles block in both directions, while platform tiles on layer 8 are one-way.
        collectBlocks(minX, minY, maxX, maxY, groundBlocks, 7);
        collectBlocks(minX, minY, maxX, maxY, platformBlocks, 8);

        bounds.y += velocity.y;
        // Only a landing below sets these again, so a player who walks off an edge is airborne.
        grounded = false;
        if (verticalState == VerticalState.GROUNDED) verticalState = VerticalState.FALLING;

        // Any ground overlap stops vertical motion, but only a downward hit counts as landing, so
        // a ceiling bump leaves verticalState as it was.
        for (Rectangle b : groundBlocks)
        {
            if (bounds.overlaps(b))
            {
                if (velocity.y < 0)
                {
                    grounded = true;
                    verticalState = VerticalState.GROUNDED;
                }
                velocity.y = 0;
                break;
            }
        }

        // A platform tile holds the player only if the previous position was at or above its top;
        // from below or from the side, the player passes through.
        for (Rectangle h : platformBlocks)
        {
            if (bounds.overlaps(h))
            {
                if (lastPosition.y >= h.y + h.height)
                {
                    grounded = true;
                    velocity.y = 0;
                    verticalState = VerticalState.GROUNDED;
                    break;
                }
            }
        }

        // Moving platforms use the same from-above test. On landing, the body snaps to the
        // platform's top, and a horizontal platform's velocity is added to this step's
        // displacement so the player rides along.
        for (MovingPlatform2 p : game.getMovingPlatforms())
        {
            if (bounds.overlaps(p.getBounds()))
            {
                if (lastPosition.y >= p.getBounds().y + p.getBounds().height)
                {
                    grounded = true;
                    verticalState = VerticalState.GROUNDED;
                    velocity.y = 0;
                    body.y = p.getBounds().y + p.getBounds().height;
                    if (p.type.equals("horizontal"))
                    {
                        velocity.add(p.velocity);
                    }
                }
                else
                {
                    // Touching from below or the side nudges the body up 0.13 instead.
                    body.y += .13f;
                }
            }
        }

        // A falling stone touched from above or below acts as ground and also hurts.
        for (MovingPlatform m : game.getFallingStones())
        {
            if (bounds.overlaps(m.getBounds()))
            {
                velocity.y = 0;
                grounded = true;
                verticalState = VerticalState.GROUNDED;
                takeDamage();
                break;
            }
        }

        // Spikes are checked against the y-moved bounds.
        checkHazardHits();

        // Commit the move: lastPosition keeps the pre-move body for the next one-way checks, the
        // body moves by the resolved displacement, and bounds is placed at the new position.
        hitboxPool.free(bounds);
        lastPosition.set(body);
        body.add(velocity);
        bounds.x = body.x + 2.0f;
        bounds.y = body.y;

        // Converts back to units per second, and the x part is then multiplied by friction; this
        // division is why a delta of 0 returns early.
        velocity.scl(1 / delta);
        velocity.x *= friction;

        // The attack box grows by 0.25 in width and height per sword level, from 1.5 by 1.75 at
        // level 0. Facing right, it starts at body.x + 2.5. Facing left, its x moves 0.25 further
        // left per level, so its right edge stays at body.x + 2.5 (level 3: 0.25 + 2.25). Levels
        // outside 0 to 5 keep the old box.
        if (lookingRight)
        {
            if (game.getSword().getLevel() == 0)
            {
                attackBox.set(body.x + 2.5f, body.y + .5f, 1.5f, 1.75f);
            }
            else if (game.getSword().getLevel() == 1)
            {
                attackBox.set(body.x + 2.5f, body.y + .5f, 1.75f, 2.f);
            }
            else if (game.getSword().getLevel() == 2)
            {
                attackBox.set(body.x + 2.5f, body.y + .5f, 2.f, 2.25f);
            }
            else if (game.getSword().getLevel() == 3)
            {
                attackBox.set(body.x + 2.5f, body.y + .5f, 2.25f, 2.5f);
            }
            else if (game.getSword().getLevel() == 4)
            {
                attackBox.set(body.x + 2.5f, body.y + .5f, 2.5f, 2.75f);
            }
            else if (game.getSword().getLevel() == 5)
            {
                attackBox.set(body.x + 2.5f, body.y + .5f, 2.75f, 3.0f);
            }
        }
        else
        {
            if (game.getSword().getLevel() == 0)
            {
                attackBox.set(body.x + 1.f, body.y + .5f, 1.5f, 1.75f);
            }
            else if (game.getSword().getLevel() == 1)
            {
                attackBox.set(body.x + .75f, body.y + .5f, 1.75f, 2.f);
            }
            else if (game.getSword().getLevel() == 2)
            {
                attackBox.set(body.x + .5f, body.y + .5f, 2.f, 2.25f);
            }
            else if (game.getSword().getLevel() == 3)
            {
                attackBox.set(body.x + .25f, body.y + .5f, 2.25f, 2.5f);
            }
            else if (game.getSword().getLevel() == 4)
            {
                attackBox.set(body.x, body.y + .5f, 2.5f, 2.75f);
            }
            else if (game.getSword().getLevel() == 5)
            {
                attackBox.set(body.x - .25f, body.y + .5f, 2.75f, 3.0f);
            }
        }

        // A chest opens once, when a swing reaches it and it is not already animating.
        if (attackBox.overlaps(game.getChest().getBounds()) && attacking && !getGame().getChest().isAnimating())
        {
            getGame().getChest().setAnimating(true);
            getGame().getChest().setStateTime(TimeUtils.nanoTime());
        }

        // The regular enemy lists play the hit sound and take the sword's damage; the boss checks
        // below do not play the sound.
        for (Enemy e : game.getEnemies())
        {
            if (attackBox.overlaps(e.getBounds()) && attacking && !hitLocked)
            {
                playEnemyHitSound();
                e.takeDamage(game.getSword().getDamage());
                hitLocked = true;
            }
        }

        for (WalkingEnemy w : game.getWalkAttackEnemies())
        {
            if (attackBox.overlaps(w.getHitbox()) && attacking && !hitLocked)
            {
                playEnemyHitSound();
                w.takeDamage(game.getSword().getDamage());
                hitLocked = true;
            }
        }

        for (RoamingEnemy w : game.getWalkingEnemies())
        {
            if (attackBox.overlaps(w.getHitbox()) && attacking && !hitLocked)
            {
                playEnemyHitSound();
                w.takeDamage(game.getSword().getDamage());
                hitLocked = true;
            }
        }

        for (BomberEnemy b : game.getStandEnemies())
        {
            if (attackBox.overlaps(b.getHitbox()) && attacking && !hitLocked)
            {
                playEnemyHitSound();
                b.takeDamage(game.getSword().getDamage());
                hitLocked = true;
            }
        }

        // Each boss is optional and is checked only when present.
        if(getGame().getForestBoss() != null)
        {
            if (attackBox.overlaps(game.getForestBoss().getHitbox()) && attacking && !hitLocked)
            {
                game.getForestBoss().takeDamage(game.getSword().getDamage());
                hitLocked = true;
            }
        }
        if(getGame().getIcelandBoss() != null)
        {
            if (attackBox.overlaps(game.getIcelandBoss().getHitbox()) && attacking && !hitLocked)
            {
                game.getIcelandBoss().takeDamage(game.getSword().getDamage());
                hitLocked = true;
            }
        }
        if(getGame().getCloudBoss() != null)
        {
            if (attackBox.overlaps(game.getCloudBoss().getHitbox()) && attacking && !hitLocked)
            {
                game.getCloudBoss().takeDamage(game.getSword().getDamage());
                hitLocked = true;
            }
        }
        if(getGame().getDesertBoss() != null)
        {
            if (attackBox.overlaps(game.getDesertBoss().getHitbox()) && attacking && !hitLocked)
            {
                game.getDesertBoss().takeDamage(game.getSword().getDamage());
                hitLocked = true;
            }
        }

        // A checkpoint moves from NOT_ACTIVATED to ACTIVATING once; this class never moves it any
        // further.
        if (bounds.overlaps(game.getCheckpoint().getBounds()) && game.getCheckpoint().getState() == ActivatingEntity.ActivationState.NOT_ACTIVATED)
        {
            game.getCheckpoint().setState(ActivatingEntity.ActivationState.ACTIVATING);
            game.getCheckpoint().setStateTime(TimeUtils.nanoTime());
        }

        // hitLocked allows one hit per swing across every enemy list and boss. The first
        // overlapping target, in the order above, takes the damage. The lock lifts only once the
        // attack animation, timed from attackTime, has finished.
        if (hitLocked && isAttackAnimationFinished())
            hitLocked = false;

        // levelFinished is set once on reaching the level end, and animTime restarts with it.
        if (bounds.overlaps(game.getLevelEnd()) && !levelFinished)
        {
            levelFinished = true;
            animTime = TimeUtils.nanoTime();
        }

        // A shot is spawned one update after the magic animation finishes, because the check below
        // only sets castPending. Charges drop only here, and castPending is set only while charges
        // > 0, so charges never goes below zero through this path.
        if (castPending)
        {
            game.spawnFlyer(body, lookingRight, magic);
            castPending = false;
            charges--;
        }

        // Gated by magicCooldown, so this runs once per cast. With no charges, the animation still
        // plays but no shot follows, and the cooldown ends either way.
        if(isMagicAnimationFinished() && magicCooldown)
        {
            if (charges > 0)
            {
                castPending = true;
                if (!getGame().getGame().getGameData().isSoundOn())
                    magicSound.play();
            }
            magicCooldown = false;
        }

    }
}
