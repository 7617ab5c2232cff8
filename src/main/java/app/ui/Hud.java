/*
 * Draws the heads-up display in a fixed 480x288 FitViewport of its own: rows of charge and health
 * slots with filled icons over them, plus a coin count with its icon. drawHud() applies that
 * viewport and overwrites the batch's projection. The caller must therefore have begun the batch,
 * and must set its own projection again before drawing world sprites. The bitmap font is loaded
 * once in the constructor and released by dispose().
 */
package app.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.game.GameAssets;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.Gdx;

public class Hud
{
    public final Viewport viewport;
    private BitmapFont font;

    public Hud()
    {
        viewport = new FitViewport(480, 288);

        viewport.apply();

        font = new BitmapFont(Gdx.files.internal("font/myfont.fnt"));
    }

    public void drawHud(SpriteBatch batch, int health, int charges, int coins, int maxCharges, int maxHealth)
    {
        // This is applied again on every call because any other viewport applied since the last
        // call replaces the GL viewport.
        viewport.apply();
        batch.setProjectionMatrix(viewport.getCamera().combined);

        TextureRegion healthIcon   = GameAssets.INSTANCE.worldAnim.heartPotion.getKeyFrame(0f);
        TextureRegion healthSlot   = GameAssets.INSTANCE.worldAnim.heartMagicFrame0;
        TextureRegion chargeIcon   = GameAssets.INSTANCE.worldAnim.heartMagicFrame3;
        TextureRegion chargeSlot   = GameAssets.INSTANCE.worldAnim.heartMagicFrame2;
        // Coin icon
        TextureRegion gold   = GameAssets.INSTANCE.worldAnim.coinSmall.getKeyFrame(0f);

        //max charges
        int i;
        // Slot i sits at viewport.getScreenX() + 5 + i * (width + 5), so a 16-wide heart gives offsets 5,
        // 26 and 47.
        for (i = 0; i < maxCharges; i++)
        {
            // The charge row sits below the health row, with its top edge 20 units under the
            // viewport's top edge.
            Vector2 position = new Vector2(
                    viewport.getScreenX() + 5.0f + i * (chargeSlot.getRegionWidth() + 5.0f),
                    viewport.getWorldHeight() - (chargeSlot.getRegionHeight() + 20.0f));

            batch.draw(chargeSlot, position.x, position.y);
        }

        // charges
        for (i = 0; i < charges; i++)
        {
            Vector2 position = new Vector2(
                    viewport.getScreenX() + 5.0f + i * (chargeIcon.getRegionWidth() + 5.0f),
                    viewport.getWorldHeight() - (healthIcon.getRegionHeight() + 20.0f));

            batch.draw(chargeIcon, position.x, position.y);
        }

        //Max health
        for (i = 0; i < maxHealth; i++)
        {
            // In each row the slots are drawn before the filled icons, so an icon lands on top of
            // its slot. A count of zero or less draws nothing. A count above its maximum draws
            // icons past the last slot.
            Vector2 position = new Vector2(
                    viewport.getScreenX() + 5.0f + i * (healthSlot.getRegionWidth() + 5.0f),
                    viewport.getWorldHeight() - healthSlot.getRegionHeight());

            batch.draw(healthSlot, position.x, position.y);
        }

        //life potions
        for (i = 0; i < health; i++)
        {
            Vector2 position = new Vector2(
                    viewport.getScreenX() + 5.0f + i * (healthIcon.getRegionWidth() + 5.0f),
                    viewport.getWorldHeight() - (healthIcon.getRegionHeight()));

            batch.draw(healthIcon, position.x, position.y);
        }

        //coins
        font.draw(batch, String.valueOf(coins), viewport.getWorldWidth() / 1.35f, viewport.getWorldHeight() - 3.0f);

        // With the 480-wide world, the coin icon sits at x ≈ 331 (480 / 1.45) and the count text
        // just drawn sits at x ≈ 356 (480 / 1.35), to the icon's right.
        batch.draw(gold, viewport.getWorldWidth() / 1.45f, viewport.getWorldHeight() - (gold.getRegionHeight() + 2.0f));
    }

    public void dispose()
    {
        font.dispose();
    }
}
