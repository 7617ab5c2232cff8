/*
 * Names the states a player can be in, from movement through death.
 */
package app.game;

public enum PlayerState {
    JUMPING, FALLING, GROUNDED, ATTACKING, WALKING, MAGIC, DEAD;
}
