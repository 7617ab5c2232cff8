/*
 * Runs a walking boss that paces between minX and maxX minus 3. update moves it at 1.5 units per
 * second and fires a five-shot volley every 2 s while walking. On reaching either bound, it turns
 * around and rests for 4 s, and contact does no harm during the rest. render draws idle, walk or
 * death frames plus a health bar at a fixed height. takeDamage lowers health from 2000; at zero,
 * update starts the death animation and render sets dead when it ends.
 */
package app.enemy;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;

import app.game.GameAssets;
import app.game.GameLevel;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Random;

public class DesertBoss {
   private GameLevel game;
   private DesertBoss.DesertBossState state;
   private Vector2 spot;
   private float minX;
   private float maxX;
   private Vector2 velocity;
   private long stateStart;
   private long tiredTime;
   private boolean dying;
   private boolean dead;
   private boolean flipped;
   private boolean hurt;
   private long hurtTime;
   private int health;
   private int attackCount;
   private float healthBarWidth;
   private Rectangle hitbox;
   private float speed;

   public DesertBoss(GameLevel game, Vector2 spawn, float minX, float maxX) {
      this.health = 2000;
      this.speed = 1.5F;
      this.game = game;
      // spot is the spawn Vector2 itself, so movement changes the caller's object.
      this.spot = spawn;
      this.minX = minX;
      this.maxX = maxX - 3.0F;
      this.velocity = new Vector2();
      // The boss starts WALKING with flipped false, so it first walks left.
      this.state = DesertBoss.DesertBossState.WALKING;
      this.hitbox = new Rectangle();
   }

   public Rectangle getHitbox() {
      return this.hitbox;
   }

   public boolean isDead() {
      return this.dead;
   }

   public void update(float delta) {
      if (delta != 0.0F) {
         if (delta > 0.1F) {
            delta = 0.1F;
         }

         // Bar width scales health to 12 units: 2000 gives 12 and 1000 gives 6.
         this.healthBarWidth = this.health * 12.0F / 2000.0F;
         // Past a bound, the boss snaps back onto it, faces away from it and becomes TIRED. With a
         // maxX argument of 20, the bound is 17, so x 17.02 snaps to 17 and the boss will next
         // walk left.
         if (this.spot.x > this.maxX) {
            this.flipped = false;
            this.spot.x = this.maxX;
            this.enterTired();
         } else if (this.spot.x < this.minX) {
            this.flipped = true;
            this.spot.x = this.minX;
            this.enterTired();
         }

         // velocity is in units per second until scaled here into this frame's step: 1.5 at delta
         // 0.02 moves 0.03. Outside WALKING it is not refreshed, so each frame's scaling shrinks
         // it and the boss comes to rest.
         this.velocity.x = MathUtils.clamp(this.velocity.x, -this.speed, this.speed);
         this.velocity.scl(delta);
         this.spot.add(this.velocity);
         if (this.flipped) {
            this.hitbox.set(this.spot.x, this.spot.y, 2.0F, 3.8F);
         } else {
            this.hitbox.set(this.spot.x + 1.0F, this.spot.y, 2.0F, 3.8F);
         }

         // STANDING does nothing here. Only WALKING moves and fires, and TIRED returns to WALKING
         // after 4 s. A dying boss does neither, so its death clock runs on.
         if (this.state != DesertBoss.DesertBossState.STANDING && !this.dying) {
            if (this.state == DesertBoss.DesertBossState.WALKING) {
               if (SpriteDrawer.secondsSince(this.stateStart) > 2.0F) {
                  this.fireVolley();
                  this.stateStart = TimeUtils.nanoTime();
                  ++this.attackCount;
               }

               // The boss walks right when flipped and left otherwise, at full speed.
               if (this.flipped) {
                  this.velocity.x = this.speed;
               } else {
                  this.velocity.x = -this.speed;
               }
            } else if (this.state == DesertBoss.DesertBossState.TIRED && SpriteDrawer.secondsSince(this.tiredTime) > 4.0F) {
               this.state = DesertBoss.DesertBossState.WALKING;
            }
         }

         // Dying begins once. The new stateStart makes the death animation start at its first
         // frame.
         if (this.health <= 0 && !this.dying) {
            this.dying = true;
            this.stateStart = TimeUtils.nanoTime();
         }

         // The red hurt tint clears 0.25 s after the most recent hit.
         if (SpriteDrawer.secondsSince(this.hurtTime) > 0.25F) {
            this.hurt = false;
         }

         // Contact hurts the player except while TIRED or dying.
         if (this.hitbox.overlaps(this.game.getPlayer().getBounds()) && this.state != DesertBoss.DesertBossState.TIRED && !this.dying) {
            this.game.getPlayer().takeDamage();
         }

      }
   }

   /**
    * Starts the 4 s rest clock and clears the volley count.
    */
   private void enterTired() {
      this.state = DesertBoss.DesertBossState.TIRED;
      this.attackCount = 0;
      this.tiredTime = TimeUtils.nanoTime();
   }

   public void takeDamage(int amount) {
      this.health -= amount;
      this.hurt = true;
      this.hurtTime = TimeUtils.nanoTime();
   }

   public void render(SpriteBatch batch) {
      GameAssets assets = GameAssets.INSTANCE;
      TextureRegion frame = assets.enemyAnim.desertBossIdle.getKeyFrame(SpriteDrawer.secondsSince(this.stateStart), true);
      // The walk loop plays while WALKING; the idle loop plays otherwise.
      if (this.state == DesertBoss.DesertBossState.WALKING) {
         frame = assets.enemyAnim.desertBossWalk.getKeyFrame(SpriteDrawer.secondsSince(this.stateStart), true);
      }

      if (this.hurt) {
         batch.setColor(1.0F, 0.0F, 0.0F, 1.0F);
      }

      // dead is set only here, once the non-looping death animation has finished.
      if (this.dying) {
         batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
         frame = assets.enemyAnim.death.getKeyFrame(SpriteDrawer.secondsSince(this.stateStart));
         if (assets.enemyAnim.death.isAnimationFinished(SpriteDrawer.secondsSince(this.stateStart))) {
            this.dead = true;
         }
      }

      if (this.flipped) {
         SpriteDrawer.drawAtBody(batch, frame, this.spot);
      } else {
         SpriteDrawer.drawAtBodyFlipped(batch, frame, this.spot, false);
      }

      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      // Unlike the cloud boss bar, this bar sits at a fixed height of 10.
      assets.worldAnim.healthBarBackground.draw(batch, 4.0F, 10.0F, 12.0F, 0.5F);
      if (this.healthBarWidth > 0.0F) {
         assets.worldAnim.healthBarFill.draw(batch, 4.0F, 10.0F, this.healthBarWidth, 0.5F);
      }

   }

   private void fireVolley() {
      new Random().nextInt(19);
      // Five shots from 1.5 above the spot: left, up, right and two rising diagonals.
      this.game.spawnBossShot(this.spot.x, this.spot.y + 1.5F, -0.1F, 0.0F, "desert_boss");
      this.game.spawnBossShot(this.spot.x, this.spot.y + 1.5F, 0.0F, 0.1F, "desert_boss");
      this.game.spawnBossShot(this.spot.x, this.spot.y + 1.5F, 0.1F, 0.0F, "desert_boss");
      this.game.spawnBossShot(this.spot.x, this.spot.y + 1.5F, -0.1F, 0.05F, "desert_boss");
      this.game.spawnBossShot(this.spot.x, this.spot.y + 1.5F, 0.1F, 0.05F, "desert_boss");
   }

   private static enum DesertBossState {
      STANDING,
      WALKING,
      TIRED;
   }
}
