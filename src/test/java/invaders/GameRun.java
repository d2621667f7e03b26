package invaders;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import com.shavenpuppy.jglib.Resources;

import net.puppygames.applet.Game;
import net.puppygames.applet.Launcher;

/**
 * Runs the game as its start command does, on console lines, in a files folder of the test's own
 */
class GameRun {

    static File newHome() throws Exception {
        return Files.createTempDirectory("invaders").toFile();
    }

    /** @return what the game printed */
    static String run(File home, String... lines) {
        System.setProperty("invaders.home", home.getPath());
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            Launcher.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString();
    }

    /** @return the roaming preferences of that files folder, after a first start */
    static Preferences prefs(File home) {
        run(home);
        return Game.getRoamingPreferences();
    }

    /** Makes the state the game's current one, as a new or restored game does */
    static InvadersGameState use(InvadersGameState state) {
        new Invaders("test").setGameState(state);
        return state;
    }

    /** @return a state to save, with these entities spawned in it, as in play */
    static InvadersGameState playing(Entity... entities) throws Exception {
        InvadersGameState state = use(set(new InvadersGameState(), "inited", true));
        for (Entity entity : entities) {
            entity.spawn(GameScreen.getInstance());
            if (entity instanceof Player) {
                set(state, "player", entity);
            }
        }
        return state;
    }

    static Gidrah gidrah(String behaviour, float x, float y) {
        Gidrah gidrah = new Gidrah((Behaviour) Resources.get(behaviour), 0);
        gidrah.setLocation(x, y);
        return gidrah;
    }

    /** Writes a game state as the save file that continue reads, then puts its entities away */
    static void save(File home, InvadersGameState state) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(home, "game.sav")))) {
            out.writeObject(state);
        }
        state.cleanup();
    }

    /** Sets a field that the game only reaches through play */
    static <T> T set(T target, String field, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
        return target;
    }
}
