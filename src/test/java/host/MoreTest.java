package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import com.evsafen.voip.appUi.MainTabUI;
import com.pelvibex.call.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.Store;
import unnamed.ActivityLauncher;
import unnamed.ConfigResponseParser;
import unnamed.DataCache;
import unnamed.DeviceIdHelper;
import unnamed.DialSettings;
import unnamed.FileCategory;
import unnamed.PageType;
import unnamed.ResourceUtils;
import unnamed.StorageLocation;
import unnamed.StoragePaths;

/** The more tab's pages (UiProperty types 1, 7, 8, 10) against the stub server, logged in. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
  @Rule public TemporaryFolder state = new TemporaryFolder();
  AppStart start;
  MainTabUI main;
  Store.Row account;

  @Before
  public void setUp() throws Exception {
    start = new AppStart(state.getRoot());
    main = start.run();
    account = start.account("13700000001", "secret1");
    start.logIn("13700000001", "secret1");
    AppStart.await(() -> MainTabUI.tabHostOf(main).getTabWidget().getTabCount() == 4);
  }

  @After
  public void tearDown() {
    DialSettings.mode = 1;
    start.stop();
  }

  Activity page(int type) {
    ActivityLauncher.launch(PageType.AProperty, main, new Intent().putExtra("type", type));
    return AppStart.next(main);
  }

  @Test
  public void changesThePasswordThenLogsInWithTheNewOne() throws Exception {
    Activity page = page(1);
    ((TextView) page.findViewById(R.id.user_update_pwd_input1)).setText("newpass2");
    ((TextView) page.findViewById(R.id.user_update_pwd_input2)).setText("newpass2");
    page.findViewById(R.id.user_update_pwd_submit).performClick();
    AppStart.await(page::isFinishing);
    assertEquals("newpass2", account.get("password"));
    assertFalse((Boolean) ConfigResponseParser.login("13700000001", "secret1", false, false, false).value);
    assertTrue((Boolean) ConfigResponseParser.login("13700000001", "newpass2", false, false, false).value);
  }

  @Test
  public void sentFeedbackReachesTheServer() throws Exception {
    Activity page = page(8);
    ((TextView) page.findViewById(R.id.user_feedback_body)).setText("The call dropped");
    ((TextView) page.findViewById(R.id.user_feedback_contact)).setText("13700000001");
    page.findViewById(R.id.setting_child_ok).performClick();
    AppStart.await(page::isFinishing);
    Store.Row sent = start.server.store.feedback.rows.get(0);
    assertEquals("The call dropped", sent.get("body"));
    assertEquals(account.get("id"), sent.get("userid"));
  }

  @Test
  public void aDialSettingIsReadBackAfterARestart() throws Exception {
    page(7).findViewById(R.id.dialsetting_huabo).performClick();
    assertEquals(2, DialSettings.mode);
    DialSettings.mode = 1;
    DataCache.releaseAll();
    assertTrue((Boolean) ConfigResponseParser.login("13700000001", "secret1", false, false, false).value);
    assertEquals(2, DialSettings.mode);
    assertTrue(((CheckBox) page(7).findViewById(R.id.dialsetting_huabo_check)).isChecked());
  }

  @Test
  public void theMoreTabShowsTheExpiryTipWhenTheBalanceRunsOut() throws Exception {
    main.switchTab(3);
    View tip = main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.setting_user_query_accout_tip);
    AppStart.await(() -> tip.getVisibility() == View.VISIBLE);
  }

  @Test
  public void theUpdateCheckSaysWhenThereIsNoNewerVersion() throws Exception {
    ViewGroup list = page(10).findViewById(R.id.ui_view_about_list);
    list.getChildAt(1).findViewById(R.id.widgetview_round_listview_item_tablerow).performClick();
    String upToDate = ResourceUtils.getString(R.string.checkupload_success);
    AppStart.await(() -> AppStart.dialogText().contains(upToDate));
  }

  @Test
  public void openingAboutKeepsTheOtherCachedFiles() throws Exception {
    File tariffs = new File(StoragePaths.getFileInDir(StorageLocation.USER, FileCategory.Text, "tarifftable.data"));
    tariffs.getParentFile().mkdirs();
    Files.write(tariffs.toPath(), "{}".getBytes("UTF-8"));
    File about = new File(StoragePaths.getFileInDir(StorageLocation.USER, FileCategory.Text, DeviceIdHelper.withSuffix("about.data")));
    page(10);
    AppStart.await(about::exists);
    assertTrue(tariffs.exists());
  }
}
