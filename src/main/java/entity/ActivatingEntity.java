/*
 * A tile that goes from not activated, through a one-shot activating animation, to a looping
 * activated animation. A caller moves it to ACTIVATING with setState. Each update then refreshes
 * the 1 by 1 hitbox and switches to ACTIVATED once the activating animation has run its length
 * since stateTime. draw picks the frame for the current state.
 */
package entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;

import app.game.GameAssets;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

public class ActivatingEntity {
    private Vector2 body;
    private Rectangle bounds;
    private boolean active;
    private ActivationState state;
    private long stateTime;


    public ActivatingEntity(Vector2 position) {
        // The position vector is kept, not copied, so moving it from outside moves this entity.
        this.body = position;
        bounds = new Rectangle();
        state = ActivationState.NOT_ACTIVATED;
        this.setActive(true);
        // stateTime starts at construction. A caller that sets ACTIVATING later should also call
        // setStateTime, or the activating animation may already count as finished.
        this.setStateTime(TimeUtils.nanoTime());
    }

    private boolean isAnimationDone() {
        return (GameAssets.INSTANCE.worldAnim.activatingAnimation.isAnimationFinished(SpriteDrawer.secondsSince(stateTime))); }

    public Rectangle getBounds() {
        return bounds;
    }
    public Vector2 getBody() {
        return body;
    }

    public ActivationState getState() { return state; }

    public void draw(SpriteBatch spriteBatch){
        TextureRegion frame;
        switch (state) {
            case ACTIVATING:
                frame = GameAssets.INSTANCE.worldAnim.activatingAnimation.getKeyFrame(SpriteDrawer.secondsSince(stateTime), false);
                break;
            case ACTIVATED:
                frame = GameAssets.INSTANCE.worldAnim.activatedAnimation.getKeyFrame(SpriteDrawer.secondsSince(stateTime), true);
                break;
            // NOT_ACTIVATED, the starting state, shows a still region.
            default:
                frame = GameAssets.INSTANCE.worldAnim.notActivatedRegion;

        }


        SpriteDrawer.drawAtBody(spriteBatch, frame, body);
    }


    public void setActive(boolean bool) {
        active = bool;
    }

    public void setStateTime(long stateTime){
        this.stateTime = stateTime;
    }

    public void setState(ActivationState state) {
        this.state = state;
    }

    public void update() {
        this.bounds.set(body.x, body.y, 1, 1);
        if (this.state == ActivationState.ACTIVATING && isAnimationDone()) {
            this.state = ActivationState.ACTIVATED;
        }

    }


    public enum ActivationState {
        NOT_ACTIVATED,
        ACTIVATING,
        ACTIVATED
    }
}
