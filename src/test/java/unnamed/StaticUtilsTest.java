package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The parsing and reading rules the requests and settings rest on. */
@RunWith(RobolectricTestRunner.class)
public class StaticUtilsTest {

  @Test
  public void badNumbersGiveTheDefault() {
    assertEquals(Integer.valueOf(1), StringUtil.parseInt("x1", 1));
    assertEquals(12, (int) StringUtil.parseInt(" 12 ", 0));
    assertEquals(5L, StringUtil.parseLong(null, 5L));
    assertEquals(0.0, StringUtil.parseDouble("abc"), 0.0);
    assertEquals("12.50", StringUtil.formatMoney("12.5"));
    // "@|@" is a plain separator, not a pattern
    assertEquals(Arrays.asList("a", "", "b"), StringUtil.addSeparator("a@|@@|@b", "@|@"));
  }

  @Test
  public void jsonReadsOfMissingKeysAndWrongTypesGiveDefaults() {
    JSONObject json = JsonUtil.parse("{\"n\":\"12\",\"t\":\"abc\",\"s\":null,\"o\":5,\"a\":[1,{\"x\":1}]}");
    assertEquals(12, JsonUtil.getInt(json, "n", -1));
    assertEquals(-1, JsonUtil.getInt(json, "t", -1));
    assertEquals(-1, JsonUtil.getInt(json, "missing", -1));
    assertEquals("d", JsonUtil.getString(json, "s", "d"));
    assertEquals(0L, JsonUtil.getLong(json, "t"));
    assertNull(JsonUtil.getJsonObject(json, "o"));
    assertNull(JsonUtil.getArray(json, "n"));
    assertNull(JsonUtil.getJsonObject(JsonUtil.getArray(json, "a"), 0));
    assertEquals(1, JsonUtil.getInt(JsonUtil.getJsonObject(JsonUtil.getArray(json, "a"), 1), "x", 0));
    assertNull(JsonUtil.parse("no json"));
  }

  @Test
  public void networkStateFollowsTheConnectivityService() {
    AppContext.context = RuntimeEnvironment.getApplication();
    ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    NetworkState.updateNetworkType();
    assertTrue(NetworkState.isNetworkAvailable());
    assertEquals(1, NetworkState.networkType);
    shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    assertEquals(2, NetworkState.getNetworkType());
    shadowOf(manager).setActiveNetworkInfo(null);
    NetworkState.updateNetworkType();
    assertFalse(NetworkState.isNetworkAvailable());
    assertEquals(0, NetworkState.networkType);
    assertNull(NetworkState.networkTypeName);
  }
}
