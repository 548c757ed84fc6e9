package unnamed;

/**
 * State of the main tabs: READY once the logged-in tabs are up, when the tips may show.
 */
public enum TabState
{
	/**
	 * The only constant; no state before READY is represented.
	 */
	READY
}
