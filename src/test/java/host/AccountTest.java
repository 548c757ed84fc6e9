package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.evsafen.voip.appUi.MainTab;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.UiRegister;
import com.evsafen.voip.platform.VoipService;
import com.pelvibex.call.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubserver.Store;
import unnamed.ActivityLauncher;
import unnamed.ApiRequests;
import unnamed.CallSession2;
import unnamed.HttpResponse;
import unnamed.PageType;
import unnamed.ResourceUtils;
import unnamed.ServiceStarter;

/** The account jobs from the login tab against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
  @Rule public TemporaryFolder state = new TemporaryFolder();
  AppStart start;
  MainTabUI main;
  UiLogin login;

  @Before
  public void setUp() throws Exception {
    start = new AppStart(state.getRoot());
    main = start.run();
    login = (UiLogin) main.getLocalActivityManager().getCurrentActivity();
  }

  @After
  public void tearDown() {
    start.stop();
  }

  /** The app's toasts carry their own view (ToastHelper), so the text is read from it. */
  static String toastText() {
    android.view.View view = ShadowToast.getLatestToast().getView();
    return ((android.widget.TextView) view.findViewById(R.id.widgetview_dialogs_toast_text)).getText().toString();
  }

  boolean loggedIn() {
    return MainTabUI.tabHostOf(main).getTabWidget().getTabCount() == 4;
  }

  @Test
  public void logsInToTheMainTabsAndSavesTheAccount() throws Exception {
    start.account("13800000001", "secret1");
    start.logIn("13800000001", "secret1");
    AppStart.await(this::loggedIn);
    assertEquals("13800000001", ServiceStarter.getFirstRecord().key);
    assertTrue(CallSession2.isLoggedIn());
    start.end();
    start = new AppStart(state.getRoot());
    VoipService service = Robolectric.buildService(VoipService.class).create().get();
    MainTab splash = Robolectric.buildActivity(MainTab.class).setup().get();
    ShadowLooper.idleMainLooper();
    main = (MainTabUI) AppStart.next(splash);
    login = (UiLogin) main.getLocalActivityManager().getCurrentActivity();
    assertEquals("13800000001", UiLogin.getUsernameEdit(login).getText().toString());
    assertEquals("secret1", UiLogin.getPwdEdit(login).getText().toString());
    assertEquals(1, CallSession2.connect(false, true, false));
    AppStart.await(() -> service.taskHolder != null && !service.startingFlag);
    MainTabUI.showMainTab(main);
    assertTrue(loggedIn());
  }

  @Test
  public void wrongPasswordShowsTheServerMessage() throws Exception {
    start.account("13800000002", "secret2");
    start.logIn("13800000002", "wrong22");
    AppStart.await(() -> AppStart.dialogText().contains("Wrong account or password"));
    assertEquals(2, MainTabUI.tabHostOf(main).getTabWidget().getTabCount());
  }

  @Test
  public void emptyOrShortFieldsAreRefusedBeforeAnyRequest() {
    start.logIn("", "secret3");
    assertEquals(ResourceUtils.getString(R.string.user_login_username_error), toastText());
    start.logIn("13800000003", "123");
    assertEquals(ResourceUtils.getString(R.string.user_login_pwd_error), toastText());
    assertTrue(UiLogin.getLoginButton(login).isEnabled());
  }

  @Test
  public void registersWithATextedCodeAndLogsIn() throws Exception {
    login.findViewById(R.id.view_title_go_button).performClick();
    UiRegister register = (UiRegister) AppStart.next(login);
    UiRegister.getUsernameEdit(register).setText("13800000004");
    UiRegister.getGetCodeButton(register).performClick();
    AppStart.await(() -> start.server.store.lastCode("13800000004", "register") != null);
    UiRegister.getCodeEdit(register).setText(start.server.store.lastCode("13800000004", "register"));
    UiRegister.getPwdEdit(register).setText("secret4");
    UiRegister.getRegisterButton(register).performClick();
    AppStart.await(() -> AppStart.dialogText().contains("Registered"));
    ShadowDialog.getLatestDialog().findViewById(R.id.widgetiew_dialogs_dialogs_button_ok).performClick();
    AppStart.await(this::loggedIn);
    assertEquals("13800000004", UiLogin.getUsernameEdit(login).getText().toString());
    assertEquals("secret4", start.server.store.accounts.find("phone", "13800000004").get("password"));
  }

  @Test
  public void getsThePasswordBackBySms() throws Exception {
    start.account("13800000005", "secret5");
    login.findViewById(R.id.view_user_login_lock_text).performClick();
    Activity page = AppStart.next(login);
    ((TextView) page.findViewById(R.id.ui_view_getpwd_input)).setText("13800000005");
    page.findViewById(R.id.ui_view_getpwd_submit).performClick();
    AppStart.await(() -> "secret5".equals(start.server.store.lastCode("13800000005", "password")));
    // The runner hands the reply (read where the submit wrote it) back to the page on the main looper.
    AppStart.await(() -> ShadowToast.getLatestToast() != null && toastText().contains("sent to 13800000005 by SMS"));
  }

  @Test
  public void anExpiredSessionLogsInAgainAndRetries() throws Exception {
    Store.Row a = start.account("13800000006", "secret6");
    start.logIn("13800000006", "secret6");
    AppStart.await(this::loggedIn);
    a.set("token", Store.newToken());
    HttpResponse reply = ApiRequests.getMoney();
    assertTrue(reply.isOk());
    assertEquals(a.get("token"), CallSession2.token);
  }

  @Test
  public void bindsAPhoneWithACode() throws Exception {
    Store.Row a = start.account("13800000007", "secret7");
    start.logIn("13800000007", "secret7");
    AppStart.await(this::loggedIn);
    ActivityLauncher.launch(PageType.VBindPhone, main, null);
    EntityActivity page = (EntityActivity) AppStart.next(main);
    ((TextView) page.findViewById(R.id.ui_view_user_phone_num)).setText("13900000007");
    page.findViewById(R.id.user_bind_phone_get).performClick();
    AppStart.await(() -> start.server.store.lastCode("13900000007", "bind") != null && !page.getTipsDialog().isShowing());
    ((TextView) page.findViewById(R.id.ui_view_user_phone_val)).setText(start.server.store.lastCode("13900000007", "bind"));
    page.findViewById(R.id.user_update_phone_save).performClick();
    AppStart.await(() -> "13900000007".equals(a.get("bindphone")) && !page.getTipsDialog().isShowing());
  }

  @Test
  public void logsOutFromTheSettings() throws Exception {
    Store.Row a = start.account("13800000008", "secret8");
    start.logIn("13800000008", "secret8");
    AppStart.await(this::loggedIn);
    String token = a.get("token");
    ActivityLauncher.launch(PageType.AProperty, main, new Intent().putExtra("type", 7));
    Activity settings = AppStart.next(main);
    settings.findViewById(R.id.ui_tab_more_reset_app).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.widgetiew_dialogs_dialogs_button_ok).performClick();
    AppStart.await(() -> !CallSession2.isLoggedIn());
    assertTrue(settings.isFinishing());
    assertNotEquals(token, a.get("token"));
  }
}
