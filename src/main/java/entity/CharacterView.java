/*
 * Picks and draws one animation frame per call from the cached state, the level and the player's
 * hurt flag, and keeps a damage value tied to the level. refresh copies only state and facing from
 * the player. draw reads everything else live from the player: the hurt flag, the animation and
 * attack timers, the vertical velocity and the DEAD check. setLevel changes both the frames chosen
 * and the damage in one call.
 */
package entity;

import app.game.GameAssets;
import app.game.PlayerState;
import app.game.SpriteDrawer;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws one of six character variants, chosen by level 0–5, from the player's state. That state is
 * a snapshot taken in refresh, not read live.
 */
public class CharacterView {
    /**
     * Compared against in draw to choose between the idle, walk, attack and jump branches; a
     * change in the player's state shows only after the next refresh.
     */
    private PlayerState state;
    /**
     * The player being shown; draw reads hurt, animTime, attackTime and getVelocity from it on
     * every call.
     */
    private Player player;
    /**
     * Index into each per-level animation list used by draw, and the key passed to damageForLevel.
     */
    private int level;
    /**
     * The same Vector2 object the caller passed in, not a copy, so moving that vector moves where
     * the sprite is drawn without any call here.
     */
    private Vector2 position;
    /**
     * Copied from player.lookingRight in refresh; true draws the region as is, false draws it
     * through drawAtBodyFlipped.
     */
    private boolean lookingRight;
    /**
     * Changes only through damageForLevel, so it reflects the last valid level given; for example
     * setLevel(2) then setLevel(9) leaves it at 25.
     */
    private int damage;

    /**
     * state is captured here and changes only in refresh. lookingRight starts false, so the sprite
     * is drawn flipped until refresh runs.
     */
    public CharacterView(Vector2 pos, Player player, int level){
        position = pos;
        this.player = player;
        this.level = level;
        state = player.getState();
        damageForLevel(getLevel());
    }

    /**
     * Sets the damage value for levels 0–5. Any other level leaves damage unchanged, which is 0
     * when called from the constructor.
     */
    private void damageForLevel(int level) {
        // For example level 3 sets 40 and level 5 sets 100; there is no default branch.
        switch (level){
            case 0: setDamage(10); break;
            case 1: setDamage(15); break;
            case 2: setDamage(25); break;
            case 3: setDamage(40); break;
            case 4: setDamage(70); break;
            case 5: setDamage(100); break;
        }
    }

    private void setDamage(int damage) {
        this.damage = damage;
    }

    /**
     * Returns the stored value; nothing is recomputed here.
     */
    public int getDamage() {
        return damage;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Builds one frame: tints the batch red while hurt, picks a region from the cached state, the
     * level and the live hurt flag, draws it facing by lookingRight, then resets the batch color.
     */
    public void draw(SpriteBatch spr){
        // The tint is set on the batch itself, so it colors whatever region is drawn below and
        // lasts until the setColor at the end of this method.
        if(player.hurt){
            spr.setColor(1, 0, 0, 1);
        }
        GameAssets assets = GameAssets.INSTANCE;

        // This is the fallback for any state not handled below, and for a level outside 0–5. It
        // is non-looping, so it holds its last frame.
        TextureRegion region = assets.playerAnim.swordIdle.get(0).getKeyFrame(SpriteDrawer.secondsSince(player.animTime));
        // These state checks use the snapshot from refresh, but the DEAD check further down reads
        // player.getState() live.
        if(state == PlayerState.GROUNDED){
            // Every GROUNDED branch does the same with its own index: loop swordIdle for that
            // level, or swordIdleFlipped while hurt, both timed from animTime. A level outside 0–5
            // needs a branch here and in each state below, and an entry in every list, or it keeps
            // the fallback frame.
            if(level == 0){
                region = assets.playerAnim.swordIdle.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                // player.hurt is read live, so the switch to the Flipped list happens on the frame
                // hurt changes, even before refresh runs.
                if(player.hurt){
                    region = assets.playerAnim.swordIdleFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 1){
                region = assets.playerAnim.swordIdle.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                if(player.hurt){
                    region = assets.playerAnim.swordIdleFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 2){
                region = assets.playerAnim.swordIdle.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                if(player.hurt){
                    region = assets.playerAnim.swordIdleFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 3){
                region = assets.playerAnim.swordIdle.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                if(player.hurt){
                    region = assets.playerAnim.swordIdleFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 4){
                region = assets.playerAnim.swordIdle.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                if(player.hurt){
                    region = assets.playerAnim.swordIdleFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 5){
                region = assets.playerAnim.swordIdle.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                if(player.hurt){
                    region = assets.playerAnim.swordIdleFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }
        }else if(state == PlayerState.WALKING){
            // Same pattern as GROUNDED, using swordRun and swordRunFlipped, looped and timed from
            // animTime.
            if(level == 0){
                region = assets.playerAnim.swordRun.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                if(player.hurt){
                    region = assets.playerAnim.swordRunFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 1){
                region = assets.playerAnim.swordRun.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                if(player.hurt){
                    region = assets.playerAnim.swordRunFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 2){
                region = assets.playerAnim.swordRun.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                if(player.hurt){
                    region = assets.playerAnim.swordRunFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 3){
                region = assets.playerAnim.swordRun.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                if(player.hurt){
                    region = assets.playerAnim.swordRunFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 4){
                region = assets.playerAnim.swordRun.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                if(player.hurt){
                    region = assets.playerAnim.swordRunFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 5){
                region = assets.playerAnim.swordRun.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                if(player.hurt){
                    region = assets.playerAnim.swordRunFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }
        } else if(state == PlayerState.ATTACKING){
            // Attack frames are timed from attackTime without looping, so each attack plays once
            // from when attackTime was set and then holds its last frame.
            if(level == 0){
                region = assets.playerAnim.swordAttack.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.attackTime));
                // While hurt, the frame comes from the Flipped list instead, looped and timed from
                // animTime, so the attack's own timing is not followed during that time.
                if(player.hurt){
                    region = assets.playerAnim.swordAttackFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 1){
                // Level 1 is the only one that uses the attackAlt animations.
                region = assets.playerAnim.swordAttackFast.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.attackTime));
                if(player.hurt){
                    region = assets.playerAnim.swordAttackFlippedAlt.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 2){
                // Levels 2 to 5 use the same swordAttack and swordAttackFlipped lists as level 0.
                region = assets.playerAnim.swordAttack.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.attackTime));
                if(player.hurt){
                    region = assets.playerAnim.swordAttackFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 3){
                region = assets.playerAnim.swordAttack.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.attackTime));
                if(player.hurt){
                    region = assets.playerAnim.swordAttackFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 4){
                region = assets.playerAnim.swordAttack.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.attackTime));
                if(player.hurt){
                    region = assets.playerAnim.swordAttackFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }else if(level == 5){
                region = assets.playerAnim.swordAttack.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.attackTime));
                if(player.hurt){
                    region = assets.playerAnim.swordAttackFlipped.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                }
            }
        } else if(state == PlayerState.JUMPING){
            // The pose follows the sign of the live vertical velocity: y above 0 uses the A
            // frames, while zero or negative y uses the B frames, so a velocity of exactly 0
            // already shows B.
            if(player.getVelocity().y > 0) {
                if (level == 0) {
                    // swordJumpFrameA holds single TextureRegions rather than animations, so a
                    // jump that is not hurt shows a still frame; only the hurt variant animates,
                    // through swordJumpAnimA.
                    region = assets.playerAnim.swordJumpFrameA.get(level);
                    if(player.hurt){
                        region = assets.playerAnim.swordJumpAnimA.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                    }
                } else if (level == 1) {
                    region = assets.playerAnim.swordJumpFrameA.get(level);
                    if(player.hurt){
                        region = assets.playerAnim.swordJumpAnimA.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                    }
                } else if (level == 2) {
                    region = assets.playerAnim.swordJumpFrameA.get(level);
                    if(player.hurt){
                        region = assets.playerAnim.swordJumpAnimA.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                    }
                } else if (level == 3) {
                    region = assets.playerAnim.swordJumpFrameA.get(level);
                    if(player.hurt){
                        region = assets.playerAnim.swordJumpAnimA.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                    }
                } else if (level == 4) {
                    region = assets.playerAnim.swordJumpFrameA.get(level);
                    if(player.hurt){
                        region = assets.playerAnim.swordJumpAnimA.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                    }
                }else if(level == 5){
                    region = assets.playerAnim.swordJumpFrameA.get(level);
                    if(player.hurt){
                        region = assets.playerAnim.swordJumpAnimA.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                    }
                }
            }else{
                if(level == 0) {
                    // Same as the rising branch, with swordJumpFrameB and swordJumpAnimB.
                    region = assets.playerAnim.swordJumpFrameB.get(level);
                    if(player.hurt){
                        region = assets.playerAnim.swordJumpAnimB.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                    }
                }else if(level == 1){
                    region = assets.playerAnim.swordJumpFrameB.get(level);
                    if(player.hurt){
                        region = assets.playerAnim.swordJumpAnimB.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                    }
                }else if(level == 2){
                    region = assets.playerAnim.swordJumpFrameB.get(level);
                    if(player.hurt){
                        region = assets.playerAnim.swordJumpAnimB.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                    }
                }else if(level == 3){
                    region = assets.playerAnim.swordJumpFrameB.get(level);
                    if(player.hurt){
                        region = assets.playerAnim.swordJumpAnimB.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                    }
                }else if(level == 4){
                    region = assets.playerAnim.swordJumpFrameB.get(level);
                    if(player.hurt){
                        region = assets.playerAnim.swordJumpAnimB.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                    }
                }else if(level == 5){
                    region = assets.playerAnim.swordJumpFrameB.get(level);
                    if(player.hurt){
                        region = assets.playerAnim.swordJumpAnimB.get(this.level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime), true);
                    }
                }
            }
        }else{
            // Reached for any cached state other than the four above; only a live DEAD state
            // changes the region, and any other keeps the fallback idle frame.
            if(player.getState() == PlayerState.DEAD){
                if(level == 0){
                    // Death frames run once from animTime without looping and then hold the last
                    // frame; there is no hurt variant, though the red tint from the top still
                    // applies if hurt is set.
                    region = assets.playerAnim.swordDeath.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime));
                }else if(level == 1){
                    region = assets.playerAnim.swordDeath.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime));
                }else if(level == 2){
                    region = assets.playerAnim.swordDeath.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime));
                }else if(level == 3){
                    region = assets.playerAnim.swordDeath.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime));
                }else if(level == 4){
                    region = assets.playerAnim.swordDeath.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime));
                }else if(level == 5){
                    region = assets.playerAnim.swordDeath.get(level).getKeyFrame(SpriteDrawer.secondsSince(player.animTime));
                }
            }
        }

        // lookingRight is the copy from refresh, so facing, like the cached state, lags the player
        // until refresh runs.
        if(lookingRight){
            SpriteDrawer.drawAtBody(spr, region, position);
        }else{
            SpriteDrawer.drawAtBodyFlipped(spr, region, position, false);
        }
        // Resets to opaque white rather than to the batch's previous color, so any tint the caller
        // set before draw is lost as well.
        spr.setColor(1, 1, 1, 1);
    }

    /**
     * Recomputes damage so it always matches the new level.
     */
    public void setLevel(int level) {
        this.level = level;
        // The lookup must follow the assignment, because it reads the new level back through
        // getLevel.
        damageForLevel(getLevel());
    }

    /**
     * Calling this before draw each frame keeps pose and facing in step with the player; until
     * then draw uses the copies from the last call.
     */
    public void refresh(){
        state = player.getState();
        lookingRight = player.lookingRight;
    }
}
