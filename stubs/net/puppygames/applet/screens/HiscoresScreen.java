/* Stand-in for the engine's HiscoresScreen (headless; see README). */
package net.puppygames.applet.screens;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.puppygames.applet.Game;
import net.puppygames.applet.TickableObject;
import net.puppygames.applet.shared.Score;

/** The ten best scores, kept as plain text (one score's points a line) in the files folder. */
public class HiscoresScreen extends BackScreen {

	private static final long serialVersionUID = 1L;

	private static final int SIZE = 10;

	private static HiscoresScreen instance;

	public HiscoresScreen(String name) {
		super(name);
	}

	@Override
	protected void doRegister() {
		instance = this;
	}

	/** Adds a non-null score to the table, then shows the table. */
	public static void show(Score score) {
		if (score != null) {
			List<Integer> table = read();
			table.add(score.getPoints());
			table.sort(Collections.reverseOrder());
			List<String> lines = new ArrayList<>();
			for (int points : table.subList(0, Math.min(SIZE, table.size()))) {
				lines.add(String.valueOf(points));
			}
			try {
				Files.write(file().toPath(), lines);
			} catch (IOException e) {
				System.err.println("Could not save the hiscores: " + e);
			}
		}
		instance.open();
	}

	public static void hide() {
		hide(instance);
	}

	@Override
	protected void onOpen() {
		List<Integer> table = read();
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < table.size(); i++) {
			lines.add((i + 1) + ". " + table.get(i));
		}
		if (lines.isEmpty()) {
			lines.add("NO SCORES");
		}
		new TickableObject() {
			@Override
			protected void render() {
				for (String line : lines) {
					glText(line);
				}
			}
		}.spawn(this);
	}

	private static File file() {
		return new File(Game.getDirectory(), "hiscores.txt");
	}

	private static List<Integer> read() {
		List<Integer> table = new ArrayList<>();
		if (file().exists()) {
			try {
				for (String line : Files.readAllLines(file().toPath())) {
					if (!line.isBlank()) {
						table.add(Integer.valueOf(line.trim()));
					}
				}
			} catch (IOException | NumberFormatException e) {
				System.err.println("Could not read the hiscores: " + e);
			}
		}
		return table;
	}
}
