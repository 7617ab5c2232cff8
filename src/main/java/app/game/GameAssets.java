/*
 * Queues every texture, music track and sound the game uses on one shared AssetManager, blocks
 * until they have loaded, then slices the sprite sheets into frame rows and timed animations held
 * by three inner holder objects. The single INSTANCE starts empty: init must hand it the manager
 * first, because the holders and loadLevel all read through that field. The holders are built only
 * after the blocking load ends. Animations come from loadRow, which cuts one row of equal tiles
 * out of a loaded texture, passed to createAnimation, which can interleave a blank frame to make a
 * blinking version. Level maps are queued and loaded on demand by number, and dispose releases the
 * manager's assets plus the two health-bar textures made outside it.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

import com.badlogic.gdx.graphics.Texture;

/**
 * Loads and holds the game's textures, animations, music and sounds.
 */
public class GameAssets implements Disposable, AssetErrorListener {
    /**
     * Tag passed to Gdx.app.error, so failures logged by error() can be picked out in the log.
     */
    private static final String TAG = "GameAssets";

    /**
     * Created when the class is loaded, with manager and the three holders still null; only init
     * fills them.
     */
    public static final GameAssets INSTANCE = new GameAssets();

    /**
     * Supplied from outside by init and disposed in dispose, which releases every asset queued
     * through it in init and loadLevel.
     */
    private AssetManager manager;
    // animations
    public PlayerAnimations playerAnim;
    /**
     * Holds world animations, music and sounds; null until init has finished, so reading a member
     * through it any earlier throws a NullPointerException.
     */
    public WorldAnimations worldAnim;
    /**
     * Null until init creates it as the last step, after the player and world holders.
     */
    public EnemyAnimations enemyAnim;

    // singleton: prevent instantiation from other classes
    private GameAssets () {}

    /**
     * Collects the regions under one name in a fresh TextureAtlas, so findRegions hands them back
     * as one array in the order they were added, and wraps that array in an Animation whose frames
     * each last freq seconds. With reverse true, four regions become eight frames, region and
     * blank alternating, so at 0.08 one pass takes 0.64 seconds instead of 0.32. An empty regions
     * array gives an animation with no frames.
     */
    private Animation<TextureRegion> createAnimation(TextureRegion[] regions, float freq, boolean reverse) {
        final TextureAtlas atlas = new TextureAtlas();
        for (TextureRegion region : regions) {
            atlas.addRegion("animation", region);
            // insert a blank frame after each region so the animation blinks
            if (reverse) {
                // A new region covering the whole blank texture is made for each gap, and all of
                // them draw from that one texture, which must already be loaded or get throws.
                atlas.addRegion("animation", new TextureRegion(manager.get("images/world/blank.png", Texture.class)));
            }
        }
        // The play mode is left at the Animation default, NORMAL, so callers choose looping when
        // they ask for a key frame.
        return new Animation<TextureRegion>(freq, atlas.findRegions("animation"));
    }

    /**
     * Cuts the whole loaded texture into a grid of width by height tiles and returns one row, left
     * to right. Split uses whole tiles only, so a sheet 100 pixels wide cut at 33 gives three
     * frames and drops the last pixel column. A row index at or past the number of full rows
     * throws ArrayIndexOutOfBoundsException, and get throws if the path was not loaded. Each call
     * splits the sheet again and returns new regions over the same texture.
     */
    private TextureRegion[] loadRow(String spriteSheetPath, int width, int height, int row) {
        return TextureRegion.split(manager.get(spriteSheetPath, Texture.class), width, height)[row];
    }

    /**
     * Maps a world number onto five groups of five. 0 to 4 index FOREST_LEVELS directly, 5 to 9
     * index ICELAND_LEVELS after subtracting 5, and so on, so 12 selects CLOUD_LEVELS[2]. A
     * negative number throws on FOREST_LEVELS. 25 or more queues nothing but still reaches
     * finishLoading(). Must be called after init, because manager is null before that.
     */
    public void loadLevel(int levelNumber) {
        if (levelNumber < 5) manager.load(LevelPaths.FOREST_LEVELS[levelNumber], TiledMap.class);
        else if (levelNumber < 10) manager.load(LevelPaths.ICELAND_LEVELS[levelNumber - 5], TiledMap.class);
        else if (levelNumber < 15) manager.load(LevelPaths.CLOUD_LEVELS[levelNumber - 10], TiledMap.class);
        else if (levelNumber < 20) manager.load(LevelPaths.DESERT_LEVELS[levelNumber - 15], TiledMap.class);
        else if (levelNumber < 25) manager.load(LevelPaths.VULCAN_LEVELS[levelNumber - 20], TiledMap.class);
        // Blocks until the queued map, and anything else still queued, is loaded, so the map can
        // be fetched with get on the same path and TiledMap.class as soon as this returns.
        manager.finishLoading();
    }

    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        // Called by the manager for each asset that fails once init has registered this object. It
        // only logs the file name and cause, so loading goes on and the failure shows up later
        // when get asks for that path.
        Gdx.app.error(TAG, "Couldn't load asset: " + asset.fileName,  throwable);
    }

    @Override
    public void dispose() {
        // Releases every asset the manager loaded, including the Music and Sound objects the world
        // holder points to, so none of those fields may be used after this.
        manager.dispose();
        // The two health-bar textures were created with new Texture rather than through the
        // manager, so they are released here on their own; worldAnim is non-null only after init
        // has run.
        worldAnim.healthBarFill.getTexture().dispose();
        worldAnim.healthBarBackground.getTexture().dispose();
    }

    public AssetManager getManager() {
        // Null until init has run.
        return manager;
    }

    /**
     * Must run before any other use of INSTANCE, because manager is null until it is set here. The
     * call taking TiledMap.class comes ahead of loadLevel, which queues files of that type.
     */
    public void init(AssetManager assetManager) {
        // Stored before anything else because the holder constructors and loadLevel read this
        // field, not the parameter.
        this.manager = assetManager;
        // The TMX loader resolves the map paths that loadLevel queues as internal files.
        assetManager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
        // Registered before any load call, so a failure during the finishLoading call below is
        // routed to error().
        assetManager.setErrorListener(this);
        // load player images
        assetManager.load("images/player/player_idle.png", Texture.class);
        // Each load call only queues a path with its type; nothing is read until finishLoading
        // below, and every later get for the path must use the same type given here.
        assetManager.load("images/player/player_magic_attack.png", Texture.class);
        assetManager.load("images/player/player_run.png", Texture.class);
        assetManager.load("images/player/player_attack.png", Texture.class);
        assetManager.load("images/player/player_death.png", Texture.class);
        assetManager.load("images/player/player_jump.png", Texture.class);
        assetManager.load("images/player/basic_magic.png", Texture.class);
        assetManager.load("images/player/sword_attack.png", Texture.class);
        assetManager.load("images/player/sword_idle.png", Texture.class);
        assetManager.load("images/player/sword_jump.png", Texture.class);
        assetManager.load("images/player/sword_run.png", Texture.class);
        assetManager.load("images/player/sword_death.png", Texture.class);
        // enemy images
        assetManager.load("images/enemies/enemy_death.png", Texture.class);
        assetManager.load("images/enemies/pig.png", Texture.class);
        assetManager.load("images/enemies/owl_enemy.png", Texture.class);
        // stone.png is read by PlayerAnimations as a whole Texture, not by the enemy holder.
        assetManager.load("images/enemies/stone.png", Texture.class);
        assetManager.load("images/enemies/statue.png", Texture.class);
        // forest_boss.png is used whole, as a single region, by EnemyAnimations rather than being
        // split into rows.
        assetManager.load("images/enemies/forest_boss.png", Texture.class);
        // Also used whole, as the single region behind EnemyAnimations.fallingEnemy.
        assetManager.load("images/enemies/falling_ice.png", Texture.class);
        assetManager.load("images/enemies/snow_monster.png", Texture.class);
        assetManager.load("images/enemies/snow_monster_attack.png", Texture.class);
        assetManager.load("images/enemies/dark_enemy.png", Texture.class);
        assetManager.load("images/enemies/forest_boss_idle.png", Texture.class);
        assetManager.load("images/enemies/forest_boss_run.png", Texture.class);
        assetManager.load("images/enemies/forest_boss_attack.png", Texture.class);
        assetManager.load("images/enemies/forest_boss_magic.png", Texture.class);
        // enemies boss
        assetManager.load("images/enemies/iceland_boss_idle.png", Texture.class);
        assetManager.load("images/enemies/iceland_boss.png", Texture.class);
        assetManager.load("images/enemies/iceland_boss_magic.png", Texture.class);
        assetManager.load("images/enemies/desert_boss_idle.png", Texture.class);
        assetManager.load("images/enemies/desert_boss_attack.png", Texture.class);
        assetManager.load("images/enemies/desert_boss_magic.png", Texture.class);
        assetManager.load("images/enemies/desert_boss_magic_gone.png", Texture.class);
        assetManager.load("images/enemies/cloud_boss.png", Texture.class);
        assetManager.load("images/enemies/cloud_boss_magic.png", Texture.class);
        // more enemies
        assetManager.load("images/enemies/abutre.png", Texture.class);
        assetManager.load("images/enemies/abutre_attack.png", Texture.class);
        assetManager.load("images/enemies/bat.png", Texture.class);
        assetManager.load("images/enemies/bee.png", Texture.class);
        assetManager.load("images/enemies/bull.png", Texture.class);
        assetManager.load("images/enemies/bull_attack.png", Texture.class);
        assetManager.load("images/enemies/cat.png", Texture.class);
        assetManager.load("images/enemies/cat_attack.png", Texture.class);
        assetManager.load("images/enemies/flying_enemy.png", Texture.class);
        assetManager.load("images/enemies/ghost.png", Texture.class);
        assetManager.load("images/enemies/goat.png", Texture.class);
        assetManager.load("images/enemies/goat_attack.png", Texture.class);
        assetManager.load("images/enemies/green_enemy.png", Texture.class);
        assetManager.load("images/enemies/green_enemy_attack.png", Texture.class);
        assetManager.load("images/enemies/hidden_enemy.png", Texture.class);
        assetManager.load("images/enemies/lighting.png", Texture.class);
        assetManager.load("images/enemies/mummy.png", Texture.class);
        assetManager.load("images/enemies/ogre.png", Texture.class);
        assetManager.load("images/enemies/ogre_attack.png", Texture.class);
        assetManager.load("images/enemies/orc.png", Texture.class);
        assetManager.load("images/enemies/orc_attack.png", Texture.class);
        assetManager.load("images/enemies/snow_doll.png", Texture.class);
        assetManager.load("images/enemies/snow_walk_enemy.png", Texture.class);
        assetManager.load("images/enemies/tree_enemy.png", Texture.class);
        assetManager.load("images/enemies/wolf_bomber.png", Texture.class);
        assetManager.load("images/enemies/dark_enemy_magic.png", Texture.class);
        assetManager.load("images/enemies/lighting_attack.png", Texture.class);
        assetManager.load("images/enemies/pedra.png", Texture.class);
        assetManager.load("images/enemies/bomb.png", Texture.class);
        assetManager.load("images/enemies/boom.png", Texture.class);
        // load world images
        assetManager.load("images/world/moving_platform.png", Texture.class);
        assetManager.load("images/world/gold.png", Texture.class);
        assetManager.load("images/world/coin_taken.png", Texture.class);
        assetManager.load("images/world/elements2.png", Texture.class);
        assetManager.load("images/world/barrels.png", Texture.class);
        assetManager.load("images/world/chest.png", Texture.class);
        assetManager.load("images/world/arrow2.png", Texture.class);
        // blank.png supplies the empty frame that createAnimation and the player's two-frame jump
        // animations insert, so it must be queued here before any holder is built.
        assetManager.load("images/world/blank.png", Texture.class);
        assetManager.load("images/world/heart_magic.png", Texture.class);
        assetManager.load("images/world/heart_potion.png", Texture.class);
        assetManager.load("images/world/checkpoint.png", Texture.class);
        assetManager.load("images/world/checkpoint_out.png", Texture.class);
        assetManager.load("images/world/checkpoint_no_flag.png", Texture.class);

        // load music
        assetManager.load("sounds/forest_music.mp3", Music.class);
        // Music is streamed rather than held in memory, and the manager keeps one instance per
        // path; WorldAnimations fetches all seven tracks queued here.
        assetManager.load("sounds/iceland_music.mp3", Music.class);
        assetManager.load("sounds/mount_music.mp3", Music.class);
        assetManager.load("sounds/desert_music.mp3", Music.class);
        assetManager.load("sounds/ambient_music.mp3", Music.class);
        assetManager.load("sounds/boss_music.mp3", Music.class);
        assetManager.load("sounds/main_bg_music.mp3", Music.class);

        // loading sounds (audio "assets")
        assetManager.load("sounds/bomb.mp3", Sound.class);
        // Sounds are held fully in memory; all nine queued here are fetched by WorldAnimations.
        assetManager.load("sounds/getting_hit.mp3", Sound.class);
        assetManager.load("sounds/jump.mp3", Sound.class);
        assetManager.load("sounds/pickup_gold.mp3", Sound.class);
        assetManager.load("sounds/smash_barrels.mp3", Sound.class);
        assetManager.load("sounds/sword.mp3", Sound.class);
        assetManager.load("sounds/vulture.mp3", Sound.class);
        assetManager.load("sounds/magic_attack.mp3", Sound.class);
        assetManager.load("sounds/enemy_hit.mp3", Sound.class);

        // Start loading assets and wait until finished
        assetManager.finishLoading();

        // The three holders read paths listed above from the manager while their fields
        // initialise, so they are created only after the finishLoading() call. Every path they
        // read must stay in the lists above with the same type.
        playerAnim = new PlayerAnimations();
        // Besides reading the manager, this holder creates the two health-bar textures straight
        // from files, outside the manager.
        worldAnim = new WorldAnimations();
        enemyAnim = new EnemyAnimations();
    }

    /**
     * Non-static inner class, so its constructor reaches the enclosing INSTANCE's manager, loadRow
     * and createAnimation. Every player sheet is read as six rows, and index i in each array holds
     * row i of its sheet, so one index picks matching frames across all the arrays.
     */
    public class PlayerAnimations {

        /**
         * Row i of player_jump.png cut into 80 by 32 tiles; only frames 0 and 1 of each row are
         * read later, so each row needs at least two tiles.
         */
        public final Array<TextureRegion[]> jumpFrames = new Array<TextureRegion[]>();
        public final Array<TextureRegion[]> swordJumpFrames = new Array<TextureRegion[]>();
        public final Array<Animation<TextureRegion>> idle = new Array<Animation<TextureRegion>>();
        /**
         * Uses the same idle rows as idle but built with reverse true, so a blank frame follows
         * each frame and the sprite blinks; walkHurt does the same for the run rows.
         */
        public final Array<Animation<TextureRegion>> idleHurt = new Array<Animation<TextureRegion>>();
        public final Array<Animation<TextureRegion>> walk = new Array<Animation<TextureRegion>>();
        public final Array<Animation<TextureRegion>> walkHurt = new Array<Animation<TextureRegion>>();
        /**
         * Attack sheets are cut at 80 by 64, twice the height of the other player tiles.
         */
        public final Array<Animation<TextureRegion>> attack  = new Array<Animation<TextureRegion>>();
        public final Array<Animation<TextureRegion>> magic = new Array<Animation<TextureRegion>>();
        public final Array<Animation<TextureRegion>> swordIdle  = new Array<Animation<TextureRegion>>();
        public final Array<Animation<TextureRegion>> swordAttackFast = new Array<Animation<TextureRegion>>();
        public final Array<Animation<TextureRegion>> swordAttack = new Array<Animation<TextureRegion>>();
        public final Array<Animation<TextureRegion>> swordRun = new Array<Animation<TextureRegion>>();
        /**
         * Built with reverse true, like the Hurt sets, so each of the four Flipped sets
         * interleaves blank frames at 0.08 seconds each.
         */
        public final Array<Animation<TextureRegion>> swordIdleFlipped = new Array<Animation<TextureRegion>>();
        public final Array<Animation<TextureRegion>> swordAttackFlipped = new Array<Animation<TextureRegion>>();
        public final Array<Animation<TextureRegion>> swordAttackFlippedAlt = new Array<Animation<TextureRegion>>();
        public final Array<Animation<TextureRegion>> swordRunFlipped = new Array<Animation<TextureRegion>>();
        public final Array<Animation<TextureRegion>> death  = new Array<>();
        public final Array<Animation<TextureRegion>> swordDeath  = new Array<>();
        /**
         * Two-frame animations of one jump frame followed by the blank frame, at 0.08 seconds
         * each, so one blink cycle lasts 0.16 seconds.
         */
        public final Array<Animation<TextureRegion>> jumpUpHurt = new Array<>();
        public final Array<Animation<TextureRegion>> fallHurt = new Array<>();
        public final Array<Animation<TextureRegion>> swordJumpAnimA = new Array<>();
        public final Array<Animation<TextureRegion>> swordJumpAnimB = new Array<>();
        /**
         * Single still frames: the same region objects that the two-frame jump animations start
         * with.
         */
        public final Array<TextureRegion> jumpUp = new Array<TextureRegion>();
        public final Array<TextureRegion> fall = new Array<TextureRegion>();
        public final Array<TextureRegion> swordJumpFrameA = new Array<TextureRegion>();
        public final Array<TextureRegion> swordJumpFrameB = new Array<TextureRegion>();
        public final Animation<TextureRegion> basicSpell;
        public final Animation<TextureRegion> basicSpellHit;
        public final Texture stoneTexture;

        /**
         * Field initialisers have already created the empty arrays; this constructor fills them
         * and sets the three non-array fields, which Java requires because they are final.
         */
        public PlayerAnimations() {
            // load jump arrays
            for (int i = 0; i < 6; i++) {
                // The jump rows must all be stored by this first loop, because the second loop
                // reads frames 0 and 1 of row i back out of these arrays.
                jumpFrames.add(loadRow("images/player/player_jump.png", 80, 32, i));
                swordJumpFrames.add(loadRow("images/player/sword_jump.png", 80, 32, i));
            }
            // load other animations
            for (int i = 0; i < 6; i++) {
                swordIdle.add(createAnimation(loadRow("images/player/sword_idle.png",80, 32, i), 0.08f, false));
                // sword_attack row i is cut twice, at 0.04 and 0.07 seconds per frame, giving a
                // faster and a slower version of the same frames.
                swordAttackFast.add(createAnimation(loadRow("images/player/sword_attack.png",80, 64, i), 0.04f, false));
                swordAttack.add(createAnimation(loadRow("images/player/sword_attack.png",80, 64, i), 0.07f, false));
                swordRun.add(createAnimation(loadRow("images/player/sword_run.png",80, 32, i), 0.08f, false));

                swordIdleFlipped.add(createAnimation(loadRow("images/player/sword_idle.png",80, 32, i), 0.08f, true));
                swordAttackFlipped.add(createAnimation(loadRow("images/player/sword_attack.png",80, 64, i), 0.08f, true));
                // Built with the same arguments as the line above, so it is a separate Animation
                // object with identical frames and timing.
                swordAttackFlippedAlt.add(createAnimation(loadRow("images/player/sword_attack.png",80, 64, i), 0.08f, true));
                swordRunFlipped.add(createAnimation(loadRow("images/player/sword_run.png",80, 32, i), 0.08f, true));

                idle.add(createAnimation(loadRow("images/player/player_idle.png",80, 32, i), 0.08f, false));
                // At 0.03 seconds per frame this is the quickest of the player's per-row
                // animations.
                magic.add(createAnimation(loadRow("images/player/player_magic_attack.png",80, 32, i), 0.03f, false));
                walk.add(createAnimation(loadRow("images/player/player_run.png", 80, 32, i), 0.08f, false));
                attack.add(createAnimation(loadRow("images/player/player_attack.png", 80, 64, i), 0.07f, false));
                idleHurt.add(createAnimation(loadRow("images/player/player_idle.png", 80, 32, i), 0.08f, true));
                walkHurt.add(createAnimation(loadRow("images/player/player_run.png", 80, 32, i), 0.08f, true));

                // Built directly instead of through createAnimation because only one frame blinks:
                // frame 0 of jump row i, then the blank texture. Frame 1 does the same for
                // fallHurt, and the sword jump rows repeat the pattern.
                TextureRegion[] theFrames = {(jumpFrames.get(i))[0], new TextureRegion(manager.get("images/world/blank.png", Texture.class))};
                jumpUpHurt.add(new Animation(0.08f, theFrames));
                theFrames = new TextureRegion[] {(jumpFrames.get(i))[1], new TextureRegion(manager.get("images/world/blank.png", Texture.class))};
                fallHurt.add(new Animation(0.08f, theFrames));

                theFrames = new TextureRegion[] {(swordJumpFrames.get(i))[0], new TextureRegion(manager.get("images/world/blank.png", Texture.class))};
                swordJumpAnimA.add(new Animation(0.08f, theFrames));
                theFrames = new TextureRegion[] {(swordJumpFrames.get(i))[1], new TextureRegion(manager.get("images/world/blank.png", Texture.class))};
                swordJumpAnimB.add(new Animation(0.08f, theFrames));

                death.add(createAnimation(loadRow("images/player/player_death.png", 80, 32, i), 0.08f, false));
                // Sword death runs at 0.15 seconds per frame, nearly twice as long per frame as
                // the plain death at 0.08.
                swordDeath.add(createAnimation(loadRow("images/player/sword_death.png", 80, 32, i), 0.15f, false));

                // Fills the still-frame arrays from the same stored rows, one entry per row, so
                // after six passes each holds six regions.
                jumpUp.add((jumpFrames.get(i))[0]);
                fall.add((jumpFrames.get(i))[1]);
                swordJumpFrameA.add((swordJumpFrames.get(i))[0]);
                swordJumpFrameB.add((swordJumpFrames.get(i))[1]);
            }

            // Rows 0 and 1 of one 32 by 32 sheet, both at 0.04 seconds per frame, built once
            // rather than once per row i like the player arrays.
            basicSpell = createAnimation(loadRow("images/player/basic_magic.png", 32, 32, 0), 0.04f, false);
            basicSpellHit = createAnimation(loadRow("images/player/basic_magic.png", 32, 32, 1), 0.04f, false);

            // The single-argument get looks the asset up by file name alone and casts it to the
            // field's type, Texture.
            stoneTexture = manager.get("images/enemies/stone.png");
        }
    }

    /**
     * Fields are initialised top to bottom when init creates this holder, all before the
     * constructor body runs. Most read loaded assets from the manager, while the two health-bar
     * NinePatches load their textures straight from files. The Music and Sound fields point at the
     * manager's own instances, so they are disposed along with it.
     */
    public class WorldAnimations {

        /**
         * The left and right borders stay 3 pixels wide and the top and bottom 2 pixels high when
         * the patch is stretched; only the middle area grows.
         */
        public final NinePatch healthBarFill = new NinePatch(
                new Texture("images/world/boss_blood.png"), 3, 3, 2, 2);
        public final NinePatch healthBarBackground = new NinePatch(
                new Texture("images/world/boss_hp_bg.png"), 3, 3, 2, 2);
        /**
         * Must stay above the four frame fields, because field initialisers run in order and those
         * fields index this array. The first row of heart_magic.png needs at least four 16 by 16
         * tiles, or index 3 throws.
         */
        TextureRegion[] heartMagicFrames = TextureRegion.split(
                manager.get("images/world/heart_magic.png", Texture.class), 16, 16)[0];
        public final TextureRegion heartMagicFrame1 = heartMagicFrames[1];
        public final TextureRegion heartMagicFrame0 = heartMagicFrames[0];
        public final TextureRegion heartMagicFrame2 = heartMagicFrames[2];
        public final TextureRegion heartMagicFrame3 = heartMagicFrames[3];
        /**
         * A region over the whole texture, with no split.
         */
        public final TextureRegion notActivatedRegion = new TextureRegion(
                manager.get("images/world/checkpoint_no_flag.png", Texture.class));

        /**
         * At 0.15 seconds per frame this is the slowest world animation.
         */
        public final Animation<TextureRegion> arrow = createAnimation(loadRow("images/world/arrow2.png", 16, 16, 0), 0.15f, false);
        /**
         * Rows 0, 1 and 2 of gold.png become three separate animations, each at 0.08 seconds per
         * frame.
         */
        public final Animation<TextureRegion> coinSmall = createAnimation(loadRow("images/world/gold.png", 16, 16, 0), 0.08f, false);
        public final Animation<TextureRegion> coinMedium = createAnimation(loadRow("images/world/gold.png", 16, 16, 1), 0.08f, false);
        public final Animation<TextureRegion> coinLarge = createAnimation(loadRow("images/world/gold.png", 16, 16, 2), 0.08f, false);
        public final Animation<TextureRegion> platform = createAnimation(loadRow("images/world/moving_platform.png", 48, 16, 0), 0.06f, false);
        public final Animation<TextureRegion> deactivateAnimation = createAnimation(loadRow("images/world/coin_taken.png", 32, 32, 0), 0.08f, false);
        /**
         * The four elements2.png rows are declared out of row order; each call cuts its own row,
         * so the order of these fields has no effect.
         */
        public final Animation<TextureRegion> variantSecondAnimation = createAnimation(loadRow("images/world/elements2.png", 32, 32, 1), 0.08f, false);
        public final Animation<TextureRegion> variantFourthAnimation = createAnimation(loadRow("images/world/elements2.png", 32, 32, 3), 0.08f, false);
        public final Animation<TextureRegion> variantFirstAnimation = createAnimation(loadRow("images/world/elements2.png", 32, 32, 0), 0.08f, false);
        public final Animation<TextureRegion> variantThirdAnimation = createAnimation(loadRow("images/world/elements2.png", 32, 32, 2), 0.08f, false);
        /**
         * The three barrels.png rows run at 0.04 seconds per frame, twice as fast as most world
         * animations.
         */
        public final Animation<TextureRegion> animatedFirstAnimation = createAnimation(loadRow("images/world/barrels.png", 32, 32, 0), 0.04f, false);
        public final Animation<TextureRegion> animatedSecondAnimation = createAnimation(loadRow("images/world/barrels.png", 32, 32, 1), 0.04f, false);
        public final Animation<TextureRegion> animatedThirdAnimation = createAnimation(loadRow("images/world/barrels.png", 32, 32, 2), 0.04f, false);
        /**
         * heart_potion.png rows 0 and 2 are used; row 1 is not read.
         */
        public final Animation<TextureRegion> heartPotion = createAnimation(loadRow("images/world/heart_potion.png", 16, 16, 0), 0.08f, false);
        public final Animation<TextureRegion> effectLoop = createAnimation(loadRow("images/world/heart_potion.png", 16, 16, 2), 0.08f, false);
        /**
         * Checkpoint sheets use 64 by 64 tiles, the largest in this holder.
         */
        public final Animation<TextureRegion> activatingAnimation = createAnimation(loadRow("images/world/checkpoint.png", 64, 64, 0), 0.04f, false);
        public final Animation<TextureRegion> activatedAnimation = createAnimation(loadRow("images/world/checkpoint_out.png", 64, 64, 0), 0.04f, false);
        public final Animation<TextureRegion> treasure = createAnimation(loadRow("images/world/chest.png", 32, 32, 0), 0.08f, false);

        /**
         * The manager keeps one object per path, so these fields refer to the same Music the
         * manager holds.
         */
        public final Music forestMusic = manager.get("sounds/forest_music.mp3", Music.class);
        public final Music icelandMusic = manager.get("sounds/iceland_music.mp3", Music.class);
        public final Music mountMusic = manager.get("sounds/mount_music.mp3", Music.class);
        public final Music desertMusic = manager.get("sounds/desert_music.mp3", Music.class);
        public final Music ambientMusic = manager.get("sounds/ambient_music.mp3", Music.class);
        public final Music bossMusic = manager.get("sounds/boss_music.mp3", Music.class);
        public final Music mainMusic = manager.get("sounds/main_bg_music.mp3", Music.class);

        /**
         * Each sound is fetched with the type it was queued under in init; asking with another
         * type throws.
         */
        public final Sound jumpSound = manager.get("sounds/jump.mp3", Sound.class);
        public final Sound explosionSound = manager.get("sounds/bomb.mp3", Sound.class);
        public final Sound hitSound = manager.get("sounds/getting_hit.mp3", Sound.class);
        public final Sound swordSound = manager.get("sounds/sword.mp3", Sound.class);
        public final Sound smashSound = manager.get("sounds/smash_barrels.mp3", Sound.class);
        public final Sound goldSound = manager.get("sounds/pickup_gold.mp3", Sound.class);
        public final Sound abutreSound = manager.get("sounds/vulture.mp3", Sound.class);
        public final Sound magicSound = manager.get("sounds/magic_attack.mp3", Sound.class);
        public final Sound enemyHitSound = manager.get("sounds/enemy_hit.mp3", Sound.class);

        public WorldAnimations() {
            // Scales the borders and middle of both patches by 1/16, so a 3 pixel edge measures
            // 0.1875 and a 2 pixel edge 0.125 when drawn. Both patches already exist here because
            // every field initialiser has run.
            healthBarBackground.scale(0.0625f, 0.0625f);
            healthBarFill.scale(0.0625f, 0.0625f);
        }
    }

    /**
     * All work happens in field initialisers, run in order when init calls new EnemyAnimations();
     * the empty constructor only gives that call something to run. Most fields take row 0 of a
     * sheet at its own tile size, and where one sheet serves several uses, its rows 0, 1 and
     * sometimes 2 feed separate fields.
     */
    public class EnemyAnimations {

        public final Animation<TextureRegion> pig = createAnimation(loadRow("images/enemies/pig.png", 32, 32, 0), 0.08f, false);
        public final Animation<TextureRegion> enemyFly = createAnimation(loadRow("images/enemies/owl_enemy.png", 32, 32, 0), 0.15f, false);
        public final Animation<TextureRegion> fireball = createAnimation(loadRow("images/enemies/statue.png", 80, 48, 0), 0.08f, false);
        public final Animation<TextureRegion> death = createAnimation(loadRow("images/enemies/enemy_death.png", 40, 40, 0), 0.05f, false);
        public final Animation<TextureRegion> snowMonster = createAnimation(loadRow("images/enemies/snow_monster.png", 48, 48, 0), 0.12f, false);
        /**
         * Tile sizes differ by sheet and must match the frame size in each file, since split cuts
         * on the given grid alone; a wrong width shifts every frame after the first.
         */
        public final Animation<TextureRegion> snowMonsterAttack = createAnimation(loadRow("images/enemies/snow_monster_attack.png", 69, 48, 0), 0.08f, false);
        public final Animation<TextureRegion> darkEnemy = createAnimation(loadRow("images/enemies/dark_enemy.png", 32, 32, 0), 0.08f, false);
        /**
         * Row 1 of the same dark_enemy.png sheet, played at 0.06 rather than 0.08 seconds per
         * frame.
         */
        public final Animation<TextureRegion> darkEnemyAttack = createAnimation(loadRow("images/enemies/dark_enemy.png", 32, 32, 1), 0.06f, false);
        // more enemies
        public final Animation<TextureRegion> abutre = createAnimation(loadRow("images/enemies/abutre.png", 48, 32, 0), 0.08f, false);
        public final Animation<TextureRegion> abutreAttack = createAnimation(loadRow("images/enemies/abutre_attack.png", 64, 48, 0), 0.08f, false);

        public final Animation<TextureRegion> bee = createAnimation(loadRow("images/enemies/bee.png", 32, 48, 0), 0.08f, false);
        public final Animation<TextureRegion> bull = createAnimation(loadRow("images/enemies/bull.png", 32, 48, 0), 0.08f, false);
        public final Animation<TextureRegion> bullAttack = createAnimation(loadRow("images/enemies/bull_attack.png", 56, 48, 0), 0.08f, false);
        public final Animation<TextureRegion> cat = createAnimation(loadRow("images/enemies/cat.png", 32, 48, 0), 0.08f, false);
        public final Animation<TextureRegion> catAttack = createAnimation(loadRow("images/enemies/cat_attack.png", 64, 54, 0), 0.08f, false);
        /**
         * Cut 33 pixels wide at 0.04 seconds per frame.
         */
        public final Animation<TextureRegion> flyingEnemy = createAnimation(loadRow("images/enemies/flying_enemy.png", 33, 32, 0), 0.04f, false);
        public final Animation<TextureRegion> ghost = createAnimation(loadRow("images/enemies/ghost.png", 32, 32, 0), 0.08f, false);
        public final Animation<TextureRegion> goat = createAnimation(loadRow("images/enemies/goat.png", 48, 32, 0), 0.08f, false);
        public final Animation<TextureRegion> goatAttack = createAnimation(loadRow("images/enemies/goat_attack.png", 48, 48, 0), 0.08f, false);
        public final Animation<TextureRegion> greenEnemy = createAnimation(loadRow("images/enemies/green_enemy.png", 32, 32, 0), 0.08f, false);
        public final Animation<TextureRegion> greenEnemyAttack = createAnimation(loadRow("images/enemies/green_enemy_attack.png", 48, 32, 0), 0.08f, false);
        public final Animation<TextureRegion> hiddenEnemy = createAnimation(loadRow("images/enemies/hidden_enemy.png", 32, 32, 0), 0.08f, false);
        /**
         * Rows 0 and 1 of hidden_enemy.png feed the plain and attack animations.
         */
        public final Animation<TextureRegion> hiddenEnemyAttack = createAnimation(loadRow("images/enemies/hidden_enemy.png", 32, 32, 1), 0.08f, false);
        public final Animation<TextureRegion> lighting = createAnimation(loadRow("images/enemies/lighting.png", 32, 32, 0), 0.08f, false);
        public final Animation<TextureRegion> lightingAlt = createAnimation(loadRow("images/enemies/lighting.png", 32, 32, 1), 0.08f, false);

        /**
         * At 0.16 seconds per frame this is the slowest enemy animation.
         */
        public final Animation<TextureRegion> mummy = createAnimation(loadRow("images/enemies/mummy.png", 32, 32, 0), 0.16f, false);
        public final Animation<TextureRegion> ogre = createAnimation(loadRow("images/enemies/ogre.png", 32, 48, 0), 0.08f, false);
        public final Animation<TextureRegion> ogreAttack = createAnimation(loadRow("images/enemies/ogre_attack.png", 48, 48, 0), 0.08f, false);
        public final Animation<TextureRegion> orc = createAnimation(loadRow("images/enemies/orc.png", 32, 48, 0), 0.08f, false);
        public final Animation<TextureRegion> orcAttack = createAnimation(loadRow("images/enemies/orc_attack.png", 48, 48, 0), 0.08f, false);
        public final Animation<TextureRegion> snowDoll = createAnimation(loadRow("images/enemies/snow_doll.png", 32, 32, 0), 0.08f, false);
        public final Animation<TextureRegion> snowWalk = createAnimation(loadRow("images/enemies/snow_walk_enemy.png", 16, 32, 0), 0.08f, false);
        public final Animation<TextureRegion> tree = createAnimation(loadRow("images/enemies/tree_enemy.png", 32, 32, 0), 0.08f, false);
        /**
         * Rows 0 and 1 of wolf_bomber.png feed wolfBomber and wolfBomberAttack.
         */
        public final Animation<TextureRegion> wolfBomber = createAnimation(loadRow("images/enemies/wolf_bomber.png", 33, 48, 0), 0.08f, false);
        public final Animation<TextureRegion> wolfBomberAttack = createAnimation(loadRow("images/enemies/wolf_bomber.png", 33, 48, 1), 0.08f, false);

        /**
         * At 0.02 seconds per frame this is the fastest animation in the holder.
         */
        public final Animation<TextureRegion> bomb = createAnimation(loadRow("images/enemies/bomb.png", 16, 16, 0), 0.02f, false);
        public final Animation<TextureRegion> wolfBomberDeath = createAnimation(loadRow("images/enemies/boom.png", 32, 32, 0), 0.06f, false);
        public final Animation<TextureRegion> darkEnemyMagic = createAnimation(loadRow("images/enemies/dark_enemy_magic.png", 16, 16, 0), 0.06f, false);
        public final Animation<TextureRegion> darkEnemyDeath = createAnimation(loadRow("images/enemies/dark_enemy_magic.png", 16, 16, 1), 0.06f, false);
        public final Animation<TextureRegion> pedra = createAnimation(loadRow("images/enemies/pedra.png", 16, 16, 0), 0.06f, false);
        /**
         * pedra.png row 1 feeds hiddenEnemyDeath, so a change to that sheet's second row alters
         * this effect as well as pedra.
         */
        public final Animation<TextureRegion> hiddenEnemyDeath = createAnimation(loadRow("images/enemies/pedra.png", 16, 16, 1), 0.06f, false);
        public final Animation<TextureRegion> lightingAttack = createAnimation(loadRow("images/enemies/lighting_attack.png", 32, 16, 0), 0.04f, false);
        public final Animation<TextureRegion> lightingDeath = createAnimation(loadRow("images/enemies/lighting_attack.png", 32, 16, 1), 0.04f, false);
        // bosses
        public final Animation<TextureRegion> forestBossTired = createAnimation(loadRow("images/enemies/forest_boss_idle.png", 112, 80, 0), 0.08f, false);
        public final Animation<TextureRegion> forestBossWalk = createAnimation(loadRow("images/enemies/forest_boss_run.png", 112, 80, 0), 0.08f, false);
        public final Animation<TextureRegion> forestBossAttack = createAnimation(loadRow("images/enemies/forest_boss_attack.png", 112, 80, 0), 0.08f, false);
        public final Animation<TextureRegion> forestBossShot = createAnimation(loadRow("images/enemies/forest_boss_magic.png", 64, 32, 0), 0.04f, false);
        public final Animation<TextureRegion> forestBossShotDeath = createAnimation(loadRow("images/enemies/forest_boss_magic.png", 64, 32, 1), 0.04f, false);

        public final Animation<TextureRegion> icelandBossTired = createAnimation(loadRow("images/enemies/iceland_boss_idle.png", 48, 73, 0), 0.08f, false);
        /**
         * iceland_boss.png is shared: row 1 gives icelandBossAttack and row 0 icelandBossWalk,
         * with the idle frames on a separate sheet.
         */
        public final Animation<TextureRegion> icelandBossAttack = createAnimation(loadRow("images/enemies/iceland_boss.png", 48, 73, 1), 0.08f, false);
        public final Animation<TextureRegion> icelandBossWalk = createAnimation(loadRow("images/enemies/iceland_boss.png", 48, 73, 0), 0.08f, false);
        public final Animation<TextureRegion> icelandBossShot = createAnimation(loadRow("images/enemies/iceland_boss_magic.png", 32, 32, 0), 0.04f, false);
        public final Animation<TextureRegion> icelandBossShotDeath = createAnimation(loadRow("images/enemies/iceland_boss_magic.png", 32, 32, 1), 0.04f, false);

        public final Animation<TextureRegion> desertBossIdle = createAnimation(loadRow("images/enemies/desert_boss_idle.png", 47, 61, 0), 0.08f, false);
        public final Animation<TextureRegion> desertBossWalk = createAnimation(loadRow("images/enemies/desert_boss_attack.png", 48, 75, 0), 0.08f, false);
        /**
         * Each desert projectile uses the same row index in desert_boss_magic.png and
         * desert_boss_magic_gone.png: 0 for Shot, 1 for Vertical, 2 for Diagonal, so the two
         * sheets must keep their rows in step.
         */
        public final Animation<TextureRegion> desertBossVertical = createAnimation(loadRow("images/enemies/desert_boss_magic.png", 32, 32, 1), 0.08f, false);
        public final Animation<TextureRegion> desertBossVerticalDeath = createAnimation(loadRow("images/enemies/desert_boss_magic_gone.png", 32, 32, 1), 0.08f, false);
        public final Animation<TextureRegion> desertBossDiagonal = createAnimation(loadRow("images/enemies/desert_boss_magic.png", 32, 32, 2), 0.08f, false);
        public final Animation<TextureRegion> desertBossDiagonalDeath = createAnimation(loadRow("images/enemies/desert_boss_magic_gone.png", 32, 32, 2), 0.08f, false);
        public final Animation<TextureRegion> desertBossShot = createAnimation(loadRow("images/enemies/desert_boss_magic.png", 32, 32, 0), 0.08f, false);
        public final Animation<TextureRegion> desertBossShotDeath = createAnimation(loadRow("images/enemies/desert_boss_magic_gone.png", 32, 32, 0), 0.08f, false);

        /**
         * Rows 0 and 1 of one 48 by 78 sheet feed cloudBossIdle and cloudBossAttack.
         */
        public final Animation<TextureRegion> cloudBossIdle = createAnimation(loadRow("images/enemies/cloud_boss.png", 48, 78, 0), 0.08f, false);
        public final Animation<TextureRegion> cloudBossAttack = createAnimation(loadRow("images/enemies/cloud_boss.png", 48, 78, 1), 0.08f, false);
        public final Animation<TextureRegion> shockSpell = createAnimation(loadRow("images/enemies/cloud_boss_magic.png", 32, 32, 0), 0.08f, false);

        // other
        public final TextureRegion forestBossSheet = new TextureRegion(manager.get("images/enemies/forest_boss.png", Texture.class));
        public final TextureRegion fallingEnemy = new TextureRegion(manager.get("images/enemies/falling_ice.png", Texture.class));

        /**
         * Kept empty; the field initialisers above run before this body.
         */
        public EnemyAnimations() {
        }
    }

}
