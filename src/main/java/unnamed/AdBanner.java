/*
 * Plain banner record: id, resource id, image and link URLs.
 */
package unnamed;

public final class AdBanner extends BaseRecord {

	public int id, resId;
	public String imageUrl, linkUrl;
	
	public AdBanner() {
		id = 0;
		imageUrl = null;
		linkUrl = null;
	}
}
