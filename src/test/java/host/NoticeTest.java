package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.UiShowAccoutInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Store;
import unnamed.PromotionDialog;

/** What the server sends besides the replies: the login reply's promotion, and the crash reports it gets. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
  @Rule public TemporaryFolder state = new TemporaryFolder();

  @Test
  public void promotionOfTheLoginReplyOpensItsLink() throws Exception {
    AppStart start = new AppStart(state.getRoot());
    try {
      Store store = start.server.store;
      store.accounts.add().set("phone", "13800000021").set("password", "secret1").set("token", Store.newToken())
          .set("balance", 0).set("forbidden", 0).set("display", 0).set("vip", 0);
      store.notices.add().set("kind", "discount").set("title", "Double credit").set("message", "Top up today")
          .set("target", "aihucall://ui_balance").set("button", "See balance");
      MainTabUI main = start.run();
      UiLogin login = (UiLogin) main.getLocalActivityManager().getCurrentActivity();
      UiLogin.getUsernameEdit(login).setText("13800000021");
      UiLogin.getPwdEdit(login).setText("secret1");
      UiLogin.getAgreeCheckBox(login).setChecked(true);
      UiLogin.getLoginButton(login).performClick();
      AppStart.await(() -> ShadowDialog.getLatestDialog() instanceof PromotionDialog);
      PromotionDialog dialog = (PromotionDialog) ShadowDialog.getLatestDialog();
      assertEquals("Top up today", dialog.bodyView.getText().toString());
      dialog.okButton.performClick();
      assertEquals(UiShowAccoutInfo.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
    } finally {
      start.stop();
    }
  }

  @Test
  public void uncaughtExceptionIsReportedToTheServer() throws Exception {
    AppStart start = new AppStart(state.getRoot());
    try {
      Thread worker = new Thread(() -> {
        throw new IllegalStateException("worker broke");
      });
      worker.start();
      worker.join();
      AppStart.await(() -> !start.server.store.reports.rows.isEmpty());
      assertTrue(start.server.store.reports.rows.get(0).get("buginfo").contains("worker broke"));
    } finally {
      start.stop();
    }
  }
}
