/*
 * A platform that moves only vertically between minY and maxY. It rises at speed units per second,
 * falls at speed plus 27, and flips direction when it reaches either limit.
 */
package entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.MathUtils;

import app.game.GameAssets;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MovingPlatform {
    private Vector2 body;
    private Vector2 velocity;
    private Rectangle bounds;
    private float speed = 3f;
    /**
     * Starts false, so a platform placed between its limits first moves down.
     */
    public boolean movingUp;
    private float minY;
    private float maxY;


    public MovingPlatform(Vector2 position, float minY, float maxY){

        this.body = position;
        this.minY = minY;
        this.maxY = maxY;
        this.velocity = new Vector2();
        this.bounds = new Rectangle();

    }
    public Rectangle getBounds() {
        return bounds;
    }

    public void draw(SpriteBatch spriteBatch){
        SpriteDrawer.drawAtBody(spriteBatch, new TextureRegion(GameAssets.INSTANCE.playerAnim.stoneTexture), body);
    }

    public void update(float delta) {
        if (body.y <= minY) {
            movingUp = true;
        }
        if (body.y >= maxY) {
            movingUp = false;
        }
        if (movingUp) {
            velocity.y = speed;
        } else {
            velocity.y = -(speed + 27f);
        }
        velocity.y = MathUtils.clamp(
                velocity.y, -(27f + speed), speed
        );

        // velocity is in units per second and is scaled to this frame's step. With delta 0.1 a
        // falling platform moves 3 units, so it can pass a limit by up to one step before turning.
        velocity.scl(delta);
        body.add(velocity);
        this.bounds.set(body.x, body.y, 2, 2);

    }
}
