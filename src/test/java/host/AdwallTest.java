package host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;
import com.evsafen.voip.appUi.MainTabUI;
import com.pelvibex.call.R;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.Store;
import unnamed.ActivityLauncher;
import unnamed.AdwallApp;
import unnamed.AdwallMainPage;
import unnamed.AppImageUtil;
import unnamed.CallSession2;
import unnamed.FileCategory;
import unnamed.ImageSize;
import unnamed.ImageUtils;
import unnamed.PageType;
import unnamed.RecordDao;
import unnamed.ResourceUtils;
import unnamed.StorageLocation;
import unnamed.StoragePaths;

/** The ad wall against the stub server, logged in: its list, an app's download, an empty tab. */
@RunWith(RobolectricTestRunner.class)
public class AdwallTest {
  @Rule public TemporaryFolder state = new TemporaryFolder();
  AppStart start;
  MainTabUI main;
  Store.Row account;

  @Before
  public void setUp() throws Exception {
    start = new AppStart(state.getRoot());
    main = start.run();
    account = start.account("13700000001", "secret1").set("bindphone", "13700000001");
    start.logIn("13700000001", "secret1");
    AppStart.await(CallSession2::isLoggedIn, 100);
  }

  @After
  public void tearDown() {
    start.stop();
  }

  static Activity page(Activity from, PageType type, Intent intent) {
    ActivityLauncher.launch(type, from, intent);
    return AppStart.next(from);
  }

  @Test
  public void theWallListsTheServersAppsAndOneDownloadsToTheEnd() throws Exception {
    Activity wall = page(main, PageType.VAdWall, null);
    ListView list = wall.findViewById(R.id.ui_view_adwall_child_listview);
    AppStart.await(() -> list.getAdapter().getCount() == 2, 100); // the server's one app and the loading footer
    AdwallApp app = (AdwallApp) list.getAdapter().getItem(0);
    assertEquals("Notes", app.name);
    TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.widgetview_adapter_adwall_item_money);
    assertEquals("+50", row.getText().toString());

    list.performItemClick(null, 0, 0);
    Activity info = AppStart.next(wall);
    AppStart.await(() -> "Notes".contentEquals(((TextView) info.findViewById(R.id.ui_view_adwall_app_name)).getText()), 100);
    String download = ResourceUtils.getString(R.string.adwall_submit_model_down);
    AppStart.await(() -> download.contentEquals(((TextView) info.findViewById(R.id.ui_view_adwall_app_submit_text)).getText()), 100);
    info.findViewById(R.id.ui_view_adwall_app_submit).performClick();
    String install = ResourceUtils.getString(R.string.adwall_submit_model_inst);
    AppStart.await(() -> install.contentEquals(((TextView) info.findViewById(R.id.ui_view_adwall_app_submit_text)).getText()), 100);
    assertEquals("100％", ((TextView) info.findViewById(R.id.ui_view_adwall_app_down_process_text)).getText().toString());
    assertEquals(3, RecordDao.getStatusFlag(app.id));
    String path = StoragePaths.getStoragePath(StorageLocation.USER, FileCategory.App,
        AppImageUtil.getImageKey(RecordDao.findRecord(app.id)), true);
    assertEquals(65536, new File(path).length());
    assertEquals(path, shadowOf(info).getNextStartedActivity().getData().getPath()); // the install prompt
    AppStart.await(() -> "download".equals(start.server.store.adtasks.rows.get(0).get("act")), 100);
    info.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.notes")));
    AppStart.await(() -> account.num("gift") == 50, 100); // the app's credits, for its install

    ListView downloads = page(info, PageType.VAdWallManager, null).findViewById(R.id.ui_view_adwall_app_listview);
    AppStart.await(() -> downloads.getAdapter().getCount() == 2, 100); // the downloaded app and the loading footer
  }

  @Test
  public void aScreenshotIsShrunkToFitBothSidesOfItsFrame() throws Exception {
    File shot = state.newFile("shot.png");
    ImageIO.write(new BufferedImage(400, 500, BufferedImage.TYPE_INT_RGB), "png", shot);
    Bitmap shown = ImageUtils.decodeSampled(new ImageSize(120, 200), shot.getPath()); // as the app's page sizes its screenshots
    assertEquals(120, shown.getWidth());
    assertEquals(150f, shown.getHeight(), 1f);
  }

  @Test
  public void aTabWithoutAppsShowsItsEmptyText() throws Exception {
    Activity tab = page(main, PageType.VAdWallFree, new Intent().putExtra("type", 2));
    TextView empty = tab.findViewById(R.id.ui_view_adwall_child_empty_view);
    String none = ResourceUtils.formatString(R.string.adwall_list_no_data, AdwallMainPage.getTabTitle(2));
    AppStart.await(() -> none.contentEquals(empty.getText()), 100);
  }

  @Test
  public void aPagePastTheEndShowsTheEmptyText() throws Exception {
    start.server.route("/adwall/adwalllist.php", true, r -> r.reply(0, ""));
    Activity tab = page(main, PageType.VAdWallFree, new Intent().putExtra("type", 2));
    TextView empty = tab.findViewById(R.id.ui_view_adwall_child_empty_view);
    String none = ResourceUtils.formatString(R.string.adwall_list_no_data, AdwallMainPage.getTabTitle(2));
    AppStart.await(() -> none.contentEquals(empty.getText()), 100);
  }
}
