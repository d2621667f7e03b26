/*
 * Looks up two engine resources by fixed name and casts them: the mouse pointer's appearance and
 * the font used for messages.
 */
package invaders;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.sprites.Appearance;

/**
 * The game's own resources
 */
public class Res {

    public static Appearance getMouseImage() {
        return (Appearance) Resources.get("mouse.animation");
    }

    public static GLFont getMessageFont() {
        return (GLFont) Resources.get("message.glfont");
    }
}
