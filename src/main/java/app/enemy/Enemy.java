/*
 * A small enemy built on BaseEntity. update moves it by nextPosition, which is kept in units per
 * second; it checks the tile row being entered on layer 7, marks touching on overlap, hurts the
 * player on contact and starts a death animation once health is spent. render draws it and sets
 * dead when that animation ends. Health comes from the type, and takeDamage lowers it and tints
 * the enemy red for 0.25 s.
 */
package app.enemy;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import app.game.GameAssets;
import app.game.GameLevel;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Iterator;

import game.entity.BaseEntity;

public class Enemy extends BaseEntity {
   private int type;
   private boolean touching;
   private int health;
   private boolean hurt;
   private long hurtTime;
   public boolean dead;
   public boolean dying;
   private float baseY;

   public Enemy(GameLevel game, Vector2 spawn, int type) {
      super(game);
      // position is the spawn vector itself, and baseY keeps its starting height.
      this.position = spawn;
      this.nextPosition = new Vector2();
      this.bounds = new Rectangle();
      // The bounds are 2 by 1.
      this.width = 2.0F;
      this.height = 1.0F;
      this.baseY = spawn.y;
      this.type = type;
      // Types 0, 1 and 2 get 15, 30 and 50 health. Any other type leaves health at 0, so the first
      // update starts dying.
      this.setHealthByType(type);
   }

   public void render(SpriteBatch batch) {
      GameAssets assets = GameAssets.INSTANCE;
      TextureRegion frame = assets.enemyAnim.enemyFly.getKeyFrame(SpriteDrawer.secondsSince(this.startTime), true);
      if (this.hurt) {
         batch.setColor(1.0F, 0.0F, 0.0F, 1.0F);
      }

      if (this.dying) {
         frame = assets.enemyAnim.death.getKeyFrame(SpriteDrawer.secondsSince(this.startTime));
         if (assets.enemyAnim.death.isAnimationFinished(SpriteDrawer.secondsSince(this.startTime))) {
            this.dead = true;
         }
      }

      // The sprite's facing follows active.
      if (this.active) {
         SpriteDrawer.drawAtBodyFlipped(batch, frame, this.position, false);
      } else {
         SpriteDrawer.drawAtBody(batch, frame, this.position);
      }

      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
   }

   public void update(float delta) {
      // nextPosition becomes this frame's step here and is scaled back by 1/delta below, so
      // between frames it stays a per-second velocity.
      this.nextPosition.scl(delta);
      // setBounds adds 0.5, so the bounds x ends up equal to position.x.
      this.setBounds(this.position.x - 0.5F, this.position.y, this.width, this.height);
      this.position.add(this.nextPosition);
      int row;
      // The row probed is at the leading edge. With bounds y 4.2, height 1 and a step of +0.3, the
      // row is 5; with a step of −0.3, it is 3.
      if (this.nextPosition.y > 0.0F) {
         row = (int)(this.getBounds().y + this.height + this.nextPosition.y);
      } else {
         row = (int)(this.getBounds().y + this.nextPosition.y);
      }

      // The columns run from (int)x to (int)(x + 1.5), for example 3 to 5 when x is 3.6.
      this.fillCells((int)this.position.x, row, (int)(this.position.x + 1.5F), row, this.cells, 7);
      this.getBounds().y += this.nextPosition.y;
      Iterator iterator = this.cells.iterator();

      while(iterator.hasNext()) {
         Rectangle cell = (Rectangle)iterator.next();
         if (this.getBounds().overlaps(cell)) {
            this.touching = true;
         }
      }

      this.boundsPool.free(this.bounds);
      this.nextPosition.scl(1.0F / delta);
      // touching is cleared once the enemy is back at or above its starting height.
      if (this.position.y >= this.baseY) {
         this.touching = false;
      }

      if (this.getWorld().getPlayer() != null) {
         if (this.getBounds().overlaps(this.getWorld().getPlayer().getBounds()) && !this.dying) {
            this.getWorld().getPlayer().takeDamage();
         }
      }

      // The death clock restarts startTime and drops the hurt tint.
      if (this.health <= 0 && !this.dying) {
         this.dying = true;
         this.startTime = TimeUtils.nanoTime();
         this.hurt = false;
      }

      if (SpriteDrawer.secondsSince(this.hurtTime) > 0.25F) {
         this.hurt = false;
      }

   }

   private void setHealthByType(int type) {
      switch(type) {
      case 0:
         this.health = 15;
         break;
      case 1:
         this.health = 30;
         break;
      case 2:
         this.health = 50;
         break;
      }

   }

   public void takeDamage(int amount) {
      this.health -= amount;
      this.hurt = true;
      this.hurtTime = TimeUtils.nanoTime();
   }
}
