/*
 * Parses small level documents and checks how Level turns their rows into placed gidrahs, how the
 * game state's multipliers push those rows down to a lowest height of 180, and which backdrop each
 * registered level number uses. Layouts are read from whatever state is current when createGidrahs
 * runs, so each layout test makes its own state current through use.
 */
package invaders;

import static invaders.GameRun.*;
import static org.junit.Assert.*;

import com.shavenpuppy.jglib.Resources;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;

public class LevelTest {

    @BeforeClass
    public static void start() throws Exception {
        // One start of the game loads the resource registry that Resources.get and Level.getLevel
        // read in every test below.
        run(newHome());
    }

    private static Level level(String xml) throws Exception {
        Level level = new Level();
        level.load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement(), null);
        level.create();
        return level;
    }

    @Test
    public void rowsOfGidrahElementsAreCentredWithBlanksAsBigGaps() throws Exception {
        use(new InvadersGameState());
        // Each row string picks gidrahs by their index among the gidrah elements, with a dot for
        // an empty place: "0.1" is squid, gap, octopus and "11" is two octopuses.
        Level level = level("<level background='moon.background'><gidrah>squid</gidrah><gidrah>octopus</gidrah><row>0.1</row><row>11</row></level>");
        assertSame(Resources.get("moon.background"), level.getBackground());
        List<Gidrah> gidrahs = level.createGidrahs();
        // The blank places no gidrah, so two per row make four.
        assertEquals(4, gidrahs.size());
        // Row 0: squid (gap 10), blank, octopus: width 2 * 10 + 4 + 16 = 40, so it starts at (600 - 40) / 2
        assertEquals(10, gidrahs.get(0).getRadius(), 0);
        assertEquals(280, gidrahs.get(0).getX(), 0);
        assertEquals(12, gidrahs.get(1).getRadius(), 0);
        // Both rows sit evenly about 300: 280 and 320 here, 286 and 314 in the row below.
        assertEquals(280 + 24 + 16, gidrahs.get(1).getX(), 0);
        assertEquals(600 - 80 - 1, gidrahs.get(0).getY(), 0);
        // Row 1: two octopuses (gap 12), 32 lower
        assertEquals(286, gidrahs.get(2).getX(), 0);
        assertEquals(314, gidrahs.get(3).getX(), 0);
        assertEquals(600 - 80 - 1 - 32, gidrahs.get(3).getY(), 0);
    }

    @Test
    public void theMultipliersLowerTheRowsButNotBelowTheMinimum() throws Exception {
        Level level = level("<level background='earth.background'><gidrah>squid</gidrah><row>0</row></level>");
        use(set(set(new InvadersGameState(), "totalMultiplier", 500), "multiplier", 3));
        // A fresh state put this row at 600 - 80 - 1; here the expected drop is written as 5 for a
        // total multiplier of 500 plus 3 for a multiplier of 3.
        assertEquals(600 - 80 - 5 - 3, level.createGidrahs().get(0).getY(), 0);
        use(set(new InvadersGameState(), "totalMultiplier", 100000));
        assertEquals(180, level.createGidrahs().get(0).getY(), 0);
    }

    @Test
    public void allHundredLevelsAreRegisteredAWorldToEachTwenty() {
        assertSame(Resources.get("earth.background"), Level.getLevel(19).getBackground());
        assertSame(Resources.get("moon.background"), Level.getLevel(20).getBackground());
        assertSame(Resources.get("titan.background"), Level.getLevel(99).getBackground());
        // Number 100 gives back level 0, so the numbering wraps after the hundredth.
        assertSame(Level.getLevel(0), Level.getLevel(100));
    }
}
