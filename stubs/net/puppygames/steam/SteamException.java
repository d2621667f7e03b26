/* Stand-in for the Steam binding's SteamException (headless; see README). */
package net.puppygames.steam;

public class SteamException extends Exception {

	public SteamException(String message) {
		super(message);
	}
}
