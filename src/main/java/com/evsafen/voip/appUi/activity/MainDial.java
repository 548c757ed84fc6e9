package com.evsafen.voip.appUi.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.DKB_Input;
import com.evsafen.voip.widget.TipsView;
import com.pelvibex.call.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.AccountState;
import unnamed.ActionCallback;
import unnamed.AppContext;
import unnamed.CallLogAdapter;
import unnamed.CallRecordStore;
import unnamed.CallerInfo;
import unnamed.ConfirmDialog;
import unnamed.ContactGroup;
import unnamed.ContactSearchAdapter;
import unnamed.DataManager;
import unnamed.DialActionCallback;
import unnamed.DialBalanceCallback;
import unnamed.DialCallLogCallback;
import unnamed.DialClickListener;
import unnamed.DialContactCallback;
import unnamed.DialEventCallback;
import unnamed.DialFashDialConfirmListener;
import unnamed.DialHandler;
import unnamed.DialInputCallback;
import unnamed.DialInputLongClickListener;
import unnamed.DialKeyCallback;
import unnamed.DialRefreshCallback;
import unnamed.DialRefreshTask;
import unnamed.DialScrollListener;
import unnamed.DialUtils;
import unnamed.DialogButton;
import unnamed.LinkAction;
import unnamed.MainDialReceiver;
import unnamed.MenuHelper;
import unnamed.Message2;
import unnamed.MessageDao;
import unnamed.PhoneInfo;
import unnamed.PhoneLocator;
import unnamed.PhoneNumbers;
import unnamed.ResourceUtils;
import unnamed.ServiceStarter;
import unnamed.StringUtil;
import unnamed.TaskResult;
import unnamed.TaskRunner;
import unnamed.UriActionRouter;

/**
 * The dial tab: the number typed on the keypad (DKB_Input) with its location, the contacts whose
 * names or numbers match it, the call log of the app and of the device (a tap dials, the right side
 * opens the calls of that number), the balance and free-time line, the country code, speed dial
 * on the long-pressed digits. Broadcasts on mainDialAction reach it through MainDialReceiver.
 */
public class MainDial extends BaseActivity {
	public ArrayList callList;
	public CallLogAdapter callAdapter;
	public View mainPanel;
	public String inputNumber = "";
	public long expireTime = -1;
	public boolean hasPermission;
	public boolean loading = false;
	public Timer pendingCall;
	public ActionCallback scrollListener = new DialCallLogCallback(this);
	public DialHandler uiHandler = new DialHandler(this);
	EditText inputEdit;
	AutoCompleteTextView inputAutoComplete;
	TextView titleText;
	TextView countryText;
	TextView moneyText;
	View freeTimeLayout;
	TextView freeTimeText;
	TipsView tipsView;
	View emptyTip;
	View loadProgress;
	ListView matchList;
	ListView callListView;
	ContactSearchAdapter matchAdapter;
	MessageDao callStore = new MessageDao();
	long startTime = 0;
	long endTime = 0;
	MainDialReceiver receiver;
	static String countryCode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main_dial);
		CallRecordStore.getInstance().clearPending(); // the calls of the user logged in are read anew
		callList = CallRecordStore.getInstance().recentRecords;
		titleText = (TextView) findViewById(R.id.view_title_text);
		titleText.setText(R.string.tabhost_call);
		inputEdit = (EditText) findViewById(R.id.view_title_input_edit);
		inputAutoComplete = (AutoCompleteTextView) findViewById(R.id.main_dial_input_auto);
		countryText = (TextView) findViewById(R.id.main_dial_input_counry_text);
		moneyText = (TextView) findViewById(R.id.main_dial_money_show);
		freeTimeLayout = findViewById(R.id.main_dial_freeTime_layout);
		freeTimeText = (TextView) findViewById(R.id.main_dial_freeTime_text);
		tipsView = (TipsView) findViewById(R.id.main_dial_tips);
		tipsView.setTag(Integer.valueOf(0));
		tipsView.visibilityListener = new DialBalanceCallback(this);
		emptyTip = findViewById(R.id.main_dial_empty_tip);
		loadProgress = findViewById(R.id.main_dial_load_progress);
		mainPanel = findViewById(R.id.main_dial_panel);
		((DKB_Input) findViewById(R.id.main_dial_keyboard)).listener = new DialKeyCallback(this);
		DialClickListener clickListener = new DialClickListener(this);
		findViewById(R.id.dial_empty_tip_close).setOnClickListener(clickListener);
		freeTimeLayout.setOnClickListener(clickListener);
		moneyText.setOnClickListener(clickListener);
		findViewById(R.id.main_dial_input_counry_ico).setOnClickListener(clickListener);
		countryText.setOnClickListener(clickListener);
		findViewById(R.id.view_title_button_ico).setOnClickListener(clickListener);
		inputEdit.setOnLongClickListener(new DialInputLongClickListener(this));
		inputEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new DialInputCallback(MainDial.this).onAction(0, null);
			}
		});
		DialScrollListener scroll = new DialScrollListener(this);
		matchList = (ListView) findViewById(R.id.main_dial_match_list);
		matchList.setOnScrollListener(scroll);
		matchAdapter = new ContactSearchAdapter(this, CallRecordStore.getInstance().cachedRecords);
		matchAdapter.listView = matchList;
		matchAdapter.listener = new DialContactCallback(this);
		matchList.setAdapter(matchAdapter);
		callListView = (ListView) findViewById(R.id.main_dial_call_list);
		callListView.setOnScrollListener(scroll);
		MenuHelper.addFastCallMenu(getListDialog(), new DialEventCallback(this));
		if (AppContext.mainTabUi != null)
			AppContext.mainTabUi.tabBar.stateListener = new DialActionCallback(this);
		activityCallback = new CountryResult();
		countryCode = DataManager.getUsCountryNum();
		receiver = new MainDialReceiver(this);
		registerReceiver(receiver, new IntentFilter(BRExt.mainDialAction));
		updateMoney(true, null);
		refreshCalls(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		hasPermission = checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
		countryText.setText("+" + countryCode);
		uiHandler.post(new DialRefreshTask(this));
		if (callAdapter != null && !loading)
			refreshCalls(true);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			getListDialog().toggle(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The country picked on ACounrySelect (result 10). */
	class CountryResult implements unnamed.PayCallback {
		@Override
		public void onResult(TaskResult result) {
			Intent data = (Intent) result.data;
			if (((Integer) result.code).intValue() == 10 && data != null) {
				DataManager.saveUsCountry(data.getStringExtra("num"), data.getStringExtra("name"));
				saveCountryCode(data.getStringExtra("num"));
				countryText.setText("+" + countryCode);
			}
		}
	}

	/** Reads the call logs off the main thread: all of them, or (more) the calls since the last read. */
	void refreshCalls(boolean more) {
		loading = true;
		TaskRunner runner = new TaskRunner();
		DialRefreshCallback callback = new DialRefreshCallback(this);
		runner.setCallback(callback, new TaskResult(null, Boolean.valueOf(more)));
		runner.start();
	}

	public static EditText getInputEdit(MainDial dial) {
		return dial.inputEdit;
	}

	public static String getInputText(MainDial dial) {
		return dial.inputNumber;
	}

	public static TextView getInputAutoComplete(MainDial dial) {
		return dial.inputAutoComplete;
	}

	public static ArrayList getCallList(MainDial dial) {
		return dial.callList;
	}

	public static void setCallAdapter(MainDial dial, CallLogAdapter adapter) {
		dial.callAdapter = adapter;
	}

	public static CallLogAdapter getCallAdapter(MainDial dial) {
		return dial.callAdapter;
	}

	public static ListView getCallListView(MainDial dial) {
		return dial.callListView;
	}

	public static View getMatchList(MainDial dial) {
		return dial.matchList;
	}

	public static ContactSearchAdapter getMatchAdapter(MainDial dial) {
		return dial.matchAdapter;
	}

	public static MessageDao getCallStore(MainDial dial) {
		return dial.callStore;
	}

	public static long getStartTime(MainDial dial) {
		return dial.startTime;
	}

	public static void setStartTime(MainDial dial, long time) {
		dial.startTime = time;
	}

	public static void setEndTime(MainDial dial, long time) {
		dial.endTime = time;
	}

	public static View getLoadProgress(MainDial dial) {
		return dial.loadProgress;
	}

	public static TextView getFreeTimeText(MainDial dial) {
		return dial.freeTimeText;
	}

	public static TipsView getTipsView(MainDial dial) {
		return dial.tipsView;
	}

	/** Puts the number's digits in the input. */
	public static void dialInput(MainDial dial, String number) {
		dialPlainInput(dial, PhoneNumbers.stripNonDigits(number, false));
	}

	public static void dialPlainInput(MainDial dial, String number) {
		dial.inputNumber = "";
		dial.insertText(number);
		dial.switchPanelByInput();
	}

	public static void clearInputStatic(MainDial dial) {
		dialPlainInput(dial, "");
	}

	/** Pastes the clipboard's digits into the input. */
	public static void refreshInput(MainDial dial) {
		CharSequence text = StringUtil.getClipboardText();
		if (text != null)
			dialInput(dial, text.toString());
	}

	public static void refreshInputSize(MainDial dial) {
		dial.inputEdit.setTextSize(dial.inputNumber.length() > 12 ? 20 : 28);
	}

	public static void onBackspace(MainDial dial) {
		if (dial.inputNumber.length() > 0)
			dialPlainInput(dial, dial.inputNumber.substring(0, dial.inputNumber.length() - 1));
	}

	/** The first digit hides the tips above the lists. */
	public static void hidePanel(MainDial dial) {
		dial.emptyTip.setVisibility(View.GONE);
		dial.tipsView.setVisibility(View.GONE);
	}

	public static void openSettingsPage(MainDial dial) {
		UriActionRouter.dispatchAction(dial, LinkAction.ui_setting, null, null);
	}

	/** Counts down the free call time while it lasts (DialHandler 5 and 6). */
	public static void showFreeTimer(MainDial dial) {
		boolean running = dial.expireTime > System.currentTimeMillis();
		dial.freeTimeLayout.setVisibility(running ? View.VISIBLE : View.GONE);
		if (running)
			dial.uiHandler.sendEmptyMessage(5);
	}

	/** The expiry tip, whose link opens the balance (tag 1, DialBalanceCallback). */
	public static void showExpiredTip(MainDial dial) {
		if (!AccountState.updateStatus(0) || dial.tipsView.getVisibility() == View.VISIBLE)
			return;
		dial.tipsView.setTag(Integer.valueOf(1));
		dial.tipsView.useOrangeHighlight();
		dial.tipsView.setTexts(ResourceUtils.concatString(R.string.accout_status_expired, R.string.accout_status_expired_money), null);
		dial.tipsView.highlightTail(true, 4);
		dial.tipsView.setVisibilityAnimated(View.VISIBLE, true);
	}

	/** Names the calls after the contacts with their numbers, and with location also tells where each number is. */
	public static void fillDisplayNames(List calls, boolean location) {
		if (calls == null)
			return;
		for (int i = 0; i < calls.size(); i++) {
			Message2 call = (Message2) calls.get(i);
			if (StringUtil.isEmpty(call.number))
				continue;
			ContactGroup contact = CallRecordStore.getInstance().findByPhone(call.number);
			if (contact != null) {
				call.contactName = contact.name;
				call.secondaryName = contact.getKey();
				call.sourceCategory = contact.id;
			}
			if (location && call.note == null)
				call.note = locationOf(call.number);
		}
	}

	/** Where the number is, "" where that is not known. */
	static String locationOf(String number) {
		PhoneInfo info = PhoneLocator.lookup(number);
		return info.numberPrefix.equals("-1") ? "" : PhoneLocator.formatLocation(info);
	}

	public static void saveCountryCode(String code) {
		countryCode = code;
	}

	/** The contacts changed (MainDialReceiver 5009): the store reads them anew for the search; the tab stays open. */
	@Override
	public void finishInternal(boolean release) {
		new Thread("contacts") {
			@Override
			public void run() {
				CallRecordStore.getInstance().reload();
			}
		}.start();
	}

	public void dialCurrent() {
		if (inputNumber.length() > 0)
			DialUtils.dial(this, null, inputNumber);
		else if (callList != null && callList.size() > 0)
			dialInput(this, ((Message2) callList.get(0)).number);
	}

	/** A long-pressed digit calls its speed-dial number, or offers to set one. */
	public void dialSpeedDial(int index) {
		CallerInfo info = DialUtils.getFastDialConfig(index);
		if (info != null && !StringUtil.isEmpty(info.m_phoneNumber)) {
			DialUtils.dial(this, null, info.m_phoneNumber, null, info.m_showName, true);
			return;
		}
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(R.string.diao_title_string);
		dialog.setMessageRes(R.string.ui_view_fash_call_menu_name);
		dialog.setButtons(DialogButton.OK_CANCEL, new DialFashDialConfirmListener(this));
		dialog.show();
	}

	public void callEntry(Message2 call, boolean showMenu) {
		DialUtils.dial(this, null, call.number, call.contactName, call.extraText, showMenu);
	}

	/** 1 and 2 show the keypad (empty input or not), 4 hides it; the tab bar's dial button follows. */
	public void switchPanel(int mode) {
		mainPanel.setVisibility(mode == 4 ? View.GONE : View.VISIBLE);
		if (AppContext.mainTabUi != null)
			AppContext.mainTabUi.tabBar.setDialExpanded(mode != 4);
	}

	public void switchPanelByInput() {
		switchPanel(inputNumber.length() > 0 ? 2 : 1);
	}

	public void insertText(String text) {
		inputNumber = inputNumber + text;
		inputEdit.setText(inputNumber);
		inputEdit.setSelection(inputNumber.length());
		inputAutoComplete.setText(inputNumber);
		updateSearchResult();
	}

	/** The contacts that match the input, and the input's location in the title; no input shows the call log. */
	public void updateSearchResult() {
		if (inputNumber.length() == 0) {
			titleText.setText(R.string.tabhost_call);
			matchList.setVisibility(View.GONE);
			callListView.setVisibility(View.VISIBLE);
			updateListView();
			return;
		}
		titleText.setText(locationOf(inputNumber));
		callListView.setVisibility(View.GONE);
		matchAdapter.getFilter().filter(inputNumber);
	}

	/** The empty tip shows while there is no call, until it is closed. */
	public void updateListView() {
		boolean empty = callList == null || callList.size() == 0;
		emptyTip.setVisibility(empty && inputNumber.length() == 0 && !AccountState.getBoolean("dial_empty_tip_closed", false)
				? View.VISIBLE : View.GONE);
	}

	public void hideEmptyTip() {
		if (emptyTip.getVisibility() == View.VISIBLE)
			AccountState.setBoolean("dial_empty_tip_closed", true);
		emptyTip.setVisibility(View.GONE);
	}

	/** Puts newer calls on top; a call of the number on top joins that row. Returns whether anything changed. */
	public boolean prependCalls(List calls) {
		fillDisplayNames(calls, true);
		synchronized (callList) {
			Message2 last = (Message2) calls.get(calls.size() - 1);
			if (callList.size() > 0 && StringUtil.isEmpty(last.number) == false
					&& last.number.equals(((Message2) callList.get(0)).number)) {
				Message2 top = (Message2) callList.remove(0);
				last.groupedIds.addAll(top.groupedIds);
				last.extraItems.addAll(top.extraItems);
			}
			callList.addAll(0, calls);
		}
		return true;
	}

	/** Drops the row of the call (its calls were deleted on the detail page). */
	public void removeCallRecord(long id) {
		synchronized (callList) {
			for (int i = 0; i < callList.size(); i++)
				if (((Message2) callList.get(i)).messageId == id)
					callList.remove(i--);
		}
		if (callAdapter != null)
			callAdapter.notifyDataSetChanged();
		updateListView();
	}

	/** The contact with this id was renamed. */
	public void updateCallName(Long id, String name) {
		for (int i = 0; i < callList.size(); i++) {
			Message2 call = (Message2) callList.get(i);
			if (call.sourceCategory == id.longValue())
				call.contactName = name;
		}
		if (callAdapter != null)
			callAdapter.notifyDataSetChanged();
	}

	/** The balance line; without a new value it shows the last one stored. */
	public void updateMoney(boolean status, String money) {
		moneyText.setVisibility(status ? View.VISIBLE : View.GONE);
		if (status)
			moneyText.setText(money != null ? money : ServiceStarter.getCurrentValue());
		if (!status)
			freeTimeLayout.setVisibility(View.GONE);
	}
}
