package unnamed;

/**
 * Banner entry with a title and a link URL.
 */
public final class BannerItem extends BaseItem {

  public String title;
  public String url;
}
