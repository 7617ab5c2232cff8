/*
 * A stationary fireball whose animation and hitbox are driven by wall-clock time since startTime.
 * update restarts that clock every 1.5 seconds and places a 3 by 2 hitbox. draw picks the frame
 * and sets active from whether the animation has played through, so isActive reflects only the
 * most recent draw.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import app.game.GameAssets;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

public class Fireball {

    private Vector2 body;
    private Rectangle hitbox;

    private boolean active;
    private boolean flipped;
    private long startTime;

    public Fireball(Vector2 body, String flipped) {
        this.body = body;

        this.flipped = Boolean.parseBoolean(flipped);
        this.startTime = TimeUtils.nanoTime();

        this.hitbox = new Rectangle();
    }

    public Rectangle getHitbox() { return hitbox; }
    public boolean isActive() { return active; }

    public void draw(SpriteBatch sb) {
        GameAssets assets = GameAssets.INSTANCE;
        TextureRegion frame;

        frame = assets.enemyAnim.fireball.getKeyFrame(SpriteDrawer.secondsSince(startTime));

        // If the animation is shorter than 1.5 seconds, active stays false for the rest of each
        // cycle until update restarts the clock.
        if (assets.enemyAnim.fireball.isAnimationFinished(SpriteDrawer.secondsSince(startTime))) {
            active = false;
        } else {
            active = true;
        }

        if (!flipped) {
            SpriteDrawer.drawAtBody(sb, frame, body);
        } else {
            SpriteDrawer.drawAtBodyFlipped(sb, frame, body, false);
        }
    }

    public void update() {
        // Restart the animation cycle every 1.5 seconds
        if (SpriteDrawer.secondsSince(startTime) > 1.5f) {
            startTime = TimeUtils.nanoTime();
        }

        if (!flipped) {
            hitbox.set(body.x, body.y + 0.5f, 3, 2);
        } else {
            // When flipped, the hitbox moves two units right.
            hitbox.set(body.x + 2, body.y + 0.5f, 3, 2);
        }
    }
}
