/*
 * An enemy that hangs in place until the player comes roughly beneath it, then drops with a speed
 * that grows every update, and stops being alive on touching a solid tile or the player. update
 * keeps a per-second step in nextPosition, scales it by delta to move, and restores it afterwards;
 * draw only places a fixed region at the position.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.MathUtils;

import app.game.GameAssets;
import app.game.GameLevel;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import game.entity.BaseEntity;

public class FallingEnemy extends BaseEntity {

    private boolean alive;
    private boolean falling;

    /**
     * The given Vector2 is kept as the position and moved in place.
     */
    public FallingEnemy(GameLevel world, Vector2 body) {
        super(world);
        position = body;
        nextPosition = new Vector2();
        previousPosition = new Vector2();
        alive = true;
    }

    /**
     * Turns false on a tile or player hit; this class has no death animation and does not remove
     * itself.
     */
    public boolean isAlive() {
        return alive;
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        SpriteDrawer.drawAtBody(spriteBatch, GameAssets.INSTANCE.enemyAnim.fallingEnemy, position);
    }

    @Override
    public void update(float delta) {
        if (falling) {
            // Added once per update, so the fall speed grows with every frame while falling.
            nextPosition.add(0, -0.5f);
        }
        nextPosition.x = MathUtils.clamp(nextPosition.x, -15, 15);
        // The per-second step becomes this frame's distance: after 10 falling updates it is -5,
        // and with delta 0.02 the body drops 0.1 units.
        nextPosition.scl(delta);
        setBounds(position.x, position.y, 1, 1);

        // Collect the tiles in the row the body is moving into
        int yOff = nextPosition.y > 0 ? 1 : 0;
        // Falling looks at the row the bottom edge enters; for y 4.05 and a step of -0.1 that is
        // (int)3.95 = 3.
        int top = (int)(bounds.y + yOff + nextPosition.y);
        int bottom = top;
        int left = (int)position.x;
        int right = left;
        fillCells(left, top, right, bottom, cells, 7);
        fillCells(left, top, right, bottom, activeCells, 8);

        bounds.y += nextPosition.y;
        // hit marks only a downward landing; the step's y is cleared so the body does not move
        // into the tile this update.
        for (Rectangle box : cells) {
            if (bounds.overlaps(box)) {
                if (nextPosition.y < 0) {
                    hit = true;
                }
                nextPosition.y = 0;
                alive = false;
                break;
            }
        }
        // bounds.x is restored before the trigger and contact tests, which use the old x and the
        // tried y. With width 1 the trigger spans from 1.5 units left of the enemy to its right
        // edge: an enemy at x 10 starts falling for a player whose left edge is between 8.5 and
        // 11.
        bounds.x = position.x;
        // Starts falling once the player is roughly below it
        if (getWorld().getPlayer().getBounds().x >= getBounds().x - 1.5f && getWorld().getPlayer().getBounds().x <= getBounds().x + getBounds().width) {
            // falling is never cleared, so once started the fall continues.
            falling = true;
        }
        if (bounds.overlaps(getWorld().getPlayer().getBounds())) {
            getWorld().getPlayer().takeDamage();
            alive = false;
        }

        // The move is applied only now, after collisions have adjusted the step, and the step is
        // turned back into a per-second value for the next update.
        position.add(nextPosition);
        nextPosition.scl(1.0f / delta);
    }
}
