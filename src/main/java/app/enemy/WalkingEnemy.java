/*
 * An enemy that patrols between minX and maxX, stops to attack when the player enters a small area
 * in front of it, damages on body contact and plays a death animation when health runs out.
 * update(dt) moves the body, places the hitbox and attack area, starts attacks and applies swing
 * damage, while draw picks frames and drives the attack sequence. The attack passes between the
 * two methods: update sets attacking, then draw holds a wind-up frame for 0.5 seconds, plays the
 * attack animation and raises attackPending. The next update turns a raised attackPending into a
 * hit. lastTime, the animation clock, is reset by draw during the wind-up and by update when death
 * begins.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.MathUtils;
import app.game.GameAssets;
import app.game.GameLevel;
import app.game.SpriteDrawer;
import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

public class WalkingEnemy {

    private GameLevel game;
    private Vector2 body;
    private Vector2 velocity;

    private float minX;
    private float maxX;
    private float speed;
    private float stateTime;

    private boolean facingRight;
    private long lastTime;

    private Rectangle hitbox;
    private Rectangle attackArea;

    private String type;
    /**
     * Played when an abutre starts an attack, depending on the game's sound setting.
     */
    private Sound sound;

    private boolean hurt;
    private long hurtTime;
    private int health;
    private boolean dying;
    private boolean finished;
    private boolean attacking;
    /**
     * Marks when the current attack began and times the 0.5 second wind-up in draw.
     */
    private long attackStartTime;
    /**
     * Set by draw on each frame the swing is shown and cleared by update when it deals the hit or
     * when the player is out of range.
     */
    private boolean attackPending;

    public WalkingEnemy(GameLevel game, Vector2 body, float minX, float maxX, String type) {
        this.game = game;
        this.body = body;
        this.minX = minX;
        // Pulled in by the 2-unit sprite width, so the right edge turns at the given maxX.
        this.maxX = maxX - 2;

        this.type = type;
        this.velocity = new Vector2();
        this.hitbox = new Rectangle();
        this.attackArea = new Rectangle();

        this.lastTime = TimeUtils.nanoTime();

        initHealth();
        speed = 3f;
        this.sound = GameAssets.INSTANCE.worldAnim.abutreSound;
    }

    private void initHealth() {
        if (type.equals("abutre")) health = 50;
        else if (type.equals("bull")) health = 75;
        else if (type.equals("cat")) health = 100;
        else if (type.equals("goat")) health = 40;
        else if (type.equals("green_enemy")) health = 40;
        else if (type.equals("ogre")) health = 100;
        else if (type.equals("orc")) health = 75;
        else if (type.equals("snow_monster")) health = 100;
    }

    public Rectangle getAttackArea() { return attackArea; }
    public Rectangle getHitbox() { return hitbox; }
    public Vector2 getBody() { return body; }
    public boolean isFinished() { return finished; }

    public void draw(SpriteBatch sb) {
        GameAssets assets = GameAssets.INSTANCE;
        TextureRegion frame;

        // Default frame for a type not listed below; an unlisted type also keeps health 0 and
        // starts dying on the first update.
        frame = assets.enemyAnim.snowMonster.getKeyFrame(stateTime, true);

        if (type.equals("abutre")) {
            frame = assets.enemyAnim.abutre.getKeyFrame(stateTime, true);
        }
        else if (type.equals("bull")) {
            frame = assets.enemyAnim.bull.getKeyFrame(stateTime, true);
        }
        else if (type.equals("cat")) {
            frame = assets.enemyAnim.cat.getKeyFrame(stateTime, true);
        }
        else if (type.equals("goat")) {
            frame = assets.enemyAnim.goat.getKeyFrame(stateTime, true);
        }
        else if (type.equals("green_enemy")) {
            frame = assets.enemyAnim.greenEnemy.getKeyFrame(stateTime, true);
        }
        else if (type.equals("ogre")) {
            frame = assets.enemyAnim.ogre.getKeyFrame(stateTime, true);
        }
        else if (type.equals("orc")) {
            frame = assets.enemyAnim.orc.getKeyFrame(stateTime, true);
        }
        else if (type.equals("snow_monster")) {
            frame = assets.enemyAnim.snowMonster.getKeyFrame(stateTime, true);
        }

        if (hurt) sb.setColor(1, 0, 0, 1);

        if (dying) {
            sb.setColor(1, 1, 1, 1);
            frame = assets.enemyAnim.death.getKeyFrame(stateTime);

            if (assets.enemyAnim.death.isAnimationFinished(stateTime)) {
                finished = true;
            }
        }

        // Skipped once health is gone, so the death frame chosen above is not overwritten by an
        // attack frame.
        if (attacking && health > 0) {
            // Hold the first attack frame as a short wind-up before swinging
            if (SpriteDrawer.secondsSince(attackStartTime) < 0.5f) {
                if (type.equals("abutre")) frame = assets.enemyAnim.abutreAttack.getKeyFrame(0);
                else if (type.equals("bull")) frame = assets.enemyAnim.bullAttack.getKeyFrame(0);
                else if (type.equals("cat")) frame = assets.enemyAnim.catAttack.getKeyFrame(0);
                else if (type.equals("goat")) frame = assets.enemyAnim.goatAttack.getKeyFrame(0);
                else if (type.equals("green_enemy")) frame = assets.enemyAnim.greenEnemyAttack.getKeyFrame(0);
                else if (type.equals("ogre")) frame = assets.enemyAnim.ogreAttack.getKeyFrame(0);
                else if (type.equals("orc")) frame = assets.enemyAnim.orcAttack.getKeyFrame(0);
                else if (type.equals("snow_monster")) frame = assets.enemyAnim.snowMonsterAttack.getKeyFrame(0);

                // Resetting lastTime on every wind-up frame keeps stateTime near zero, so the
                // swing starts from its first frame; an attack begun at t = 0 swings from t = 0.5.
                lastTime = TimeUtils.nanoTime();
            }
            else {
                if (type.equals("abutre")) {
                    frame = assets.enemyAnim.abutreAttack.getKeyFrame(stateTime);
                    // Raised on every swing frame, so update can register the hit while the player
                    // stays inside the attack area.
                    attackPending = true;

                    // When the swing finishes, attacking clears and patrol resumes; if the player
                    // is still in range, the next update starts a new wind-up.
                    if (assets.enemyAnim.abutreAttack.isAnimationFinished(stateTime)) {
                        attacking = false;
                    }
                }
                else if (type.equals("bull")) {
                    frame = assets.enemyAnim.bullAttack.getKeyFrame(stateTime);
                    attackPending = true;

                    if (assets.enemyAnim.bullAttack.isAnimationFinished(stateTime)) {
                        attacking = false;
                    }
                }
                else if (type.equals("cat")) {
                    frame = assets.enemyAnim.catAttack.getKeyFrame(stateTime);
                    attackPending = true;

                    if (assets.enemyAnim.catAttack.isAnimationFinished(stateTime)) {
                        attacking = false;
                    }
                }
                else if (type.equals("goat")) {
                    frame = assets.enemyAnim.goatAttack.getKeyFrame(stateTime);
                    attackPending = true;

                    if (assets.enemyAnim.goatAttack.isAnimationFinished(stateTime)) {
                        attacking = false;
                    }
                }
                else if (type.equals("green_enemy")) {
                    frame = assets.enemyAnim.greenEnemyAttack.getKeyFrame(stateTime);
                    attackPending = true;

                    if (assets.enemyAnim.greenEnemyAttack.isAnimationFinished(stateTime)) {
                        attacking = false;
                    }
                }
                else if (type.equals("ogre")) {
                    frame = assets.enemyAnim.ogreAttack.getKeyFrame(stateTime);
                    attackPending = true;

                    if (assets.enemyAnim.ogreAttack.isAnimationFinished(stateTime)) {
                        attacking = false;
                    }
                }
                else if (type.equals("orc")) {
                    frame = assets.enemyAnim.orcAttack.getKeyFrame(stateTime);
                    attackPending = true;

                    if (assets.enemyAnim.orcAttack.isAnimationFinished(stateTime)) {
                        attacking = false;
                    }
                }
                else if (type.equals("snow_monster")) {
                    frame = assets.enemyAnim.snowMonsterAttack.getKeyFrame(stateTime);
                    attackPending = true;

                    if (assets.enemyAnim.snowMonsterAttack.isAnimationFinished(stateTime)) {
                        attacking = false;
                    }
                }
            }
        }

        if (facingRight) {
            SpriteDrawer.drawAtBody(sb, frame, body);
        } else {
            SpriteDrawer.drawAtBodyFlipped(sb, frame, body, false);
        }

        sb.setColor(1, 1, 1, 1);
    }

    /**
     * Health may go below zero; update treats any value at or below zero as the start of dying,
     * and the red tint lasts 0.25 seconds.
     */
    public void takeDamage(int amount) {
        health -= amount;

        hurt = true;
        hurtTime = TimeUtils.nanoTime();
    }

    public void update(float dt) {
        // A zero step does nothing, and steps over 0.1 s are capped, so at speed 3 one step moves
        // at most 0.3 units.
        if (dt == 0) return;
        if (dt > 0.1f) dt = 0.1f;

        if (body.x <= minX) {
            facingRight = true;
        } else if (body.x >= maxX) {
            facingRight = false;
        }

        if (facingRight) {
            velocity.x = speed;
        } else {
            velocity.x = -speed;
        }

        velocity.x = MathUtils.clamp(velocity.x, -speed, speed);
        velocity.scl(dt);

        // Overlap starts an attack only when none is running; attackStartTime opens the wind-up
        // that draw shows.
        if (attackArea.overlaps(game.getPlayer().getBounds())) {
            if (!attacking) {
                attacking = true;
                attackStartTime = TimeUtils.nanoTime();

                if (type.equals("abutre")) {
                    if (!game.getGame().getGameData().isSoundOn()) {
                        sound.play();
                    }
                }
            }

            // The swing hits the player once per attack animation
            if (attackPending) {
                game.getPlayer().takeDamage();
                attackPending = false;
            }
        } else {
            // Leaving the area drops a pending hit, so a swing drawn while the player is out of
            // range deals no damage.
            attackPending = false;
        }

        // velocity is already scaled to this step, so zeroing x here keeps the enemy still through
        // the wind-up and the swing.
        if (attacking) velocity.x = 0;
        body.add(velocity);

        // Hitbox is 1 by 2 units, starting half a unit in from body.x.
        hitbox.set(body.x + 0.5f, body.y, 1, 2);

        // The 1.5 by 1.5 attack area sits ahead of the body; with body.x at 10 it spans 11 to 12.5
        // facing right, or 9.5 to 11 facing left.
        if (facingRight) {
            attackArea.set(body.x + 1, body.y, 1.5f, 1.5f);
        } else {
            attackArea.set(body.x - 0.5f, body.y, 1.5f, 1.5f);
        }

        if (SpriteDrawer.secondsSince(hurtTime) > 0.25f) hurt = false;

        // Body contact damages the player separately from the attack sequence.
        if (getHitbox().overlaps(game.getPlayer().getBounds())) {
            game.getPlayer().takeDamage();
        }

        // Resetting lastTime starts the death animation from its first frame; the health check in
        // draw then stops attack frames from replacing it.
        if (health <= 0 && !dying) {
            dying = true;
            lastTime = TimeUtils.nanoTime();
        }

        // stateTime is recomputed from lastTime each update, so it follows whichever reset came
        // last: construction, wind-up or death.
        stateTime = SpriteDrawer.secondsSince(lastTime);
    }
}
