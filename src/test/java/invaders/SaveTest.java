/*
 * Checks the save file game.sav: a run left during play writes it, continue rebuilds the same game
 * as a new state object, a damaged file falls back to the title, and resources read back from a
 * save are the registered ones.
 */
package invaders;

import static invaders.GameRun.*;
import static org.junit.Assert.*;

import com.shavenpuppy.jglib.Resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class SaveTest {

    private static String gidrahs(String out) {
        StringBuilder counts = new StringBuilder();
        // Only the last game-screen listing is searched, so earlier ones in the same output add no
        // counts; output with none makes substring throw.
        for (Matcher m = Pattern.compile("(squid|crab)\\.animation x\\d+").matcher(out.substring(out.lastIndexOf("screen game.screen"))); m.find();) {
            counts.append(m.group()).append(' ');
        }
        return counts.toString();
    }

    @Test
    public void exitingInPlaySavesAndContinueCarriesTheGameOn() throws Exception {
        File home = newHome();
        File save = new File(home, "game.sav");
        run(home, "look");
        assertFalse(save.exists());
        // The input ends with the game still in play, and that exit writes the save.
        String played = run(home, "click play", "press SPACE", "wait 200", "release SPACE", "wait 100", "look");
        assertTrue(save.exists());
        InvadersGameState saved = Invaders.getGameState();
        // One tick passes before the title is listed, which now offers continue.
        String out = run(home, "wait 1", "look", "click continue", "look");
        assertTrue(out.contains("  areas: play continue options"));
        assertTrue(out.contains("close: title.screen\nopen: game.screen\nscreen game.screen\n  areas:\n  text: " + saved.getScore() + " | " + saved.getMoney()));
        assertTrue(out.contains("player.animation x1"));
        assertEquals(gidrahs(played), gidrahs(out));
        // The resumed state is a new object read from the file, yet it keeps the saved shields.
        assertNotSame(saved, Invaders.getGameState());
        assertEquals(saved.getShields(), Invaders.getGameState().getShields());
    }

    @Test
    public void aDamagedSaveReturnsToTheTitle() throws Exception {
        File home = newHome();
        run(home, "click play");
        // Bytes that are not a serialised object replace the save.
        Files.write(new File(home, "game.sav").toPath(), "damaged".getBytes());
        String out = run(home, "click continue", "look");
        assertTrue(out.contains("close: title.screen\nopen: title.screen\nscreen title.screen\n"));
        assertFalse(out.contains("screen game.screen"));
        assertFalse(Invaders.getGameState().isInited());
    }

    @Test
    public void namedResourcesReadBackAsTheRegisteredOnes() throws Exception {
        run(newHome());
        InvadersGameState state = playing(gidrah("zapper", 300, 300));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(state);
        state.cleanup();
        InvadersGameState copy = (InvadersGameState) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // Resource.readResolve swaps a named resource that is read back for the registered one of
        // that name.
        assertSame(Resources.get("zapper.layers"), copy.getEntities().get(0).getAppearance());
    }
}
