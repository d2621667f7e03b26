/* Stand-in for the Steam binding's NotificationPosition (headless; see README). */
package net.puppygames.steam;

public enum NotificationPosition {
	TopRight
}
