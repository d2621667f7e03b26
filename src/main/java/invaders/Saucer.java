package invaders;

/**
 * Named by Entity's collision hooks; nothing in the game creates one
 */
public abstract class Saucer extends Entity {

    private static final long serialVersionUID = 1L;

}
