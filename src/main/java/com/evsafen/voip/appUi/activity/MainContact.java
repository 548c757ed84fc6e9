package com.evsafen.voip.appUi.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.view.View;

import com.evsafen.voip.platform.BRExt;
import com.pelvibex.call.R;

import unnamed.CallRecordStore;
import unnamed.ContactActionListener;
import unnamed.ContactAdapter;
import unnamed.ContactBroadcastReceiver;
import unnamed.ContactClickListener2;
import unnamed.ContactCommandListener;
import unnamed.ContactEventListener;
import unnamed.ContactHandler;
import unnamed.ContactItemClickListener;
import unnamed.ContactItemLongClickListener;
import unnamed.ContactScrollListener;
import unnamed.ContactSearchWatcher;
import unnamed.ContactTouchListener;
import unnamed.LetterIndexView;
import unnamed.ListPanel;
import unnamed.ResourceUtils;
import unnamed.SearchBarLayout;
import unnamed.TaskRunner;
import unnamed.TracertLoader;

/**
 * The contacts tab: the contacts of the store in letter order with a letter index, a search box
 * that filters the list by name or number, and a header of service banners. A tap opens the
 * contact, a long press offers to delete it; the title buttons open settings, sync and a new
 * contact.
 */
public class MainContact extends BaseActivity {
	public ListView contactList;
	public LetterIndexView contactAdapter;
	public ContactAdapter indexAdapter;
	public View loadTipView;
	public SearchBarLayout searchPanel;
	public char indexSymbol = '&';
	public boolean loaded = false;
	public boolean showHeader = true;
	AutoCompleteTextView searchBox;
	ListPanel headerView;
	ContactHandler handler;
	ContactBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main_contact);
		handler = new ContactHandler(this);
		loadTipView = findViewById(R.id.main_contact_load_tip);
		contactList = (ListView) findViewById(R.id.main_contact_list);
		headerView = new ListPanel(this);
		headerView.listener = new ContactActionListener(this);
		// The header is added before the list gets its adapter, as older ListView versions
		// require. It shifts every list position by one.
		contactList.addHeaderView(headerView);
		contactAdapter = new LetterIndexView(this);
		contactAdapter.listener = new ContactCommandListener(this);
		((FrameLayout) findViewById(R.id.main_contact_frame)).addView(contactAdapter);
		searchPanel = new SearchBarLayout(this);
		searchPanel.setTitleView(findViewById(R.id.main_contact_title), 0);
		searchPanel.bindSearchView(findViewById(R.id.widgetview_search_layout));
		searchPanel.loadingView = contactAdapter;
		searchPanel.listener = new ContactEventListener(this);
		searchBox = (AutoCompleteTextView) findViewById(R.id.widgetview_search_autocomplete);
		// Suggestions start from the first character typed.
		searchBox.setThreshold(1);
		searchBox.setDropDownWidth(0);
		searchBox.addTextChangedListener(new ContactSearchWatcher(this));
		ContactClickListener2 clickListener = new ContactClickListener2(this);
		findViewById(R.id.view_title_button_ico).setOnClickListener(clickListener);
		findViewById(R.id.left_contact_sync).setOnClickListener(clickListener);
		findViewById(R.id.right_contact_add).setOnClickListener(clickListener);
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		contactList.setOnItemLongClickListener(new ContactItemLongClickListener(this));
		contactList.setOnScrollListener(new ContactScrollListener(this));
		contactList.setOnTouchListener(new ContactTouchListener(this));
		receiver = new ContactBroadcastReceiver(this);
		registerReceiver(receiver, new IntentFilter(BRExt.contactAction));
		// Shows what the store holds now. A store whose loadState is 0 is also read again in the
		// background.
		handleAction(2, false);
		if (CallRecordStore.getInstance().loadState == 0) {
			handleAction(0, true);
		}
		TracertLoader loader = new TracertLoader(this);
		TaskRunner runner = new TaskRunner();
		// The same loader serves as both of the runner's callbacks.
		runner.setCallbacks(loader, loader);
		runner.start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** Shows the store's contacts; with reload the store first reads the contacts again. */
	public void handleAction(int model, boolean reload) {
		if (reload) {
			// This returns before the read ends. The adapter is not touched on this path.
			new Thread("contacts") {
				@Override
				public void run() {
					CallRecordStore.getInstance().reload();
				}
			}.start();
		} else if (indexAdapter == null) {
			// One adapter over the store's recordMap serves both the list and the search box. It
			// is made once, and later calls only notify it.
			indexAdapter = new ContactAdapter(this, CallRecordStore.getInstance().recordMap);
			contactList.setAdapter(indexAdapter);
			searchBox.setAdapter(indexAdapter);
		} else {
			indexAdapter.notifyDataSetChanged();
		}
		// The load tip is hidden once the state reaches 2. Nothing here shows it again.
		if (CallRecordStore.getInstance().loadState == 2) {
			loadTipView.setVisibility(View.GONE);
		}
		updateSearchHint();
	}

	public void updateSearchHint() {
		// The hint shows the number of contacts, for example the count 120 in the formatted hint.
		searchBox.setHint(ResourceUtils.formatString(R.string.seach_contact_count,
				new Object[]{Integer.valueOf(CallRecordStore.getInstance().size())}));
	}

	public static ListView getContactList(MainContact contact) {
		return contact.contactList;
	}

	public static LetterIndexView getContactAdapter(MainContact contact) {
		return contact.contactAdapter;
	}

	public static ContactAdapter getIndexAdapter(MainContact contact) {
		return contact.indexAdapter;
	}

	public static ListPanel getHeaderView(MainContact contact) {
		return contact.headerView;
	}

	public static EditText getSearchBox(MainContact contact) {
		return contact.searchBox;
	}

	public static ContactHandler getHandler(MainContact contact) {
		return contact.handler;
	}

	/** While a letter of the index is touched the list jumps to it and the index shows its names. */
	public static void onLetterSelected(MainContact contact, boolean touching, String letter) {
		if (!touching || contact.indexAdapter == null) {
			return;
		}
		// letter must not be empty, since charAt(0) throws on "".
		char c = letter.charAt(0);
		int i = contact.indexAdapter.indexOfLetter(c);
		if (i != -1) {
			// The +1 skips the header row. For example, the first name of a letter at adapter
			// index 5 is list position 6 while the header shows.
			contact.contactList.setSelection(i + (contact.showHeader ? 1 : 0));
			contact.contactAdapter.setLetters(contact.indexAdapter.getSections(i, c));
		} else {
			// A letter with no names clears the index letters, and selectedIndex becomes -1.
			contact.contactAdapter.setLetters(null);
		}
		contact.contactAdapter.selectedIndex = i;
	}

	/** Jumps to the first name from position start on that begins with prefix. */
	public static void scrollToIndex(MainContact contact, String prefix, int start) {
		// A negative start is ignored, and so is a missing adapter.
		if (contact.indexAdapter != null && start >= 0) {
			int i = contact.indexAdapter.positionOfPrefix(start, prefix);
			if (i != -1) {
				contact.contactList.setSelection(i + (contact.showHeader ? 1 : 0));
			}
		}
	}
}
