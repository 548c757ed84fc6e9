package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.widget.EditText;
import android.widget.ListView;
import com.evsafen.voip.appUi.activity.util.CounrySelect;
import com.pelvibex.call.R;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The pickers: numbers from the contacts, the country and area code of the dial settings. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
  static Activity open(PageType type, Intent extras) {
    Intent intent = ActivityLauncher.buildIntent(type, RuntimeEnvironment.getApplication(), extras);
    return (Activity) Robolectric.buildActivity(ActivityLauncher.getActivityClass(type), intent).setup().get();
  }

  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    assertTrue(done.getAsBoolean());
  }

  @Test
  public void pickedContactComesBackAsItsNumber() throws Exception {
    Robolectric.setupContentProvider(ContactsTest.DeviceContacts.class, ContactsContract.AUTHORITY);
    String[][] rows = {{StructuredName.CONTENT_ITEM_TYPE, "Alice"}, {Phone.CONTENT_ITEM_TYPE, "13800138000"}};
    for (String[] row : rows) {
      ContentValues values = new ContentValues();
      values.put(Data.RAW_CONTACT_ID, 1);
      values.put(Data.MIMETYPE, row[0]);
      values.put(Data.DATA1, row[1]);
      RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, values);
    }
    Activity page = open(PageType.VSelectPhonelist, IntentBuilder.buildMaxIntent(5));
    ListView list = page.findViewById(R.id.contact_host_list);
    await(() -> list.getAdapter().getCount() == 1);
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    page.findViewById(R.id.contact_host_ok).performClick();
    ShadowActivity shadow = shadowOf(page);
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertArrayEquals(new String[] {"13800138000"}, shadow.getResultIntent().getStringArrayExtra("phones"));
    assertArrayEquals(new String[] {"Alice"}, shadow.getResultIntent().getStringArrayExtra("names"));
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
    await(() -> list.getAdapter().getCount() > 1);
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
