package physics;

import com.badlogic.gdx.math.Vector2;

/**
 * A position or velocity in world units, with the names the game's callers use for Vector2's
 * scaling and adding.
 */
public class Body extends Vector2 {

    public Body() {
    }

    public Body(float x, float y) {
        super(x, y);
    }

    public Body scale(float scalar) {
        scl(scalar);
        return this;
    }

    public Body step(float scalar) {
        return scale(scalar);
    }

    public Body move(Vector2 v) {
        add(v);
        return this;
    }

    public Body translate(float x, float y) {
        add(x, y);
        return this;
    }

    public Body setPosition(float x, float y) {
        set(x, y);
        return this;
    }
}
