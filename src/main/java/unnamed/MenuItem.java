/*
 * Menu entry holding an id, title, icon, group, order, visibility and a callback.
 */
package unnamed;

import java.util.List;

public final class MenuItem
{
  public int id;
  public int iconRes;
  public int groupId;
  public String title;
  public int order;
  public Object data;
  public Object tag;
  public Object extra;
  public boolean visible;
  public boolean enabled;
  public List options;
  public PayCallback callback;

  public MenuItem()
  {
    this.id = -1;
    this.iconRes = -1;
    this.groupId = -1;
    this.title = "";

    this.order = 0;
    this.data = null;
    this.tag = null;
    this.extra = null;
    this.visible = true;
    this.enabled = true;
    this.options = null;
    this.callback = null;
  }

  /**
   * Sets the same defaults as the no-arg constructor and then overrides id, title, icon and
   * callback. Group stays -1 and order stays 0, and the item is visible and enabled.
   */
  public MenuItem(int id, String title, PayCallback callback, int iconRes)
  {
    this.id = -1;
    this.iconRes = -1;
    this.groupId = -1;
    this.title = "";

    this.order = 0;
    this.data = null;
    this.tag = null;
    this.extra = null;
    this.visible = true;
    this.enabled = true;
    this.options = null;
    this.callback = null;

    this.id = id;
    this.title = title;
    this.iconRes = iconRes;
    this.callback = callback;
    this.data = null;
  }
}
