/*
 * Caches one app wall row's views. It is created once per inflated row and stored as the row's
 * tag, so AdwallAdapter can rebind without calling findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsafen.voip.widget.TextViewOblique;

final class AdwallViewHolder {
    LinearLayout haveLayout;
    ImageView icon;
    TextViewOblique hotImage;
    TextView nameText;
    TextView bodyText;
    TextView haveText;
    TextView moneyText;
    final AdwallAdapter adapter;

    AdwallViewHolder(AdwallAdapter owner) {
        adapter = owner;
    }
}
