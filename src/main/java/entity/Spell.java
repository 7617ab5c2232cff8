/*
 * Moves a projectile horizontally at 15 units per second, stops it on a tile, enemy, barrel or
 * boss it touches or after 20 units of travel, and then plays an impact animation. updateSpell
 * handles movement, hits and damage; drawSpell picks flight or impact frames by element and is the
 * only place finished is set, so the spell finishes only while it keeps being drawn. Both are
 * timed from the inherited startTime, which updateSpell resets once when flight ends.
 */
package entity;

import app.enemy.BomberEnemy;
import app.enemy.Enemy;
import app.enemy.RoamingEnemy;
import app.enemy.WalkingEnemy;
import app.game.GameAssets;
import app.game.GameLevel;
import app.game.SpriteDrawer;
import game.entity.BaseEntity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;

public class Spell extends BaseEntity {

    /**
     * Set by drawSpell once the impact animation has played through; nothing here clears it.
     */
    private boolean finished;
    /**
     * Guards the one-time reset of startTime when flight ends, so later updates don't keep
     * restarting the impact animation.
     */
    private boolean hasReset;
    private int damage;
    /**
     * Cleared by the tile, target and range checks in updateSpell; drawSpell switches to impact
     * frames as soon as it is false.
     */
    public boolean inFlight;
    private float startX;
    private Vector2 position;
    /**
     * Holds a per-second speed between updates; inside updateSpell it is scaled to a per-frame
     * step and scaled back at the end.
     */
    private Vector2 velocity;
    private boolean right;
    /**
     * Compared as exact strings: "basic" gives 30 damage and any other value 100, while drawSpell
     * has frames only for rock, ice, shock and fire, so e.g. "Fire" draws basic frames yet deals
     * 100.
     */
    private String element;

    /**
     * The given Vector2 is stored as is and moved every update. startX keeps the launch x for the
     * 20-unit range check.
     */
    public Spell(GameLevel level, Vector2 position, boolean right, String element){
        super(level);
        this.position = position;
        this.velocity = new Vector2();
        this.right = right;
        this.element = element;
        applyElement(element);
        startX = position.x;
        inFlight = true;
        startTime = TimeUtils.nanoTime();
    }

    private void applyElement(String element){
        if(element.equals("basic")){
            this.damage = 30;
        }else{
            this.damage = 100;
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void drawSpell(SpriteBatch spr){
        GameAssets s = GameAssets.INSTANCE;
        TextureRegion r = s.playerAnim.basicSpell.getKeyFrame(SpriteDrawer.secondsSince(startTime), true);
        if(element.equals("rock")) {
            r = s.enemyAnim.forestBossShot.getKeyFrame(SpriteDrawer.secondsSince(startTime), true);
        }else if(element.equals("ice")){
            r = s.enemyAnim.icelandBossShot.getKeyFrame(SpriteDrawer.secondsSince(startTime), true);
        }else if(element.equals("shock")){
            r = s.enemyAnim.shockSpell.getKeyFrame(SpriteDrawer.secondsSince(startTime), true);
        }else if(element.equals("fire")){
            r = s.enemyAnim.desertBossShot.getKeyFrame(SpriteDrawer.secondsSince(startTime), true);
        }
        // Impact frames are timed from startTime as reset in updateSpell, so they begin at the
        // moment flight ended.
        if(!inFlight){
            // Impact animation; the spell is finished once it has played through
            if(element.equals("rock")){
                r = s.enemyAnim.forestBossShotDeath.getKeyFrame(SpriteDrawer.secondsSince(startTime));
                if(s.enemyAnim.forestBossShotDeath.isAnimationFinished(SpriteDrawer.secondsSince(startTime))){
                    finished = true;
                }
            }else if(element.equals("ice")){
                r = s.enemyAnim.icelandBossShotDeath.getKeyFrame(SpriteDrawer.secondsSince(startTime));
                if(s.enemyAnim.icelandBossShotDeath.isAnimationFinished(SpriteDrawer.secondsSince(startTime))){
                    finished = true;
                }
            }else if(element.equals("shock")){
                // The shock spell reuses its flight animation as its impact, played once without
                // looping, so it finishes once that animation's duration has passed since the
                // reset.
                r = s.enemyAnim.shockSpell.getKeyFrame(SpriteDrawer.secondsSince(startTime));
                if(s.enemyAnim.shockSpell.isAnimationFinished(SpriteDrawer.secondsSince(startTime))){
                    finished = true;
                }
            }else if(element.equals("fire")){
                r = s.enemyAnim.desertBossShotDeath.getKeyFrame(SpriteDrawer.secondsSince(startTime));
                if(s.enemyAnim.desertBossShotDeath.isAnimationFinished(SpriteDrawer.secondsSince(startTime))){
                    finished = true;
                }
            }else{
                r = s.playerAnim.basicSpellHit.getKeyFrame(SpriteDrawer.secondsSince(startTime));
                if(s.playerAnim.basicSpellHit.isAnimationFinished(SpriteDrawer.secondsSince(startTime))){
                    finished = true;
                }
            }
        }
        if(right) {
            SpriteDrawer.drawAtBody(spr, r, position);
        }else{
            SpriteDrawer.drawAtBodyFlipped(spr, r, position, false);
        }
    }

    public void updateSpell(float delta){
        if(!right) {
            // Horizontal speed is fixed by facing; nothing in this class sets a vertical speed, so
            // y stays at its initial 0.
            velocity.x = -15.0f;
        }else{
            velocity.x = 15.0f;
        }
        velocity.y = MathUtils.clamp(velocity.y, -15.0f, 15.0f);
        // From here until the final scl velocity is a per-frame step, e.g. 15 × 0.02 = 0.3 units
        // at delta 0.02.
        velocity.scl(delta);

        if(right) {
            // The 1x1 box sits half a unit ahead of position in the travel direction and half a
            // unit up.
            setBounds(position.x + 0.5f, position.y + 0.5f, 1, 1);
        }else{
            setBounds(position.x - 0.5f, position.y + 0.5f, 1, 1);
        }

        // Rows are the truncated bottom and top of the box, e.g. y 3.5 to 4.5 gives rows 3 to 4;
        // moving right from x 10 with step 0.3, bounds.x is 10.5 and the column is (int)(11.5 +
        // 0.3) = 11.
        int startY = (int) bounds.y;
        int endY = (int) (bounds.y + bounds.height);

        // Column of cells just ahead of the spell in its direction of travel
        int x = (int) ((velocity.x < 0 ? bounds.x : bounds.x + 1) + velocity.x);

        // Only the single column x is queried, over rows startY to endY, and the results go into
        // cells.
        fillCells(x, startY, x, endY, cells, 7);
        // Tests the box at its next position against the cells found; any overlap stops the spell.
        bounds.x = bounds.x + velocity.x;
        for (Rectangle cell : cells) {
            if (bounds.overlaps(cell)) {
                velocity.x = 0;
                inFlight = false;
                break;
            }
        }
        // Set back to position.x + 0.5 in both directions before the target checks, so those use
        // the current position rather than the look-ahead one.
        bounds.x = position.x + .5f;


        // Damage is dealt only while inFlight is true, which is cleared on the first hit. Of
        // several targets overlapped in the same update, only the first one checked takes damage.
        for(Enemy w : this.getWorld().getEnemies()){
            if(bounds.overlaps(w.getBounds())){
                if(inFlight) {
                    w.takeDamage(damage);
                }
                inFlight = false;
            }
        }

        // Barrels are checked whether or not the spell is in flight, so a spell resting in its
        // impact animation still deactivates barrels it overlaps; the state time is stamped only
        // on the change from active, so later overlaps don't restart it.
        for(AnimatedEntity barrel : this.getWorld().getBarrels()){
            if(bounds.overlaps(barrel.getBounds())){
                if(barrel.isActive()){
                    barrel.setStateTime(TimeUtils.nanoTime());
                }
                barrel.setActive(false);
                inFlight = false;
            }
        }

        for(WalkingEnemy w : this.getWorld().getWalkAttackEnemies()){
            if(bounds.overlaps(w.getHitbox())){
                if(inFlight) {
                    w.takeDamage(damage);
                }
                inFlight = false;
            }
        }

        for(RoamingEnemy w : this.getWorld().getWalkingEnemies()){
            if(bounds.overlaps(w.getHitbox())){
                if(inFlight){
                    w.takeDamage(damage);
                }
                inFlight = false;
            }
        }

        for(BomberEnemy w : this.getWorld().getStandEnemies()){
            if(bounds.overlaps(w.getHitbox())){
                if(inFlight){
                    w.takeDamage(damage);
                }
                inFlight = false;
            }
        }

        // Each boss takes double damage from its matching element
        if(this.getWorld().getForestBoss() != null){
            if(bounds.overlaps(this.getWorld().getForestBoss().getHitbox())){
                if(inFlight) {
                    if (element.equals("rock")) {
                        this.getWorld().getForestBoss().takeDamage(damage * 2);
                    } else {
                        this.getWorld().getForestBoss().takeDamage(damage);
                    }
                }
                inFlight = false;
            }
        }

        if(this.getWorld().getIcelandBoss() != null){
            if(bounds.overlaps(this.getWorld().getIcelandBoss().getHitbox())){
                if(inFlight) {
                    if (element.equals("ice")) {
                        this.getWorld().getIcelandBoss().takeDamage(damage*2);
                    } else {
                        this.getWorld().getIcelandBoss().takeDamage(damage);
                    }
                }
                inFlight = false;
            }
        }

        if(this.getWorld().getCloudBoss() != null){
            if(bounds.overlaps(this.getWorld().getCloudBoss().getHitbox())){
                if(inFlight) {
                    if (element.equals("shock")) {
                        this.getWorld().getCloudBoss().takeDamage(damage * 2);
                    } else {
                        this.getWorld().getCloudBoss().takeDamage(damage);
                    }
                }
                inFlight = false;
            }
        }

        if(this.getWorld().getDesertBoss() != null){
            if(bounds.overlaps(this.getWorld().getDesertBoss().getHitbox())){
                if(inFlight) {
                    if (element.equals("fire")) {
                        this.getWorld().getDesertBoss().takeDamage(damage * 2);
                    } else {
                        this.getWorld().getDesertBoss().takeDamage(damage);
                    }
                }
                inFlight = false;
            }
        }

        // velocity.x is zeroed before the move below, so a spell that stops this update does not
        // advance.
        if(!inFlight){
            if(!hasReset){
                startTime = TimeUtils.nanoTime();
                hasReset = true;
            }
            velocity.x = 0;
        }

        position.add(velocity);
        // Scaling back by 1/delta restores the per-second value for the next update, e.g. 0.3 /
        // 0.02 = 15, or 0 after a stop.
        velocity.scl(1.0f/delta);

        // Leaving the 20-unit range only clears inFlight here. The stop and the animation restart
        // happen on the next update.
        if(position.x - startX > 20 || position.x - startX < -20){
            inFlight = false;
        }
    }
}
