/*
 * Page listing contacts from the call record store, with a search field, a bouncing list and a
 * letter-index overlay. onInit reads the "phone" and "sim" extras, finds its views and adds a
 * LetterIndexView wired to ContactSelectCallback. It then starts a TaskRunner whose callbacks are
 * ContactSelectLoadListener, which builds and attaches the adapter, and registers
 * ContactChangeReceiver for contact broadcasts; onRelease unregisters it. The listener objects are
 * created with the page and share fields such as scrolling and separatorChar with it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.layout.BounceListView;

public final class ContactSelectView extends EntityPage {
	AutoCompleteTextView searchInput;
	BounceListView contactList;
	ContactSelectionAdapter contactAdapter;
	LetterIndexView searchHelper;
	private Button newButton;
	private FrameLayout selectionFrame;
	SearchBarLayout searchBar = null;
	public String searchText = "";
	public boolean exactMatch = false;
	char separatorChar = '&';
	boolean scrolling = false;
	AbsListView.OnScrollListener scrollListener = new ContactSelectScrollListener(
			this);
	SelectCallback selectCallback = new ContactSelectCallback(this);
	private PayCallback loadListener = new ContactSelectLoadListener(
			this);
	View.OnClickListener backClickListener = new TitleBackClickListener(
			this);
	View.OnTouchListener touchListener = new ContactSelectTouchListener(
			this);
	AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener2(
			this);
	public ContactChangeReceiver contactReceiver;

	public ContactSelectView(Context context,
			EntityActivity activity) {
		super(context, activity);
		inflateView(R.layout.ui_view_contact_select_one);
	}

	@Override
	public final void onInit() {
		// When exitIfNotReady returns false nothing is set up, so fields such as searchInput and
		// contactReceiver stay null; updateHint and onRelease check for that.
		if (CallSession2.exitIfNotReady(getEntityActivity(), false)) {
			Intent intent = getLaunchIntent();
			// getStringExtra returns null when "phone" is absent, replacing the "" default.
			this.searchText = intent.getStringExtra("phone");
			this.exactMatch = intent.getBooleanExtra("sim",
					false);
			this.newButton = ((Button) findChildView(R.id.contact_selection_new_button));
			this.contactList = ((BounceListView) findChildView(R.id.contact_selection_list));
			this.selectionFrame = ((FrameLayout) findChildView(R.id.contact_selection_frame));
			this.searchInput = ((AutoCompleteTextView) findChildView(R.id.widgetview_search_autocomplete));
			// Suggestions start after one typed character; the adapter is set later by the load
			// listener.
			this.searchInput.setThreshold(1);
			this.searchInput.setDropDownWidth(0);
			this.searchHelper = new LetterIndexView(getEntityActivity());
			this.searchHelper.listener = this.selectCallback;
			this.selectionFrame.addView(this.searchHelper);
			this.searchBar = new SearchBarLayout(getEntityActivity());
			this.searchBar.setTitleView(
					findChildView(R.id.view_title_layout), 2);
			this.searchBar.bindSearchView(findChildView(R.id.widgetview_search_layout));
			this.searchBar.loadingView = this.searchHelper;
			TaskRunner taskRunner = new TaskRunner();
			taskRunner.setCallbacks(this.loadListener,
					this.loadListener);
			taskRunner.start();
			this.contactReceiver = new ContactChangeReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(BRExt.contactAction);
			// Paired with unregisterReceiver in onRelease.
			getEntityActivity().registerReceiver(this.contactReceiver, filter);
		}
	}

	@Override
	public final void onRelease() {
		if (this.contactReceiver != null)
			getEntityActivity().unregisterReceiver(this.contactReceiver);
	}

	/**
	 * Shows the total record count from CallRecordStore in the search hint; called after loading
	 * and on contact-change broadcasts.
	 */
	final void updateHint() {
		if (this.searchInput != null)
			this.searchInput.setHint(ResourceUtils.formatString(
					R.string.seach_contact_count, new Object[] { Integer
							.valueOf(CallRecordStore
									.getInstance().size()) }));
	}
}
