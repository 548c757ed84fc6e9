package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.layout.BounceListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picks numbers among the contacts' numbers. Extra "type": 1 sends the SMS "tag" to the picked
 * numbers; 2 picks one and returns "phone", "name" and "uid"; otherwise up to "max" numbers
 * ("moile": mobile numbers only) come back as "phones" and "names".
 */
public final class ContactHostView extends EntityPage implements ActionCallback, PayCallback
{
	SearchBarLayout searchBar = null;
	BounceListView contactList;
	SearchContactAdapter contactAdapter;
	LetterIndexView searchHelper;
	char separatorChar = '&';
	boolean scrolling = false;
	EditText numberInput;
	private TextView countText;
	private Button okButton;
	private int type = 0;
	private boolean mobileOnly = false;
	private boolean loaded = false;

	public ContactHostView(Context context, EntityActivity activity)
	{
		super(context, activity);
		inflateView(R.layout.ui_view_contact_host);
	}

	@Override
	public final void onInit()
	{
		Intent intent = getLaunchIntent();
		type = intent.getIntExtra("type", 0);
		mobileOnly = intent.getBooleanExtra("moile", false);
		contactAdapter = new SearchContactAdapter(getEntityActivity());
		contactAdapter.maxSelectCount = intent.getIntExtra("max", 0);
		contactAdapter.listener = this;
		contactList = (BounceListView)findChildView(R.id.contact_host_list);
		// Type 2 picks a single number and uses select mode 1; every other type uses mode 2.
		contactAdapter.setSelectMode(type == 2 ? 1 : 2, contactList);
		contactList.setAdapter(contactAdapter);
		contactList.setOnScrollListener(new HostListScrollListener(this));
		contactList.setOnTouchListener(new ActionDownTouchListener(this));
		searchHelper = new LetterIndexView(getEntityActivity());
		searchHelper.listener = new HostSelectionCallback(this);
		((FrameLayout)findChildView(R.id.contact_host_frame)).addView(searchHelper);
		searchBar = new SearchBarLayout(getEntityActivity());
		searchBar.setTitleView(findChildView(R.id.view_title_layout), 2);
		searchBar.bindSearchView(findChildView(R.id.widgetview_search_layout));
		// Suggestions start after one typed character.
		searchBar.autoCompleteView.setThreshold(1);
		searchBar.autoCompleteView.setDropDownWidth(0);
		searchBar.loadingView = searchHelper;
		((TextView)findChildView(R.id.view_title_text)).setText(R.string.contact_host_title);
		countText = (TextView)findChildView(R.id.contact_host_count);
		okButton = (Button)findChildView(R.id.contact_host_ok);
		okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				submit();
			}
		});
		View inputView = LayoutInflater.from(getEntityActivity()).inflate(R.layout.widgetview_input_view, null);
		numberInput = (EditText)inputView.findViewById(R.id.widgetview_public_input);
		// The input view is inflated without a parent and handed to the add listener; numberInput
		// points into it.
		findChildView(R.id.contact_host_add).setOnClickListener(new AddNumberClickListener(this, inputView));
		findChildView(R.id.view_title_back_button).setOnClickListener(new FinishOnClickListener(this));
		findChildView(R.id.view_title_btn_reset).setOnClickListener(new RefreshOnClickListener(this));
		// Last, because the load uses the adapter and search bar set up above.
		refresh();
	}

	@Override
	public final void onRelease()
	{
	}

	/** Reloads the contacts in the background; state is 1 until the list is shown. */
	final void refresh()
	{
		state = 1;
		TaskRunner runner = new TaskRunner();
		runner.setCallback(this);
		runner.start();
	}

	@Override
	public final void onResult(TaskResult result)
	{
		// The pass with cancelled false builds the index and posts it through the runner; the
		// other pass puts the posted index on the list.
		if (!result.cancelled)
		{
			// The first load uses the contacts already read, a refresh reads them again.
			if (loaded || CallRecordStore.isEmpty())
				CallRecordStore.getInstance().reload();
			loaded = true;
			AppInfoList index = new AppInfoList();
			// The store's lock is held while cachedRecords is iterated.
			synchronized (CallRecordStore.getInstance())
			{
				for (Object o : CallRecordStore.getInstance().cachedRecords)
				{
					ContactItem item = (ContactItem)o;
					// Keeps the first item per number, so a number shared by two contacts shows
					// under the first one read; empty numbers are skipped, and with "moile"
					// non-mobile ones too.
					if (!StringUtil.isEmpty(item.number) && !index.containsKey(item.number)
							&& (!mobileOnly || PhoneNumbers.isMobileNumber(item.number)))
						index.put(item.number, item);
				}
			}
			// Only the key list is sorted; the comparator looks each key up in the index.
			Collections.sort(index.keys, new KeyedRecordComparator(index));
			result.data = index;
			result.getRunner().postResult(result);
			result.getRunner().finish();
		}
		else
		{
			contactAdapter.setContacts((AppInfoList)result.data);
			searchBar.autoCompleteView.setAdapter(contactAdapter);
			// Back to 0 once the list is shown; the count and OK button follow the new list.
			state = 0;
			refreshSelection();
			refreshButtons();
		}
	}

	/** The adapter's listener: a number was ticked or unticked. */
	@Override
	public final void onAction(int position, Object selected)
	{
		refreshSelection();
		refreshButtons();
	}

	final void refreshSelection()
	{
		countText.setText(ResourceUtils.formatString(R.string.contact_host_count,
				new Object[] { Integer.valueOf(contactAdapter.getSelectedCount()) }));
	}

	final void refreshButtons()
	{
		// With nothing ticked OK is disabled, so submit is not reached from the button.
		okButton.setEnabled(contactAdapter.getSelectedCount() > 0);
	}

	/** Jumps to the first number under the pressed letter (HostSelectionCallback). */
	static void onLetterSelected(ContactHostView host, boolean pressed, String letters)
	{
		if (pressed && host.contactAdapter != null)
		{
			// Only the first character of letters is used; -1 means no number under it, and
			// selectedIndex becomes -1 too.
			int position = host.contactAdapter.indexOfLetter(letters.charAt(0));
			if (position != -1)
			{
				host.contactList.setSelection(position);
				host.searchHelper.setLetters(host.contactAdapter.getSections(position, letters.charAt(0)));
			}
			else
				host.searchHelper.setLetters(null);
			host.searchHelper.selectedIndex = position;
		}
	}

	final void submit()
	{
		ArrayList phones = new ArrayList();
		ArrayList names = new ArrayList();
		for (int i = 0; i < contactAdapter.getCount(); i++)
		{
			ContactItem item = contactAdapter.getContact(i);
			// A row counts as ticked when the Integer of its item's hashCode is a key of
			// selectedItems.
			if (contactAdapter.selectedItems.containsKey(Integer.valueOf(item.hashCode())))
			{
				phones.add(item.number);
				names.add(item.name);
			}
		}
		Activity activity = getEntityActivity();
		// Type 1 sends the invites even with no number picked and sets no result.
		if (type == 1)
		{
			DialUtils.inviteContacts(activity, getLaunchIntent().getStringExtra("tag"), phones, new NoOpResultListener(this));
			return;
		}
		// Other types do nothing when nothing is picked; the page stays open.
		if (phones.isEmpty())
			return;
		Intent data = new Intent();
		if (type == 2)
		{
			// Only the first picked number is returned, its item looked up again in the adapter's
			// index; "uid" is that item's long id.
			ContactItem item = (ContactItem)contactAdapter.index.get(phones.get(0));
			data.putExtra("phone", item.number);
			data.putExtra("name", item.name);
			data.putExtra("uid", item.id);
		}
		else
		{
			// phones and names line up by position.
			data.putExtra("phones", (String[])phones.toArray(new String[phones.size()]));
			data.putExtra("names", (String[])names.toArray(new String[names.size()]));
		}
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
