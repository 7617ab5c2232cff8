/*
 * Five fixed tables of Tiled map (.tmx) asset paths, one per world, each listing four numbered
 * stages followed by a boss stage. The class is abstract and has only static members, so it serves
 * as a holder of constants rather than as an object.
 */
package app.game;

public abstract class LevelPaths {

    /**
     * Indices 0 to 3 are the ordinary stages and index 4 is the boss stage; the other four arrays
     * keep this same five-entry layout.
     */
    public static final String[] FOREST_LEVELS = new String[]{
            "levels/forest_levels/forest_level_00.tmx",
            "levels/forest_levels/forest_level_01.tmx",
            "levels/forest_levels/forest_level_02.tmx",
            "levels/forest_levels/forest_level_03.tmx",
            "levels/forest_levels/forest_level_boss.tmx",
    };

    /**
     * Same layout as the forest table, under the iceland_levels folder.
     */
    public static final String[] ICELAND_LEVELS = new String[]{
            "levels/iceland_levels/iceland_level_00.tmx",
            "levels/iceland_levels/iceland_level_01.tmx",
            "levels/iceland_levels/iceland_level_02.tmx",
            "levels/iceland_levels/iceland_level_03.tmx",
            "levels/iceland_levels/iceland_level_boss.tmx",
    };

    /**
     * Same layout, under the cloud_levels folder.
     */
    public static final String[] CLOUD_LEVELS = new String[]{
            "levels/cloud_levels/cloud_level_00.tmx",
            "levels/cloud_levels/cloud_level_01.tmx",
            "levels/cloud_levels/cloud_level_02.tmx",
            "levels/cloud_levels/cloud_level_03.tmx",
            "levels/cloud_levels/cloud_level_boss.tmx",
    };

    /**
     * Same layout, under the desert_levels folder.
     */
    public static final String[] DESERT_LEVELS = new String[]{
            "levels/desert_levels/desert_level_00.tmx",
            "levels/desert_levels/desert_level_01.tmx",
            "levels/desert_levels/desert_level_02.tmx",
            "levels/desert_levels/desert_level_03.tmx",
            "levels/desert_levels/desert_level_boss.tmx",
    };

    /**
     * Same layout, under the vulcan_levels folder; final fixes only the array reference, not its
     * elements.
     */
    public static final String[] VULCAN_LEVELS = new String[]{
            "levels/vulcan_levels/vulcan_level_00.tmx",
            "levels/vulcan_levels/vulcan_level_01.tmx",
            "levels/vulcan_levels/vulcan_level_02.tmx",
            "levels/vulcan_levels/vulcan_level_03.tmx",
            "levels/vulcan_levels/vulcan_level_boss.tmx",
    };
}
