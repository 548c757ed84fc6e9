package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.MainContact;
import com.pelvibex.call.R;
import host.AppStart;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Rule public TemporaryFolder state = new TemporaryFolder();
    /** The device's contacts provider for the test: raw contacts and their data rows in SQLite. */
    public static class DeviceContacts extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY, starred INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT,"
                    + " data1 TEXT, data2 INTEGER, data3 TEXT, data15 BLOB)");
            return true;
        }

        /** The selection, narrowed to the one row a uri ending in an id names; args() puts that id first. */
        private static String where(Uri uri, String selection) {
            if (uri.getPathSegments().size() < 2) {
                return selection;
            }
            return "_id=?" + (selection == null ? "" : " AND (" + selection + ")");
        }

        private static String[] args(Uri uri, String[] args) {
            if (uri.getPathSegments().size() < 2) {
                return args;
            }
            ArrayList<String> all = new ArrayList<>(Arrays.asList(String.valueOf(ContentUris.parseId(uri))));
            all.addAll(Arrays.asList(args == null ? new String[0] : args));
            return all.toArray(new String[0]);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getPathSegments().get(0), projection, where(uri, selection), args(uri, args), null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert(uri.getPathSegments().get(0), "_id", values);
            getContext().getContentResolver().notifyChange(uri, null);
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            String table = uri.getPathSegments().get(0);
            if (table.equals("raw_contacts") && uri.getPathSegments().size() > 1) {
                db.delete("data", "raw_contact_id=?", new String[] {String.valueOf(ContentUris.parseId(uri))});
            }
            int count = db.delete(table, where(uri, selection), args(uri, args));
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(uri.getPathSegments().get(0), values, where(uri, selection), args(uri, args));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        CallSession2.userId = 1L;
        CallSession2.token = "t";
        CallSession2.userName = "u";
        CallSession2.password = "e";
    }

    private static Activity openPage(PageType type, Intent extras) {
        Intent intent = ActivityLauncher.buildIntent(type, RuntimeEnvironment.getApplication(), extras);
        Class host = ActivityLauncher.getActivityClass(type);
        return (Activity) Robolectric.buildActivity(host, intent).setup().get();
    }

    /** Types into the page's name field and first number row, saves, and waits for the page to close. */
    private static void save(Activity page, String name, String number) throws InterruptedException {
        ((EditText) page.findViewById(R.id.edit_contact_username)).setText(name);
        ((EditText) page.findViewById(R.id.mycust_editContact_phoneList)
                .findViewById(R.id.widgetview_edit_contact_list_input)).setText(number);
        page.findViewById(R.id.edit_contact_btn_save).performClick();
        AppStart.await(page::isFinishing);
    }

    private static GridView gallery(MainContact tab) {
        return MainContact.getHeaderView(tab).findViewById(R.id.widgetview_my_simple_gallery_list);
    }

    private static ArrayList search(String keys) throws InterruptedException {
        ArrayList[] found = new ArrayList[1];
        new ListSearchFilter(null, (count, values) -> found[0] = (ArrayList) values).filter(keys);
        AppStart.await(() -> found[0] != null);
        return found[0];
    }

    private static ContactGroup onlyContact() {
        CallRecordStore.getInstance().loadState = 0;
        CallRecordStore.getInstance().reload();
        assertEquals(1, CallRecordStore.getInstance().size());
        return (ContactGroup) CallRecordStore.getInstance().recordMap.getValueAt(0);
    }

    @Test
    public void addEditSearchAndDeleteAContact() throws InterruptedException {
        Activity edit = openPage(PageType.VContactEdit, IntentBuilder.buildContactIntentIndexed(0, 0L, null, 2, 0));
        // "add field" lists the field kinds: the second, e-mail, adds an e-mail row
        ViewGroup emails = edit.findViewById(R.id.mycust_editContact_emailList);
        int rows = emails.getChildCount();
        edit.findViewById(R.id.edit_contact_add_attribute).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.widgetview_dialoglistmenu_list)).performItemClick(null, 1, 1);
        assertEquals(rows + 1, emails.getChildCount());
        save(edit, "张三", "13800138000");
        ContactGroup added = onlyContact();
        assertEquals('Z', added.sortLetter);

        // the contacts tab lists the store through this adapter
        ContactAdapter list = new ContactAdapter(RuntimeEnvironment.getApplication(), CallRecordStore.getInstance().recordMap);
        assertEquals("张三", list.getContact(0).name);
        Activity info = openPage(PageType.VShowContact, IntentBuilder.buildContactIntent(0, added.id));
        assertEquals("张三", ((TextView) info.findViewById(R.id.center_contact_name)).getText().toString());

        save(openPage(PageType.VContactEdit, IntentBuilder.buildContactIntentIndexed(0, added.id, null, 1, 1)),
                "张三", "13900139000");
        assertEquals("13900139000", SdkLoader.getPhoneSdk().getContact(added.id).getNumber(0));

        // the dial pad's search: "97" are the keys of the initials z and s
        ContactGroup edited = onlyContact();
        ArrayList found = search("97");
        assertEquals(1, found.size());
        assertEquals(edited.id, ((ContactItem) found.get(0)).id);
        assertEquals(0, search("98").size());

        assertTrue(CallRecordStore.getInstance().delete2(edited));
        assertEquals(0, CallRecordStore.getInstance().size());
        assertEquals(null, SdkLoader.getPhoneSdk().getContact(edited.id));
    }

    @Test
    public void aContactAddedAfterTheOthersAlphabeticallyIsListedLast() throws InterruptedException {
        CallRecordStore.getInstance().loadState = 0;
        CallRecordStore.getInstance().reload(); // the device's contacts: none
        save(openPage(PageType.VContactEdit, IntentBuilder.buildContactIntentIndexed(0, 0L, null, 2, 0)), "Ann", "13800138000");
        assertEquals(1, CallRecordStore.getInstance().size());
        save(openPage(PageType.VContactEdit, IntentBuilder.buildContactIntentIndexed(0, 0L, null, 2, 0)), "Bob", "13900139000");
        ContactAdapter list = new ContactAdapter(RuntimeEnvironment.getApplication(), CallRecordStore.getInstance().recordMap);
        assertEquals(2, list.getCount());
        assertEquals("Ann", list.getContact(0).name);
        assertEquals("Bob", list.getContact(1).name);
    }

    @Test
    public void theContactsTabSearchNarrowsTheListAndItsBannerOpensItsLink() throws Exception {
        AppStart start = new AppStart(state.getRoot());
        try {
            for (String name : new String[] {"Ann", "Olga", "Bruno", "Bridget"}) {
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, name.hashCode());
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.Data.DATA1, name);
                RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.Data.DATA1, "1380013800" + name.length());
                RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
            MainTabUI main = start.run();
            start.account("13700000001", "secret1");
            start.logIn("13700000001", "secret1");
            AppStart.await(() -> MainTabUI.tabHostOf(main).getTabWidget().getTabCount() == 4);
            CallRecordStore.getInstance().loadState = 0;
            main.switchTab(1);
            MainContact tab = (MainContact) main.getLocalActivityManager().getCurrentActivity();
            AppStart.await(() -> MainContact.getIndexAdapter(tab).getCount() == 4);
            MainContact.getSearchBox(tab).setText("lga");
            AppStart.await(() -> MainContact.getIndexAdapter(tab).getCount() == 1);
            assertEquals("Olga", MainContact.getIndexAdapter(tab).getContact(0).name);
            MainContact.getSearchBox(tab).setText("");
            // the header shows the server's banner, and a tap opens its link
            AppStart.await(() -> gallery(tab) != null && gallery(tab).getAdapter().getCount() == 1);
            gallery(tab).performItemClick(null, 0, 0);
            assertEquals("VTheSong", shadowOf((Activity) main).getNextStartedActivity().getStringExtra(ActivityLauncher.pageKey));
        } finally {
            start.stop();
        }
    }
}
