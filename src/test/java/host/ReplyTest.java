package host;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.BaseActivity;
import com.pelvibex.call.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Replies of background requests, handed back to the main looper, as the pages show them. */
@RunWith(RobolectricTestRunner.class)
public class ReplyTest {
  @Rule public TemporaryFolder state = new TemporaryFolder();
  AppStart start;
  MainTabUI main;

  @Before
  public void setUp() throws Exception {
    start = new AppStart(state.getRoot());
    main = start.run();
  }

  @After
  public void tearDown() {
    start.stop();
  }

  // The runner's background step reads the phone the submit wrote; its reply reaches the page on the main looper.
  @Test
  public void passwordRequestHandsItsReplyToThePage() throws Exception {
    start.server.store.accounts.add().set("phone", "13800000005").set("password", "secret5").set("bindphone", "");
    Activity login = main.getLocalActivityManager().getCurrentActivity();
    login.findViewById(R.id.view_user_login_lock_text).performClick();
    BaseActivity page = (BaseActivity) AppStart.next(login);
    ((TextView) page.findViewById(R.id.ui_view_getpwd_input)).setText("13800000005");
    page.findViewById(R.id.ui_view_getpwd_submit).performClick();
    assertTrue(page.getTipsDialog().isShowing());
    MoreTest.await(() -> !page.getTipsDialog().isShowing());
    StringBuilder shown = new StringBuilder();
    AppStart.collect(ShadowToast.getLatestToast().getView(), shown);
    assertTrue(shown.toString(), shown.toString().contains("The password was sent to 13800000005 by SMS"));
  }
}
