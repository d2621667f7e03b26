/*
 * Drives the title screen and its menus through console lines with GameRun.run and matches the
 * printed log of screens opening and closing, their areas and text, music and mouse. Other tests
 * cover the Steam start-up step without a client, medals and the fancy-effects switch kept in
 * roaming preferences across starts of one home folder, and which controller buttons count as
 * start and back.
 */
package invaders;

import static invaders.GameRun.*;
import static org.junit.Assert.*;

import com.shavenpuppy.jglib.Resources;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.prefs.Preferences;

import net.puppygames.applet.effects.distortions.Distortions;

import org.junit.Test;
import org.lwjgl.input.Controller;

public class MenuTest {

    /**
     * The title's listing as look prints it, with all six buttons shown; tests search for it to
     * see the title active again.
     */
    private static final String BUTTONS = "screen title.screen\n  areas: play options hiscores credits help exit\n";

    @Test
    public void theTitlePlaysItsMusicAndHidesItsButtonsWhileTheExitDialogIsUp() throws Exception {
        // A tick first: an earlier run in this process may have left the buttons hidden by its dialog
        String out = run(newHome(), "wait 1", "look", "click exit", "look", "click cancel", "look");
        assertTrue(out.startsWith("open: title.screen\n" + BUTTONS + "  text:\n  sprites:\nmusic: title.stream\nmouse: mouse.animation\n"));
        // While the exit dialog is open, the title's areas line is empty.
        assertTrue(out.contains("open: yescancel.dialog\nscreen title.screen\n  areas:\n"));
        assertTrue(out.contains("  areas: yes cancel\n  text: EXIT GAME | THE PEOPLE OF EARTH NEED YOU! ARE YOU SURE YOU WANT TO QUIT?\n"));
        // After cancel the buttons return, and the run ends by closing the title once the input
        // lines are used up.
        assertTrue(out.endsWith("close: yescancel.dialog\n" + BUTTONS + "  text:\n  sprites:\nmusic: title.stream\nmouse: mouse.animation\nclose: title.screen\n"));
    }

    @Test
    public void yesInTheExitDialogEndsTheProgram() throws Exception {
        String out = run(newHome(), "click exit", "click yes", "look");
        // The final look prints nothing, because yes has already ended the program.
        assertEquals("open: title.screen\nopen: yescancel.dialog\nclose: yescancel.dialog\nclose: title.screen\n", out);
    }

    @Test
    public void eachMenuHidesTheOthersAndBackReturnsToTheTitle() throws Exception {
        String out = run(newHome(), "click options", "look", "click hiscores", "look", "click credits", "click help", "click back", "look");
        assertTrue(Resources.get("options.screen") instanceof OptionsScreen);
        assertTrue(out.contains("open: options.screen\n" + BUTTONS + "  text:\n  sprites:\nscreen options.screen\n  areas: back\n"));
        // Hiscores is clicked through the title's button, still listed under the options screen,
        // and it replaces options rather than opening on top of it.
        assertTrue(out.contains("close: options.screen\nopen: hiscores.screen\n"));
        assertTrue(out.contains("screen hiscores.screen\n  areas: back\n  text: NO SCORES\n"));
        assertTrue(out.contains("close: hiscores.screen\nopen: credits.screen\nclose: credits.screen\nopen: instructions.screen\nclose: instructions.screen\n"
                + BUTTONS + "  text:\n  sprites:\nmusic"));
    }

    @Test
    public void steamWithoutAClientIsLogged() throws Exception {
        run(newHome());
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        // The property routes doCreate through its Steam step; it and System.err are put back in
        // finally so later tests run without them.
        System.setProperty("steam", "true");
        System.setErr(new PrintStream(logged, true));
        try {
            // The game is created once a run, and once a process: this is the start-up's own step
            ((Invaders) Resources.get("invaders.game")).doCreate();
        } finally {
            System.clearProperty("steam");
            System.setErr(err);
        }
        assertTrue(logged.toString().startsWith("Failed to request current user stats due to "));
    }

    @Test
    public void medalsUpToTheMaxCheckpointWorldAreAwardedOnce() throws Exception {
        File home = newHome();
        Preferences prefs = prefs(home);
        assertFalse(prefs.getBoolean("medal.earth", false));
        // With broken_cheevo_check cleared and max_checkpoint_world at 3, the next start awards
        // the earth, moon and mars medals but not saturn.
        prefs.remove("broken_cheevo_check");
        prefs.putInt("max_checkpoint_world", 3);
        run(home);
        assertTrue(prefs.getBoolean("medal.mars", false) && prefs.getBoolean("medal.moon", false) && prefs.getBoolean("medal.earth", false));
        assertFalse(prefs.getBoolean("medal.saturn", false));
        prefs.remove("medal.earth");
        // This start comes without clearing broken_cheevo_check, and the removed earth medal is
        // not given again.
        run(home);
        assertFalse(prefs.getBoolean("medal.earth", false));
    }

    @Test
    public void aStartAfterABadExitTurnsFancyEffectsOff() throws Exception {
        File home = newHome();
        // A false clean_exit makes the next start look like one after a run that did not exit
        // cleanly; the start after that follows a run that ended by itself.
        prefs(home).putBoolean("clean_exit", false);
        Distortions.setEnableFancyPantsEffects(true);
        run(home);
        assertFalse(Distortions.isFancyPantsEffectsEnabled());
        Distortions.setEnableFancyPantsEffects(true);
        run(home);
        assertTrue(Distortions.isFancyPantsEffectsEnabled());
    }

    private static Controller controller(int buttons, int pressed) {
        // getButtonCount answers buttons; every other call is answered true only when its first
        // argument equals pressed.
        return (Controller) Proxy.newProxyInstance(Controller.class.getClassLoader(), new Class<?>[] {Controller.class},
                (proxy, method, args) -> method.getName().equals("getButtonCount") ? buttons : args[0].equals(pressed));
    }

    @Test
    public void startIsButtonSevenAndBackIsButtonSix() {
        assertTrue(Invaders.isStartButtonPressed(controller(8, 7)));
        assertFalse(Invaders.isStartButtonPressed(controller(8, 6)));
        // Start is button 7 and needs a controller with at least 8 buttons; back is button 6 and
        // needs at least 7.
        assertFalse(Invaders.isStartButtonPressed(controller(7, 7)));
        assertTrue(Invaders.isBackButtonPressed(controller(7, 6)));
        assertFalse(Invaders.isBackButtonPressed(controller(7, 7)));
        assertFalse(Invaders.isBackButtonPressed(controller(6, 6)));
    }
}
