/*
 * An enemy that patrols back and forth along x between minX and maxX, damages the player on
 * contact and plays a death animation when health runs out. update(dt) moves the body, refreshes
 * the hitbox, handles contact damage and the start of death, and sets stateTime. draw chooses the
 * frame from stateTime and marks the enemy finished when the death animation ends. The hurt pause
 * is split between the two methods: draw zeroes speed while hurt, and update restores it to 2.5
 * once 0.25 seconds have passed.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.MathUtils;
import app.game.GameAssets;
import app.game.GameLevel;
import app.game.SpriteDrawer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

public class RoamingEnemy {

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
    private String type;

    private boolean hurt;
    private long hurtTime;
    private int health;
    private boolean dying;
    private boolean finished;

    public RoamingEnemy(GameLevel game, Vector2 body, float minX, float maxX, String type) {
        this.game = game;
        this.body = body;
        this.minX = minX;
        // The right bound is pulled in by two units, the hitbox width, so the 2-unit-wide body
        // turns when its right edge reaches the given maxX.
        this.maxX = maxX - 2;

        this.type = type;
        this.velocity = new Vector2();
        this.hitbox = new Rectangle();

        this.lastTime = TimeUtils.nanoTime();

        initHealth();
        speed = 2.5f;
    }

    private void initHealth() {
        if (type.equals("flying_enemy")) health = 10;
        else if (type.equals("ghost")) health = 50;
        else if (type.equals("mummy")) health = 50;
        else if (type.equals("pig")) health = 20;
        else if (type.equals("snow_doll")) health = 40;
        else if (type.equals("snow_walk")) health = 15;
        else if (type.equals("tree")) health = 15;
    }

    public Rectangle getHitbox() { return hitbox; }
    public Vector2 getBody() { return body; }
    public boolean isFinished() { return finished; }

    public void draw(SpriteBatch sb) {
        GameAssets assets = GameAssets.INSTANCE;
        TextureRegion frame;

        // Default frame for a type not listed below, so frame is always assigned; an unlisted type
        // also keeps health 0 and starts dying on the first update.
        frame = assets.enemyAnim.pig.getKeyFrame(stateTime, true);

        if (type.equals("flying_enemy")) {
            frame = assets.enemyAnim.flyingEnemy.getKeyFrame(stateTime, true);
        }
        else if (type.equals("ghost")) {
            frame = assets.enemyAnim.ghost.getKeyFrame(stateTime, true);
        }
        else if (type.equals("mummy")) {
            frame = assets.enemyAnim.mummy.getKeyFrame(stateTime, true);
        }
        else if (type.equals("pig")) {
            frame = assets.enemyAnim.pig.getKeyFrame(stateTime, true);
        }
        else if (type.equals("snow_doll")) {
            frame = assets.enemyAnim.snowDoll.getKeyFrame(stateTime, true);
        }
        else if (type.equals("snow_walk")) {
            frame = assets.enemyAnim.snowWalk.getKeyFrame(stateTime, true);
        }
        else if (type.equals("tree")) {
            frame = assets.enemyAnim.tree.getKeyFrame(stateTime, true);
        }

        // A hurt enemy stops moving until the hurt flash ends
        if (hurt) {
            sb.setColor(1, 0, 0, 1);
            speed = 0;
        }

        if (dying) {
            sb.setColor(1, 1, 1, 1);
            frame = assets.enemyAnim.death.getKeyFrame(stateTime);

            if (assets.enemyAnim.death.isAnimationFinished(stateTime)) {
                finished = true;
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
     * Health may go below zero; update treats any value at or below zero as the start of dying.
     */
    public void takeDamage(int amount) {
        health -= amount;

        hurt = true;
        hurtTime = TimeUtils.nanoTime();
    }

    public void update(float dt) {
        // A zero step does nothing, and steps over 0.1 s are capped; for example, a 0.5 s frame
        // moves only 0.25 units at speed 2.5.
        if (dt == 0) return;
        if (dt > 0.1f) dt = 0.1f;

        // Direction changes only at the bounds, so between them the enemy keeps its last
        // direction; it starts moving left because facingRight defaults to false.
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
        // Scaling turns speed per second into this step's displacement; velocity.x is rebuilt from
        // speed on every call, so the scaling does not compound.
        velocity.scl(dt);

        body.add(velocity);
        hitbox.set(body.x, body.y, 2, 2);

        if (SpriteDrawer.secondsSince(hurtTime) > 0.25f) {
            hurt = false;
            speed = 2.5f;
        }

        // Contact damage stops once dying, although the body keeps patrolling during the death
        // animation.
        if (getHitbox().overlaps(game.getPlayer().getBounds()) && !dying) {
            game.getPlayer().takeDamage();
        }

        if (health <= 0 && !dying) {
            dying = true;
            lastTime = TimeUtils.nanoTime();
        }

        // lastTime changes only at construction and at the start of death, so the walk animation
        // runs from creation and the death animation from its first frame.
        stateTime = SpriteDrawer.secondsSince(lastTime);
    }
}
