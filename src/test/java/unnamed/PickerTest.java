package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.evsafen.voip.appUi.activity.util.CounrySelect;
import com.pelvibex.call.R;
import host.AppStart;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The pickers: numbers from the contacts, their backup, the country and area code of the dial settings. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
  @Rule public TemporaryFolder state = new TemporaryFolder();

  static Activity open(PageType type, Intent extras) {
    Intent intent = ActivityLauncher.buildIntent(type, RuntimeEnvironment.getApplication(), extras);
    return (Activity) Robolectric.buildActivity(ActivityLauncher.getActivityClass(type), intent).setup().get();
  }

  /** Alice, 13800138000, in the phone's contacts. */
  static void alice() {
    alice("13800138000");
  }

  /** Alice, with this number, in the phone's contacts. */
  static void alice(String number) {
    Robolectric.setupContentProvider(ContactsTest.DeviceContacts.class, ContactsContract.AUTHORITY);
    String[][] rows = {{StructuredName.CONTENT_ITEM_TYPE, "Alice"}, {Phone.CONTENT_ITEM_TYPE, number}};
    for (String[] row : rows) {
      ContentValues values = new ContentValues();
      values.put(Data.RAW_CONTACT_ID, 1);
      values.put(Data.MIMETYPE, row[0]);
      values.put(Data.DATA1, row[1]);
      RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, values);
    }
  }

  @Test
  public void pickedContactComesBackAsItsNumber() throws Exception {
    alice();
    Activity page = open(PageType.VSelectPhonelist, IntentBuilder.buildMaxIntent(5));
    ListView list = page.findViewById(R.id.contact_host_list);
    AppStart.await(() -> list.getAdapter().getCount() == 1);
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    page.findViewById(R.id.contact_host_ok).performClick();
    ShadowActivity shadow = shadowOf(page);
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertArrayEquals(new String[] {"13800138000"}, shadow.getResultIntent().getStringArrayExtra("phones"));
    assertArrayEquals(new String[] {"Alice"}, shadow.getResultIntent().getStringArrayExtra("names"));
  }

  @Test
  public void theContactPickerOpenedLoggedOutClosesCleanly() {
    Long userId = CallSession2.userId;
    CallSession2.userId = 0L; // nobody is logged in
    try {
      Intent intent = ActivityLauncher.buildIntent(PageType.VSelectContact, RuntimeEnvironment.getApplication(), null);
      ActivityController<? extends Activity> page =
          Robolectric.buildActivity(ActivityLauncher.getActivityClass(PageType.VSelectContact), intent).setup();
      assertTrue(page.get().isFinishing());
      page.destroy();
    } finally {
      CallSession2.userId = userId;
    }
  }

  @Test
  public void addingAListedNumberWithItsCountryCodeAddsNoDuplicate() throws Exception {
    alice();
    Activity page = open(PageType.VSelectPhonelist, IntentBuilder.buildMaxIntent(5));
    ListView list = page.findViewById(R.id.contact_host_list);
    AppStart.await(() -> list.getAdapter().getCount() == 1);
    page.findViewById(R.id.contact_host_add).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.widgetview_public_input)).setText("+8613800138000");
    dialog.findViewById(R.id.widgetiew_dialogs_dialogs_button_ok).performClick();
    assertEquals(1, list.getAdapter().getCount());
  }

  @Test
  public void contactsAreBackedUpToTheServer() throws Exception {
    AppStart start = new AppStart(state.getRoot());
    int loginState = AppContext.loginState;
    try {
      start.account("5550177", "secret");
      ConfigResponseParser.login("5550177", "secret", true, true, true);
      alice();
      CallRecordStore.getInstance().reload(); // as a contacts page loads them
      Activity page = open(PageType.VContactSyn, null);
      TextView status = page.findViewById(R.id.contact_sync_status);
      AppStart.await(() -> status.getText().toString().startsWith("0 contacts"));
      page.findViewById(R.id.contact_sync_upload).performClick();
      AppStart.await(() -> status.getText().toString().startsWith("1 contacts"));
    } finally {
      start.stop();
      AppContext.loginState = loginState;
    }
  }

  @Test
  public void chosenCountryAndAreaCodeAreSavedForDialling() throws Exception {
    CallSession2.userName = "u";
    try {
      settingsAreSaved();
    } finally {
      CallSession2.userName = "";
    }
  }

  void settingsAreSaved() throws Exception {
    DialStyleManager.loadSettings("u");
    Activity settings = open(PageType.AProperty, new Intent().putExtra("type", 5));
    settings.findViewById(R.id.setting_counrycode_name).performClick();
    Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
    CounrySelect countries = Robolectric.buildActivity(CounrySelect.class, pick).setup().get();
    ListView list = CounrySelect.getListView(countries);
    AppStart.await(() -> list.getAdapter().getCount() > 1);
    int uk = 0;
    while (!"44".equals(((CountryEntry) list.getItemAtPosition(uk)).code)) uk++;
    list.performItemClick(null, uk, 0);
    shadowOf(settings).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
    ((EditText) settings.findViewById(R.id.setting_citycode_input)).setText("0755");
    settings.findViewById(R.id.setting_child_ok).performClick();
    assertTrue(settings.isFinishing());
    assertEquals("00447700900123", PhoneNumbers.formatNumber(null, "07700900123"));
    AppContext.areaCode = null;
    DialStyleManager.loadSettings("u");
    assertEquals("0755", AppContext.areaCode);
  }
}
