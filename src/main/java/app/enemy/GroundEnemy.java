/*
 * A horizontal projectile entity whose look, death animation and hitbox depend on a type string
 * such as "dark_enemy", "wolf_bomber" or "forest_boss". update moves it 15 units per second in its
 * facing direction, with "wolf_bomber" also sinking faster each update, checks the tile column
 * ahead and the player, and ends it on a hit or after 20 units of travel. The death clock starts
 * once it stops being alive; draw plays the matching death animation and sets finished when it
 * ends, which isDone reports.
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

import game.entity.BaseEntity;

import com.badlogic.gdx.audio.Sound;

public class GroundEnemy extends BaseEntity {

    /**
     * type must not be null, since the constructor and every update call equals on it.
     */
    private String type;
    private boolean facingRight, alive, dying, finished;
    private Sound sound;
    /**
     * startX is the spawn x used for the 20-unit range; stateTime is seconds since startTime,
     * refreshed at the end of update.
     */
    private float startX, stateTime;

    /**
     * The Vector2 is kept as the position; a bomber is raised one unit at spawn, which shifts the
     * caller's vector as well.
     */
    public GroundEnemy(GameLevel world, Vector2 body, boolean isRight, String type) {
        super(world);
        this.position = body;
        facingRight = isRight;
        nextPosition = new Vector2();
        previousPosition = new Vector2();
        this.type = type;
        startX = body.x;
        alive = true;
        startTime = TimeUtils.nanoTime();
        sound = GameAssets.INSTANCE.worldAnim.explosionSound;
        if (type.equals("wolf_bomber")) {
            this.position.y += 1.0f;
        }
    }

    public boolean isDone() {
        return finished;
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        // A new stone region is made on every draw and kept only for a type outside the listed
        // ones; such a type also never sets finished.
        TextureRegion region = new TextureRegion(GameAssets.INSTANCE.playerAnim.stoneTexture);
        if (type.equals("dark_enemy")) {
            region = GameAssets.INSTANCE.enemyAnim.darkEnemyMagic.getKeyFrame(stateTime, true);
        } else if (type.equals("hidden_enemy")) {
            region = GameAssets.INSTANCE.enemyAnim.pedra.getKeyFrame(stateTime, true);
        } else if (type.equals("wolf_bomber")) {
            region = GameAssets.INSTANCE.enemyAnim.bomb.getKeyFrame(stateTime, true);
        } else if (type.equals("lighting")) {
            region = GameAssets.INSTANCE.enemyAnim.lightingAttack.getKeyFrame(stateTime, true);
        } else if (type.equals("forest_boss")) {
            region = GameAssets.INSTANCE.enemyAnim.forestBossShot.getKeyFrame(stateTime, true);
        } else if (type.equals("iceland_boss")) {
            region = GameAssets.INSTANCE.enemyAnim.icelandBossShot.getKeyFrame(stateTime, true);
        }
        // Death frames play once from the time update restarted startTime.
        if (dying) {
            if (type.equals("dark_enemy")) {
                region = GameAssets.INSTANCE.enemyAnim.darkEnemyDeath.getKeyFrame(stateTime);
                if (GameAssets.INSTANCE.enemyAnim.darkEnemyDeath.isAnimationFinished(stateTime)) {
                    finished = true;
                }
            } else if (type.equals("hidden_enemy")) {
                region = GameAssets.INSTANCE.enemyAnim.hiddenEnemyDeath.getKeyFrame(stateTime);
                if (GameAssets.INSTANCE.enemyAnim.hiddenEnemyDeath.isAnimationFinished(stateTime)) {
                    finished = true;
                }
            } else if (type.equals("wolf_bomber")) {
                region = GameAssets.INSTANCE.enemyAnim.wolfBomberDeath.getKeyFrame(stateTime);
                if (GameAssets.INSTANCE.enemyAnim.wolfBomberDeath.isAnimationFinished(stateTime)) {
                    finished = true;
                }
            } else if (type.equals("lighting")) {
                region = GameAssets.INSTANCE.enemyAnim.lightingDeath.getKeyFrame(stateTime);
                if (GameAssets.INSTANCE.enemyAnim.lightingDeath.isAnimationFinished(stateTime)) {
                    finished = true;
                }
            } else if (type.equals("forest_boss")) {
                region = GameAssets.INSTANCE.enemyAnim.forestBossShotDeath.getKeyFrame(stateTime);
                if (GameAssets.INSTANCE.enemyAnim.forestBossShotDeath.isAnimationFinished(stateTime)) {
                    finished = true;
                }
            } else if (type.equals("iceland_boss")) {
                region = GameAssets.INSTANCE.enemyAnim.icelandBossShotDeath.getKeyFrame(stateTime);
                if (GameAssets.INSTANCE.enemyAnim.icelandBossShotDeath.isAnimationFinished(stateTime)) {
                    finished = true;
                }
            }
        }
        // Facing left draws the region flipped, matching the direction of travel.
        if (facingRight) {
            SpriteDrawer.drawAtBody(spriteBatch, region, position);
        } else {
            SpriteDrawer.drawAtBodyFlipped(spriteBatch, region, position, false);
        }
    }

    @Override
    public void update(float delta) {
        // The x step is set afresh each update, so sideways speed stays 15 units per second until
        // death clears it; the y step carries over between updates.
        if (!facingRight) {
            nextPosition.x = -15;
        } else {
            nextPosition.x = 15;
        }
        if (type.equals("wolf_bomber")) {
            // Only the bomber has a y step, which drops by 0.6 units per second on every update;
            // after 5 updates it sinks at 3 units per second.
            nextPosition.y -= 0.6f;
        }

        nextPosition.x = MathUtils.clamp(nextPosition.x, -15, 15);
        nextPosition.scl(delta);
        // Bounds are 1 by 1 at the position; a forest shot facing right is tested 2.5 units
        // further right.
        setBounds(position.x, position.y, 1, 1);
        if (type.equals("forest_boss")) {
            if (facingRight) {
                setBounds(position.x + 2.5f, position.y, 1, 1);
            } else {
                setBounds(position.x, position.y, 1, 1);
            }
        }
        // Collect the solid tiles in the column the enemy is moving into
        int top = (int)bounds.y;
        int bottom = (int)(bounds.y + bounds.height);
        // The leading edge is the left side when moving left and the right side otherwise; at x
        // 3.2 moving right with a step of 0.25, the column is (int)(4.2 + 0.25) = 4.
        float xOff = nextPosition.x < 0 ? bounds.x : bounds.x + 1;
        int left = (int)(nextPosition.x + xOff);
        int right = left;
        fillCells(left, top, right, bottom, cells, 7);
        // Only the sideways move is tried against the tiles; the bomber's vertical step is not
        // tested.
        bounds.x += nextPosition.x;
        for (Rectangle box : cells) {
            if (bounds.overlaps(box)) {
                nextPosition.x = 0;
                nextPosition.y = 0;
                alive = false;
                break;
            }
        }
        if (bounds.overlaps(getWorld().getPlayer().getBounds())) {
            getWorld().getPlayer().takeDamage();
            alive = false;
        }

        // bounds.x is restored only after both the tile and player tests have used the moved x.
        bounds.x = position.x;

        // startTime restarts once, on the first update after death, so the death animation begins
        // at 0; from then on x is cleared each update so the body no longer moves sideways.
        if (!alive) {
            if (!dying) {
                if (type.equals("wolf_bomber") && !getWorld().getGame().getGameData().isSoundOn()) {
                    sound.play();
                }

                startTime = TimeUtils.nanoTime();
                dying = true;
            }
            nextPosition.x = 0;
        }

        // The step is applied, then turned back into a per-second value for the next update.
        position.add(nextPosition);
        nextPosition.scl(1.0f / delta);

        // Stops once it has travelled more than 20 units from its spawn point
        if (position.x - startX > 20 || position.x - startX < -20) {
            // Set after the move, so dying starts on the following update; at 15 units per second
            // the range runs out after just over 1.33 seconds.
            alive = false;
        }

        stateTime = SpriteDrawer.secondsSince(startTime);
    }
}
