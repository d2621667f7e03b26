/*
 * Runs the between-levels shop where upgrades are bought. show creates the registered instance on
 * first use and opens it. onOpen spawns a display from each of the six features, then fills in
 * bars, prices, money and add-on graphics. Each buy click changes the game state and refreshes
 * those views. A tickable on layer 5 sets the GL blending state and draws the money label and the
 * price strings. doCleanup releases the displays.
 */
package invaders;

import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLRenderable;
import com.shavenpuppy.jglib.opengl.GLString;
import com.shavenpuppy.jglib.resources.MappedColor;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import net.puppygames.applet.Screen;
import net.puppygames.applet.TickableObject;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.ReadableRectangle;

public class ShopScreen extends Screen {

    private static final long serialVersionUID = 1L;

    /**
     * Set by doRegister; show dereferences it, so registration must come before the first show.
     */
    private static ShopScreen instance;
    /**
     * Formats money with grouping separators for the default locale, for example 12345 as 12,345
     * in English locales.
     */
    private static NumberFormat nf = DecimalFormat.getIntegerInstance();
    static {
        nf.setGroupingUsed(true);
    }

    public ShopScreen(String name) {
        super(name);
    }

    private static final String BUY_SHIELDS = "buy_shields";
    private static final String BUY_GUN_POWER = "buy_gun_power";
    private static final String BUY_EXTRA_BULLETS = "buy_extra_bullets";
    private static final String BUY_SMARTBOMBS = "buy_smartbombs";
    private static final String BUY_ADDONS = "buy_addons";
    private static final String BUY_RECHARGE = "buy_recharge";
    private static final String CONTINUE = "continue";
    private static final String ADDON_GFX = "shop-tank-addon-";
    /**
     * Id of the screen area whose top-left corner positions the money label.
     */
    private static final String MONEY_BOUNDS = "money_bounds";

    private ShopPowerDisplayFeature shieldsDisplay;
    private ShopPowerDisplayFeature gunPowerDisplay;
    private ShopPowerDisplayFeature extraBulletsDisplay;
    private ShopPowerDisplayFeature smartBombsDisplay;
    private ShopPowerDisplayFeature addOnsDisplay;
    private ShopPowerDisplayFeature rechargeDisplay;

    private String moneyFont;
    private MappedColor moneyColor;

    private transient ShowPowerDisplay shieldsInstance;
    private transient ShowPowerDisplay gunPowerInstance;
    private transient ShowPowerDisplay extraBulletsInstance;
    private transient ShowPowerDisplay smartBombsInstance;
    private transient ShowPowerDisplay addOnsInstance;
    private transient ShowPowerDisplay rechargeInstance;

    private transient GLFont moneyFontResource;
    private transient GLString moneyLabel;
    
	private transient boolean mDown;
	private transient TickableObject tickableObject;

    protected void doRegister() {
        instance = this;
    }

    /**
     * A failure during creation is only printed, and open is still attempted.
     */
    public static void show() {
        if (!instance.isCreated()) {
            try {
                instance.create();
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
        }
        instance.open();
    }

    protected void doCreateScreen() {
        // The label holds up to 8 characters, including the dollar sign.
        moneyLabel = new GLString(8);
        moneyLabel.setFont(moneyFontResource);
        moneyLabel.setColour(moneyColor);
        
        // The features must be created before onOpen spawns them, so that their bar animations are
        // resolved.
        shieldsDisplay.create();
        gunPowerDisplay.create();
        extraBulletsDisplay.create();
        smartBombsDisplay.create();
        addOnsDisplay.create();
        rechargeDisplay.create();
    }

    /**
     * Every purchase refreshes the bars and prices; buying an add-on also updates the add-on
     * graphics. Continue moves to the next level without a refresh.
     */
    protected void onClicked(String id) {
        if (BUY_SHIELDS.equals(id)) {
            Invaders.getGameState().buyShields();
            updateBars();
        } else if (BUY_EXTRA_BULLETS.equals(id)) {
            Invaders.getGameState().buyExtraBullets();
            updateBars();
        } else if (BUY_GUN_POWER.equals(id)) {
            Invaders.getGameState().buyGunPower();
            updateBars();
        } else if (BUY_SMARTBOMBS.equals(id)) {
            Invaders.getGameState().buySmartBomb();
            updateBars();
        } else if (BUY_ADDONS.equals(id)) {
            Invaders.getGameState().buyAddOn();
            updateBars();
            updateAddons();
        } else if (BUY_RECHARGE.equals(id)) {
            Invaders.getGameState().buyRecharge();
            updateBars();
        } else if (CONTINUE.equals(id)) {
            Invaders.getGameState().nextLevel();
        }
    }

    protected void onOpen() {
        // Sets the texture and alpha-blend state before the text is drawn; the bar sprites are
        // drawn separately by the sprite system.
        tickableObject = new TickableObject() {
            protected void render() {
                glRender(new GLRenderable() {
                    public void render() {
                        GL11.glEnable(GL11.GL_TEXTURE_2D);

                        // blend sprites with incoming pixels
                        GL11.glEnable(GL11.GL_BLEND);
                        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

                        // Text is drawn with the texture tinted by its vertex colour
                        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
                    }
                });
                moneyLabel.render(this);
                shieldsInstance.render(this);
                extraBulletsInstance.render(this);
                gunPowerInstance.render(this);
                smartBombsInstance.render(this);
                addOnsInstance.render(this);
                rechargeInstance.render(this);
            }
        };
        tickableObject.setLayer(5);
        tickableObject.spawn(this);
        
        shieldsInstance = shieldsDisplay.spawn(this);
        extraBulletsInstance = extraBulletsDisplay.spawn(this);
        gunPowerInstance = gunPowerDisplay.spawn(this);
        smartBombsInstance = smartBombsDisplay.spawn(this);
        addOnsInstance = addOnsDisplay.spawn(this);
        rechargeInstance = rechargeDisplay.spawn(this);

        // updateBars needs the spawned instances, and onResized comes last so that positions use
        // the final layout.
        requestFocus(null);
        updateBars();
        updateAddons();
        onResized();
    }

    /**
     * The instances are nulled, so onResized's check skips positioning until the next open.
     */
    protected void doCleanup() {
        shieldsInstance.cleanup();
        extraBulletsInstance.cleanup();
        gunPowerInstance.cleanup();
        smartBombsInstance.cleanup();
        addOnsInstance.cleanup();
        rechargeInstance.cleanup();

        shieldsInstance = null;
        extraBulletsInstance = null;
        gunPowerInstance = null;
        smartBombsInstance = null;
        addOnsInstance = null;
        rechargeInstance = null;
        
        if (tickableObject != null) {
            tickableObject.remove();
            tickableObject = null;
        }
    }

    protected void onResized() {
        // Checking one instance is enough, because onOpen and doCleanup set and clear all six
        // together.
        if (shieldsInstance != null) {
            shieldsInstance.onResized();
            extraBulletsInstance.onResized();
            gunPowerInstance.onResized();
            smartBombsInstance.onResized();
            addOnsInstance.onResized();
            rechargeInstance.onResized();

            ReadableRectangle moneyBounds = getArea(MONEY_BOUNDS).getBounds();
            moneyLabel.setLocation(moneyBounds.getX(), moneyBounds.getY());
        }
    }

    protected void doTick() {
    	mDown = false;
    }

    /**
     * The area enabled states and the bar levels come from the game state. Most prices come from
     * the table entry at the current level: gun power level 2 shows GUN_POWER[2] = 400, and the
     * top level shows -1, a blank price.
     */
    private void updateBars() {
        InvadersGameState gameState = Invaders.getGameState();
        getArea(BUY_SHIELDS).setEnabled(gameState.canBuyShields());
        getArea(BUY_EXTRA_BULLETS).setEnabled(gameState.canBuyExtraBullets());
        getArea(BUY_GUN_POWER).setEnabled(gameState.canBuyGunPower());
        getArea(BUY_SMARTBOMBS).setEnabled(gameState.canBuySmartBombs());
        getArea(BUY_ADDONS).setEnabled(gameState.canBuyAddOns());
        getArea(BUY_RECHARGE).setEnabled(gameState.canBuyRecharge());
        shieldsInstance.setUsed(gameState.getShields());
        extraBulletsInstance.setUsed(gameState.getExtraBullets());
        gunPowerInstance.setUsed(gameState.getGunPower());
        smartBombsInstance.setUsed(gameState.getSmartBombs());
        addOnsInstance.setUsed(gameState.getAddOn());
        // The recharge bar is driven by the ship speed level.
        rechargeInstance.setUsed(gameState.getShipSpeed());
        shieldsInstance.setPrice(gameState.getShieldPrice());
        extraBulletsInstance.setPrice(ShopPrices.EXTRA_BULLETS[gameState.getExtraBullets()]);
        gunPowerInstance.setPrice(ShopPrices.GUN_POWER[gameState.getGunPower()]);
        // At the smart bomb cap the price is blanked instead of shown.
        if (gameState.getSmartBombs() == InvadersGameState.MAX_SMARTBOMBS) {
            smartBombsInstance.setPrice(-1);
        } else {
            smartBombsInstance.setPrice(gameState.getSmartBombPrice());
        }
        addOnsInstance.setPrice(ShopPrices.ADDON[gameState.getAddOn()]);
        // The recharge price stays hidden until at least one add-on is owned.
        if (gameState.getAddOn() == 0) {
            rechargeInstance.setPrice(-1);
        } else {
            rechargeInstance.setPrice(ShopPrices.RECHARGE[gameState.getShipSpeed()]);
        }
        moneyLabel.setText("$" + nf.format(gameState.getMoney()));
    }

    private void updateAddons() {
        InvadersGameState gameState = Invaders.getGameState();
        // Add-on graphics 1 to 4 are visible up to the owned count, so 2 add-ons show 1 and 2 and
        // hide 3 and 4; missing areas are skipped.
        for (int i=1; i<=4; i++) {
            String addon = ADDON_GFX + i;
            if (getArea(addon) != null) {
                getArea(addon).setVisible(i <= gameState.getAddOn());
            }
        }
    }

}
