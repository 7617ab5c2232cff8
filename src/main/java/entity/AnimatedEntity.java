/*
 * An object drawn as the first frame of one of three randomly chosen animations while active.
 * After setActive(false) it plays that animation once, and update then reports it finished. update
 * refreshes the hitbox and sets finished, while draw only chooses frames.
 */
package entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;

import app.game.GameAssets;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class AnimatedEntity {

    private Vector2 body;
    private boolean active;
    private boolean finished;
    private int variant;
    /**
     * The constructor never sets stateTime, so it is 0 until setStateTime is called. Callers
     * should set it when deactivating so the animation runs from that moment.
     */
    private long stateTime;
    private Rectangle bounds;



    public AnimatedEntity(Vector2 position) {
        this.body = position;
        bounds = new Rectangle();
        Random random = new Random();
        // 0 1 2
        this.active = true;
        // nextInt(3) gives 0, 1 or 2, so one of the three branches in draw always applies.
        this.variant = random.nextInt(3);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public Vector2 getBody() {
        return body;
    }

    public boolean isActive() {
        return active;
    }
    public boolean isFinished() {
        return finished;
    }

    private boolean isAnimationDone() {
        return (GameAssets.INSTANCE.worldAnim.animatedFirstAnimation.isAnimationFinished(SpriteDrawer.secondsSince(stateTime))); }

    public void draw(SpriteBatch spriteBatch) {
        GameAssets assets = GameAssets.INSTANCE;

        TextureRegion region = assets.worldAnim.animatedFirstAnimation.getKeyFrame(0);
        if (this.variant == 0) {
            region = assets.worldAnim.animatedFirstAnimation.getKeyFrame(0);

            if (!active) {
                region = assets.worldAnim.animatedFirstAnimation.getKeyFrame( SpriteDrawer.secondsSince(stateTime));
            }
        } else if (this.variant == 1) {
            region = assets.worldAnim.animatedSecondAnimation.getKeyFrame(0);
            if (!active) {
                region = assets.worldAnim.animatedSecondAnimation.getKeyFrame( SpriteDrawer.secondsSince(stateTime));
            }
        } else if (this.variant == 2) {
            region = assets.worldAnim.animatedThirdAnimation.getKeyFrame(0);
            if (!active) {
                region = assets.worldAnim.animatedThirdAnimation.getKeyFrame( SpriteDrawer.secondsSince(stateTime));
            }
        }


        SpriteDrawer.drawAtBody(spriteBatch,region,body);
    }


    public void setActive(boolean bool) {
        active = bool;
    }

    public void setStateTime(long stateTime){
        this.stateTime = stateTime;
    }

    public void update() {
        // The hitbox is inset a quarter unit from the body. A body at (4, 2) gives x from 4.25 to
        // 5.75 and y from 2 to 4.
        this.bounds.set((body.x + 0.25f), body.y, 1.5f, 2f);
        if (!active) {
            // Completion is measured against animatedFirstAnimation for every variant.
            if (isAnimationDone()) {
                finished = true;
            }
        }
    }
}
