/*
 * Runs the in-game screen: while registered it is the static singleton, and each tick and update
 * it drives the shared static InvadersGameState that beginGame stores, then refreshes the shield
 * and smart bomb meters and reload areas. beginGame must run before beginLevel, because beginLevel
 * reads the level and background from that stored state. doCreateScreen builds the labels and
 * looks up areas; onResized then sets their bounds and recomputes SPRITE_OFFSET, which centres the
 * Game.getScale() square play field and is read by entities through getSpriteOffset. onOpen spawns
 * the meters and a layer-12 HUD object whose reload bars follow the tick/time pairs pushed in by
 * setRocketReload and setLaserReload.
 */
package invaders;

import com.shavenpuppy.jglib.TextLayout;
import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.openal.ALBuffer;
import com.shavenpuppy.jglib.opengl.ColorUtil;
import com.shavenpuppy.jglib.opengl.GLRenderable;
import com.shavenpuppy.jglib.opengl.GLTextArea;

import net.puppygames.applet.Area;
import net.puppygames.applet.Game;
import net.puppygames.applet.MiniGame;
import net.puppygames.applet.Screen;
import net.puppygames.applet.TickableObject;
import net.puppygames.applet.effects.Effect;
import net.puppygames.applet.effects.LabelEffect;
import net.puppygames.applet.widgets.PowerDisplay;
import net.puppygames.applet.widgets.PowerDisplayFeature;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Color;
import org.lwjgl.util.Point;
import org.lwjgl.util.ReadableColor;
import org.lwjgl.util.ReadablePoint;
import org.lwjgl.util.ReadableRectangle;
import org.lwjgl.util.Rectangle;

/**
 * The in-game main screen
 */
public class GameScreen extends Screen {

    private static final long serialVersionUID = 1L;

    /**
     * Name of the screen items toggled together: beginGame hides them and gameOver shows them.
     */
    static final String GAMEOVER = "gameover";
    /**
     * Area names whose bounds onResized reads: the two reload bars and the score, multiplier and
     * money labels.
     */
    private static final String ROCKETRELOAD_BOUNDS = "rocketreload_bounds";
    private static final String LASERRELOAD_BOUNDS = "laserreload_bounds";
    private static final String SCORE_BOUNDS = "score_bounds";
    private static final String MULT_BOUNDS = "mult_bounds";
    private static final String MONEY_BOUNDS = "money_bounds";

    /** The Y co-ordinate for the play floor */
    public static final float FLOOR = 10.0f;

    /** The Y co-ordinate for the game ceiling */
    public static final float CEILING = 80.0f;

    /** Some GL state setup */
    private static final GLRenderable SETUP_HUD_RENDERING = new GLRenderable() {
        public void render() {
            GL11.glEnable(GL11.GL_BLEND);
            // A source factor of GL_ONE expects premultiplied colour, which matches the
            // setGLColorPre calls in the HUD renderer; GL_MODULATE then tints textured glyphs by
            // that colour.
            GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
        }
    };

    /** Turn texturing on */
    private static final GLRenderable ENABLE_TEXTURING = new GLRenderable() {
        public void render() {
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
    };

    /** Turn texturing off */
    private static final GLRenderable DISABLE_TEXTURING = new GLRenderable() {
        public void render() {
            // Used before each reload bar so the rectangles are drawn as flat colour; texturing is
            // switched back on before the text.
            GL11.glDisable(GL11.GL_TEXTURE_2D);
        }
    };
    /**
     * Set in doRegister and cleared in doDeregister; the static methods below dereference it, so
     * they need the screen registered.
     */
    private static GameScreen instance;
    private static final Color CACHED_COLOR = new Color();
    private static final Rectangle TEMP_RECT = new Rectangle();
    /**
     * One shared point, refreshed on every resize; getSpriteOffset hands out this same object, so
     * readers always see the current offset.
     */
    private static final Point SPRITE_OFFSET = new Point();
    /**
     * Replaced by beginLevel through setBackground and released and nulled in doCleanup.
     */
    private static Background background;
    /**
     * Null until beginGame; doTick and doUpdate check for null, but getTick, getTotalTicks,
     * getPlayer and beginLevel do not.
     */
    private static InvadersGameState gameState;
    // Reloader colors
    private Color reloadingColor;
    private Color reloadedColor;
    // Power display features
    private PowerDisplayFeature shieldPower;
    private PowerDisplayFeature smarts;
    private PowerDisplayFeature ammoDisplay;
    // Labels
    private transient GLTextArea scoreLabel;
    private transient GLTextArea moneyLabel;
    private transient GLTextArea multLabel;
    private transient PowerDisplay shieldPowerInstance;
    private transient PowerDisplay smartsInstance;
    private transient Area shieldsEmpty;
    private transient Area laserReload;
    private transient Area rocketReload;
    private transient ReadableRectangle rocketReloadBounds;
    private transient ReadableRectangle laserReloadBounds;
    /**
     * The rocket bar fills in proportion to rocketTick / rocketTime and the laser bar by laserTick
     * / laserTime; both pairs arrive through the static setters.
     */
    private transient int rocketTick;
    private transient int rocketTime;
    private transient int laserTick;
    private transient int laserTime;
    private transient TickableObject hudRenderer;

    public GameScreen(String name) {
        super(name);
    }

    /**
     * init receives getInstance(), so the screen must be registered before a background is set.
     */
    private static void setBackground(Background background) {
        GameScreen.background = background;
        if (background != null) {
            background.init(getInstance());
        }
    }

    protected void doRegister() {
        instance = this;
    }

    protected void doDeregister() {
        instance = null;
    }

    protected void doTick() {
        // Ticking
        if (Game.isPaused() || isBlocked() || gameState == null || !gameState.isInited()) {
            return;
        }
        MiniGame.onTicked();
        gameState.tick();

        // Update meters

        shieldPowerInstance.setUsed(Invaders.getGameState().getShields());

        smartsInstance.setUsed(Invaders.getGameState().getSmartBombs());

        // Visibility changes only on transitions: shown when shields drop to 0, hidden once they
        // rise above 0, and nothing is called while it already matches.
        if (Invaders.getGameState().getShields() == 0 && shieldsEmpty != null && !shieldsEmpty.isVisible()) {
            shieldsEmpty.setVisible(true);
        } else if (shieldsEmpty != null && shieldsEmpty.isVisible() && Invaders.getGameState().getShields() > 0) {
            shieldsEmpty.setVisible(false);
        }

        // Show the reload areas once the matching add-ons are available
        if (Invaders.getGameState().getAddOn() >= 3 && !rocketReload.isVisible()) {
            // Once shown, a reload area stays visible here; only onOpen hides it again.
            rocketReload.setVisible(true);
        }

        if (Invaders.getGameState().getAddOn() == 4 && !laserReload.isVisible()) {
            laserReload.setVisible(true);
        }
    }

    protected void doUpdate() {
        // Updating
        if (gameState != null) {
            gameState.update();
        }
    }

    /**
     * Fields are nulled so onResized's null checks skip them and onOpen can spawn fresh ones; the
     * static gameState is cleaned up but kept.
     */
    protected void doCleanup() {
        if (gameState != null) {
            gameState.cleanup();
        }
        if (background != null) {
            background.cleanup();
            background = null;
        }
        if (shieldPowerInstance != null) {
            shieldPowerInstance.cleanup();
            shieldPowerInstance = null;
        }
        if (smartsInstance != null) {
            smartsInstance.cleanup();
            smartsInstance = null;
        }
        if (hudRenderer != null) {
            hudRenderer.remove();
            hudRenderer = null;
        }
    }

    protected void onOpen() {
        // Each meter lays itself out with onResized right after spawning, because the screen's own
        // onResized may already have run while the instances were null.
        shieldPowerInstance = shieldPower.spawn(this);
        shieldPowerInstance.onResized();

        smartsInstance = smarts.spawn(this);
        smartsInstance.onResized();
        // Both reload areas start hidden so doTick can reveal them to match the current add-on
        // level.
        rocketReload.setVisible(false);
        laserReload.setVisible(false);

        // Create a "label renderer" that will render the labels on top of everything
        hudRenderer = new TickableObject() {
            // Draws the reload bars untextured first, then the white score, money and multiplier
            // text with texturing back on.
            protected void render() {

                // Setup for rendering the HUD
                glRender(SETUP_HUD_RENDERING);

                // Rocket reloading?
                if (Invaders.getGameState().getAddOn() >= 3) {
                    // Render filled rectangle
                    glRender(DISABLE_TEXTURING);
                    // The bar grows rightward from the left edge: with a bounds width of 100, tick
                    // 30 and time 60, interpolate(0, 100, 0.5) gives 50, so the rectangle spans x
                    // to x + 50.
                    int width = (int) LinearInterpolator.instance.interpolate(0, rocketReloadBounds.getWidth(), (float) rocketTick / rocketTime);
                    if (rocketTick < rocketTime) {
                        ColorUtil.setGLColorPre(reloadingColor, this);
                    } else {
                        ColorUtil.setGLColorPre(reloadedColor, this);
                    }
                    // glVertex2f returns the index of the vertex it added, so the four corners sit
                    // at idx to idx + 3 in order around the rectangle and one triangle fan fills
                    // it.
                    short idx = glVertex2f(rocketReloadBounds.getX(), rocketReloadBounds.getY());
                    glVertex2f(rocketReloadBounds.getX() + width, rocketReloadBounds.getY());
                    glVertex2f(rocketReloadBounds.getX() + width, rocketReloadBounds.getY() + rocketReloadBounds.getHeight());
                    glVertex2f(rocketReloadBounds.getX(), rocketReloadBounds.getY() + rocketReloadBounds.getHeight());
                    glRender(GL11.GL_TRIANGLE_FAN, new short[]{
                                (short) (idx + 0), (short) (idx + 1), (short) (idx + 2), (short) (idx + 3)
                            });
                }

                // Laser reloading?
                if (Invaders.getGameState().getAddOn() == 4) {
                    // Render filled rectangle
                    glRender(DISABLE_TEXTURING);
                    // Here width is the unfilled part: with width 100, tick 30 and time 60 it is
                    // 100 - 50 = 50, so the rectangle covers x + 50 to the right edge and the
                    // filled part grows leftward from the right edge as the tick rises.
                    int width = laserReloadBounds.getWidth() - (int) LinearInterpolator.instance.interpolate(0, laserReloadBounds.getWidth(), (float) laserTick / laserTime);
                    if (laserTick < laserTime) {
                        ColorUtil.setGLColorPre(reloadingColor, this);
                    } else {
                        ColorUtil.setGLColorPre(reloadedColor, this);
                    }
                    short idx = glVertex2f(laserReloadBounds.getX() + width, laserReloadBounds.getY());
                    glVertex2f(laserReloadBounds.getX() + laserReloadBounds.getWidth(), laserReloadBounds.getY());
                    glVertex2f(laserReloadBounds.getX() + laserReloadBounds.getWidth(), laserReloadBounds.getY() + laserReloadBounds.getHeight());
                    glVertex2f(laserReloadBounds.getX() + width, laserReloadBounds.getY() + laserReloadBounds.getHeight());
                    glRender(GL11.GL_TRIANGLE_FAN, new short[]{
                                (short) (idx + 0), (short) (idx + 1), (short) (idx + 2), (short) (idx + 3)
                            });
                }

                // Enable textures
                glRender(ENABLE_TEXTURING);

                // Render our text
                ColorUtil.setGLColorPre(ReadableColor.WHITE, this);
                // Text is reset from the game state every frame before drawing, so no separate
                // refresh is needed.
                scoreLabel.setText(String.valueOf(Invaders.getGameState().getScore()));
                moneyLabel.setText(String.valueOf(Invaders.getGameState().getMoney()));
                scoreLabel.render(this);
                moneyLabel.render(this);

                int mult = Invaders.getGameState().getMultiplier();
                // The multiplier is drawn only above 1.
                if (mult > 1) {
                    multLabel.setText(String.valueOf(mult));
                    multLabel.render(this);
                }
            }
        };
        hudRenderer.setLayer(12);
        hudRenderer.spawn(this);
    }

    /**
     * Returns the current game state tick - not the
     * game engine tick, but the tick for game state -
     * ie, current time.
     * @return int
     */
    public static int getTick() {
        return gameState.getTick();
    }

    /**
     * Returns the total number of ticks and resets it.
     * @return int
     */
    public static int getTotalTicks() {
        // The count is read before the reset, so the caller gets the total accumulated up to this
        // call.
        int oldTotalTicks = gameState.getTotalTicks();
        gameState.resetTotalTicks();
        return oldTotalTicks;
    }

    public static void beginLevel() {
        // Needs gameState from beginGame, since the music and background are chosen from its
        // current level.
        instance.open();
        SFX.gameMusic(gameState.getLevel());
        setBackground(gameState.getCurrentLevel().getBackground());
    }

    public static void beginGame(InvadersGameState gameState) {
        // The state is stored before open so the first ticks of the opened screen find it.
        GameScreen.gameState = gameState;
        instance.setVisible(GAMEOVER, false);
        instance.open();
    }

    public static void gameOver() {
        // Create a "Game Over" label
        LabelEffect gameOverEffect = new LabelEffect(net.puppygames.applet.Res.getBigFont(), "Game Over", ReadableColor.WHITE, ReadableColor.RED, 320, 120);
        // Centres the label in the Game.getScale() square play field.
        gameOverEffect.setLocation(Game.getScale() / 2, Game.getScale() / 2);
        gameOverEffect.setVisible(true);
        gameOverEffect.spawn(instance);

        // Stop music
        Game.playMusic((ALBuffer) null, 180);

        instance.setVisible(GAMEOVER, true);

    }

    protected void doCreateScreen() {

        // Default offset for effects
        Effect.setDefaultOffset(this, SPRITE_OFFSET);

        scoreLabel = new GLTextArea();
        // Score and money are right-aligned; the multiplier keeps the default alignment and uses
        // the big font.
        scoreLabel.setFont(Res.getMessageFont());
        scoreLabel.setHorizontalAlignment(TextLayout.RIGHT);

        moneyLabel = new GLTextArea();
        moneyLabel.setFont(Res.getMessageFont());
        moneyLabel.setHorizontalAlignment(TextLayout.RIGHT);

        multLabel = new GLTextArea();
        multLabel.setFont(net.puppygames.applet.Res.getBigFont());

        // Areas are looked up once here; doTick and onOpen use them directly.
        shieldsEmpty = getArea("shields_empty");

        rocketReload = getArea("rocketreload");
        laserReload = getArea("laserreload");
    }

    protected void onResized() {

        // Update sprite offset
        SPRITE_OFFSET.setLocation((getWidth() - Game.getScale()) / 2, (getHeight() - Game.getScale()) / 2);
        
        
        // Cached per resize so the HUD renderer reads bounds without looking up areas every frame.
        rocketReloadBounds = getArea(ROCKETRELOAD_BOUNDS).getBounds();
        laserReloadBounds = getArea(LASERRELOAD_BOUNDS).getBounds();

        scoreLabel.setBounds(getArea(SCORE_BOUNDS).getBounds());
        moneyLabel.setBounds(getArea(MONEY_BOUNDS).getBounds());
        multLabel.setBounds(getArea(MULT_BOUNDS).getBounds());
        // These may be null when a resize arrives before onOpen or after doCleanup.
        if (shieldPowerInstance != null) {
            shieldPowerInstance.onResized();
        }
        if (smartsInstance != null) {
            smartsInstance.onResized();
        }
        if (background != null) {
            background.onResized();
        }
    }

    /**
     * @see net.puppygames.applet.Screen#preRender()
     */
    protected void preRender() {
        // Clips drawing to a band twice the play width, centred horizontally on the play square:
        // with scale 480 and offset (160, 60) the logical box starts at x -80 and y 60 and is 960
        // by 480; ceil on the origin and floor on the size keep the physical box inside it.
        GL11.glScissor(
                (int) Math.ceil(logicalXtoPhysicalX(SPRITE_OFFSET.getX() - (Game.getScale() / 2.0f))),
                (int) Math.ceil(logicalYtoPhysicalY(SPRITE_OFFSET.getY())),
                (int) Math.floor(logicalWtoPhysicalW(Game.getScale() * 2.0f)),
                (int) Math.floor(logicalHtoPhysicalH(Game.getScale()))
                );
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
    }

    /**
     * @see net.puppygames.applet.Screen#postRender()
     */
    protected void postRender() {
        // Turned off here so the clipping set in preRender does not carry into later rendering.
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }

    /**
     * @return the player
     */
    public static Player getPlayer() {
        return gameState.getPlayer();
    }

    /**
     * @return the singleton screen instance
     */
    public static GameScreen getInstance() {
        return instance;
    }

    /**
     * Saves the game if this screen is open
     */
    public static void onExit() {
        // Saves only while the registered screen is actually open.
        if (instance != null && instance.isOpen()) {
            MiniGame.saveGame();
        }
    }

    /**
     * @return the saucer appearance
     */
    public static LayersFeature getSaucerAppearance() {
        // Depends on a background having been set by beginLevel.
        return background.getSaucerAppearance();
    }

    public static void setLaserReload(int tick, int time) {
        // Stored on the instance and picked up by the HUD renderer on its next frame.
        instance.laserTick = tick;
        instance.laserTime = time;
    }

    public static void setRocketReload(int tick, int time) {
        instance.rocketTick = tick;
        instance.rocketTime = time;
    }

    public static ReadablePoint getSpriteOffset() {
        // The caller receives the shared point itself, which Entity.update adds to sprite
        // positions.
        return SPRITE_OFFSET;
    }
}
