/*
 * A treasure tile holding a number parsed from text. Setting triggered makes the next update start
 * the animation. draw then plays the treasure animation from stateTime and marks the tile finished
 * once it ends, so finished only turns true on frames that are drawn.
 */
package entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;

import app.game.GameAssets;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CounterEntity {
    private Vector2 body;
    private Rectangle bounds;
    private int value;
    private boolean animating;
    private boolean triggered;
    private boolean finished;

    /**
     * stateTime is 0 until setStateTime is called, and the treasure animation is timed from it.
     */
    private long stateTime;

    public CounterEntity(Vector2 position, String value){

        this.body = position;
        // Integer.valueOf throws NumberFormatException on null or non-numeric text.
        this.value = Integer.valueOf(value);
        bounds = new Rectangle();

    }
    public Rectangle getBounds() {
        return bounds;
    }
    public int getValue() {
        return value;
    }
    public Vector2 getBody() { return body; }
    public boolean isFinished() {
        return finished;
    }

    public boolean isTriggered() { return triggered; }
    public boolean isAnimating() {
        return animating;
    }

    public void draw(SpriteBatch spriteBatch){
        GameAssets assets = GameAssets.INSTANCE;
        TextureRegion frame;

        frame = assets.worldAnim.treasure.getKeyFrame(0);

        if (animating) {
            frame = assets.worldAnim.treasure.getKeyFrame(SpriteDrawer.secondsSince(stateTime));
            if (assets.worldAnim.treasure.isAnimationFinished(SpriteDrawer.secondsSince(stateTime))) {
                finished = true;
            }
        }


        SpriteDrawer.drawAtBody(spriteBatch, frame, body);
    }

    public void setTriggered(boolean bool) {
        triggered = bool;
    }
    public void setAnimating(boolean bool){
        animating = bool; }

    public void setStateTime(long stateTime){
        this.stateTime = stateTime;
    }

    public void update() {
        this.bounds.set(body.x, body.y, 2, 1);
        // While triggered stays true, animating is set again on every update, so
        // setAnimating(false) alone does not stop the animation.
        if (this.triggered) {
            this.setAnimating(true);
        }


    }

}
