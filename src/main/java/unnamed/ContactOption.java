/*
 * Configurable option row holding text, hint, icon, a view, a target class and flags for
 * visibility, checking and closing the dialog.
 */
package unnamed;

import android.view.View;

public final class ContactOption
{
  public int id;
  public boolean checked;
  public String text;
  public String hint;
  public NewTipKey tipKey;
  public int iconRes;
  public int gravity;
  public View view;
  public boolean visible;
  public boolean enabled;
  public boolean singleLine;
  public int textColor;
  public Class targetClass;
  public Object tag;
  public Object data;
  public Object extra;
  public boolean checkExtra;
  public boolean closesDialog;
  public boolean hasCustomView;
  public boolean showSubText;
  public int subTextColorRes;

  public ContactOption(int id, String text)
  {
    this(id, text, null);
  }

  /**
   * Resets every field to its default first and then applies id, text and hint. The defaults are
   * visible, enabled, closing the dialog and showing sub text; the null hint passed by the
   * two-argument constructor stays null.
   */
  public ContactOption(int id, String text, String hint)
  {
    this.id = 0;
    this.text = "";
    this.hint = "";

    this.iconRes = 0;
    this.textColor = 0;
    this.gravity = 0;
    this.checked = false;
    this.visible = true;
    this.enabled = true;
    this.singleLine = false;
    this.tipKey = NewTipKey.NONE;
    this.view = null;
    this.targetClass = null;
    this.tag = null;
    this.data = null;
    this.extra = null;
    this.closesDialog = true;
    this.showSubText = true;

    this.id = id;
    this.text = text;
    this.hint = hint;
    this.gravity = 0;
  }
}
