/*
 * Opens a service menu from MainMomey listing four contact options, ids 0 to 3, labelled from
 * string resources, with selections handled by a ServiceOptionHandler.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.MainMomey;

import java.util.ArrayList;

public final class MainMomeyServiceClickListener
  implements View.OnClickListener
{
  final MainMomey momey;
  
  public MainMomeyServiceClickListener(MainMomey momey)
  {
    this.momey = momey;
  }
  
  @Override
  public final void onClick(View view)
  {
    MainMomey momey = this.momey;
    Button button = MainMomey.getGoButton(this.momey);
    ArrayList<ContactOption> options = new ArrayList<>(3);
    options.add(new ContactOption(0, ResourceUtils.getString(R.string.server_call_num)));
    options.add(new ContactOption(1, ResourceUtils.getString(R.string.server_qq_num)));
    options.add(new ContactOption(2, ResourceUtils.getString(R.string.server_user_freeback)));
    options.add(new ContactOption(3, ResourceUtils.getString(R.string.server_simple)));
    DriftMenuDialog dialog = new DriftMenuDialog(momey);
    if (dialog.items != null) {
      dialog.items.clear();
    }
    dialog.items = null;
    dialog.items = options;
    // Request code 169 and the select listener are set before the check below, which wires item
    // clicks and cancel only when both the layout and the listener exist.
    dialog.requestCode = 169;
    dialog.selectListener = new ServiceOptionHandler(momey);
    if ((dialog.rootLayout != null) && (dialog.selectListener != null))
    {
      dialog.listView.setOnItemClickListener(new DriftItemClickListener(dialog));
      dialog.setOnCancelListener(new DriftCancelListener(dialog));
    }
    // The menu is anchored at the go button when the screen has one, otherwise shown without an
    // anchor.
    if (button != null)
    {
      dialog.showAt(button);
      return;
    }
    dialog.show();
  }
}
