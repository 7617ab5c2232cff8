package app.ui;

import C0.p_2;
import H0.a_2;
import H0.c_2;

import app.game.GameAssets;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import e0.i_2;

public class Hud
{
    public final c_2 viewport;
    private BitmapFont font;

    public Hud()
    {
        viewport = new a_2(480, 288);

        viewport.a();

        font = new BitmapFont(i_2.e.b("font/myfont.fnt"));
    }

    public void drawHud(SpriteBatch batch, int health, int charges, int coins, int maxCharges, int maxHealth)
    {
        viewport.a();
        // The batch keeps this projection after drawHud returns, so anything drawn with it
        // afterwards must set its own.
        batch.setProjectionMatrix(viewport.d().f);

        TextureRegion potionHeart   = GameAssets.INSTANCE.worldAnim.heartPotion.getKeyFrame(0f);
        TextureRegion heartPotion   = GameAssets.INSTANCE.worldAnim.heartMagicFrame0;
        TextureRegion heartEmpty    = GameAssets.INSTANCE.worldAnim.heartMagicFrame3;
        TextureRegion heartFull     = GameAssets.INSTANCE.worldAnim.heartMagicFrame2;
        // Coin icon
        TextureRegion gold   = GameAssets.INSTANCE.worldAnim.goldAnimA.getKeyFrame(0f);

        //health
        int i;
        // Slot i sits at viewport.g() + 5 + i * (width + 5), so a 16-wide heart gives offsets 5,
        // 26 and 47.
        for (i = 0; i < maxHealth; i++)
        {
            p_2 b = new p_2(
                    viewport.g() + 5.0f + i * (heartFull.getRegionWidth() + 5.0f),
                    viewport.i() - (heartFull.getRegionHeight() + 20.0f));

            batch.draw(heartFull, b.c, b.p);
        }

        // charges
        for (i = 0; i < charges; i++)
        {
            p_2 b = new p_2(
                    viewport.g() + 5.0f + i * (heartEmpty.getRegionWidth() + 5.0f),
                    viewport.i() - (potionHeart.getRegionHeight() + 20.0f));

            batch.draw(heartEmpty, b.c, b.p);
        }

        //Max charges
        for (i = 0; i < maxCharges; i++)
        {
            p_2 b = new p_2(
                    viewport.g() + 5.0f + i * (heartPotion.getRegionWidth() + 5.0f),
                    viewport.i() - heartPotion.getRegionHeight());

            batch.draw(heartPotion, b.c, b.p);
        }

        //life potions
        for (i = 0; i < health; i++)
        {
            p_2 b = new p_2(
                    viewport.g() + 5.0f + i * (potionHeart.getRegionWidth() + 5.0f),
                    viewport.i() - (potionHeart.getRegionHeight()));

            batch.draw(potionHeart, b.c, b.p);
        }

        //coins
        font.draw(batch, String.valueOf(coins), viewport.j() / 1.35f, viewport.i() - 3.0f);

        batch.draw(gold, viewport.j() / 1.45f, viewport.i() - (gold.getRegionHeight() + 2.0f));
    }
}
