/*
 * A short-lived projectile entity whose look and lifetime depend on a type string. "desert_boss"
 * shots pick a straight, vertical or diagonal animation from their velocity, and "cloud_boss"
 * shots loop one spell animation. update moves the body, tests the tile row ahead and the player,
 * and on the first loss of life starts a death clock. draw reads that clock through stateTime and
 * sets finished once the death animation is over, which isDone reports.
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

import game.entity.BaseEntity;

public class DesertCloudBoss extends BaseEntity {

    /**
     * velocityX and velocityY are per-second amounts added to the stored step on every update;
     * stateTime is the seconds since startTime, refreshed at the end of update for draw to use.
     */
    private float velocityX, velocityY, stateTime;
    private boolean alive, finished, dying;
    private String type;

    /**
     * The given Vector2 becomes the position itself and is moved in place. A null type is turned
     * into an empty string so the equals tests in draw and update cannot throw; such a shot draws
     * the fallingEnemy region and never sets finished.
     */
    public DesertCloudBoss(GameLevel game, Vector2 body, float velocityX, float velocityY, String type) {
        super(game);
        position = body;
        nextPosition = new Vector2();
        previousPosition = new Vector2();
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.type = type;
        if (this.type == null) this.type = "";
        alive = true;
        startTime = TimeUtils.nanoTime();
    }

    public boolean isDone() {
        return finished;
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        TextureRegion region =  GameAssets.INSTANCE.enemyAnim.fallingEnemy;
        if (type.equals("desert_boss")) {
            region = GameAssets.INSTANCE.enemyAnim.desertBossShot.getKeyFrame(stateTime, true);
            // A positive velocityY means the shot climbs: with no sideways speed it uses the
            // vertical animation, otherwise the diagonal one. With velocityY of zero or less it
            // keeps the plain shot animation.
            if (velocityY > 0) {
                if (velocityX == 0) {
                    region = GameAssets.INSTANCE.enemyAnim.desertBossVertical.getKeyFrame(stateTime, true);
                } else {
                    region = GameAssets.INSTANCE.enemyAnim.desertBossDiagonal.getKeyFrame(stateTime, true);
                }
            }
            if (dying) {
                // Death frames play once from stateTime 0, because update restarts startTime when
                // dying begins.
                region = GameAssets.INSTANCE.enemyAnim.desertBossShotDeath.getKeyFrame(stateTime);
                if (GameAssets.INSTANCE.enemyAnim.desertBossShotDeath.isAnimationFinished(stateTime)) {
                    finished = true;
                }
                if (velocityY > 0) {
                    if (velocityX == 0) {
                        region = GameAssets.INSTANCE.enemyAnim.desertBossVerticalDeath.getKeyFrame(stateTime);
                        if (GameAssets.INSTANCE.enemyAnim.desertBossVerticalDeath.isAnimationFinished(stateTime)) {
                            finished = true;
                        }
                    } else {
                        region = GameAssets.INSTANCE.enemyAnim.desertBossDiagonalDeath.getKeyFrame(stateTime);
                        if (GameAssets.INSTANCE.enemyAnim.desertBossDiagonalDeath.isAnimationFinished(stateTime)) {
                            finished = true;
                        }
                    }
                }
            }
        } else if (type.equals("cloud_boss")) {
            region = GameAssets.INSTANCE.enemyAnim.shockSpell.getKeyFrame(stateTime, true);
            // A cloud shot has no death animation, so it is finished on the first draw after it
            // stops being alive.
            if (dying) {
                finished = true;
            }
        }
        // Only a positive velocityX draws unflipped; zero or negative speed draws flipped, so a
        // purely vertical shot is mirrored.
        if (velocityX > 0) {
            SpriteDrawer.drawAtBody(spriteBatch, region, position);
        } else {
            SpriteDrawer.drawAtBodyFlipped(spriteBatch, region, position, false);
        }
    }

    @Override
    public void update(float delta) {
        // nextPosition holds a per-second step between updates: it gains the velocity, is scaled
        // to this frame's distance, and is scaled back by 1/delta at the end. It is not reset
        // while alive, so it grows by the velocity each update; for velocityY 2 at delta 0.02, the
        // third update moves 6 * 0.02 = 0.12 units up.
        nextPosition.add(velocityX, velocityY);
        nextPosition.scl(delta);
        setBounds(position.x, position.y, 1, 1);
        // Collect the tiles in the row the body is moving into
        int yOff = nextPosition.y > 0 ? 1 : 0;
        // When climbing, a yOff of 1 looks at the row above the 1-unit-high body; when falling it
        // looks at the row the bottom edge enters. For y 3.4 and a step of -0.5 the row is
        // (int)2.9 = 2.
        int top = (int)(bounds.y + yOff + nextPosition.y);
        int bottom = top;
        int left = (int)position.x;
        int right = left;
        // Only the single tile under position.x is collected, into cells and activeCells; only
        // cells are tested for overlap below.
        fillCells(left, top, right, bottom, cells, 7);
        fillCells(left, top, right, bottom, activeCells, 8);
        // The vertical move is tried on bounds alone; position changes only at the end, after a
        // hit has had the chance to zero the step.
        bounds.y += nextPosition.y;
        for (Rectangle box : cells) {
            if (bounds.overlaps(box)) {
                if (nextPosition.y < 0) {
                    // hit is raised only for a downward landing, but any overlap ends the shot.
                    hit = true;
                }
                nextPosition.y = 0;
                alive = false;
                break;
            }
        }
        // x is set back to the unmoved position, so the player test uses the tried y with the old
        // x.
        bounds.x = position.x;
        if (bounds.overlaps(getWorld().getPlayer().getBounds())) {
            getWorld().getPlayer().takeDamage();
            alive = false;
        }
        // A desert shot also ends once its y reaches 10, whatever it has touched.
        if (type.equals("desert_boss") && position.y >= 10) {
            alive = false;
        }

        if (!alive) {
            // The dying guard makes the death clock start only once, so later updates do not
            // restart the animation.
            if (!dying) {
                dying = true;
                startTime = TimeUtils.nanoTime();
            }
            // Zeroing the step here on every update after death keeps the body still while the
            // death animation plays.
            nextPosition.x = 0;
            nextPosition.y = 0;
        }

        position.add(nextPosition);
        nextPosition.scl(1.0f/ delta);
        stateTime = SpriteDrawer.secondsSince(startTime);
    }
}
