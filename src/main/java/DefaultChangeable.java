/**
 * Default implementation of Changeable that ignores change notifications.
 */
public class DefaultChangeable implements Changeable {
	/**
	 * Ignores the notification and keeps no state.
	 */
	public void hasChanged() {
}
}
