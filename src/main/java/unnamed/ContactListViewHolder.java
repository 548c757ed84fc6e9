package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ContactList item 视图缓存
 */
final class ContactListViewHolder {
    /**
     * Name TextView
     */
    public TextView nameView;
    /**
     * Phone number TextView
     */
    public TextView phoneView;
    /**
     * 代表首先展示的字母
     */
    public TextView letterView;
    /**
     * picture
     */
    public ImageView pictureView;
    /**
     * right layout
     */
    public ImageView rightView;
}
