/*
 * Rate entry with a title, URL, price, description, zone and country names.
 */
package unnamed;

public final class RateItem {

  public String title;
  public String url;
  public String price;
  public String description;
  public String zone;
  public String country;
  public String enCountry;
}
