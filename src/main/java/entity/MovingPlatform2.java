/*
 * Moves a platform back and forth between min and max on one axis, chosen by type ("horizontal" or
 * "vertical"), at 3 units per second, and draws a looping animation at its origin. update flips
 * forward at the limits, scales the velocity by delta and moves origin, which is the caller's own
 * Vector2, then sets a 3x1 bounds box there.
 */
package entity;

import app.game.GameAssets;
import app.game.SpriteDrawer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.TimeUtils;

public class MovingPlatform2 {

    /**
     * Starts false, so a platform placed between min and max first moves toward min.
     */
    public boolean forward;
    private Rectangle bounds;
    private Vector2 origin;
    private float speed;
    private float min;
    private float max;
    public Vector2 velocity;
    private long startTime;

    public String type;

    public MovingPlatform2(Vector2 origin, String type, float min, float max){
        speed = 3.0f;
        this.origin = origin;
        this.type = type;
        this.min = min;
        this.max = max;
        velocity = new Vector2();
        bounds = new Rectangle();
        startTime = TimeUtils.nanoTime();
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void draw(SpriteBatch spr){
        SpriteDrawer.drawAtBody(spr, GameAssets.INSTANCE.worldAnim.platform.getKeyFrame(SpriteDrawer.secondsSince(startTime), true), origin);
    }

    public void update(float delta){
        if(type.equals("horizontal")) {
            if (origin.x <= min) {
                forward = true;
            }
            if (origin.x >= max) {
                forward = false;
            }

            if (forward) {
                velocity.x = speed;
            } else {
                velocity.x = -speed;
            }
        }

        if(type.equals("vertical")) {
            if (origin.y <= min) {
                forward = true;
            }
            if (origin.y >= max) {
                forward = false;
            }

            if (forward) {
                velocity.y = speed;
            } else {
                velocity.y = -speed;
            }
        }

        velocity.y = MathUtils.clamp(velocity.y, -speed, speed);
        // From here velocity holds this frame's displacement, e.g. 3 × 0.016 = 0.048 units at
        // delta 0.016, and that is what readers of the public field see.
        velocity.scl(delta);
        origin.add(velocity);

        bounds.set(origin.x, origin.y, 3, 1);
    }
}
