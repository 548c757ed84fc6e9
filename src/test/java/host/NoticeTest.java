package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.UiShowAccoutInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.PromotionDialog;

/** What the server sends besides the replies: the login reply's promotion, and the crash reports it gets. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
  @Rule public TemporaryFolder state = new TemporaryFolder();

  @Test
  public void promotionOfTheLoginReplyOpensItsLink() throws Exception {
    AppStart start = new AppStart(state.getRoot());
    try {
      start.account("13800000021", "secret1");
      // Stored before login, because the promotion arrives with the login reply.
      start.server.store.notices.add().set("kind", "discount").set("title", "Double credit").set("message", "Top up today")
          .set("target", "aihucall://ui_balance").set("button", "See balance");
      MainTabUI main = start.run();
      start.logIn("13800000021", "secret1");
      AppStart.await(() -> ShadowDialog.getLatestDialog() instanceof PromotionDialog);
      PromotionDialog dialog = (PromotionDialog) ShadowDialog.getLatestDialog();
      assertEquals("Top up today", dialog.bodyView.getText().toString());
      dialog.okButton.performClick();
      // Opening the target must start the account-info screen from the main activity.
      assertEquals(UiShowAccoutInfo.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
    } finally {
      start.stop();
    }
  }

  @Test
  public void uncaughtExceptionIsReportedToTheServer() throws Exception {
    AppStart start = new AppStart(state.getRoot());
    try {
      // run() is never called here: creating AppStart alone must be enough for uncaught exceptions
      // to be reported.
      Thread worker = new Thread(() -> {
        throw new IllegalStateException("worker broke");
      });
      worker.start();
      // Joined first, so the exception has been thrown before the wait starts.
      worker.join();
      // The report reaches the server later, hence the wait.
      AppStart.await(() -> !start.server.store.reports.rows.isEmpty());
      assertTrue(start.server.store.reports.rows.get(0).get("buginfo").contains("worker broke"));
    } finally {
      start.stop();
    }
  }
}
