/*
 * Shows a searchable list of call-rate entries for the tariff query screen. The constructor
 * inflates the layout. onInit looks up the child views, binds an adapter over the contacts list,
 * wires the listeners and then starts the first load through startQuery. startQuery runs a
 * background task whose results arrive in queryCallback. Search input feeds filterContacts, which
 * swaps the adapter's items for a matching subset while contacts keeps the full list. onRelease
 * empties contacts and drops it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.ProcessBarExt;
import com.evsafen.voip.widget.TipsView;

import java.util.ArrayList;

public final class CallTariffQueryView extends EntityPage {
    private ListView resultList;
    private Button goButton;
    ProcessBarExt loadingBar;
    TipsView alertView;
    ProgressBar searchProgress;
    EditText searchInput;
    ImageView userClear;
    RelativeLayout listLayout;
    long requestId;
    /**
     * Holds a Boolean flag, false at first, that marks a load in progress; startQuery reads it and
     * sets it.
     */
    Object loadingLock;
    ArrayList contacts;
    TariffAdapter adapter;
    Handler uiHandler = new UiHandler(this);
    PayCallback queryCallback;

    public CallTariffQueryView(Context context, EntityActivity entity) {
        super(context, entity);
        this.requestId = 0;
        this.loadingLock = false;
        this.queryCallback = new TariffLoadListener(this);
        this.inflateView(R.layout.ui_view_call_query_tariff);
    }

    @Override
    public final void onInit() {
        this.contacts = new ArrayList();
        this.searchInput = (EditText) this.findChildView(R.id.view_call_tarffe_search);
        this.userClear = (ImageView) this.findChildView(R.id.view_call_tarffe_search_clear);
        this.alertView = (TipsView) this.findChildView(R.id.view_call_select_tip_user);
        this.loadingBar = (ProcessBarExt) this.findChildView(R.id.view_call_select_refresh);
        this.goButton = (Button) this.findChildView(R.id.view_title_go_button);
        this.listLayout = (RelativeLayout) this.findChildView(R.id.view_call_select_list_layout);
        this.resultList = (ListView) this.findChildView(R.id.view_call_select_list);
        this.adapter = new TariffAdapter(this.getEntityActivity(), this.contacts);
        this.resultList.setAdapter(this.adapter);
        this.alertView.useOrangeHighlight();
        String tipTitle = ResourceUtils.getString(R.string.ui_view_query_tip_title);
        String tipText = DeviceIdHelper.getQueryTip();
        this.alertView.setTexts(tipTitle, tipText);
        this.alertView.highlightTail(false, 8);
        this.alertView.visibilityListener = new RechargeEventListener(this);
        this.searchProgress = (ProgressBar) this.findChildView(R.id.view_call_tarffe_search_load);
        this.getEntityActivity().activityCallback = new PhoneNumberResultListener(this);
        this.userClear.setOnClickListener(new ClearTextClickListener(this));
        this.loadingBar.setRetryCallback(new ViewStateListener(this));
        this.goButton.setOnClickListener(new CountrySelectClickListener(this));
        this.findChildView(R.id.view_title_back_button).setOnClickListener(new CloseClickListener(this));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.searchInput.setOnFocusChangeListener(new SearchFocusListener2(this));
        // Runs last, so every view, the adapter and the callbacks are in place before any result
        // can arrive.
        this.startQuery();
    }

    /**
     * Normalises the number to start with a plus: "0044" becomes "+44", "44" becomes "+44", and
     * "+44" is kept. An entry matches when its zone starts with that text. With limitLength set
     * and a number of at most two characters, the zone may also be at most three characters
     * longer: "+4" keeps "+44" (3 ≤ 5) but drops "+441234" (7 > 5).
     */
    final void filterContacts(String number, boolean limitLength) {
        try {
            if (!number.startsWith("+")) {
                if (number.startsWith("00")) {
                    number = "+" + number.substring(2);
                } else {
                    number = "+" + number;
                }
            }
            ArrayList matches = new ArrayList(3);
            for (Object item : this.contacts) {
                if((((RateItem) item).zone.startsWith(number)
                        && (!limitLength || (number.length() > 2) || (((RateItem) item).zone.length() <= (number.length() + 3)))))
                    matches.add(item);
            }
            // Assigned only after the loop, so any exception, such as a null number or contacts
            // already released, leaves the shown items unchanged.
            this.adapter.items = matches;
            this.adapter.notifyDataSetChanged();
        } catch (Exception exp) {
            return;
        }
    }

    @Override
    public final void onRelease() {
        if (this.contacts != null) {
            this.contacts.clear();
            this.contacts = null;
        }
    }

    /**
     * Returns at once while a previous load is still flagged; otherwise it sets the flag and
     * starts a TaskRunner that reports to queryCallback.
     */
    final void startQuery() {
        synchronized (this.loadingLock) {
            if ((Boolean) this.loadingLock) {
                return;
            }
            this.loadingLock = true;
        }
        TaskRunner runner = new TaskRunner();
        runner.setCallback(this.queryCallback);
        runner.start();
    }
}
