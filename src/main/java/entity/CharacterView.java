package entity;

import app.game.GameAssets;
import app.game.PlayerState;
import app.game.SpriteDrawer;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws one of six character variants, chosen by index 0–5, from the player's state. That state is
 * a snapshot taken in refresh, not read live.
 */
public class CharacterView {
    private PlayerState state;
    private Player entity;
    private int index;
    private Vector2 position;
    private boolean mirrored;
    private int frame;

    /**
     * state is captured here and changes only in refresh. mirrored starts false, so the sprite is
     * drawn flipped until refresh runs.
     */
    public CharacterView(Vector2 pos, Player p, int index){
        position = pos;
        entity = p;
        this.index = index;
        state = p.getState();
        frameForIndex(getLevel());
    }

    /**
     * Sets the frame value for indexes 0–5. Any other index leaves frame unchanged, which is 0
     * when called from the constructor.
     */
    private void frameForIndex(int err) {
        switch (err){
            case 0: setFrame(10); break;
            case 1: setFrame(15); break;
            case 2: setFrame(25); break;
            case 3: setFrame(40); break;
            case 4: setFrame(70); break;
            case 5: setFrame(100); break;
        }
    }

    private void setFrame(int frame) {
        this.frame = frame;
    }

    public int getDamage() {
        return frame;
    }

    public int getLevel() {
        return index;
    }

    /**
     * The red tint applies to the draw below and is reset to white at the end, so later draws are
     * not tinted.
     */
    public void draw(SpriteBatch spr){
        if(entity.hurt){
            spr.setColor(1, 0, 0, 1);
        }
        GameAssets r = GameAssets.INSTANCE;

        // This is the fallback for any state not handled below, and for an index outside 0–5. It
        // is non-looping, so it holds its last frame.
        TextureRegion region = r.playerAnim.swordIdle.get(0).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime));
        // These state checks use the snapshot from refresh, but the DEAD check further down reads
        // entity.getState() live.
        if(state == PlayerState.GROUNDED){
            if(index == 0){
                region = r.playerAnim.swordIdle.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                if(entity.hurt){
                    region = r.playerAnim.swordIdleFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 1){
                region = r.playerAnim.swordIdle.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                if(entity.hurt){
                    region = r.playerAnim.swordIdleFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 2){
                region = r.playerAnim.swordIdle.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                if(entity.hurt){
                    region = r.playerAnim.swordIdleFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 3){
                region = r.playerAnim.swordIdle.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                if(entity.hurt){
                    region = r.playerAnim.swordIdleFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 4){
                region = r.playerAnim.swordIdle.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                if(entity.hurt){
                    region = r.playerAnim.swordIdleFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 5){
                region = r.playerAnim.swordIdle.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                if(entity.hurt){
                    region = r.playerAnim.swordIdleFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }
        }else if(state == PlayerState.WALKING){
            if(index == 0){
                region = r.playerAnim.swordRun.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                if(entity.hurt){
                    region = r.playerAnim.swordRunFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 1){
                region = r.playerAnim.swordRun.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                if(entity.hurt){
                    region = r.playerAnim.swordRunFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 2){
                region = r.playerAnim.swordRun.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                if(entity.hurt){
                    region = r.playerAnim.swordRunFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 3){
                region = r.playerAnim.swordRun.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                if(entity.hurt){
                    region = r.playerAnim.swordRunFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 4){
                region = r.playerAnim.swordRun.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                if(entity.hurt){
                    region = r.playerAnim.swordRunFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 5){
                region = r.playerAnim.swordRun.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                if(entity.hurt){
                    region = r.playerAnim.swordRunFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }
        } else if(state == PlayerState.ATTACKING){
            // Attack frames run from attackTime without looping, so they stop on the last frame.
            // The hurt versions run from animTime and loop.
            if(index == 0){
                region = r.playerAnim.swordAttack.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.attackTime));
                if(entity.hurt){
                    region = r.playerAnim.swordAttackFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 1){
                // Index 1 is the only one that uses the attackAlt animations.
                region = r.playerAnim.swordAttackFast.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.attackTime));
                if(entity.hurt){
                    region = r.playerAnim.swordAttackFlippedAlt.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 2){
                region = r.playerAnim.swordAttack.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.attackTime));
                if(entity.hurt){
                    region = r.playerAnim.swordAttackFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 3){
                region = r.playerAnim.swordAttack.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.attackTime));
                if(entity.hurt){
                    region = r.playerAnim.swordAttackFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 4){
                region = r.playerAnim.swordAttack.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.attackTime));
                if(entity.hurt){
                    region = r.playerAnim.swordAttackFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }else if(index == 5){
                region = r.playerAnim.swordAttack.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.attackTime));
                if(entity.hurt){
                    region = r.playerAnim.swordAttackFlipped.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                }
            }
        } else if(state == PlayerState.JUMPING){
            // Chosen by the live vertical velocity. A y of exactly 0 counts as falling. jumpUp and
            // fall hold single regions, while the hurt versions animate.
            if(entity.getVelocity().y > 0) {
                if (index == 0) {
                    region = r.playerAnim.swordJumpFrameA.get(index);
                    if(entity.hurt){
                        region = r.playerAnim.swordJumpAnimA.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                    }
                } else if (index == 1) {
                    region = r.playerAnim.swordJumpFrameA.get(index);
                    if(entity.hurt){
                        region = r.playerAnim.swordJumpAnimA.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                    }
                } else if (index == 2) {
                    region = r.playerAnim.swordJumpFrameA.get(index);
                    if(entity.hurt){
                        region = r.playerAnim.swordJumpAnimA.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                    }
                } else if (index == 3) {
                    region = r.playerAnim.swordJumpFrameA.get(index);
                    if(entity.hurt){
                        region = r.playerAnim.swordJumpAnimA.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                    }
                } else if (index == 4) {
                    region = r.playerAnim.swordJumpFrameA.get(index);
                    if(entity.hurt){
                        region = r.playerAnim.swordJumpAnimA.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                    }
                }else if(index == 5){
                    region = r.playerAnim.swordJumpFrameA.get(index);
                    if(entity.hurt){
                        region = r.playerAnim.swordJumpAnimA.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                    }
                }
            }else{
                if(index == 0) {
                    region = r.playerAnim.swordJumpFrameB.get(index);
                    if(entity.hurt){
                        region = r.playerAnim.swordJumpAnimB.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                    }
                }else if(index == 1){
                    region = r.playerAnim.swordJumpFrameB.get(index);
                    if(entity.hurt){
                        region = r.playerAnim.swordJumpAnimB.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                    }
                }else if(index == 2){
                    region = r.playerAnim.swordJumpFrameB.get(index);
                    if(entity.hurt){
                        region = r.playerAnim.swordJumpAnimB.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                    }
                }else if(index == 3){
                    region = r.playerAnim.swordJumpFrameB.get(index);
                    if(entity.hurt){
                        region = r.playerAnim.swordJumpAnimB.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                    }
                }else if(index == 4){
                    region = r.playerAnim.swordJumpFrameB.get(index);
                    if(entity.hurt){
                        region = r.playerAnim.swordJumpAnimB.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                    }
                }else if(index == 5){
                    region = r.playerAnim.swordJumpFrameB.get(index);
                    if(entity.hurt){
                        region = r.playerAnim.swordJumpAnimB.get(this.index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime), true);
                    }
                }
            }
        }else{
            // Death is non-looping, so the last frame holds for as long as the player is dead.
            if(entity.getState() == PlayerState.DEAD){
                if(index == 0){
                    region = r.playerAnim.swordDeath.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime));
                }else if(index == 1){
                    region = r.playerAnim.swordDeath.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime));
                }else if(index == 2){
                    region = r.playerAnim.swordDeath.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime));
                }else if(index == 3){
                    region = r.playerAnim.swordDeath.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime));
                }else if(index == 4){
                    region = r.playerAnim.swordDeath.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime));
                }else if(index == 5){
                    region = r.playerAnim.swordDeath.get(index).getKeyFrame(SpriteDrawer.secondsSince(entity.animTime));
                }
            }
        }

        // When facing right, the sprite is drawn as is; otherwise it is flipped.
        if(mirrored){
            SpriteDrawer.drawAtBody(spr, region, position);
        }else{
            SpriteDrawer.drawAtBodyFlipped(spr, region, position, false);
        }
        // Restores the default colour so the batch's later draws are untinted.
        spr.setColor(1, 1, 1, 1);
    }

    /**
     * Recomputes frame so it always matches the new index.
     */
    public void setLevel(int index) {
        this.index = index;
        frameForIndex(getLevel());
    }

    /**
     * Copies state and facing from the player. Call it before draw for the view to follow the
     * player.
     */
    public void refresh(){
        state = entity.getState();
        mirrored = entity.lookingRight;
    }
}
