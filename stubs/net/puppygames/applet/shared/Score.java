/* Stand-in for the engine's Score (headless; see README). */
package net.puppygames.applet.shared;

/** A score to record. Only the points are kept: there is no online table to send the rest to. */
public class Score {

	private final int points;

	public Score(String game, int version, String group, String name, long installation, int points, String medals, boolean submit) {
		this.points = points;
	}

	public int getPoints() {
		return points;
	}
}
