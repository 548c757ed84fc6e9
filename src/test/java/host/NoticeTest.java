package host;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** What the server sends besides the replies: the login reply's promotion, and the crash reports it gets. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
  @Rule public TemporaryFolder state = new TemporaryFolder();

  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue(done.getAsBoolean());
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
      await(() -> !start.server.store.reports.rows.isEmpty());
      assertTrue(start.server.store.reports.rows.get(0).get("buginfo").contains("worker broke"));
    } finally {
      start.stop();
    }
  }
}
