/*
 * A boss with its own walk, rest and attack cycle between two x limits, plus a health bar and a
 * death animation, driven by update and draw. It walks at a fixed speed until it passes a limit,
 * rests 2.5 seconds facing the other way, then stands and fires shots through the level on a
 * one-second rhythm before walking again. takeDamage lowers health and starts a short red flash;
 * at zero health update starts the death clock, and draw sets defeated once the death animation
 * ends.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.MathUtils;

import app.game.GameAssets;
import app.game.GameLevel;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

public class ForestBoss {

    private enum ForestBossState {
        STANDING,
        WALKING,
        TIRED
    }

    private GameLevel game;
    private Vector2 body;
    private Vector2 velocity;
    /**
     * Walking limits for body.x, narrowed from the constructor arguments; passing either one turns
     * the boss and makes it rest.
     */
    private float minX, maxX;
    private boolean facingRight;
    private int health = 250;
    /**
     * stateStart times the current attack cycle, the walk animation and later the death animation;
     * tiredStart times the rest.
     */
    private long stateStart, tiredStart;
    private ForestBossState state;
    private Rectangle hitbox;
    private float speed = 8f;
    /**
     * Cycles begun in the current standing phase; reaching 4 sends the boss walking.
     */
    private int attackCount;
    /**
     * Whether the current cycle's shot has fired, so each cycle fires at most once.
     */
    private boolean attacked;
    private boolean dying, defeated;
    private boolean flashing;
    private long hitTime;
    private float healthBarWidth;

    /**
     * The Vector2 is kept and moved in place. For limits 10 and 30 the boss walks between 8 and
     * 25. It starts walking with facingRight false, so its first walk is to the left.
     */
    public ForestBoss(GameLevel game, Vector2 body, float minX, float maxX) {
        this.game = game;
        this.body = body;
        this.minX = minX - 2;
        this.maxX = maxX - 5;
        velocity = new Vector2();
        state = ForestBossState.WALKING;
        hitbox = new Rectangle();
    }

    private void fireShot() {
        game.spawnAirStrike(body, facingRight, "forest_boss");
    }

    private void enterTiredState() {
        // Clearing attackCount here is what lets the next standing phase run its full count.
        state = ForestBossState.TIRED;
        attackCount = 0;
        tiredStart = TimeUtils.nanoTime();
    }

    public Rectangle getHitbox() {
        return hitbox;
    }

    public boolean isDefeated() {
        return defeated;
    }

    public void draw(SpriteBatch spriteBatch) {
        // The tired animation is the default; walking loops its animation and standing plays the
        // attack animation once per cycle, since update restarts stateStart every second.
        TextureRegion region = GameAssets.INSTANCE.enemyAnim.forestBossTired.getKeyFrame(SpriteDrawer.secondsSince(stateStart), true);
        if (state == ForestBossState.WALKING) {
            region = GameAssets.INSTANCE.enemyAnim.forestBossWalk.getKeyFrame(SpriteDrawer.secondsSince(stateStart), true);
        } else if (state == ForestBossState.STANDING) {
            region = GameAssets.INSTANCE.enemyAnim.forestBossAttack.getKeyFrame(SpriteDrawer.secondsSince(stateStart));
        }
        if (flashing) {
            // The red tint lasts while flashing, which update clears 0.25 seconds after the last
            // hit.
            spriteBatch.setColor(1, 0, 0, 1);
        }
        if (dying) {
            // Dying drops the tint and shows the death animation from the time update started the
            // death clock. defeated is set here, so it turns true only while draw keeps being
            // called.
            spriteBatch.setColor(1, 1, 1, 1);
            region = GameAssets.INSTANCE.enemyAnim.death.getKeyFrame(SpriteDrawer.secondsSince(stateStart));
            if (GameAssets.INSTANCE.enemyAnim.death.isAnimationFinished(SpriteDrawer.secondsSince(stateStart))) {
                defeated = true;
            }
        }
        if (facingRight) {
            SpriteDrawer.drawAtBody(spriteBatch, region, body);
        } else {
            SpriteDrawer.drawAtBodyFlipped(spriteBatch, region, body, false);
        }
        // The color is reset so the health bar and later batch draws are not tinted.
        spriteBatch.setColor(1, 1, 1, 1);
        GameAssets.INSTANCE.worldAnim.healthBarBackground.draw(spriteBatch, 4, 10, 12, 0.5f);
        // At zero or negative health the width is not positive, so only the empty bar is drawn.
        if (healthBarWidth > 0) {
            GameAssets.INSTANCE.worldAnim.healthBarFill.draw(spriteBatch, 4, 10, healthBarWidth, 0.5f);
        }
    }

    /**
     * Health has no lower bound and may go below zero; each hit restarts the 0.25-second flash.
     */
    public void takeDamage(int amount) {
        health -= amount;
        flashing = true;
        hitTime = TimeUtils.nanoTime();
    }

    public void update(float delta) {
        // A zero delta skips the whole update; a long frame is capped at 0.1 seconds, so one
        // walking step moves at most 0.8 units.
        if (delta == 0) return;
        if (delta > 0.1f) delta = 0.1f;
        // Full health fills a 12 unit wide bar
        healthBarWidth = health * 12.0f / 250;
        // For health 125 the bar above is 6 units wide. The limit test runs before the move, so
        // the body can end a frame up to one step past a limit and is snapped back on the next
        // update.
        if (body.x > maxX) {
            facingRight = false;
            body.x = maxX;
            enterTiredState();
        } else if (body.x < minX) {
            facingRight = true;
            body.x = minX;
            enterTiredState();
        }
        // velocity is scaled by delta in place and never scaled back, so its x is a speed only
        // right after WALKING sets it and shrinks each frame otherwise. Leaving a walk at speed 8
        // with delta 0.02, the next step is 0.16 units and the one after 0.0032.
        velocity.x = MathUtils.clamp(velocity.x,
                -speed, speed);
        velocity.scl(delta);
        body.add(velocity);
        // The hitbox is 2 by 3.8 units, starting 2 units right of the body.
        hitbox.set(body.x + 2, body.y, 2, 3.8f);

        // A dying boss leaves the cycle, so it strikes no more and its death clock runs on.
        if (dying) return;
        // On entering STANDING, stateStart still holds an old time, so the first update starts and
        // counts a cycle at once. Each later second starts another, and the shot fires 0.73
        // seconds in: counts 1, 2 and 3 each fire, and count 4 ends the phase, so a phase fires
        // three shots.
        if (state == ForestBossState.STANDING) {
            if (SpriteDrawer.secondsSince(stateStart) > 1) {
                stateStart = TimeUtils.nanoTime();
                attackCount++;
                attacked = false;
            }
            if (SpriteDrawer.secondsSince(stateStart) >= 0.73f && !attacked) {
                fireShot();
                attacked = true;
            }
        } else if (state == ForestBossState.WALKING) {
            if (facingRight) {
                velocity.x = speed;
            } else {
                velocity.x = -speed;
            }
        } else if (state == ForestBossState.TIRED) {
            // The rest ends 2.5 seconds after the boss was stopped at a limit.
            if (SpriteDrawer.secondsSince(tiredStart) > 2.5f) {
                state = ForestBossState.STANDING;
            }
        }

        // attackCount is reset only when entering TIRED.
        if (attackCount >= 4) {
            state = ForestBossState.WALKING;
        }
        if (health <= 0) {
            // The death clock starts on the first update at zero health or below; from then on the
            // dying check above returns before this point.
            if (!dying) {
                dying = true;
                stateStart = TimeUtils.nanoTime();
            }
        }

        if (SpriteDrawer.secondsSince(hitTime) > 0.25f) {
            flashing = false;
        }

        if (hitbox.overlaps(game.getPlayer().getBounds())) {
            // Contact hurts the player in every state except TIRED, until the boss is dying.
            if (state != ForestBossState.TIRED && !dying) {
                game.getPlayer().takeDamage();
            }
        }
    }

}
