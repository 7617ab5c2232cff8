package app.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import e0.i_2;

import m0.l_2;

/**
 * Loads and holds the game's textures, animations, music and sounds.
 */
public class GameAssets implements Disposable, f0.b_2 {
    private static final String TAG = "c0.a";

    /**
     * Created eagerly with no manager. init must run before anything reads assets, or the first
     * call on manager throws NullPointerException.
     */
    public static final GameAssets INSTANCE = new GameAssets();

    /**
     * Set only by init; every asset read in this class goes through it.
     */
    private f0.e_2 manager;
    // animations
    public PlayerAnimations playerAnim;
    public WorldAnimations worldAnim;
    public EnemyAnimations enemyAnim;

    // singleton: prevent instantiation from other classes
    private GameAssets () {}

    /**
     * Builds one Animation from a sprite row. freq is passed to Animation as the seconds each
     * frame stays on screen, so a smaller value plays faster: 0.04 shows 25 frames a second and
     * 0.08 shows 12.5. An empty regions array gives an animation with no frames.
     */
    private Animation createAnimation(TextureRegion[] regions, float freq, boolean reverse) {
        final TextureAtlas atlas = new TextureAtlas();
        for (TextureRegion region : regions) {
            // Every frame is added under the same name, so findRegions below returns them all, in
            // the order added, as the frame sequence.
            atlas.addRegion("animation", region);
            // insert a blank frame after each region so the animation blinks
            if (reverse) {
                // With reverse set, a row of 6 frames becomes 12 at the same freq, so one cycle
                // lasts twice as long. The blank image has to be one of the paths listed in init.
                final l_2 blankTexture = (l_2) manager.x("images/world/blank.png", l_2.class);
                atlas.addRegion("animation", new TextureRegion(blankTexture));
            }
        }
        return new Animation(freq, atlas.findRegions("animation"));
    }

    /**
     * Splits the whole sheet into width by height cells and returns one row. Cells per row and
     * rows per sheet are the sheet size divided by the cell size, remainder dropped, so a 480 by
     * 192 sheet cut at 80 by 32 gives 6 rows of 6. A row past the last one throws
     * ArrayIndexOutOfBoundsException. The sheet is split again on every call, and every returned
     * region refers to that same sheet.
     */
    private TextureRegion[] loadRow(String spriteSheetPath, int width, int height, int row) {
        final l_2 tex = manager.x(spriteSheetPath, l_2.class);
        final TextureRegion[][] tmpFrames = TextureRegion.split(tex, width, height);
        return tmpFrames[row];
    }

    /**
     * Maps a world number onto five groups of five. 0 to 4 index FOREST_LEVELS directly, 5 to 9
     * index ICELAND_LEVELS after subtracting 5, and so on, so 12 selects CLOUD_LEVELS[2]. A
     * negative number throws on FOREST_LEVELS. 25 or more queues nothing but still reaches v().
     * Must be called after init, because manager is null before that.
     */
    public void loadSound(int worldNumber) {
        if (worldNumber < 5) manager.K(LevelPaths.FOREST_LEVELS[worldNumber], y0.b_2.class);
        else if (worldNumber < 10) manager.K(LevelPaths.ICELAND_LEVELS[worldNumber - 5], y0.b_2.class);
        else if (worldNumber < 15) manager.K(LevelPaths.CLOUD_LEVELS[worldNumber - 10], y0.b_2.class);
        else if (worldNumber < 20) manager.K(LevelPaths.DESERT_LEVELS[worldNumber - 15], y0.b_2.class);
        else if (worldNumber < 25) manager.K(LevelPaths.VULCAN_LEVELS[worldNumber - 20], y0.b_2.class);
        manager.v();
    }

    /**
     * Callback for an asset that failed. It records the failure under TAG with the cause attached
     * and rethrows nothing.
     */
    @Override
    public void d(f0.a_2 asset, Throwable throwable) {
        i_2.a.e(TAG, "Couldn't load asset: " + asset.a,  throwable);
    }

    @Override
    public void dispose() {
        manager.dispose();
    }

    public f0.e_2 getManager() {
        return manager;
    }

    /**
     * Must run before any other use of INSTANCE, because manager is null until it is set here. The
     * call taking y0.b_2.class comes ahead of loadSound, which queues files of that type.
     */
    public void init(f0.e_2 assetManager) {
        this.manager = assetManager;
        assetManager.O(y0.b_2.class, new y0.i_2(new h0.a_2()));
        assetManager.N(this);
        // load player images
        assetManager.K("images/player/player_idle.png", l_2.class);
        assetManager.K("images/player/player_magic_attack.png", l_2.class);
        assetManager.K("images/player/player_run.png", l_2.class);
        assetManager.K("images/player/player_attack.png", l_2.class);
        assetManager.K("images/player/player_death.png", l_2.class);
        assetManager.K("images/player/player_jump.png", l_2.class);
        assetManager.K("images/player/basic_magic.png", l_2.class);
        assetManager.K("images/player/sword_attack.png", l_2.class);
        assetManager.K("images/player/sword_idle.png", l_2.class);
        assetManager.K("images/player/sword_jump.png", l_2.class);
        assetManager.K("images/player/sword_run.png", l_2.class);
        assetManager.K("images/player/sword_death.png", l_2.class);
        // enemy images
        assetManager.K("images/enemies/enemy_death.png", l_2.class);
        assetManager.K("images/enemies/pig.png", l_2.class);
        assetManager.K("images/enemies/owl_enemy.png", l_2.class);
        assetManager.K("images/enemies/stone.png", l_2.class);
        assetManager.K("images/enemies/statue.png", l_2.class);
        assetManager.K("images/enemies/forest_boss.png", l_2.class);
        assetManager.K("images/enemies/falling_ice.png", l_2.class);
        assetManager.K("images/enemies/snow_monster.png", l_2.class);
        assetManager.K("images/enemies/snow_monster_attack.png", l_2.class);
        assetManager.K("images/enemies/dark_enemy.png", l_2.class);
        assetManager.K("images/enemies/forest_boss_idle.png", l_2.class);
        assetManager.K("images/enemies/forest_boss_run.png", l_2.class);
        assetManager.K("images/enemies/forest_boss_attack.png", l_2.class);
        assetManager.K("images/enemies/forest_boss_magic.png", l_2.class);
        // enemies boss
        assetManager.K("images/enemies/iceland_boss_idle.png", l_2.class);
        assetManager.K("images/enemies/iceland_boss.png", l_2.class);
        assetManager.K("images/enemies/iceland_boss_magic.png", l_2.class);
        assetManager.K("images/enemies/desert_boss_idle.png", l_2.class);
        assetManager.K("images/enemies/desert_boss_attack.png", l_2.class);
        assetManager.K("images/enemies/desert_boss_magic.png", l_2.class);
        assetManager.K("images/enemies/desert_boss_magic_gone.png", l_2.class);
        assetManager.K("images/enemies/cloud_boss.png", l_2.class);
        assetManager.K("images/enemies/cloud_boss_magic.png", l_2.class);
        // more enemies
        assetManager.K("images/enemies/abutre.png", l_2.class);
        assetManager.K("images/enemies/abutre_attack.png", l_2.class);
        assetManager.K("images/enemies/bat.png", l_2.class);
        assetManager.K("images/enemies/bee.png", l_2.class);
        assetManager.K("images/enemies/bull.png", l_2.class);
        assetManager.K("images/enemies/bull_attack.png", l_2.class);
        assetManager.K("images/enemies/cat.png", l_2.class);
        assetManager.K("images/enemies/cat_attack.png", l_2.class);
        assetManager.K("images/enemies/flying_enemy.png", l_2.class);
        assetManager.K("images/enemies/ghost.png", l_2.class);
        assetManager.K("images/enemies/goat.png", l_2.class);
        assetManager.K("images/enemies/goat_attack.png", l_2.class);
        assetManager.K("images/enemies/green_enemy.png", l_2.class);
        assetManager.K("images/enemies/green_enemy_attack.png", l_2.class);
        assetManager.K("images/enemies/hidden_enemy.png", l_2.class);
        assetManager.K("images/enemies/lighting.png", l_2.class);
        assetManager.K("images/enemies/mummy.png", l_2.class);
        assetManager.K("images/enemies/ogre.png", l_2.class);
        assetManager.K("images/enemies/ogre_attack.png", l_2.class);
        assetManager.K("images/enemies/orc.png", l_2.class);
        assetManager.K("images/enemies/orc_attack.png", l_2.class);
        assetManager.K("images/enemies/snow_doll.png", l_2.class);
        assetManager.K("images/enemies/snow_walk_enemy.png", l_2.class);
        assetManager.K("images/enemies/tree_enemy.png", l_2.class);
        assetManager.K("images/enemies/wolf_bomber.png", l_2.class);
        assetManager.K("images/enemies/dark_enemy_magic.png", l_2.class);
        assetManager.K("images/enemies/lighting_attack.png", l_2.class);
        assetManager.K("images/enemies/pedra.png", l_2.class);
        assetManager.K("images/enemies/bomb.png", l_2.class);
        assetManager.K("images/enemies/boom.png", l_2.class);
        // load world images
        assetManager.K("images/world/moving_platform.png", l_2.class);
        assetManager.K("images/world/gold.png", l_2.class);
        assetManager.K("images/world/coin_taken.png", l_2.class);
        assetManager.K("images/world/elements2.png", l_2.class);
        assetManager.K("images/world/barrels.png", l_2.class);
        assetManager.K("images/world/chest.png", l_2.class);
        assetManager.K("images/world/arrow2.png", l_2.class);
        assetManager.K("images/world/blank.png", l_2.class);
        assetManager.K("images/world/heart_magic.png", l_2.class);
        assetManager.K("images/world/heart_potion.png", l_2.class);
        assetManager.K("images/world/checkpoint.png", l_2.class);
        assetManager.K("images/world/checkpoint_out.png", l_2.class);
        assetManager.K("images/world/checkpoint_no_flag.png", l_2.class);

        // load music
        assetManager.K("sounds/forest_music.mp3", i0.a_2.class);
        assetManager.K("sounds/iceland_music.mp3", i0.a_2.class);
        assetManager.K("sounds/mount_music.mp3", i0.a_2.class);
        assetManager.K("sounds/desert_music.mp3", i0.a_2.class);
        assetManager.K("sounds/ambient_music.mp3", i0.a_2.class);
        assetManager.K("sounds/boss_music.mp3", i0.a_2.class);
        assetManager.K("sounds/main_bg_music.mp3", i0.a_2.class);

        // loading sounds (audio "assets")
        assetManager.K("sounds/bomb.mp3", i0.b_2.class);
        assetManager.K("sounds/getting_hit.mp3", i0.b_2.class);
        assetManager.K("sounds/jump.mp3", i0.b_2.class);
        assetManager.K("sounds/pickup_gold.mp3", i0.b_2.class);
        assetManager.K("sounds/smash_barrels.mp3", i0.b_2.class);
        assetManager.K("sounds/sword.mp3", i0.b_2.class);
        assetManager.K("sounds/vulture.mp3", i0.b_2.class);
        assetManager.K("sounds/magic_attack.mp3", i0.b_2.class);
        assetManager.K("sounds/enemy_hit.mp3", i0.b_2.class);

        // Start loading assets and wait until finished
        assetManager.v();

        // The three holders read paths listed above from the manager while their fields
        // initialise, so they are created only after the v() call. Every path they read must stay
        // in the lists above with the same type.
        playerAnim = new PlayerAnimations();
        worldAnim = new WorldAnimations();
        enemyAnim = new EnemyAnimations();
    }

    /**
     * Each list holds one entry per sprite-sheet row, index 0 to 5, all filled in the constructor.
     * Every player sheet must have at least 6 rows at the cell size used for it.
     */
    public class PlayerAnimations {

        public final Array<TextureRegion[]> jumpFrames = new Array<TextureRegion[]>();
        public final Array<TextureRegion[]> swordJumpFrames = new Array<TextureRegion[]>();
        public final Array<Animation> idle = new Array<Animation>();
        public final Array<Animation> idleFlipped = new Array<Animation>();
        public final Array<Animation> run  = new Array<Animation>();
        public final Array<Animation> runFlipped  = new Array<Animation>();
        public final Array<Animation> attack  = new Array<Animation>();
        public final Array<Animation> magicAttack  = new Array<Animation>();
        public final Array<Animation> swordIdle  = new Array<Animation>();
        public final Array<Animation> swordAttackFast = new Array<Animation>();
        public final Array<Animation> swordAttack = new Array<Animation>();
        public final Array<Animation> swordRun = new Array<Animation>();
        public final Array<Animation> swordIdleFlipped = new Array<Animation>();
        public final Array<Animation> swordAttackFlipped = new Array<Animation>();
        public final Array<Animation> swordAttackFlippedAlt = new Array<Animation>();
        public final Array<Animation> swordRunFlipped = new Array<Animation>();
        public final Array<Animation> death  = new Array<>();
        public final Array<Animation> swordDeath  = new Array<>();
        public final Array<Animation> jumpAnimA = new Array<>();
        public final Array<Animation> jumpAnimB = new Array<>();
        public final Array<Animation> swordJumpAnimA = new Array<>();
        public final Array<Animation> swordJumpAnimB = new Array<>();
        public final Array<TextureRegion> jumpFrameA = new Array<TextureRegion>();
        public final Array<TextureRegion> jumpFrameB = new Array<TextureRegion>();
        public final Array<TextureRegion> swordJumpFrameA = new Array<TextureRegion>();
        public final Array<TextureRegion> swordJumpFrameB = new Array<TextureRegion>();
        public final Animation magicOrbA;
        public final Animation magicOrbB;
        public final l_2 stoneTexture;

        public PlayerAnimations() {
            // load jump arrays
            for (int i = 0; i < 6; i++) {
                // Jump sheets are kept as raw rows. Only cells 0 and 1 of each row are used below,
                // so each row needs at least 2 cells.
                jumpFrames.add(loadRow("images/player/player_jump.png", 80, 32, i));
                swordJumpFrames.add(loadRow("images/player/sword_jump.png", 80, 32, i));
            }
            // load other animations
            for (int i = 0; i < 6; i++) {
                swordIdle.add(createAnimation(loadRow("images/player/sword_idle.png",80, 32, i), 0.08f, false));
                // Same row as swordAttack but at 0.04 instead of 0.07 seconds a frame. With 6
                // frames one cycle takes 0.24 s against 0.42 s.
                swordAttackFast.add(createAnimation(loadRow("images/player/sword_attack.png",80, 64, i), 0.04f, false));
                swordAttack.add(createAnimation(loadRow("images/player/sword_attack.png",80, 64, i), 0.07f, false));
                swordRun.add(createAnimation(loadRow("images/player/sword_run.png",80, 32, i), 0.08f, false));

                // The flipped variants pass reverse as true, so they also place the blank frame
                // after every frame and run twice as long per cycle.
                swordIdleFlipped.add(createAnimation(loadRow("images/player/sword_idle.png",80, 32, i), 0.08f, true));
                swordAttackFlipped.add(createAnimation(loadRow("images/player/sword_attack.png",80, 64, i), 0.08f, true));
                swordAttackFlippedAlt.add(createAnimation(loadRow("images/player/sword_attack.png",80, 64, i), 0.08f, true));
                swordRunFlipped.add(createAnimation(loadRow("images/player/sword_run.png",80, 32, i), 0.08f, true));

                idle.add(createAnimation(loadRow("images/player/player_idle.png",80, 32, i), 0.08f, false));
                magicAttack.add(createAnimation(loadRow("images/player/player_magic_attack.png",80, 32, i), 0.03f, false));
                run.add(createAnimation(loadRow("images/player/player_run.png", 80, 32, i), 0.08f, false));
                attack.add(createAnimation(loadRow("images/player/player_attack.png", 80, 64, i), 0.07f, false));
                idleFlipped.add(createAnimation(loadRow("images/player/player_idle.png", 80, 32, i), 0.08f, true));
                runFlipped.add(createAnimation(loadRow("images/player/player_run.png", 80, 32, i), 0.08f, true));

                // Each two-frame jump animation alternates one jump pose with the blank image at
                // 0.08 s each, so one cycle lasts 0.16 s. A new region over the blank image is
                // made for every entry.
                TextureRegion[] theFrames = {(jumpFrames.get(i))[0], new TextureRegion( (l_2) manager.x("images/world/blank.png", l_2.class))};
                jumpAnimA.add(new Animation(0.08f, theFrames));
                theFrames = new TextureRegion[] {(jumpFrames.get(i))[1], new TextureRegion( (l_2) manager.x("images/world/blank.png", l_2.class))};
                jumpAnimB.add(new Animation(0.08f, theFrames));

                theFrames = new TextureRegion[] {(swordJumpFrames.get(i))[0], new TextureRegion( (l_2) manager.x("images/world/blank.png", l_2.class))};
                swordJumpAnimA.add(new Animation(0.08f, theFrames));
                theFrames = new TextureRegion[] {(swordJumpFrames.get(i))[1], new TextureRegion( (l_2) manager.x("images/world/blank.png", l_2.class))};
                swordJumpAnimB.add(new Animation(0.08f, theFrames));

                death.add(createAnimation(loadRow("images/player/player_death.png", 80, 32, i), 0.08f, false));
                // swordDeath runs at 0.15 s a frame, close to twice as slow as death at 0.08.
                swordDeath.add(createAnimation(loadRow("images/player/sword_death.png", 80, 32, i), 0.15f, false));

                jumpFrameA.add((jumpFrames.get(i))[0]);
                jumpFrameB.add((jumpFrames.get(i))[1]);
                swordJumpFrameA.add((swordJumpFrames.get(i))[0]);
                swordJumpFrameB.add((swordJumpFrames.get(i))[1]);
            }

            // The orb sheet uses 32 by 32 cells and only rows 0 and 1. It is read once, outside
            // the six-row loop.
            magicOrbA = createAnimation(loadRow("images/player/basic_magic.png", 32, 32, 0), 0.04f, false);
            magicOrbB = createAnimation(loadRow("images/player/basic_magic.png", 32, 32, 1), 0.04f, false);

            stoneTexture = (l_2) manager.w("images/enemies/stone.png");
        }
    }

    public class WorldAnimations {

        /**
         * Built from a texture created directly from its path, not read from the manager.
         * boss_blood.png and boss_hp_bg.png do not appear in the lists in init. Borders are 3
         * pixels left and right and 2 pixels top and bottom.
         */
        public final NinePatch bossBloodPatch = new NinePatch(
                new l_2("images/world/boss_blood.png"), 3, 3, 2, 2);
        public final NinePatch bossHpBgPatch = new NinePatch(
                new l_2("images/world/boss_hp_bg.png"), 3, 3, 2, 2);
        /**
         * Row 0 cut into 16 by 16 cells. The sheet needs at least 4 cells across for the four
         * frame fields below. This field must stay above them: fields initialise in the order
         * written, and those reads would otherwise see null.
         */
        TextureRegion[] heartMagicFrames = TextureRegion.split(
                (l_2) manager.x("images/world/heart_magic.png", l_2.class), 16, 16)[0];
        public final TextureRegion heartMagicFrame1 = heartMagicFrames[1];
        public final TextureRegion heartMagicFrame0 = heartMagicFrames[0];
        public final TextureRegion heartMagicFrame2 = heartMagicFrames[2];
        public final TextureRegion heartMagicFrame3 = heartMagicFrames[3];
        public final TextureRegion checkpointNoFlag = new TextureRegion(
                (l_2) manager.x("images/world/checkpoint_no_flag.png", l_2.class));

        /**
         * Each world animation takes one row. gold.png and barrels.png need at least 3 rows,
         * elements2.png needs 4, and heart_potion.png needs 3 because row 2 is read.
         */
        public final Animation arrow = createAnimation(loadRow("images/world/arrow2.png", 16, 16, 0), 0.15f, false);
        public final Animation goldAnimA = createAnimation(loadRow("images/world/gold.png", 16, 16, 0), 0.08f, false);
        public final Animation goldAnimB = createAnimation(loadRow("images/world/gold.png", 16, 16, 1), 0.08f, false);
        public final Animation goldAnimC = createAnimation(loadRow("images/world/gold.png", 16, 16, 2), 0.08f, false);
        public final Animation movingPlatform = createAnimation(loadRow("images/world/moving_platform.png", 48, 16, 0), 0.06f, false);
        public final Animation coinTaken = createAnimation(loadRow("images/world/coin_taken.png", 32, 32, 0), 0.08f, false);
        public final Animation elementsB = createAnimation(loadRow("images/world/elements2.png", 32, 32, 1), 0.08f, false);
        public final Animation elementsD = createAnimation(loadRow("images/world/elements2.png", 32, 32, 3), 0.08f, false);
        public final Animation elementsA = createAnimation(loadRow("images/world/elements2.png", 32, 32, 0), 0.08f, false);
        public final Animation elementsC = createAnimation(loadRow("images/world/elements2.png", 32, 32, 2), 0.08f, false);
        public final Animation barrelsA = createAnimation(loadRow("images/world/barrels.png", 32, 32, 0), 0.04f, false);
        public final Animation barrelsB = createAnimation(loadRow("images/world/barrels.png", 32, 32, 1), 0.04f, false);
        public final Animation barrelsC = createAnimation(loadRow("images/world/barrels.png", 32, 32, 2), 0.04f, false);
        public final Animation heartPotion = createAnimation(loadRow("images/world/heart_potion.png", 16, 16, 0), 0.08f, false);
        public final Animation heartPotionB = createAnimation(loadRow("images/world/heart_potion.png", 16, 16, 2), 0.08f, false);
        public final Animation checkpoint = createAnimation(loadRow("images/world/checkpoint.png", 64, 64, 0), 0.04f, false);
        public final Animation checkpointOut = createAnimation(loadRow("images/world/checkpoint_out.png", 64, 64, 0), 0.04f, false);
        public final Animation chest = createAnimation(loadRow("images/world/chest.png", 32, 32, 0), 0.08f, false);

        /**
         * Music and sound fields are read when the holder is built. Each path must match one
         * listed in init exactly, with the same type.
         */
        public final i0.a_2 forestMusic = (i0.a_2) manager.x("sounds/forest_music.mp3", i0.a_2.class);
        public final i0.a_2 icelandMusic = (i0.a_2) manager.x("sounds/iceland_music.mp3", i0.a_2.class);
        public final i0.a_2 mountMusic = (i0.a_2) manager.x("sounds/mount_music.mp3", i0.a_2.class);
        public final i0.a_2 desertMusic = (i0.a_2) manager.x("sounds/desert_music.mp3", i0.a_2.class);
        public final i0.a_2 ambientMusic = (i0.a_2) manager.x("sounds/ambient_music.mp3", i0.a_2.class);
        public final i0.a_2 bossMusic = (i0.a_2) manager.x("sounds/boss_music.mp3", i0.a_2.class);
        public final i0.a_2 mainMusic = (i0.a_2) manager.x("sounds/main_bg_music.mp3", i0.a_2.class);

        public final i0.b_2 jumpSound = (i0.b_2) manager.x("sounds/jump.mp3", i0.b_2.class);
        public final i0.b_2 bombSound = (i0.b_2) manager.x("sounds/bomb.mp3", i0.b_2.class);
        public final i0.b_2 hitSound = (i0.b_2) manager.x("sounds/getting_hit.mp3", i0.b_2.class);
        public final i0.b_2 swordSound = (i0.b_2) manager.x("sounds/sword.mp3", i0.b_2.class);
        public final i0.b_2 smashSound = (i0.b_2) manager.x("sounds/smash_barrels.mp3", i0.b_2.class);
        public final i0.b_2 goldSound = (i0.b_2) manager.x("sounds/pickup_gold.mp3", i0.b_2.class);
        public final i0.b_2 vultureSound = (i0.b_2) manager.x("sounds/vulture.mp3", i0.b_2.class);
        public final i0.b_2 magicSound = (i0.b_2) manager.x("sounds/magic_attack.mp3", i0.b_2.class);
        public final i0.b_2 enemyHitSound = (i0.b_2) manager.x("sounds/enemy_hit.mp3", i0.b_2.class);

        public WorldAnimations() {
            // Both patches are scaled by 1/16. The 3 pixel side borders become 0.1875 units and
            // the 2 pixel top and bottom borders become 0.125. Field initialisers run before this
            // body, so the patches already exist here.
            bossHpBgPatch.scale(0.0625f, 0.0625f);
            bossBloodPatch.scale(0.0625f, 0.0625f);
        }
    }

    public class EnemyAnimations {

        /**
         * All fields initialise in declaration order when the holder is built. Each sheet needs at
         * least as many rows as the highest row index read from it: desert_boss_magic.png needs 3
         * rows because row 2 is read.
         */
        public final Animation pig = createAnimation(loadRow("images/enemies/pig.png", 32, 32, 0), 0.08f, false);
        public final Animation owl = createAnimation(loadRow("images/enemies/owl_enemy.png", 32, 32, 0), 0.15f, false);
        public final Animation statue = createAnimation(loadRow("images/enemies/statue.png", 80, 48, 0), 0.08f, false);
        public final Animation enemyDeath = createAnimation(loadRow("images/enemies/enemy_death.png", 40, 40, 0), 0.05f, false);
        public final Animation snowMonster = createAnimation(loadRow("images/enemies/snow_monster.png", 48, 48, 0), 0.12f, false);
        public final Animation snowMonsterAttack = createAnimation(loadRow("images/enemies/snow_monster_attack.png", 69, 48, 0), 0.08f, false);
        public final Animation darkEnemy = createAnimation(loadRow("images/enemies/dark_enemy.png", 32, 32, 0), 0.08f, false);
        public final Animation darkEnemyAlt = createAnimation(loadRow("images/enemies/dark_enemy.png", 32, 32, 1), 0.06f, false);
        // more enemies
        public final Animation abutre = createAnimation(loadRow("images/enemies/abutre.png", 48, 32, 0), 0.08f, false);
        public final Animation abutreAttack = createAnimation(loadRow("images/enemies/abutre_attack.png", 64, 48, 0), 0.08f, false);

        public final Animation bee = createAnimation(loadRow("images/enemies/bee.png", 32, 48, 0), 0.08f, false);
        public final Animation bull = createAnimation(loadRow("images/enemies/bull.png", 32, 48, 0), 0.08f, false);
        public final Animation bullAttack = createAnimation(loadRow("images/enemies/bull_attack.png", 56, 48, 0), 0.08f, false);
        public final Animation cat = createAnimation(loadRow("images/enemies/cat.png", 32, 48, 0), 0.08f, false);
        public final Animation catAttack = createAnimation(loadRow("images/enemies/cat_attack.png", 64, 54, 0), 0.08f, false);
        public final Animation flyingEnemy = createAnimation(loadRow("images/enemies/flying_enemy.png", 33, 32, 0), 0.04f, false);
        public final Animation ghost = createAnimation(loadRow("images/enemies/ghost.png", 32, 32, 0), 0.08f, false);
        public final Animation goat = createAnimation(loadRow("images/enemies/goat.png", 48, 32, 0), 0.08f, false);
        public final Animation goatAttack = createAnimation(loadRow("images/enemies/goat_attack.png", 48, 48, 0), 0.08f, false);
        public final Animation greenEnemy = createAnimation(loadRow("images/enemies/green_enemy.png", 32, 32, 0), 0.08f, false);
        public final Animation greenEnemyAttack = createAnimation(loadRow("images/enemies/green_enemy_attack.png", 48, 32, 0), 0.08f, false);
        public final Animation hiddenEnemy = createAnimation(loadRow("images/enemies/hidden_enemy.png", 32, 32, 0), 0.08f, false);
        public final Animation hiddenEnemyAlt = createAnimation(loadRow("images/enemies/hidden_enemy.png", 32, 32, 1), 0.08f, false);
        public final Animation lighting = createAnimation(loadRow("images/enemies/lighting.png", 32, 32, 0), 0.08f, false);
        public final Animation lightingAlt = createAnimation(loadRow("images/enemies/lighting.png", 32, 32, 1), 0.08f, false);

        public final Animation mummy = createAnimation(loadRow("images/enemies/mummy.png", 32, 32, 0), 0.16f, false);
        public final Animation ogre = createAnimation(loadRow("images/enemies/ogre.png", 32, 48, 0), 0.08f, false);
        public final Animation ogreAttack = createAnimation(loadRow("images/enemies/ogre_attack.png", 48, 48, 0), 0.08f, false);
        public final Animation orc = createAnimation(loadRow("images/enemies/orc.png", 32, 48, 0), 0.08f, false);
        public final Animation orcAttack = createAnimation(loadRow("images/enemies/orc_attack.png", 48, 48, 0), 0.08f, false);
        public final Animation snowDoll = createAnimation(loadRow("images/enemies/snow_doll.png", 32, 32, 0), 0.08f, false);
        public final Animation snowWalkEnemy = createAnimation(loadRow("images/enemies/snow_walk_enemy.png", 16, 32, 0), 0.08f, false);
        public final Animation treeEnemy = createAnimation(loadRow("images/enemies/tree_enemy.png", 32, 32, 0), 0.08f, false);
        public final Animation wolfBomber = createAnimation(loadRow("images/enemies/wolf_bomber.png", 33, 48, 0), 0.08f, false);
        public final Animation wolfBomberAlt = createAnimation(loadRow("images/enemies/wolf_bomber.png", 33, 48, 1), 0.08f, false);

        public final Animation bomb = createAnimation(loadRow("images/enemies/bomb.png", 16, 16, 0), 0.02f, false);
        public final Animation boom = createAnimation(loadRow("images/enemies/boom.png", 32, 32, 0), 0.06f, false);
        public final Animation darkEnemyMagic = createAnimation(loadRow("images/enemies/dark_enemy_magic.png", 16, 16, 0), 0.06f, false);
        public final Animation darkEnemyMagicAlt = createAnimation(loadRow("images/enemies/dark_enemy_magic.png", 16, 16, 1), 0.06f, false);
        public final Animation pedra = createAnimation(loadRow("images/enemies/pedra.png", 16, 16, 0), 0.06f, false);
        public final Animation pedraAlt = createAnimation(loadRow("images/enemies/pedra.png", 16, 16, 1), 0.06f, false);
        public final Animation lightingAttack = createAnimation(loadRow("images/enemies/lighting_attack.png", 32, 16, 0), 0.04f, false);
        public final Animation lightingAttackAlt = createAnimation(loadRow("images/enemies/lighting_attack.png", 32, 16, 1), 0.04f, false);
        // bosses
        public final Animation forestBossIdle = createAnimation(loadRow("images/enemies/forest_boss_idle.png", 112, 80, 0), 0.08f, false);
        public final Animation forestBossRun = createAnimation(loadRow("images/enemies/forest_boss_run.png", 112, 80, 0), 0.08f, false);
        public final Animation forestBossAttack = createAnimation(loadRow("images/enemies/forest_boss_attack.png", 112, 80, 0), 0.08f, false);
        public final Animation forestBossMagic = createAnimation(loadRow("images/enemies/forest_boss_magic.png", 64, 32, 0), 0.04f, false);
        public final Animation forestBossMagicAlt = createAnimation(loadRow("images/enemies/forest_boss_magic.png", 64, 32, 1), 0.04f, false);

        public final Animation icelandBossIdle = createAnimation(loadRow("images/enemies/iceland_boss_idle.png", 48, 73, 0), 0.08f, false);
        public final Animation icelandBossAlt = createAnimation(loadRow("images/enemies/iceland_boss.png", 48, 73, 1), 0.08f, false);
        public final Animation icelandBoss = createAnimation(loadRow("images/enemies/iceland_boss.png", 48, 73, 0), 0.08f, false);
        public final Animation icelandBossMagic = createAnimation(loadRow("images/enemies/iceland_boss_magic.png", 32, 32, 0), 0.04f, false);
        public final Animation icelandBossMagicAlt = createAnimation(loadRow("images/enemies/iceland_boss_magic.png", 32, 32, 1), 0.04f, false);

        public final Animation desertBossIdle = createAnimation(loadRow("images/enemies/desert_boss_idle.png", 47, 61, 0), 0.08f, false);
        public final Animation desertBossAttack = createAnimation(loadRow("images/enemies/desert_boss_attack.png", 48, 75, 0), 0.08f, false);
        public final Animation desertBossMagicAlt = createAnimation(loadRow("images/enemies/desert_boss_magic.png", 32, 32, 1), 0.08f, false);
        public final Animation desertBossMagicGoneAlt = createAnimation(loadRow("images/enemies/desert_boss_magic_gone.png", 32, 32, 1), 0.08f, false);
        public final Animation desertBossMagicAlt2 = createAnimation(loadRow("images/enemies/desert_boss_magic.png", 32, 32, 2), 0.08f, false);
        public final Animation desertBossMagicGoneAlt2 = createAnimation(loadRow("images/enemies/desert_boss_magic_gone.png", 32, 32, 2), 0.08f, false);
        public final Animation desertBossMagic = createAnimation(loadRow("images/enemies/desert_boss_magic.png", 32, 32, 0), 0.08f, false);
        public final Animation desertBossMagicGone = createAnimation(loadRow("images/enemies/desert_boss_magic_gone.png", 32, 32, 0), 0.08f, false);

        public final Animation cloudBoss = createAnimation(loadRow("images/enemies/cloud_boss.png", 48, 78, 0), 0.08f, false);
        public final Animation cloudBossAlt = createAnimation(loadRow("images/enemies/cloud_boss.png", 48, 78, 1), 0.08f, false);
        public final Animation cloudBossMagic = createAnimation(loadRow("images/enemies/cloud_boss_magic.png", 32, 32, 0), 0.08f, false);

        // other
        public final TextureRegion forestBossSheet = new TextureRegion((l_2) manager.x("images/enemies/forest_boss.png", l_2.class));
        public final TextureRegion fallingIce = new TextureRegion((l_2) manager.x("images/enemies/falling_ice.png", l_2.class));

        public EnemyAnimations() {
        }
    }

}
