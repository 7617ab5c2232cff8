/*
 * Runs a flying boss fight among five fixed spots. update is called once per frame with the frame
 * time and camera height: it places the hitbox, steps a timed state cycle, fires shot volleys
 * through GameLevel and hurts the player on contact, while render draws the matching animation and
 * a health bar that follows the camera. Each cycle stands for 3 s, attacks four times 2 s apart,
 * then jumps to a random spot and starts over. takeDamage lowers health; once it reaches zero,
 * update starts a death animation and render sets dead when that animation ends.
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

import com.badlogic.gdx.maps.objects.RectangleMapObject;

public class CloudBoss {
   private GameLevel game;
   private CloudBoss.CloudBossState state;
   private Vector2 spotRightLow;
   private Vector2 spotRightHigh;
   private Vector2 spotLeftHigh;
   private Vector2 spotLeftLow;
   private Vector2 spotCenter;
   /**
    * spot is the boss position and points at one of the five spot vectors rather than a copy, so
    * any change made through it changes that stored spot.
    */
   private Vector2 spot;
   private Vector2 velocity;
   private float verticalOffset;
   private long stateStart;
   private long tiredTime;
   private boolean dying;
   private boolean dead;
   private boolean flipped;
   private boolean hurt;
   private long hurtTime;
   private float minX;
   private float maxX;
   private int health;
   /**
    * Counts attacks in the current ATTACKING phase; reaching 4 ends the phase.
    */
   private int attackCount;
   private float healthBarWidth;
   private float barY;
   private Rectangle hitbox;
   private float speed;

   public CloudBoss(GameLevel game, Vector2 spawn, float minX, float maxX) {
      // Starting health, the same 1250 that the bar width divides by.
      this.health = 1250;
      this.speed = 1.5F;
      this.spotRightLow = new Vector2(16.0F, 2.5F);
      this.spotRightHigh = new Vector2(16.0F, 7.5F);
      this.spotLeftHigh = new Vector2(1.0F, 7.5F);
      this.spotLeftLow = new Vector2(1.0F, 2.5F);
      this.spotCenter = new Vector2(8.0F, 5.0F);
      this.game = game;
      // Spots are in world units; the boss begins at the right low one, (16, 2.5).
      this.spot = this.spotRightLow;
      this.minX = minX;
      this.maxX = maxX - 3.0F;
      this.velocity = new Vector2();
      this.state = CloudBoss.CloudBossState.STANDING;
      this.hitbox = new Rectangle();
      // The vertical offset is the second RectangleMapObject's rectangle height divided by 16, minus 4. For
      // example, 96 gives 2.
      this.verticalOffset = game.getLevelData().getLayers().get(4).getObjects().getByType(RectangleMapObject.class).get(1).getRectangle().height / 16.0F - 4.0F;
   }

   public Rectangle getHitbox() {
      return this.hitbox;
   }

   public boolean isDead() {
      return this.dead;
   }

   public void update(float delta, float cameraY) {
      if (delta != 0.0F) {
         // One long frame is cut to 0.1 s of movement and timing. A zero delta skips the whole
         // update.
         if (delta > 0.1F) {
            delta = 0.1F;
         }

         // Bar width scales health to 12 units: 1250 gives 12 and 625 gives 6. At zero or below,
         // the fill is not drawn.
         this.healthBarWidth = this.health * 12.0F / 1250.0F;
         this.barY = cameraY + 5.0F;
         // The boss faces the player: flipped is true when the player's body is to the right of
         // the spot.
         if (this.game.getPlayer().getBody().x > this.spot.x) {
            this.flipped = true;
         } else {
            this.flipped = false;
         }

         // Velocity is clamped to plus or minus speed per second, then scaled to this frame's
         // step.
         this.velocity.x = MathUtils.clamp(this.velocity.x, -this.speed, this.speed);
         this.velocity.scl(delta);
         this.spot.add(this.velocity);
         // The hitbox is 2 by 3.8 units; when not flipped it is moved 1 unit right of the spot.
         if (this.flipped) {
            this.hitbox.set(this.spot.x, this.spot.y, 2.0F, 3.8F);
         } else {
            this.hitbox.set(this.spot.x + 1.0F, this.spot.y, 2.0F, 3.8F);
         }

         // A dying boss leaves the cycle, so it fires no more and its death clock runs on.
         if (this.dying) {
            return;
         }

         // Timeline from a spot change: STANDING for 3 s, then attacks 2 s into ATTACKING and
         // every 2 s after, at about 5, 7, 9 and 11 s.
         if (this.state == CloudBoss.CloudBossState.STANDING) {
            if (SpriteDrawer.secondsSince(this.stateStart) > 3.0F) {
               this.state = CloudBoss.CloudBossState.ATTACKING;
               this.stateStart = TimeUtils.nanoTime();
            }
         } else if (this.state == CloudBoss.CloudBossState.ATTACKING) {
            if (SpriteDrawer.secondsSince(this.stateStart) > 2.0F && this.attackCount < 4) {
               this.attack();
               this.stateStart = TimeUtils.nanoTime();
               ++this.attackCount;
            }
         } else if (this.state == CloudBoss.CloudBossState.WALKING) {
            this.chooseSpot();
            this.state = CloudBoss.CloudBossState.STANDING;
            this.stateStart = TimeUtils.nanoTime();
            this.attackCount = 0;
         } else if (this.state == CloudBoss.CloudBossState.TIRED) {
            if (SpriteDrawer.secondsSince(this.tiredTime) > 4.0F) {
               this.state = CloudBoss.CloudBossState.ATTACKING;
            }
         }

         // This check runs after the branch above, so the fourth attack's fresh stateStart gives 2
         // more seconds before WALKING. The jump to a new spot happens on the following update.
         if (this.attackCount >= 4 && SpriteDrawer.secondsSince(this.stateStart) >= 2.0F) {
            this.state = CloudBoss.CloudBossState.WALKING;
         }

         // Dying starts only once. Resetting stateStart makes the death animation play from its
         // first frame.
         if (this.health <= 0 && !this.dying) {
            this.dying = true;
            this.stateStart = TimeUtils.nanoTime();
         }

         // The red hurt tint lasts 0.25 s after the most recent hit.
         if (SpriteDrawer.secondsSince(this.hurtTime) > 0.25F) {
            this.hurt = false;
         }

         // Contact hurts the player in every state except TIRED, until the boss is dying.
         if (this.hitbox.overlaps(this.game.getPlayer().getBounds()) && this.state != CloudBoss.CloudBossState.TIRED && !this.dying) {
            this.game.getPlayer().takeDamage();
         }

      }
   }

   public void takeDamage(int amount) {
      this.health -= amount;
      this.hurt = true;
      this.hurtTime = TimeUtils.nanoTime();
   }

   public void render(SpriteBatch batch) {
      GameAssets assets = GameAssets.INSTANCE;
      // Idle and attack loops are both timed from stateStart, so they restart whenever it is
      // reset.
      TextureRegion frame = assets.enemyAnim.cloudBossIdle.getKeyFrame(SpriteDrawer.secondsSince(this.stateStart), true);
      if (this.state == CloudBoss.CloudBossState.ATTACKING) {
         frame = assets.enemyAnim.cloudBossAttack.getKeyFrame(SpriteDrawer.secondsSince(this.stateStart), true);
      }

      if (this.hurt) {
         batch.setColor(1.0F, 0.0F, 0.0F, 1.0F);
      }

      // Death frames replace the others, and the tint is reset to white so a recent hit does not
      // redden them. dead is set here in render, so isDead turns true only if render keeps being
      // called.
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

      // The color is reset so later draws in the batch are not tinted.
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      assets.worldAnim.healthBarBackground.draw(batch, 4.0F, this.barY, 12.0F, 0.5F);
      if (this.healthBarWidth > 0.0F) {
         assets.worldAnim.healthBarFill.draw(batch, 4.0F, this.barY, this.healthBarWidth, 0.5F);
      }

   }

   /**
    * Each attack spawns eight shots: the wide volley, then the narrow one.
    */
   private void attack() {
      this.fireWideVolley();
      this.fireNarrowVolley();
   }

   private void chooseSpot() {
      // Each of the five spots is equally likely, and a fresh Random is made per call.
      switch(new Random().nextInt(5)) {
      case 0:
         this.spot = this.spotRightLow;
         break;
      case 1:
         this.spot = this.spotRightHigh;
         break;
      case 2:
         this.spot = this.spotLeftHigh;
         break;
      case 3:
         this.spot = this.spotLeftLow;
         break;
      case 4:
         this.spot = this.spotCenter;
      }

   }

   private void fireWideVolley() {
      // Four shots along the axes at 0.1: the horizontal ones start 1 unit above the spot, the
      // vertical ones 1.5.
      this.game.spawnBossShot(this.spot.x, this.spot.y + 1.0F, -0.1F, 0.0F, "cloud_boss");
      this.game.spawnBossShot(this.spot.x, this.spot.y + 1.5F, 0.0F, 0.1F, "cloud_boss");
      this.game.spawnBossShot(this.spot.x, this.spot.y + 1.0F, 0.1F, 0.0F, "cloud_boss");
      this.game.spawnBossShot(this.spot.x, this.spot.y + 1.5F, 0.0F, -0.1F, "cloud_boss");
   }

   private void fireNarrowVolley() {
      // Four diagonal shots from 1.5 above the spot, moving 0.1 sideways and 0.05 up or down.
      this.game.spawnBossShot(this.spot.x, this.spot.y + 1.5F, -0.1F, 0.05F, "cloud_boss");
      this.game.spawnBossShot(this.spot.x, this.spot.y + 1.5F, 0.1F, 0.05F, "cloud_boss");
      this.game.spawnBossShot(this.spot.x, this.spot.y + 1.5F, -0.1F, -0.05F, "cloud_boss");
      this.game.spawnBossShot(this.spot.x, this.spot.y + 1.5F, 0.1F, -0.05F, "cloud_boss");
   }

   private static enum CloudBossState {
      STANDING,
      ATTACKING,
      TIRED,
      WALKING;
   }
}
