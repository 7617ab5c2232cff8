/*
 * A coin tossed up with a random sideways speed. It falls under gravity, collides with level
 * cells, slides to rest, and plays a vanish animation once collected. Its value is rolled at
 * construction and chooses the coin size drawn. A caller calls setAnimating(false) and sets
 * stateTime; draw then plays the vanish animation and sets collected when it ends. Movement state,
 * the cell lists and fillCells come from BaseEntity.
 */
package entity;

import game.entity.BaseEntity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;

import app.game.GameAssets;
import app.game.GameLevel;
import app.game.PlayerState;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Random;

public class PlayerEntity extends BaseEntity {
    private boolean animating;
    private int value;
    private static int baseUnit = 1;
    private boolean collected;


    public long stateTime;
    public PlayerEntity(GameLevel game, Vector2 position, boolean highValue) {
        super(game);
        this.position = position;
        this.bounds = new Rectangle();
        // The bounds are one unit, the size a coin is drawn.
        this.width = this.height = 1;
        Random random = new Random();
        // nextPosition serves as a velocity in units per second, starting with x from 0 to 9 and y
        // at 10 upward.
        this.nextPosition = new Vector2(random.nextInt(10),10);
        this.previousPosition = new Vector2();
        this.animating = true;
        this.value = pickValue();
        this.startTime = TimeUtils.nanoTime();
        if (highValue) {
            // highValue overrides the rolled value, even when the roll already gave 10.
            this.value = baseUnit*10;
        }

    }

    private int pickValue() {
        int strength;
        Random random = new Random();
        // roll runs from 0 to 99. Rolls 0 to 9 give 10 (10%), 10 to 29 give 5 (20%), and the rest
        // give 1 (70%).
        int roll = random.nextInt(100);

        if (roll < 10) {
            strength = 10*baseUnit;
        } else if (roll < 30 ) {
            strength = 5*baseUnit;
        } else {
            strength = baseUnit;
        }

        return strength;
    }

    private boolean isAnimationDone() {
        return (GameAssets.INSTANCE.worldAnim.deactivateAnimation.isAnimationFinished(SpriteDrawer.secondsSince(stateTime))); }

    public int getValue() { return this.value; }
    public boolean isAnimating(){ return animating; }
    public boolean isCollected(){ return collected; }


    public void draw(SpriteBatch spriteBatch){

        TextureRegion frame;
        // With baseUnit 1, value 10 draws the large coin, 5 the medium and 1 the small.
        if (this.value > 5) {
            frame = GameAssets.INSTANCE.worldAnim.coinLarge.getKeyFrame(
                    SpriteDrawer.secondsSince(startTime), true
            );
        } else if (this.value > 1) {
            frame = GameAssets.INSTANCE.worldAnim.coinMedium.getKeyFrame(
                    SpriteDrawer.secondsSince(startTime), true
            );
        } else {
            frame = GameAssets.INSTANCE.worldAnim.coinSmall.getKeyFrame(
                    SpriteDrawer.secondsSince(startTime), true
            );
        }

        // collected is set in draw, so it only turns true on frames that are actually drawn.
        if (!animating) {
            frame = GameAssets.INSTANCE.worldAnim.deactivateAnimation.getKeyFrame(
                    SpriteDrawer.secondsSince(stateTime)
            );
            if (isAnimationDone()) {
                collected = true;
            }
        }

        SpriteDrawer.drawAtBody(spriteBatch, frame, position);

    }
    public void setAnimating(boolean bool) {
        animating = bool;
    }

    public void update(float delta) {
        // Returning on zero delta keeps the later scl(1 / delta) from dividing by zero. Capping at
        // 0.1 limits one step to a tenth of the velocity.
        if (delta == 0) return;
        if (delta > 0.1f) delta = 0.1f;
        // Gravity
        this.nextPosition.add(0, -0.5f);
        // Once sideways speed is below 1 it snaps to 0, and grounded friction brings it there. For
        // example, 4 becomes 3.2, 2.56, 2.05, 1.64, 1.31, 1.05 and 0.84 over seven grounded
        // updates.
        if (Math.abs(this.nextPosition.x) < 1.0f) {
            this.nextPosition.x = 0;
            if (this.hit) state = PlayerState.GROUNDED;
        }
        // From here nextPosition is this step's displacement. With velocity (4, 9.5) and delta
        // 0.05 it is (0.2, 0.475).
        this.nextPosition.scl(delta);
        this.bounds.set(position.x, position.y, width, height);
        // Check collisions
        int startX;
        int startY = (int) bounds.y;
        int endX;
        int endY = (int) (bounds.y + bounds.height);
        // Horizontal collisions
        if (nextPosition.x < 0) startX = endX = (int) (bounds.x + nextPosition.x);
        else startX = endX = (int) (bounds.x + 1 + nextPosition.x);
        // Only the one column the leading edge enters is checked, across the rows the hitbox
        // spans.
        fillCells(startX, startY, endX, endY, cells, 7);
        bounds.x += nextPosition.x;
        for (Rectangle cell : cells) {
            if (bounds.overlaps(cell)) {
                nextPosition.x = 0;
                break;
            }
        }
        // Vertical collisions
        bounds.x = position.x;
        if (nextPosition.y > 0) startY = endY = (int) (bounds.y + 1 + nextPosition.y);
        else startY = endY = (int) (bounds.y + nextPosition.y);
        startX = (int) position.x;
        endX = (int) (position.x + 1);
        fillCells(startX, startY, endX, endY, cells, 7);
        fillCells(startX, startY, endX, endY, activeCells, 8);
        bounds.y += nextPosition.y;
        for (Rectangle cell : cells) {
            if (!bounds.overlaps(cell)) continue;
            // hit is set only when landing on a cell while moving down. Rising into a cell just
            // stops vertical motion.
            if (nextPosition.y < 0) hit = true;
            state = PlayerState.GROUNDED;
            nextPosition.y = 0;
            break;
        }
        // Cells of type 8 only stop the entity when its previous position was at or above their top
        for (Rectangle cell : activeCells) {
            if (!bounds.overlaps(cell)) continue;
            // Approached from below, these cells let the coin pass through.
            if (previousPosition.y < cell.y + cell.height) continue;
            hit = true;
            state = PlayerState.GROUNDED;
            nextPosition.y = 0;
            break;
        }
        // Update positions
        previousPosition.set(position);
        position.add(nextPosition);
        bounds.x = position.x;
        bounds.y = position.y;
        // Turns the displacement, with blocked axes zeroed, back into a per-second velocity for
        // the next update.
        nextPosition.scl(1 / delta);
        // Add friction
        if (state == PlayerState.GROUNDED) nextPosition.x *= 0.8f;
    }
}
