/*
 * A pickup that loops the heart potion animation while active and plays the deactivate animation
 * after setActive(false). update refreshes the 1 by 1 hitbox and sets toggled once that animation
 * has finished.
 */
package entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;

import app.game.GameAssets;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

public class ToggleEntity {
    private Vector2 body;
    private Rectangle bounds;
    private boolean active;
    private boolean toggled;
    private long stateTime;


    public ToggleEntity(Vector2 position) {
        this.body = position;
        bounds = new Rectangle();

        this.setActive(true);
        // stateTime drives both animations, so a caller deactivating this entity should reset it.
        // Otherwise the time since construction counts, and toggled can turn true on the next
        // update.
        this.setStateTime(TimeUtils.nanoTime());
    }

    private boolean isAnimationDone() {
        return (GameAssets.INSTANCE.worldAnim.deactivateAnimation.isAnimationFinished(SpriteDrawer.secondsSince(stateTime))); }

    public Rectangle getBounds() {
        return bounds;
    }

    public boolean isActive() {
        return active;
    }
    public boolean isToggled() {
        return toggled;
    }


    public void draw(SpriteBatch spriteBatch){
        GameAssets assets = GameAssets.INSTANCE;

        // Both frames are timed from the same stateTime, so resetting it while active also
        // restarts the potion loop.
        TextureRegion frame = assets.worldAnim.heartPotion.getKeyFrame(SpriteDrawer.secondsSince(stateTime), true);

        if (!this.isActive()) {
            frame = assets.worldAnim.deactivateAnimation.getKeyFrame(
                    SpriteDrawer.secondsSince(stateTime)
            );
        }


        SpriteDrawer.drawAtBody(spriteBatch, frame, body);
    }


    public void setActive(boolean bool) {
        active = bool;
    }

    public void setToggled(boolean bool) { toggled = bool; }

    public void setStateTime(long stateTime){
        this.stateTime = stateTime;
    }


    public void update() {
        this.bounds.set(body.x, body.y, 1, 1);
        if (!(this.isActive())) {
            if (isAnimationDone()) {
                setToggled(true);
            }
        }

    }

}
