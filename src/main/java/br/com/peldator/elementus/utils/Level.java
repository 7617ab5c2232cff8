/*
 * Serializable progress record for one level: an ID set by the owner, a list of integer elements,
 * a treasure count and a completion flag.
 */
package br.com.peldator.elementus.utils;

import java.io.Serializable;
import java.util.ArrayList;

public class Level implements Serializable {

    private int levelID;
    /**
     * getElements returns this same list, so callers modify it directly rather than through
     * setters.
     */
    private ArrayList<Integer> elements = new ArrayList<>();
    private int treasure;
    private boolean completed;

    public ArrayList<Integer> getElements() {
        return elements;
    }

    public int getTreasure() {
        return treasure;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setLevelID(int levelID) {
        this.levelID = levelID;
    }

    public void setTreasure(int treasure) {
        this.treasure = treasure;
    }
}
