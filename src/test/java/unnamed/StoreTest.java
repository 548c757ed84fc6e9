package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user database through BaseDatabase (real SQLite) and the preference files, as the app writes them. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
  @Before
  public void user() {
    CallSession2.userName = "13800000001";
    CallSession2.userId = 7L;
  }

  @After
  public void close() {
    DataCache.releaseAll();
  }

  // The login record as LoginTask saves it, read back as the start reads the last user.
  @Test
  public void loginRecordSavedAndReadBack() {
    RecordEntry r = new RecordEntry();
    r.id = 7L;
    r.key = "13800000001";
    r.title = "secret";
    r.flagB = true;
    assertTrue(ServiceStarter.saveRecord(r));
    RecordEntry back = ServiceStarter.getFirstRecord();
    assertEquals(7L, back.id);
    assertEquals("13800000001", back.key);
    assertEquals("secret", back.title);
    assertTrue(back.flagB);
  }

  // The bound phone is saved, replaced in its existing row, and cleared.
  @Test
  public void boundPhoneUpdatedInPlace() {
    StateEntry s = new StateEntry();
    s.accountId = CallSession2.userId;
    s.key = -1L;
    s.kind = 1;
    s.payload = "phone";
    s.tag = "13900000001";
    assertTrue(StateDao.saveState(s));
    s.tag = "13900000002";
    assertTrue(StateDao.saveState(s));
    assertEquals("13900000002", StateDao.loadState().tag);
    assertEquals("13900000002", StateDao.loadValue());
    assertTrue(StateDao.clearState());
    assertNull(StateDao.loadValue());
  }

  // The shown system tip's id as MainTabHandler writes and reads it; AccountState keeps one file per user.
  @Test
  public void prefsRoundTrip() {
    assertTrue(Prefs.setSystipShown(42L));
    assertEquals(42L, Prefs.getLong("app_info", "systip_show_id"));
    assertTrue(AccountState.recordMoneyOut("t1", "Top up"));
    assertEquals("Top up", AccountState.getString("moneyout_tip", null));
    CallSession2.userId = 8L;
    assertNull(AccountState.getString("moneyout_tip", null));
  }
}
