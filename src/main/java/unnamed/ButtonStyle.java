/*
 * Display settings for one button: id, text, optional subtitle, icon and colors.
 */
package unnamed;

import android.content.res.ColorStateList;

public final class ButtonStyle
{
  public int id;
  public String text = "";

  public String subtitle = null;
  public int iconRes;
  public Boolean enabled;
  public ColorStateList textColor;
  public ColorStateList backgroundColor;
  public ColorStateList descColors;

  {
    // Runs before every constructor body, so the no-arg constructor leaves enabled false and both
    // colors null.
    this.enabled = Boolean.valueOf(false);
    this.textColor = null;
    this.backgroundColor = null;
  }

  public ButtonStyle()
  {
  }

  public ButtonStyle(int id, String text, int iconRes, boolean enabled)
  {
    // Delegates with a null subtitle.
    this(id, text, null, iconRes, enabled);
  }

  public ButtonStyle(int id, String text, String subtitle, int iconRes, boolean enabled)
  {
    this.id = id;
    this.text = text;
    this.subtitle = subtitle;
    this.iconRes = iconRes;
    this.enabled = enabled;
  }
}
