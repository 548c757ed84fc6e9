package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user database through BaseDatabase (real SQLite), as the app writes it. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
  @Before
  public void user() {
    CallSession2.userName = "13800000001";
    CallSession2.userId = 7L;
  }

  @After
  public void close() {
    // Runs after every test, even a failing one, so cached databases are released between tests.
    DataCache.releaseAll();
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
    // Saving the same entry again must succeed. The load below proves the second tag replaced the
    // first.
    assertTrue(StateDao.saveState(s));
    assertEquals("13900000002", StateDao.loadState().tag);
    assertEquals("13900000002", StateDao.loadValue());
    assertTrue(StateDao.clearState());
    // After clearState there is no stored value, and loadValue answers null.
    assertNull(StateDao.loadValue());
  }
}
