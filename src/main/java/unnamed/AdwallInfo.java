/*
 * Settings for the ad web view: an enabled flag, a page URL and a height that defaults to 80.
 */
package unnamed;

public final class AdwallInfo {

	public boolean enabled;
	public String url;
	public int height;
	{
		height = 80;
	}
}
