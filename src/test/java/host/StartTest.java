package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import com.evsafen.voip.appUi.MainTab;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.pelvibex.call.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** The start: from the launcher to the main screen, and the terms refused. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Rule public TemporaryFolder state = new TemporaryFolder();

  @Test
  public void startsToTheLoginTab() throws Exception {
    AppStart start = new AppStart(state.getRoot());
    try {
      MainTabUI main = start.run();
      // Before login only 2 tabs exist, and the login tab is current.
      assertEquals(2, MainTabUI.tabHostOf(main).getTabWidget().getTabCount());
      assertEquals(UiLogin.class.getName(), MainTabUI.tabHostOf(main).getCurrentTabTag());
      assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof UiLogin);
    } finally {
      start.stop();
    }
  }

  @Test
  public void refusingTheTermsEndsTheProgram() {
    // Built directly, without AppStart. Setup shows the terms dialog.
    MainTab splash = Robolectric.buildActivity(MainTab.class).setup().get();
    // Cancel refuses the terms.
    ShadowDialog.getLatestDialog().findViewById(R.id.widgetiew_dialogs_dialogs_button_cancel).performClick();
    // Runs the work the refusal posted, so the finish and the kill have happened before the
    // checks.
    ShadowLooper.idleMainLooper();
    assertTrue(splash.isFinishing());
    // Refusing must start nothing further.
    assertNull(shadowOf(splash).getNextStartedActivity());
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }
}
