/*
 * Runs a looping effect at a fixed point until it is deactivated, then plays a one-shot
 * deactivation animation and flags itself done when that ends. update keeps a 1x1 bounds box at
 * origin and checks for the end, while draw picks the loop or the deactivation frame from the
 * active flag.
 */
package entity;

import app.game.GameAssets;
import app.game.SpriteDrawer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

public class Effect {

    private Vector2 origin;
    private long startTime;
    private Rectangle bounds;
    private boolean done;
    private boolean active;

    public Effect(Vector2 origin){
        this.origin = origin;
        bounds = new Rectangle();
        setActive(true);
        setStartTime(TimeUtils.nanoTime());
    }

    private boolean isAnimationDone(){
        if(GameAssets.INSTANCE.worldAnim.deactivateAnimation.isAnimationFinished(SpriteDrawer.secondsSince(startTime))){
            return true;
        }
        return false;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDone() {
        return done;
    }

    public void draw(SpriteBatch spr){
        GameAssets s = GameAssets.INSTANCE;
        TextureRegion r = s.worldAnim.effectLoop.getKeyFrame(SpriteDrawer.secondsSince(startTime), true);
        // setActive(false) leaves startTime alone, so these frames and the finish check count from
        // the last setStartTime call; setting it on deactivation starts them at the first frame.
        if(!isActive()) r = s.worldAnim.deactivateAnimation.getKeyFrame(SpriteDrawer.secondsSince(startTime));
        SpriteDrawer.drawAtBody(spr, r, origin);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void update(){
        bounds.set(origin.x, origin.y, 1, 1);
        if(!isActive()){
            if(isAnimationDone()){
                setDone(true);
            }
        }
    }
}
