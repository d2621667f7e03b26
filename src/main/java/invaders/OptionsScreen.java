/*
 * Gives the game its own options screen type, which adds nothing to the library screen it extends.
 */
package invaders;

/**
 * Options screen
 */
public class OptionsScreen extends net.puppygames.applet.screens.OptionsScreen {

    private static final long serialVersionUID = 1L;
    
    /**
     * C'tor
     * @param name
     */
    public OptionsScreen(String name) {
        super(name);
    }

}
