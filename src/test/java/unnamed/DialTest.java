package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.MainDial;
import com.pelvibex.call.R;
import host.AppStart;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialTest {
    @Rule public TemporaryFolder state = new TemporaryFolder();
    /** The device's call log for the test. */
    public static class DeviceCallLog extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER, type INTEGER, name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("calls", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("calls", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("calls", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(DeviceCallLog.class, CallLog.AUTHORITY);
        CallSession2.userId = 1L;
        CallSession2.token = "t";
        CallSession2.userName = "u";
        CallSession2.password = "e";
        PhoneLocator.prepareDataFile();
    }

    static void type(MainDial dial, int... keys) {
        int[] ids = { R.id.widgetview_dial_keyboard_key_0, R.id.widgetview_dial_keyboard_key_1, R.id.widgetview_dial_keyboard_key_2,
                R.id.widgetview_dial_keyboard_key_3, R.id.widgetview_dial_keyboard_key_4, R.id.widgetview_dial_keyboard_key_5,
                R.id.widgetview_dial_keyboard_key_6, R.id.widgetview_dial_keyboard_key_7, R.id.widgetview_dial_keyboard_key_8,
                R.id.widgetview_dial_keyboard_key_9 };
        for (int key : keys)
            dial.findViewById(ids[key]).performClick();
    }

    /** The dial tab, opened once the device's call log holds one outgoing call to this number. */
    static MainDial dialAfterACallTo(String number) throws InterruptedException {
        ContentValues call = new ContentValues();
        call.put("number", number);
        call.put("date", System.currentTimeMillis());
        call.put("duration", 65);
        call.put("type", CallLog.Calls.OUTGOING_TYPE);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        MainDial dial = Robolectric.buildActivity(MainDial.class).setup().get();
        AppStart.await(() -> MainDial.getCallAdapter(dial) != null && MainDial.getCallAdapter(dial).getCount() == 1);
        return dial;
    }

    @Test
    public void typingShowsMatchingContactsAndTheLocation() throws InterruptedException {
        MainDial dial = Robolectric.buildActivity(MainDial.class).setup().get();
        AppStart.await(() -> CallRecordStore.getInstance().loadState == 2); // the device's contacts (none) are read
        ContactGroup contact = new ContactGroup();
        contact.id = 1;
        contact.name = "张三";
        PinyinUtil.splitPinyin(contact.name, contact.getPinyinBuilder());
        contact.updateSortLetter(false);
        ContactItem item = ContactItem.from(contact);
        item.number = "13900139000";
        CallRecordStore.getInstance().cachedRecords.add(item);

        type(dial, 9, 7); // the keys of the initials z and s
        AppStart.await(() -> MainDial.getMatchAdapter(dial).getCount() == 1);
        assertEquals("13900139000", ((ContactItem) MainDial.getMatchAdapter(dial).getItem(0)).number);
        MainDial.clearInputStatic(dial);
        type(dial, 0, 1, 3, 9); // digits of its number
        AppStart.await(() -> Integer.valueOf(4).equals(item.highlights));
        Spanned shown = (Spanned) ((TextView) MainDial.getMatchAdapter(dial).getView(0, null, null)
                .findViewById(R.id.widgetview_adapter_call_contact_Phone)).getText();
        assertEquals(4, shown.getSpanStart(shown.getSpans(0, 11, ForegroundColorSpan.class)[0]));

        MainDial.clearInputStatic(dial);
        type(dial, 1, 3, 8, 0, 0, 1, 3, 8, 0, 0, 0);
        assertEquals("13800138000", MainDial.getInputEdit(dial).getText().toString());
        assertEquals("北京China Mobile", ((TextView) dial.findViewById(R.id.view_title_text)).getText().toString());
    }

    @Test
    public void aMobileNumberTypedWithALeadingZeroShowsItsLocation() {
        MainDial dial = Robolectric.buildActivity(MainDial.class).setup().get();
        type(dial, 0, 1, 3, 8, 0, 0, 1, 3, 8, 0, 0, 0);
        assertEquals("013800138000", MainDial.getInputEdit(dial).getText().toString());
        assertEquals("北京China Mobile", ((TextView) dial.findViewById(R.id.view_title_text)).getText().toString());
    }

    @Test
    public void tappingTheAboutPagesServiceNumberWithNothingDialledOpensTheCallScreen() throws Exception {
        AppStart start = new AppStart(state.getRoot());
        try {
            Activity about = (Activity) Robolectric.buildActivity(ActivityLauncher.getActivityClass(PageType.AProperty),
                    new Intent().putExtra("type", 10)).setup().get();
            TextView phone = about.findViewById(R.id.view_about_mishu_phone);
            AppStart.await(() -> phone.getText().toString().equals("4000000000"));
            phone.performClick(); // redials the last number: none yet
            Intent intent = shadowOf(about).getNextStartedActivity();
            assertEquals(ActivityLauncher.getActivityClass(PageType.ACallMain).getName(), intent.getComponent().getClassName());
        } finally {
            start.stop();
        }
    }

    @Test
    public void aLongPressedDigitOpensSpeedDialOrCallsItsNumber() {
        MainDial dial = Robolectric.buildActivity(MainDial.class).setup().get();
        dial.findViewById(R.id.widgetview_dial_keyboard_key_2).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.widgetiew_dialogs_dialogs_button_ok).performClick();
        Intent intent = shadowOf(dial).getNextStartedActivity();
        Activity page = (Activity) Robolectric.buildActivity(ActivityLauncher.getActivityClass(PageType.VCallFashDial), intent).setup().get();
        assertEquals(9, ((AdapterView) page.findViewById(R.id.ui_view_fast_call_list)).getAdapter().getCount());

        CallerInfo slot = new CallerInfo();
        slot.m_number = 2;
        slot.m_phoneNumber = "13900139000";
        DialUtils.saveFastDialConfig(slot, 2);
        dial.findViewById(R.id.widgetview_dial_keyboard_key_2).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CallDialog);
    }

    @Test
    public void theMenuKeyShowsTheFastCallRowWithItsIcon() {
        MainDial dial = Robolectric.buildActivity(MainDial.class).setup().get();
        dial.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.widgetview_system_menu_list);
        ImageView icon = menu.getAdapter().getView(0, null, menu).findViewById(R.id.widgetview_system_menu_item_ico);
        assertEquals(R.drawable.widgetview_system_menu_fashcall_ico_bg, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCallLogEntryOpensItsCallsAndDeletingItRemovesIt() throws InterruptedException {
        MainDial dial = dialAfterACallTo("13800138000");

        ListView list = MainDial.getCallListView(dial);
        MainDial.getCallAdapter(dial).getView(0, null, list).findViewById(R.id.widgetview_adpater_listitem_right_layout).performClick();
        Intent intent = shadowOf(dial).getNextStartedActivity();
        Activity page = (Activity) Robolectric.buildActivity(ActivityLauncher.getActivityClass(PageType.VShowCallLog), intent).setup().get();
        AppStart.await(() -> ((TextView) page.findViewById(R.id.dialui_con_name)).getText().toString().equals("13800138000"));

        page.findViewById(R.id.view_title_button_ico).performClick();
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.widgetview_dialoglistmenu_list);
        options.performItemClick(null, 1, 1); // add as contact, delete, cancel
        ShadowDialog.getLatestDialog().findViewById(R.id.widgetiew_dialogs_dialogs_button_ok).performClick();
        AppStart.await(() -> MainDial.getCallList(dial).isEmpty());
        assertTrue(page.isFinishing());
        assertEquals(0, SystemCallLog.query(null, null).size());
    }

    @Test
    public void aCallFromAContactSavedWithTheCountryCodeShowsTheContactsName() throws InterruptedException {
        PickerTest.alice("+8613800138000");
        CallRecordStore.getInstance().reload(); // as a contacts page loads them
        AppStart.await(() -> CallRecordStore.getInstance().size() == 1);
        MainDial dial = dialAfterACallTo("13800138000");

        TextView name = MainDial.getCallAdapter(dial).getView(0, null, MainDial.getCallListView(dial))
                .findViewById(R.id.widgetview_adpater_calllist_name);
        assertEquals("Alice", name.getText().toString());
    }
}
