package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pelvibex.call.R;

import java.util.List;

/**
 * Bottom grid menu toggled by the menu key; visible tracks what this class last showed or hid.
 */
public final class SystemMenuDialog extends AlertDialog
{
  public Boolean visible;
  int columnCount;
  MenuAdapter adapter;
  Context context = null;

  LinearLayout contentView = null;
  private GridView gridView;
  private List items = null;

  private SystemMenuDialog(Context paramContext) {
    super(paramContext, R.style.system_menu_style);
    this.visible = Boolean.valueOf(false);
    this.columnCount = 0;

    this.adapter = null;

    this.context = paramContext;
    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
    localLayoutParams.gravity = 81;

    // -1 is MATCH_PARENT, giving a full-width window.
    localLayoutParams.width = -1;
    getWindow().setAttributes(localLayoutParams);

    this.contentView = ((LinearLayout)LayoutInflater.from(paramContext).inflate(R.layout.widgetview_system_menu, null));
    LinearLayout localLinearLayout = this.contentView;
    // A tap on the root outside the grid cancels the menu.
    localLinearLayout.setOnClickListener(new SystemMenuClickListener(this));
    this.gridView = ((GridView)this.contentView.findViewById(R.id.widgetview_system_menu_list));
  }

  private void adjustGridLayout()
  {
    if (this.adapter != null) {
      // One column per 75 scaled units of width, e.g. 720px at scale 1.5 gives 720/112 = 6.
      this.columnCount = (DisplayUtil.screenWidth / DisplayUtil.scaleSize(75));

      int i = this.adapter.getCount();
      int j;
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
      if (i >= this.columnCount) {
        gridView.setNumColumns(this.columnCount);
        localLayoutParams.width = DisplayUtil.getScreenSize().width;
        // Adding 0.9 before truncation rounds most fractions up, e.g. 7 items in 6 columns gives
        // 1.17+0.9 = 2 rows. A remainder of 0.1 or less rounds down.
        j = (int)((float) i / this.columnCount + 0.9D);
        if (j <= 1)
          j = 1;
        localLayoutParams.height = (j * DisplayUtil.scaleSize(70));
      } else {
        // Fewer items than columns: one wrapped row with one column per item.
        gridView.setNumColumns(i);
        localLayoutParams.width = -2;
        localLayoutParams.height = DisplayUtil.scaleSize(70);
      }

      gridView.setLayoutParams(localLayoutParams);
    }
  }

  public final void toggle(Boolean paramBoolean)
  {
    // The menu key hides a shown menu; show() and a hidden menu always display it.
    if ((paramBoolean.booleanValue()) && (this.visible.booleanValue())) {
      hide();
    }
    else {
      adjustGridLayout();

      try {
        // Failures are logged, yet visible is still set true.
        super.show();
      }
      catch (Exception localException) {
        Logger.logException(localException);
      }
      this.visible = Boolean.valueOf(true);
    }
  }

  public final void setItems(List paramList)
  {
    // The old list is cleared before being replaced, which also empties it for any other holder.
    if ((paramList != null) && (this.items != null) && (this.items != paramList)) {
      this.items.clear();
    }
    this.items = paramList;

    if (this.adapter != null) {
      // Before onCreate no adapter exists; onCreate copies items into the new adapter.
      this.adapter.items = this.items;
      this.adapter.notifyDataSetChanged();
    }
  }

  public final void hide()
  {
    this.visible = Boolean.valueOf(false);

    super.hide();
  }

  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);

    this.adapter =  new MenuAdapter(this, this.context);
    this.adapter.items = this.items;
    this.gridView.setAdapter(this.adapter);
    this.gridView.setVerticalFadingEdgeEnabled(true);
    this.gridView.setOnItemClickListener(new MenuItemClickListener2(this));
    setContentView(this.contentView, new ViewGroup.LayoutParams(-1, -1));
    setCanceledOnTouchOutside(true);

    adjustGridLayout();
  }

  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = true;

    // 82 is KeyEvent.KEYCODE_MENU; it is always consumed.
    if (paramInt == 82)
      toggle(Boolean.valueOf(true));
    else
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    return bool;
  }

  public final void show() {
    toggle(Boolean.valueOf(false));
  }

  public SystemMenuDialog(Activity paramActivity)
  {
    this((Context)paramActivity);
  }
}
