/*
 * Serializable saved state holding audio toggles, progress for 25 levels, coins, a magic name, and
 * owned sword and armor slots with their current levels. The constructor builds the default: every
 * level with its ID, plus six sword and six armor slots where only the first is owned. Numeric
 * fields start at 0, booleans at false and magicName at null until set.
 */
package br.com.peldator.elementus.utils;

import java.io.Serializable;
import java.util.ArrayList;

public class Settings implements Serializable {

    private boolean musicOn;
    private boolean soundOn;

    /**
     * Filled in construction order, so list index i is the i-th level created.
     */
    private ArrayList<Level> levels = new ArrayList<>();

    private int coins;

    private String magicName;

    /**
     * One ownership flag per sword slot; swordLevel is a separate number not tied to this list.
     */
    private ArrayList<Boolean> swords = new ArrayList<>();
    private int swordLevel;

    private ArrayList<Boolean> armors = new ArrayList<>();
    private int armorLevel;

    public Settings() {
        int diff = 0;
        boolean resetDiff = false;
        // Each branch adds a level and then sets its ID through get(i), which is the level just
        // added because the list grows by one per pass.
        for (int i = 0; i < 25; i++) {
            // The reset is delayed to the next pass, so the pass where diff reaches 10 still uses
            // 9 first.
            if (resetDiff) {
                resetDiff = false;
                diff = 0;
            }
            if (i < 5) {
                levels.add(new Level());
                levels.get(i).setLevelID(diff + 100);
            } else if (i < 10) {
                levels.add(new Level());
                levels.get(i).setLevelID(diff + 200);
            } else if (i < 15) {
                levels.add(new Level());
                levels.get(i).setLevelID(diff + 300);
            } else if (i < 20) {
                levels.add(new Level());
                levels.get(i).setLevelID(diff + 400);
            } else {
                levels.add(new Level());
                levels.get(i).setLevelID(diff + 500);
            }
            // Tracing the loop: i 0-4 give 100-104, i 5-9 give 205-209, diff hits 10 and resets, i
            // 10-14 give 300-304, i 15-19 give 405-409, then i 20-24 give 500-504.
            diff++;
            if (diff == 10) resetDiff = true;
        }

        // Slot 0 of both lists is true and slots 1 to 5 are false.
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                swords.add(true);
                armors.add(true);
            } else {
                swords.add(false);
                armors.add(false);
            }
        }
    }

    public int getArmorLevel() {
        return armorLevel;
    }

    public int getCoins() {
        return coins;
    }

    public ArrayList<Level> getLevels() {
        return levels;
    }

    public String getMagicName() {
        return magicName;
    }

    public int getSwordLevel() {
        return swordLevel;
    }

    public boolean isMusicOn() {
        return musicOn;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setArmorLevel(int armorLevel) {
        this.armorLevel = armorLevel;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setMagicName(String magicName) {
        this.magicName = magicName;
    }

    public void setMusicOn(boolean musicOn) {
        this.musicOn = musicOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public void setSwordLevel(int swordLevel) {
        this.swordLevel = swordLevel;
    }
}
