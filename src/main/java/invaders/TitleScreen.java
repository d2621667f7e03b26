/*
 * Extends the library title screen. On open it enables the exit button, sets the mouse pointer,
 * starts the title music and hides the video group. Each tick, the title buttons are shown only
 * while the screen is not blocked. Drawing is clipped to the visible area by a scissor test
 * enabled in preRender and disabled in postRender.
 */
package invaders;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.openal.ALStream;
import com.shavenpuppy.jglib.sprites.Appearance;

import net.puppygames.applet.Game;
import net.puppygames.applet.MiniGame;

import org.lwjgl.opengl.GL11;

public class TitleScreen extends net.puppygames.applet.screens.TitleScreen {
    private static final long serialVersionUID = 1L;
    /** The group of title screen buttons */
    private static final String TITLE_SCREEN_BUTTONS = "titlescreen.buttons";

    public TitleScreen(String name) {
        super(name);
    }

    protected void onOpen() {
        super.onOpen();
        setEnabled("exit", true);
        MiniGame.setMouseAppearance(new Appearance [] { Res.getMouseImage() });
        Game.playMusic( (ALStream) Resources.get("title.stream"), 60); 
        setGroupVisible("video", false);
    }

    protected void doTick() {
        if (isBlocked()) {
            setGroupVisible(TITLE_SCREEN_BUTTONS, false);
        }else{
            setGroupVisible(TITLE_SCREEN_BUTTONS, true);
        }
    }

    protected void preRender() {
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // Limits drawing to the visible rectangle, so anything outside it is discarded.
        GL11.glScissor(MiniGame.getVisibleX(), MiniGame.getVisibleY(), MiniGame.getVisibleWidth(), MiniGame.getVisibleHeight());
    }
    
    protected void postRender() {
        // Turns clipping off again so later rendering is not cut to the title area.
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }
}
