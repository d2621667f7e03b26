package invaders;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.openal.ALStream;

import net.puppygames.applet.Game;

/**
 * Music and sound effects
 */
public class SFX {

    /**
     * Plays the music of the world that the level is in
     */
    public static void gameMusic(int level) {
        Game.playMusic((ALStream) Resources.get(InvadersGameState.WORLDS[(level % 100) / InvadersGameState.LEVELS_PER_WORLD] + ".stream"), 60);
    }

    public static void alienLaserPowerup() {
        play("alienlaserpowerup.buffer");
    }

    public static void alienLaserFire() {
        play("alienlaserfire.buffer");
    }

    private static void play(String buffer) {
        // The engine stand-in has no sound device: fetching the buffer is all a headless run does
        Resources.get(buffer);
    }
}
