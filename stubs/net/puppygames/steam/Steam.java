/* Stand-in for the Steam binding (headless; see README). No Steam client is here. */
package net.puppygames.steam;

import net.puppygames.applet.Game;

public final class Steam {

	public static final class Utils {
		public void setOverlayNotificationPosition(NotificationPosition position) {
		}
	}

	public static final class UserStats {
		public void requestCurrentStats() throws SteamException {
			// Always throws in this stub, whereas Steamworks requests the user's stats from Steam.
			throw new SteamException("no Steam client");
		}
	}

	private static final Utils UTILS = new Utils();
	private static final UserStats USER_STATS = new UserStats();

	private Steam() {
	}

	public static boolean isCreated() {
		return Game.isUsingSteam();
	}

	public static boolean isSteamRunning() {
		return Game.isUsingSteam();
	}

	public static Utils getUtils() {
		return UTILS;
	}

	public static UserStats getUserStats() {
		return USER_STATS;
	}
}
