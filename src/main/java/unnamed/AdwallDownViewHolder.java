/*
 * Caches the views of one download row so that a recycled row skips findViewById.
 * AdwallDownClickListener reads actionButton from it to relabel the button.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class AdwallDownViewHolder {
    ImageView icon;
    TextView nameText;
    TextView infoText;
    ProgressBar progressBar;
    Button actionButton;
    ImageView menuIcon;
    final AdwallDownAdapter adapter;

    AdwallDownViewHolder(AdwallDownAdapter owner) {
        adapter = owner;
    }
}
