/*
 * A boss with the same walk, rest and stand cycle as ForestBoss, but with more health, different
 * limits and slower attacks. It begins standing: each standing phase drops falling ice at its
 * start and fires three shots, one second into each of three two-second cycles, then walks until
 * it passes a limit and rests 2.5 seconds facing the other way. Hits flash it red; at zero health
 * update starts the death clock and draw sets defeated when the death animation ends.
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

import java.util.Random;

public class IcelandBoss {

    private enum IcelandBossState {
        STANDING,
        WALKING,
        TIRED
    }

    private GameLevel game;
    private Vector2 body;
    private Vector2 velocity;
    private float minX, maxX;
    private boolean facingRight;
    private int health = 750;
    private long stateStart, tiredStart;
    private IcelandBossState state;
    private Rectangle hitbox;
    private float speed = 8f;
    private int attackCount;
    private boolean attacked;
    private boolean dying, defeated;
    private boolean flashing;
    private long hitTime;
    private float healthBarWidth;

    public IcelandBoss(GameLevel game, Vector2 body, float minX, float maxX) {
        this.game = game;
        this.body = body;
        this.minX = minX;
        // Only maxX is narrowed: for limits 2 and 20 the boss walks between 2 and 17.
        this.maxX = maxX - 3;
        velocity = new Vector2();
        // It starts standing with stateStart 0, so the first update opens a cycle and drops ice at
        // once; facingRight starts false, so the first walk goes left.
        state = IcelandBossState.STANDING;
        hitbox = new Rectangle();
        // This shifts the caller's Vector2 itself, since the same object is kept.
        body.y += 0.25f;
    }

    private void fireShot() {
        game.spawnAirStrike(body, facingRight, "iceland_boss");
    }

    private void enterTiredState() {
        state = IcelandBossState.TIRED;
        // Clearing attackCount lets the next standing phase drop ice again and run its full count.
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
        // attack animation once per two-second cycle.
        TextureRegion region = GameAssets.INSTANCE.enemyAnim.icelandBossTired.getKeyFrame(SpriteDrawer.secondsSince(stateStart), true);
        if (state == IcelandBossState.WALKING) {
            region = GameAssets.INSTANCE.enemyAnim.icelandBossWalk.getKeyFrame(SpriteDrawer.secondsSince(stateStart), true);
        } else if (state == IcelandBossState.STANDING) {
            region = GameAssets.INSTANCE.enemyAnim.icelandBossAttack.getKeyFrame(SpriteDrawer.secondsSince(stateStart));
        }
        if (flashing) {
            spriteBatch.setColor(1, 0, 0, 1);
        }
        // Dying drops the red tint and shows the death animation; defeated is set here, so it
        // turns true only while draw keeps being called.
        if (dying) {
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
        // The color is reset so the health bar and later batch draws are not tinted; a
        // non-positive width skips the fill.
        spriteBatch.setColor(1, 1, 1, 1);
        GameAssets.INSTANCE.worldAnim.healthBarBackground.draw(spriteBatch, 4, 10, 12, 0.5f);
        if (healthBarWidth > 0) {
            GameAssets.INSTANCE.worldAnim.healthBarFill.draw(spriteBatch, 4, 10, healthBarWidth, 0.5f);
        }
    }

    public void takeDamage(int amount) {
        // Health has no lower bound; each hit restarts the 0.25-second flash.
        health -= amount;
        flashing = true;
        hitTime = TimeUtils.nanoTime();
    }

    public void update(float delta) {
        // A zero delta skips the whole update; a long frame is capped at 0.1 seconds.
        if (delta == 0) return;
        if (delta > 0.1f) delta = 0.1f;
        // Full health fills a 12 unit wide bar
        healthBarWidth = health * 12.0f / 750;
        // For health 375 the bar above is 6 units wide. The limit test runs before the move, so
        // the body can end a frame up to one step past a limit.
        if (body.x > maxX) {
            facingRight = false;
            body.x = maxX;
            enterTiredState();
        } else if (body.x < minX) {
            facingRight = true;
            body.x = minX;
            enterTiredState();
        }
        // velocity is scaled by delta in place and never scaled back, so outside WALKING it
        // shrinks each frame: from speed 8 at delta 0.02 the steps are 0.16, then 0.0032 units.
        velocity.x = MathUtils.clamp(velocity.x,
                -speed, speed);
        velocity.scl(delta);
        body.add(velocity);
        // The 1.7 by 3.5 hitbox sits 1 unit further right when facing left.
        if (facingRight) {
            hitbox.set(body.x, body.y, 1.7f, 3.5f);
        } else {
            hitbox.set(body.x + 1, body.y, 1.7f, 3.5f);
        }

        // A dying boss leaves the cycle, so it strikes no more and its death clock runs on.
        if (dying) return;
        if (state == IcelandBossState.STANDING) {
            // A new two-second cycle begins; at phase entry the old stateStart makes this happen
            // on the first standing update. Counts 1 to 3 each fire a shot one second in, and
            // count 4 ends the phase before its shot.
            if (SpriteDrawer.secondsSince(stateStart) > 2) {
                // attackCount is 0 only on the first cycle after start or after a rest. nextInt(19)
                // yields 0 to 18 inclusive.
                if (attackCount == 0) {
                    game.spawnFallingIce(new Random().nextInt(19), 10);
                }
                attacked = false;
                stateStart = TimeUtils.nanoTime();
                attackCount++;
            }
            if (SpriteDrawer.secondsSince(stateStart) >= 1 && !attacked) {
                fireShot();
                attacked = true;
            }
        } else if (state == IcelandBossState.WALKING) {
            if (facingRight) {
                velocity.x = speed;
            } else {
                velocity.x = -speed;
            }
        } else if (state == IcelandBossState.TIRED) {
            if (SpriteDrawer.secondsSince(tiredStart) > 2.5f) {
                state = IcelandBossState.STANDING;
            }
        }

        // attackCount is cleared only on entering TIRED, so WALKING holds until the next rest.
        if (attackCount >= 4) {
            state = IcelandBossState.WALKING;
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
        // Contact hurts the player on every overlapping update while the boss is neither resting
        // nor dying.
        if (hitbox.overlaps(game.getPlayer().getBounds())) {
            if (state != IcelandBossState.TIRED && !dying) {
                game.getPlayer().takeDamage();
            }
        }
    }

}
