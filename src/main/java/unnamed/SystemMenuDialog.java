/*
 * Full-width menu dialog at the bottom of the screen that lays its items out in a grid. The
 * MenuAdapter exists only after onCreate. setItems before that just stores the list, onCreate
 * hands it over, and adjustGridLayout does nothing until then. visible tracks whether the menu is
 * shown so the menu key can toggle it, while show always opens it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pelvibex.call.R;

import java.util.List;

public final class SystemMenuDialog extends AlertDialog
{
  public Boolean visible;
  int columnCount;
  MenuAdapter adapter;
  Context context = null;

  LinearLayout contentView = null;
  private GridView gridView;
  private List items = null;

  /**
   * Only the Activity constructor is public, so outside callers must pass an Activity.
   */
  private SystemMenuDialog(Context context) {
    super(context, R.style.system_menu_style);
    this.visible = Boolean.valueOf(false);
    this.columnCount = 0;

    this.adapter = null;

    this.context = context;
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    // MATCH_PARENT gives a full-width window.
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(params);

    this.contentView = ((LinearLayout)LayoutInflater.from(context).inflate(R.layout.widgetview_system_menu, null));
    this.contentView.setOnClickListener(new SystemMenuClickListener(this));
    this.gridView = ((GridView)this.contentView.findViewById(R.id.widgetview_system_menu_list));
  }

  /**
   * Columns are the screen width divided by the scaled 75-unit cell. With at least one full row
   * the grid spans the screen, and rows are rounded up by adding 0.9 before truncating. For
   * example, 13 items in 6 columns give 2.17 + 0.9, so 3 rows, while 12 items give 2.9, so 2 rows.
   * Each row is the scaled 70 tall. Fewer items than columns give one wrapped row with one column
   * per item.
   */
  private void adjustGridLayout()
  {
    if (this.adapter != null) {
      this.columnCount = (DisplayUtil.screenWidth / DisplayUtil.scaleSize(75));

      int itemCount = this.adapter.getCount();
      int rows;
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
      if (itemCount >= this.columnCount) {
        gridView.setNumColumns(this.columnCount);
        params.width = DisplayUtil.getScreenSize().width;
        rows = (int)((float) itemCount / this.columnCount + 0.9D);
        if (rows <= 1)
          rows = 1;
        params.height = (rows * DisplayUtil.scaleSize(70));
      } else {
        gridView.setNumColumns(itemCount);
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = DisplayUtil.scaleSize(70);
      }

      gridView.setLayoutParams(params);
    }
  }

  /**
   * Hides only when called from the menu key while the menu is showing; any other call
   * recalculates the grid and shows it.
   */
  public final void toggle(Boolean fromMenuKey)
  {
    if ((fromMenuKey.booleanValue()) && (this.visible.booleanValue())) {
      hide();
    }
    else {
      adjustGridLayout();

      try {
        super.show();
      }
      catch (Exception e) {
        Logger.logException(e);
      }
      this.visible = Boolean.valueOf(true);
    }
  }

  /**
   * Replacing the list with a different non-null one clears the previous list in place, so callers
   * must not rely on its contents afterwards. Once the adapter exists, it is pointed at the new
   * list and refreshed.
   */
  public final void setItems(List items)
  {
    if ((items != null) && (this.items != null) && (this.items != items)) {
      this.items.clear();
    }
    this.items = items;

    if (this.adapter != null) {
      this.adapter.items = this.items;
      this.adapter.notifyDataSetChanged();
    }
  }

  /**
   * visible is cleared so the next menu key press shows the menu again.
   */
  public final void hide()
  {
    this.visible = Boolean.valueOf(false);

    super.hide();
  }

  /**
   * The adapter is created only here, and the grid is sized after the content view is set.
   */
  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    this.adapter =  new MenuAdapter(this, this.context);
    this.adapter.items = this.items;
    this.gridView.setAdapter(this.adapter);
    this.gridView.setVerticalFadingEdgeEnabled(true);
    this.gridView.setOnItemClickListener(new MenuItemClickListener2(this));
    setContentView(this.contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    setCanceledOnTouchOutside(true);

    adjustGridLayout();
  }

  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = true;

    // The menu key is always consumed.
    if (keyCode == KeyEvent.KEYCODE_MENU)
      toggle(Boolean.valueOf(true));
    else
      handled = super.onKeyDown(keyCode, event);
    return handled;
  }

  /**
   * Always opens the menu, because toggle hides only when called from the menu key.
   */
  public final void show() {
    toggle(Boolean.valueOf(false));
  }

  public SystemMenuDialog(Activity activity)
  {
    this((Context)activity);
  }
}
