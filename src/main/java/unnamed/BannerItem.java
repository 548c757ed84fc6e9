/*
 * Banner record with a title, a target URL and an image URL.
 */
package unnamed;

public final class BannerItem extends BaseRecord {

  public String title;
  public String url;
  public String imageUrl;
}
