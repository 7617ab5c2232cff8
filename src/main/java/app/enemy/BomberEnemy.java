/*
 * A stationary enemy that attacks by playing an attack animation and then asking the level to
 * spawn an air strike, and plays a death animation once its health runs out. update must run each
 * frame before draw. update places the hitbox and trigger area, starts attacks and death, and sets
 * stateTime from lastTime. draw then picks the frame from stateTime and, when the attack or death
 * animation ends, spawns the strike or marks the enemy finished. lastTime is shared by the attack
 * and death clocks, so entering either state restarts it.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import app.game.GameAssets;
import app.game.GameLevel;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

public class BomberEnemy {

    private GameLevel game;
    private Vector2 body;

    private Rectangle hitbox;
    private Rectangle triggerArea;

    private boolean flipped;
    private float stateTime;

    /**
     * Start of the current animation clock and the reference for the 1.5 second attack cooldown;
     * reset at construction, when an attack begins and when death begins.
     */
    private long lastTime;
    /**
     * Selects health and animations; a type not listed in initHealth leaves health at 0, so the
     * first update starts the death animation.
     */
    private String type;
    private boolean exploding;

    private boolean hurt;
    private long hurtTime;
    private int health;
    private boolean dying;
    private boolean finished;

    public BomberEnemy(GameLevel game, Vector2 body, String flipped, String type) {
        this.game = game;
        this.body = body;
        this.type = type;

        this.hitbox = new Rectangle();
        this.triggerArea = new Rectangle();

        this.lastTime = TimeUtils.nanoTime();
        // Only the text "true" in any letter case gives true; anything else, including null, gives
        // false.
        this.flipped = Boolean.parseBoolean(flipped);
        initHealth();
    }

    private void initHealth() {
        if (type.equals("dark_enemy")) health = 75;
        else if (type.equals("hidden_enemy")) health = 20;
        else if (type.equals("wolf_bomber")) health = 30;
        else if (type.equals("lighting")) health = 50;
    }

    public Rectangle getTriggerArea() { return triggerArea; }
    public Rectangle getHitbox() { return hitbox; }
    public Vector2 getBody() { return body; }
    public boolean isFinished() { return finished; }

    public void draw(SpriteBatch sb) {
        GameAssets assets = GameAssets.INSTANCE;
        TextureRegion frame;

        // Default frame for a type not listed below, so frame is always assigned before use.
        frame = assets.enemyAnim.darkEnemy.getKeyFrame(stateTime, true);

        if (type.equals("dark_enemy")) {
            frame = assets.enemyAnim.darkEnemy.getKeyFrame(stateTime, true);
        }
        else if (type.equals("hidden_enemy")) {
            frame = assets.enemyAnim.hiddenEnemy.getKeyFrame(stateTime, true);
        }
        else if (type.equals("wolf_bomber")) {
            frame = assets.enemyAnim.wolfBomber.getKeyFrame(stateTime, true);
        }
        else if (type.equals("lighting")) {
            frame = assets.enemyAnim.lighting.getKeyFrame(stateTime, true);
        }

        // The red tint is reset to white at the end of draw so it does not carry over to later
        // sprites in the same batch.
        if (hurt) sb.setColor(1, 0, 0, 1);

        // The strike is launched once the attack animation has played through
        if (exploding) {
            if (type.equals("dark_enemy")) {
                frame = assets.enemyAnim.darkEnemyAttack.getKeyFrame(stateTime);

                // isAnimationFinished turns true once stateTime passes the attack animation's
                // length; clearing exploding then lets update schedule the next attack.
                if (assets.enemyAnim.darkEnemyAttack.isAnimationFinished(stateTime)) {
                    game.spawnAirStrike(body, flipped, type);
                    exploding = false;
                }
            }
            else if (type.equals("hidden_enemy")) {
                frame = assets.enemyAnim.hiddenEnemyAttack.getKeyFrame(stateTime);

                if (assets.enemyAnim.hiddenEnemyAttack.isAnimationFinished(stateTime)) {
                    game.spawnAirStrike(body, flipped, type);
                    exploding = false;
                }
            }
            else if (type.equals("wolf_bomber")) {
                frame = assets.enemyAnim.wolfBomberAttack.getKeyFrame(stateTime);

                if (assets.enemyAnim.wolfBomberAttack.isAnimationFinished(stateTime)) {
                    game.spawnAirStrike(body, flipped, type);
                    exploding = false;
                }
            }
            else if (type.equals("lighting")) {
                frame = assets.enemyAnim.lightingAlt.getKeyFrame(stateTime);

                if (assets.enemyAnim.lightingAlt.isAnimationFinished(stateTime)) {
                    game.spawnAirStrike(body, flipped, type);
                    exploding = false;
                }
            }
        }

        // Checked after the attack branch so the death frame replaces any attack frame; isFinished
        // reports true from here on.
        if (dying) {
            sb.setColor(1, 1, 1, 1);
            frame = assets.enemyAnim.death.getKeyFrame(stateTime);

            if (assets.enemyAnim.death.isAnimationFinished(stateTime)) {
                finished = true;
            }
        }

        if (flipped) {
            SpriteDrawer.drawAtBody(sb, frame, body);
        } else {
            SpriteDrawer.drawAtBodyFlipped(sb, frame, body, false);
        }

        sb.setColor(1, 1, 1, 1);
    }

    /**
     * Health may go below zero; update turns any value at or below zero into the start of dying,
     * and the red hurt tint lasts 0.25 seconds.
     */
    public void takeDamage(int amount) {
        health -= amount;

        hurt = true;
        hurtTime = TimeUtils.nanoTime();
    }

    public void update() {
        // Hitbox is 1 by 1.5 units at the body, moved one unit right when flipped.
        hitbox.set(body.x, body.y, 1, 1.5f);

        if (flipped) {
            hitbox.set(body.x + 1, body.y, 1, 1.5f);
        }

        // Trigger area is 20 by 12 units starting 8 units left of and below the body; for example,
        // a body at (10, 5) gives x 2 to 22 and y -3 to 9.
        triggerArea.set(body.x - 8, body.y - 8, 20, 12);

        if (hitbox.overlaps(game.getPlayer().getBounds())) {
            game.getPlayer().takeDamage();
        }

        // Attack when the player is in range, at most once every 1.5 seconds, and not once health
        // is gone, as a new attack would restart the death animation's clock
        if (triggerArea.overlaps(game.getPlayer().getBounds()) && !exploding && health > 0) {
            // lastTime was reset when the previous attack began (or at construction), so an attack
            // at 0 s allows the next only after 1.5 s.
            if (SpriteDrawer.secondsSince(lastTime) > 1.5f) {
                exploding = true;
                lastTime = TimeUtils.nanoTime();
            }
        }

        // Resetting lastTime starts the death animation from its first frame, and clearing hurt
        // drops the red tint.
        if (health <= 0 && !dying) {
            dying = true;
            lastTime = TimeUtils.nanoTime();
            hurt = false;
        }

        if (SpriteDrawer.secondsSince(hurtTime) > 0.25f) hurt = false;
        // stateTime is recomputed from lastTime rather than accumulated, so draw shows frames
        // relative to the latest attack or death start.
        stateTime = SpriteDrawer.secondsSince(lastTime);
    }
}
