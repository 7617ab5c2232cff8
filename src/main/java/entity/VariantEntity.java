/*
 * An item drawn in one of four looping looks chosen by variant, tagged with an element id and a
 * level id for the caller. After setActive(false), draw switches to the deactivate animation timed
 * from stateTime and sets finished when it ends, so finished only turns true on frames that are
 * drawn. update only refreshes the hitbox.
 */
package entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;

import app.game.GameAssets;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

public class VariantEntity {
    private Vector2 body;
    private Rectangle bounds;
    private boolean active;
    private boolean finished;
    private int variant;
    private int elementId;
    private int levelId;
    /**
     * stateTime is public and set at construction. A caller deactivating this entity should reset
     * it, or the deactivate animation starts partway through or already finished.
     */
    public long stateTime;


    public VariantEntity(Vector2 position, int variant, int elementId, String levelId) {
        this.body = position;
        this.variant = variant;
        this.elementId = elementId;
        // levelId arrives as text and is parsed here; null or non-numeric text throws
        // NumberFormatException.
        this.levelId = Integer.valueOf(levelId);
        this.stateTime = TimeUtils.nanoTime();

        bounds = new Rectangle();
        this.active = true;

    }
    public Rectangle getBounds() {
        return bounds;
    }

    public int getElementId() { return elementId; }
    public int getLevelId() { return levelId; }

    public boolean isActive() {
        return active;
    }
    public boolean isFinished() {
        return finished;
    }
    private boolean isAnimationDone() {
        return (GameAssets.INSTANCE.worldAnim.deactivateAnimation.isAnimationFinished(SpriteDrawer.secondsSince(stateTime))); }

    public void draw(SpriteBatch spriteBatch) {
        GameAssets assets = GameAssets.INSTANCE;

        TextureRegion region;
        // This default covers variants outside 0 to 3: variant 7 or -1 draws the third look, the
        // same as variant 2.
        region = assets.worldAnim.variantThirdAnimation.getKeyFrame(SpriteDrawer.secondsSince(stateTime), true);

        if (this.variant == 0) {
            region = assets.worldAnim.variantFirstAnimation.getKeyFrame(SpriteDrawer.secondsSince(stateTime), true);
        } else if (this.variant == 1) {
            region = assets.worldAnim.variantSecondAnimation.getKeyFrame(SpriteDrawer.secondsSince(stateTime), true);
        } else if (this.variant == 2) {
            region = assets.worldAnim.variantThirdAnimation.getKeyFrame(SpriteDrawer.secondsSince(stateTime), true);
        } else if (this.variant == 3) {
            region = assets.worldAnim.variantFourthAnimation.getKeyFrame(SpriteDrawer.secondsSince(stateTime), true);
        }

        // The deactivate animation replaces any variant's look and is not looped.
        if (!this.isActive()) {
            region = assets.worldAnim.deactivateAnimation.getKeyFrame(
                    SpriteDrawer.secondsSince(stateTime)
            );
            if (this.isAnimationDone()) {
                finished = true;
            }
        }
        SpriteDrawer.drawAtBody(spriteBatch, region,body);
    }


    public void setActive(boolean bool) {
        active = bool;
    }

    public void update() {
        // The hitbox is always 1 by 1.
        this.bounds.set(body.x, body.y, 1, 1);

    }

}
