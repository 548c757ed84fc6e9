package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Contact item 视图缓存
 */
final class ContactViewHolder {
    /**
     * Name TextView
     */
    public TextView nameView;
    /**
     * Phone number TextView
     */
    public TextView phoneView;
    /**
     * Call right layout
     */
    public LinearLayout rightLayout;
    /**
     * Contact layout
     */
    public LinearLayout contactLayout;
}
