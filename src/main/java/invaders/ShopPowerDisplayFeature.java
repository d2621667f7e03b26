/*
 * Defines one row of shop upgrade bars, loaded from XML, plus an optional dollar price drawn to
 * its right. load reads the bar animation names and any anchors, doCreate turns the names into
 * Animation resources, and spawn builds a display for a screen. Each display holds one sprite per
 * bar and reads this feature's fields for gap, offset, layer, scale, price width and colours.
 * spawn must call init before setLocation and setUsed, because both of those iterate over the
 * sprites that init allocates. A priceWidth of -1 turns off the price text everywhere it is used.
 */
package invaders;

import com.shavenpuppy.jglib.Resource;
import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.opengl.GLString;
import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.resources.MappedColor;
import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.sprites.SimpleRenderer;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.util.XMLUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.puppygames.applet.Anchor;
import net.puppygames.applet.Game;
import net.puppygames.applet.Screen;

import org.lwjgl.util.Point;
import org.lwjgl.util.ReadableRectangle;
import org.lwjgl.util.Rectangle;
import org.w3c.dom.Element;

public class ShopPowerDisplayFeature extends Feature {

    private static final long serialVersionUID = 1L;
    
    /**
     * Names of the bar animations in the order of the <bar> elements, one per bar sprite.
     */
    private String[] barAnimation;
    private String unusedAnimation;

    /**
     * Horizontal step in pixels between consecutive bar sprites when setLocation lays them out.
     */
    private int gap;
    private Point location;
    private int layer;
    /**
     * Width of the box the price is right-aligned in; -1 means no price string is ever created or
     * drawn.
     */
    private int priceWidth;
    /**
     * Added to the display location to place each sprite; load resets it to the origin when
     * priceWidth is 0.
     */
    private Point offset;
    private float scale;
    private ArrayList<Anchor> anchors;

    private MappedColor priceColor;
    private MappedColor priceDisabledColor;

    /**
     * Rebuilt by doCreate, with index i holding the animation named by barAnimation[i].
     */
    private transient Animation[] barAnimationResource;
    private transient Animation unusedAnimationResource;

    public ShopPowerDisplayFeature() {
        setAutoCreated();
    }
    
    public ShopPowerDisplayFeature(String name) {
        super(name);
        setAutoCreated();
    }
    
    @Override
    public void load(Element element, Resource.Loader loader) throws Exception {
        super.load(element, loader);
        
        // Each <bar> child's text becomes one animation name, in document order; a bar with no
        // text gets the placeholder name instead.
        List bars = XMLUtil.getChildren(element, "bar");
        barAnimation = new String[bars.size()];
        int count = 0;
        
        for (Iterator i = bars.iterator(); i.hasNext();) {
            Element barElement = (Element) i.next();
            barAnimation[count++] = XMLUtil.getText(barElement, "--missing bar animation--");
        }
        
        // With priceWidth 0, the sprites sit exactly at the display location.
        if (priceWidth == 0) {
            offset = new Point();
        }
        
        List<Element> anchorElements = XMLUtil.getChildren(element, "anchor");
        // anchors stays null when there are no <anchor> children, and onResized then falls back to
        // location-based centring.
        if (anchorElements.size() > 0) {
            anchors = new ArrayList<Anchor> (anchorElements.size());
            for (Element anchorChild : anchorElements) {
                anchors.add((Anchor) loader.load(anchorChild));
            }
        }
    }
    
    @Override
    protected void doCreate() {
        super.doCreate();
        // Index order must match barAnimation so that setUsed can give bar i its own animation.
        barAnimationResource = new Animation[barAnimation.length];
        for (int i=0; i<barAnimation.length; i++) {
            barAnimationResource[i] = (Animation) Resources.get(barAnimation[i]);
        }
    }

    public ShowPowerDisplay spawn(final Screen screen) {
        ShowPowerDisplay ret = new ShowPowerDisplay() {

            private Sprite[] sprite;
            private GLString priceString;
            private int x, y;
            // Starts at -1 so the setUsed(0) call from spawn is not skipped by the equality check.
            private int used = -1;

            // Anchors see only a point at the current location, because the width and height are
            // always zero.
            public ReadableRectangle getBounds() {
                return new Rectangle(x, y, 0, 0);
            }

            // Width and height are ignored; only the position moves the display.
            public void setBounds(int x, int y, int w, int h) {
                setLocation(x, y);
            }

            @Override
            public void onResized() {
                if (ShopPowerDisplayFeature.this.anchors != null) {
                    for (Anchor anchor : ShopPowerDisplayFeature.this.anchors) {
                        anchor.apply(this);
                    }
                } else if (ShopPowerDisplayFeature.this.location != null) {
                    // Example: with getWidth 800, getScale 640 and location x 10, centring on x
                    // gives (800 - 640) / 2 + 10 = 90.
                    boolean centreX = screen.isCentred() || screen.isCentredX();
                    boolean centreY = screen.isCentred() || screen.isCentredY();
                    // With no anchors and neither axis centred, the location set by spawn is kept.
                    if (centreX || centreY) {
                        int newX;
                        int newY;
                        if (centreX) {
                            newX = ((Game.getWidth() - Game.getScale()) / 2) + ShopPowerDisplayFeature.this.location.getX();
                        } else {
                            newX = ShopPowerDisplayFeature.this.location.getX();
                        }
        
                        if (centreY) {
                            newY = ((Game.getHeight() - Game.getScale()) / 2) + ShopPowerDisplayFeature.this.location.getY();
                        } else {
                            newY = ShopPowerDisplayFeature.this.location.getY();
                        }
        
                        setLocation(newX, newY);
                    }
                }
            }

            @Override
            public void setUsed(int amt) {
                if (used == amt) {
                    return;
                }
                used = amt;
                // Bars below amt get their own animations and the rest show the unused look.
                // Example: with 5 sprites and amt 3, sprites 0-2 get bar animations and 3-4 show
                // unused. An amt above the sprite count is clamped, and a negative amt makes every
                // bar unused.
                for (int i=0; i<Math.min(sprite.length, amt); i++) {
                    sprite[i].setAnimation(ShopPowerDisplayFeature.this.barAnimationResource[i]);
                }

                for (int i=Math.max(0, amt); i<sprite.length; i++) {
                    sprite[i].setAnimation(ShopPowerDisplayFeature.this.unusedAnimationResource);
                }
            }

            @Override
            public void setLocation(int x, int y) {
                this.x = x;
                this.y = y;
                // The price uses the field x, which keeps the start position while the parameter x
                // advances. Example: x 100, gap 12, offset (2, 3) puts the sprites at x 102, 114
                // and 126, each at y + 3.
                updatePriceLocation();
                for (Sprite element : this.sprite) {
                    element.setLocation(x + ShopPowerDisplayFeature.this.offset.getX(), y + ShopPowerDisplayFeature.this.offset.getY());
                    x += ShopPowerDisplayFeature.this.gap;
                }
            }

            @Override
            public void setPrice(int price) {
                // With priceWidth -1, init never creates priceString, so this must return before
                // it is touched.
                if (ShopPowerDisplayFeature.this.priceWidth == -1) {
                    return;
                }
                // A price of -1 marks nothing left to buy and blanks the text.
                if (price == -1) {
                    priceString.setText("");
                    
                } else {
                    priceString.setText("$" + price);
                }

                // A price above the current money uses the disabled colour; -1 gets the normal
                // colour whenever money is non-negative.
                if (price > Invaders.getGameState().getMoney()) {
                    priceString.setColour(ShopPowerDisplayFeature.this.priceDisabledColor);
                } else {
                    priceString.setColour(ShopPowerDisplayFeature.this.priceColor);
                }
                // The text width has just changed, so the right alignment must be recomputed.
                updatePriceLocation();
            }

            // Right-aligns the price within priceWidth
            private void updatePriceLocation() {
                if (ShopPowerDisplayFeature.this.priceWidth == -1) {
                    return;
                }
                Rectangle bounds = priceString.getBounds(null);
                // Example: x 100, priceWidth 50 and a text width of 30 place the text at 120, so
                // it ends at 150.
                priceString.setLocation(x + ShopPowerDisplayFeature.this.priceWidth - bounds.getWidth(), y);
            }

            @Override
            public void render(SimpleRenderer renderer) {
                if (ShopPowerDisplayFeature.this.priceWidth == -1) {
                    return;
                }
                priceString.render(renderer);
            }

            @Override
            public void init(Screen caller) {
                // The number of bar sprites is fixed here by the number of bars loaded.
                sprite = new Sprite[ShopPowerDisplayFeature.this.barAnimation.length];
                for (int i = 0; i < sprite.length; i++) {
                    sprite[i] = caller.allocateSprite(caller);
                    if (sprite[i] == null) {
                        throw new RuntimeException("Ran out of sprites");
                    }
                    sprite[i].setLayer(ShopPowerDisplayFeature.this.layer);
                    // The float scale is converted to the fixed-point value that the sprite takes.
                    sprite[i].setScale(FPMath.fpValue(ShopPowerDisplayFeature.this.scale));
                }
                // Bar sprites are still made when the price is off; only the price string is
                // skipped.
                if (ShopPowerDisplayFeature.this.priceWidth == -1) {
                    return;
                }
                priceString = new GLString(6);
                priceString.setFont(net.puppygames.applet.Res.getTinyFont());
            }

            @Override
            public void cleanup() {
                // Makes a repeat call harmless, since sprite is nulled after its sprites are
                // released.
                if (sprite == null) {
                    return;
                }
                for (Sprite element : sprite) {
                    element.deallocate();
                }
                sprite = null;
            }
        };
        
        ret.init(screen);
        // Without a location the display stays at the origin until onResized applies the anchors.
        if (location != null) {
            ret.setLocation(location.getX(), location.getY());
        }
        // Puts every bar into its unused state until the owner reports the real amount.
        ret.setUsed(0);
        return ret;
    }

}
