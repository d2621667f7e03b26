/* Stand-in for the engine's Launcher (headless; see README). */
package net.puppygames.applet;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.shavenpuppy.jglib.Resource;
import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.sprites.Appearance;
import com.shavenpuppy.jglib.sprites.Sprite;

import net.puppygames.applet.screens.TitleScreen;

import org.lwjgl.input.Keyboard;

/**
 * Starts the game and runs the loop: 60 ticks a second at a terminal, else one queued input line a tick.
 * Standard input is the console: click ID, press KEY, release KEY, wait N, look; its end exits.
 */
public final class Launcher {

	private static final long TICK_NANOS = 1_000_000_000L / 60;
	/** Queued at the end of input; compared by identity. */
	private static final String EOF = new String("EOF");

	private Launcher() {
	}

	public static void main(String[] args) {
		try {
			run();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void run() throws Exception {
		if (!Resources.isLoaded()) {
			try (InputStream in = Launcher.class.getResourceAsStream("/resources.xml")) {
				if (in == null) {
					throw new FileNotFoundException("resources.xml is not on the class path");
				}
				Resources.load(in);
			}
		}
		Game game = null;
		for (Resource r : Resources.getAll()) {
			if (r instanceof Game) {
				game = (Game) r;
				break;
			}
		}
		if (game == null) {
			throw new IllegalStateException("No Game in resources.xml");
		}
		Game.reset(game);
		MiniGame.reset();
		game.create();
		if (!Game.getRoamingPreferences().getBoolean(Game.CLEAN_EXIT, true)) {
			game.onBadExit();
		}
		Game.getRoamingPreferences().putBoolean(Game.CLEAN_EXIT, false);
		Game.flushPrefs();
		Game.mouse = game.getDefaultMouseAppearance();
		game.onInit();
		TitleScreen.show();

		// Input in this stub is console lines that a daemon thread queues, unlike the real engine,
		// which polls LWJGL's mouse and keyboard in a window.
		BlockingQueue<String> input = startReader();
		boolean paced = System.console() != null;
		long next = System.nanoTime();
		int wait = 0;
		while (!Game.exited) {
			if (wait > 0) {
				wait--;
			} else {
				String line = paced ? input.poll() : input.take();
				if (line == EOF) {
					Game.exit();
					break;
				} else if (line != null) {
					wait = command(line.trim());
					if (Game.exited) {
						break;
					}
				}
			}
			tick(game);
			if (paced) {
				next += TICK_NANOS;
				long sleep = next - System.nanoTime();
				if (sleep > 0) {
					Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
				}
			}
		}
		List<Screen> open = new ArrayList<>(Screen.OPEN);
		Collections.reverse(open);
		for (Screen s : open) {
			s.close();
		}
	}

	private static BlockingQueue<String> startReader() {
		BlockingQueue<String> q = new LinkedBlockingQueue<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		Thread t = new Thread(() -> {
			try {
				for (String line; (line = in.readLine()) != null;) {
					q.add(line);
				}
			} catch (IOException e) {
				System.err.println("Console: " + e);
			}
			q.add(EOF);
		}, "console");
		t.setDaemon(true);
		t.start();
		return q;
	}

	private static void tick(Game game) {
		for (Screen s : new ArrayList<>(Screen.OPEN)) {
			if (s.isOpen()) {
				s.runTick();
			}
		}
		for (Screen s : new ArrayList<>(Screen.OPEN)) {
			if (s.isOpen()) {
				s.runUpdate();
			}
		}
		game.tickGame();
		for (Screen s : new ArrayList<>(Screen.OPEN)) {
			s.runRender();
		}
	}

	/** @return the ticks to wait before the next command */
	private static int command(String line) {
		String[] w = line.split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		switch (w[0]) {
		case "":
			return 0;
		case "click":
			click(arg);
			return 0;
		case "press":
		case "release":
			int key = Keyboard.getKeyIndex(arg.toUpperCase());
			if (key != Keyboard.KEY_NONE) {
				Game.KEYS[key] = w[0].equals("press");
				return 0;
			}
			break;
		case "wait":
			if (arg.matches("\\d+")) {
				return Integer.parseInt(arg);
			}
			break;
		case "look":
			look();
			return 0;
		}
		System.out.println("? " + line);
		return 0;
	}

	/** The top-most open screen, not blocked, with that area visible and enabled, gets onClicked. */
	private static void click(String id) {
		for (int i = Screen.OPEN.size() - 1; i >= 0; i--) {
			Screen s = Screen.OPEN.get(i);
			Area a = s.getArea(id);
			if (a != null && a.isVisible() && a.isEnabled() && !s.isBlocked()) {
				s.onClicked(id);
				return;
			}
		}
	}

	private static void look() {
		StringBuilder b = new StringBuilder();
		for (Screen s : Screen.OPEN) {
			b.append("screen ").append(s.getName()).append("\n  areas:");
			for (Area a : s.areas) {
				if (a.isVisible()) {
					b.append(' ').append(a.getId()).append(a.isEnabled() ? "" : "(disabled)");
				}
			}
			b.append("\n  text:").append(s.texts.isEmpty() ? "" : " " + String.join(" | ", s.texts));
			Map<String, Integer> count = new LinkedHashMap<>();
			for (Sprite sp : s.sprites) {
				if (sp.isAllocated() && sp.isVisible() && sp.getAnimation() != null) {
					count.merge(sp.getAnimation().getName(), 1, Integer::sum);
				}
			}
			b.append("\n  sprites:");
			String sep = " ";
			for (Map.Entry<String, Integer> e : count.entrySet()) {
				b.append(sep).append(e.getKey()).append(" x").append(e.getValue());
				sep = ", ";
			}
			b.append('\n');
		}
		b.append("music: ").append(Game.music == null ? "none" : Game.music).append("\nmouse:");
		if (Game.mouseHidden) {
			b.append(" hidden");
		} else if (Game.mouse == null) {
			b.append(" none");
		} else {
			for (Appearance a : Game.mouse) {
				b.append(' ').append(a == null ? null : a.getName());
			}
		}
		System.out.println(b);
	}
}
