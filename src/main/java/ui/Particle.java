package ui;

import math.Cell;

/**
 * A smoke puff. Spent puffs (age over 1) are restarted by LevelController; they start spent and
 * outside the world.
 */
public final class Particle {
    public final Cell position = new Cell(-100f, -100f);
    public float angle = 0f;
    public float age = 2f;
}
