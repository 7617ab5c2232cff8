package physics;

import com.badlogic.gdx.math.Rectangle;

/**
 * An axis-aligned box in world units.
 */
public class Hitbox extends Rectangle {

    public Hitbox() {
    }

    public Hitbox(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
