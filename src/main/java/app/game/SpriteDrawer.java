/*
 * Static helpers that draw a texture region onto a SpriteBatch in world units, converting its
 * pixel size at 16 pixels per unit and optionally mirroring it. The Vector2 variants pass the
 * body's x and y straight through to these. A separate helper turns a nanoTime stamp into elapsed
 * seconds.
 */
package app.game;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

public abstract class SpriteDrawer {

    // Region sizes are in pixels; 16 pixels make one world unit.
    public static void draw(SpriteBatch batch, TextureRegion sprite, float x, float y) {
        // Origin 0,0, scale 1 and rotation 0 place the region's bottom-left corner at x,y; a 32x48
        // region becomes 2x3 units.
        batch.draw(sprite.getTexture(), x, y, 0, 0,
                sprite.getRegionWidth() / 16f, sprite.getRegionHeight() / 16f,
                1, 1, 0, sprite.getRegionX(), sprite.getRegionY(),
                sprite.getRegionWidth(), sprite.getRegionHeight(), false, false);
    }

    // Mirrors the sprite horizontally by drawing it with a negative width.
    public static void drawFlipped(SpriteBatch batch, TextureRegion sprite, float x, float y, boolean flipped) {
        // The image is always mirrored; the flag only picks its span. With width w and x=5, false
        // moves x to 5+w so it covers 5 to 5+w, while true covers 5-w to 5.
        if (!flipped) x += sprite.getRegionWidth() / 16f;
        batch.draw(sprite.getTexture(), x, y, 0, 0,
                -sprite.getRegionWidth() / 16f, sprite.getRegionHeight() / 16f,
                1, 1, 0, sprite.getRegionX(), sprite.getRegionY(),
                sprite.getRegionWidth(), sprite.getRegionHeight(), false, false);
    }

    /**
     * Draws at the body's position, taken as the bottom-left corner.
     */
    public static void drawAtBody(SpriteBatch batch, TextureRegion sprite, Vector2 body) {
        draw(batch, sprite, body.x, body.y);
    }

    public static void drawAtBodyFlipped(SpriteBatch batch, TextureRegion sprite, Vector2 body, boolean flipped) {
        drawFlipped(batch, sprite, body.x, body.y, flipped);
    }

    public static float secondsSince(long ns) {
        // Takes the nanosecond difference and scales it by 1e-9, so 1,500,000,000 ns gives 1.5
        // seconds.
        return (float) (TimeUtils.nanoTime() - ns) * 0.000000001f;
    }
}
