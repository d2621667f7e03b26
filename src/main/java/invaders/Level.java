package invaders;

import com.shavenpuppy.jglib.Resource;
import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.util.XMLUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.puppygames.applet.Game;

import org.w3c.dom.Element;

public class Level extends Feature {

    private static final long serialVersionUID = 1L;
	
	/**
	 * Levels are fetched modulo 100, so indexes 0 to 99 must be registered.
	 */
	private static final List<Level> LEVELS = new ArrayList<Level>(100);
    private static final float BIG_GAP = 16;
    private static final float SMALL_GAP = 4;
    private static final int MIN_ALIEN_HEIGHT = 180;

    /** Background resource to use */
    private String background;
    /** The number of meteorites per second */
    private int meteorFrequency;
    /** Behaviours */
    private List<String> behaviours;
    /** Barrier resources */
    private List barriers;
    
    /** Row strings */
    private String[] rowData;
    /** Boss resource name */
    private String boss;
    
    /** The background */
    private transient Background backgroundResource;
    /** My ordinal index */
    private transient int index;
    /** Behaviours arranged in rows/columns */
    private transient Behaviour[][] row;
    /** The boss */
    private transient Behaviour bossFeature;

    /**
     * Get the level's index within LEVELS
     * @return
     */
    public int getIndex() {
        return index;
    }

    /**
     * Register ourselves
     */
    @Override
    protected void doRegister() {
        // The index is the registration order.
        index = LEVELS.size();
        LEVELS.add(this);
    }

    /**
     * Create ourselves
     */
    @Override
    protected void doCreate() {
    	super.doCreate();
    	
    	row = new Behaviour[rowData.length][];
        for (int i=0;i<rowData.length; i++) {
            row[i] = new Behaviour[rowData[i].length()];
            for (int j=0; j<rowData[i].length(); j++) {
                char c = rowData[i].charAt(j);
                // Space or '.' is an empty slot. Any other character is a digit indexing the
                // gidrah list, so '0' is the first gidrah element. A character with no matching
                // entry throws.
                if (c == ' ' || c == '.') {
                    row[i][j] = Behaviour.BLANK;
                } else {
                    String behaviourName = behaviours.get(c - '0');
                    row[i][j] = (Behaviour) Resources.get(behaviourName);
                } 
            }
        }
    }
    
    /* (non-Javadoc)
     * @see com.shavenpuppy.jglib.resources.Feature#load(org.w3c.dom.Element, com.shavenpuppy.jglib.Resource.Loader)
     */
    public void load(Element element, Resource.Loader loader) throws Exception {
    	super.load(element, loader);
        // Load behaviours
        List gidrahs = XMLUtil.getChildren(element, "gidrah");
        behaviours = new ArrayList<String>(gidrahs.size());
        for (Iterator gidrahIterator = gidrahs.iterator(); gidrahIterator.hasNext(); ) {
            Element gE = (Element) gidrahIterator.next();
            behaviours.add(XMLUtil.getText(gE, "unknown_gidrah"));
        }
        // Load rows
        List rowElements = XMLUtil.getChildren(element, "row");
        // Rows keep the order of the row elements in the document; row 0 is the top row.
        rowData = new String[rowElements.size()];
        int count = 0;
        for (Iterator rowIterator = rowElements.iterator(); rowIterator.hasNext(); ) {
            Element rE = (Element) rowIterator.next();
            rowData[count++] = XMLUtil.getText(rE, "");
        }
    }

    /**
     * Destroy ourselves
     */
    @Override
    protected void doDestroy() {
    	super.doDestroy();
    }
    
    /**
     * Deregister ourselves
     */
    @Override
    protected void doDeregister() {
        LEVELS.remove(this);
    }
    
    /**
     * @return a List of Gidrahs for this level
     */
    public List<Gidrah> createGidrahs() {
    	// Notify the behaviours that we are a new level
    	Behaviour.onNewLevel();
    	
    	List<Gidrah> ret = new LinkedList<Gidrah>();
        
        // Example: scale 600, total multiplier 500, multiplier 3 gives 600 - 80 - 5 - 3 = 512. The
        // result is never below 180.
        float y = Game.getScale() - GameScreen.CEILING;

        // Lower the aliens by the total multiplier, 1 pixel per hundred
        y -= Invaders.getGameState().getTotalMultiplier() / 100;
        
        // And compress 'em by the current multiplier
        y -= Invaders.getGameState().getMultiplier();
        
        // Finally, enforce a minimum height
        y = Math.max(MIN_ALIEN_HEIGHT, y);
        
        for (int i=0; i<row.length; i++) {
            // This width is used only to centre the row. Blanks add the big gap, and each gidrah
            // except the last column adds twice its gap plus the small gap.
            float width = 0;
            int n = this.row[i].length;
            Gidrah[] gidrahs = new Gidrah[n];
            for (int j=0; j<n; j++) {
                if (row[i][j] == Behaviour.BLANK) {
                    width += BIG_GAP;
                } else {
                	// A gidrah that fails to construct is logged and its slot stays null, so
                	// placement steps over it by the big gap.
                	try {
                		Gidrah gidrah = new Gidrah(row[i][j], i);
                		ret.add(gidrah);
                		gidrahs[j] = gidrah;
                		if (j < n-1) {
                			width += (row[i][j].getGap() * 2) + SMALL_GAP;
                		}
                	} catch (Exception e) {
                		e.printStackTrace(System.err);
                	}
                }
            }
            float x = (Game.getScale() - width) / 2f;
            for (int j=0; j<n; j++) {
                if (gidrahs[j] != null) {
                    gidrahs[j].setLocation(x, y);
                    x += (gidrahs[j].getRadius() * 2f) + SMALL_GAP;
                } else {
                    x += BIG_GAP;
                }
            }
            // Each later row sits 32 below the previous one.
            y -= 32;
        }
        return ret;
    }
    
    /**
     * @return the background, after it's been created
     */
    public Background getBackground() {
    	return backgroundResource;
    }

    /**
     * @return the boss, or <code>null</code> if there is no boss
     */
    public Behaviour getBoss() {
    	return bossFeature;
    }
    
    /**
     * @param level
     * @return the level
     */
    public static Level getLevel(int level) {
    	// Level numbers wrap every 100. A level is created on first fetch, and a failed creation
    	// is logged and thrown on, so no uncreated level is returned.
    	Level ret = LEVELS.get(level % 100);
    	if (!ret.isCreated()) {
    		try {
    			ret.create();
    		} catch (Exception e) {
    			e.printStackTrace(System.err);
    			throw e;
    		}
    	}
    	return ret;
    }

    /**
     * @return meteorites/sec
     */
    public int getMeteorFrequency() {
        return meteorFrequency;
    }
}
