/*
 * Inflates a call-log row layout into a LinearLayout and exposes its type, timer and status text
 * views as public fields for the caller to fill. A static helper formats a Date as 24-hour hours
 * and minutes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CallLogItemView extends LinearLayout {
    private Context context = null;
    View contentView = null;
    public TextView statusText;
    public TextView timerText;
    public TextView typeText;

    public CallLogItemView(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated with no parent, so its root's layout attributes are not applied;
        // the addView call below supplies -1, -1 (MATCH_PARENT) for width and height instead.
        this.contentView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.widgetview_phone_call_item, null);
        this.typeText = (TextView) this.contentView.findViewById(R.id.widgetview_calllog_item_type);
        this.timerText = (TextView) this.contentView.findViewById(R.id.widgetview_calllog_item_timer);
        this.statusText = (TextView) this.contentView.findViewById(R.id.widgetview_calllog_item_status);
        addView(this.contentView, new LayoutParams(-1, -1));
    }

    public static String formatTime(Date date) {
        try {
            // For example, a time of 14:05:30 becomes "14:05"; a null date throws inside format
            // and yields the empty string.
            return new SimpleDateFormat("HH:mm").format(date).toString();
        } catch (Exception e) {
            return "";
        }
    }
}
