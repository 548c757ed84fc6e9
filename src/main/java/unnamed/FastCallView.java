/*
 * Shows the speed-dial grid by loading every saved slot into a SpeedDialAdapter and wiring up the
 * back button. Cell taps, picker results and handler messages are all routed back to that same
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.layout.ScrollGridView;

public final class FastCallView extends EntityPage {
    private CallerInfo[] phoneList;
    SpeedDialAdapter adapter;
    /**
     * Holds the slot chosen in the menu, which ContactResultListener2 reads when the picker
     * returns.
     */
    int selectedNumber = 0;
    /**
     * Created together with the page, so it posts to the looper of the thread that constructs the
     * page.
     */
    Handler handler = new FastCallHandler(this);
    private ScrollGridView gridView;


    public FastCallView(Context context, EntityActivity entityActivity) {
        super(context, entityActivity);

        inflateView(R.layout.ui_view_fast_call);
    }

    @Override
    public final void onInit() {
        findChildView(R.id.view_title_back_button).
                setOnClickListener(new BackClickListener2(this));
        gridView = (ScrollGridView) findChildView(R.id.ui_view_fast_call_list);

        phoneList = DialUtils.getAllFastDialConfigs();

        adapter = new SpeedDialAdapter(getEntityActivity(), phoneList);
        gridView.setAdapter(adapter);

        // Replaces any callback the activity already held, so picker results reach this page.
        getEntityActivity().activityCallback = new ContactResultListener2(this);

        gridView.setOnItemClickListener(new FastCallItemClickListener(this));
    }

    @Override
    public final void onRelease() {

    }
}
