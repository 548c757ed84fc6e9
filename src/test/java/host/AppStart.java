package host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;
import com.evsafen.voip.appUi.MainTab;
import com.evsafen.voip.appUi.MainTabUI;
import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiLogin;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.Store;
import stubserver.StubServer;
import unnamed.CallSession2;
import unnamed.DataCache;
import unnamed.DownloadManager;

/**
 * The program's start as the README runs it: the stub server on loopback with the app pointed at
 * it, then the launcher under Robolectric, run as a user would (agree to the terms, take the
 * intro's log-in button) to the main tabs. Each screen's text is printed on the way.
 */
public final class AppStart {
  public final StubServer server;

  public AppStart(File stateDir) throws IOException {
    server = StubServer.start(0, 0, stateDir);
    // Points the app's requests at the stub server's HTTP port on loopback.
    DownloadManager.host = "127.0.0.1:" + server.httpPort();
    // A new process on a device: nobody is logged in until the app reads its saved account.
    CallSession2.userId = 0L;
    CallSession2.token = null;
    CallSession2.userName = "";
  }

  public MainTabUI main;

  public MainTabUI run() {
    MainTab splash = Robolectric.buildActivity(MainTab.class).setup().get();
    Dialog terms = ShadowDialog.getLatestDialog();
    print("MainTab, terms dialog", terms.getWindow().getDecorView());
    terms.findViewById(R.id.widgetiew_dialogs_dialogs_button_ok).performClick();
    // Runs what the OK click posted, so the splash starts its next activity.
    ShadowLooper.idleMainLooper();
    Activity intro = next(splash);
    print(intro.getClass().getSimpleName(), intro.getWindow().getDecorView());
    intro.findViewById(R.id.app_preivew_button_login).performClick();
    main = (MainTabUI) next(intro);
    ShadowLooper.idleMainLooper();
    TabHost tabs = MainTabUI.tabHostOf(main);
    // The tab activity is found by the current tab's tag, to name it in the printout.
    Activity tab = main.getLocalActivityManager().getActivity(tabs.getCurrentTabTag());
    print("MainTabUI, tab " + tab.getClass().getSimpleName(), main.getWindow().getDecorView());
    return main;
  }

  /** An account of the stub server's, with no money and no bound phone. */
  public Store.Row account(String phone, String password) {
    return server.store.accounts.add().set("phone", phone).set("password", password)
        .set("token", Store.newToken()).set("balance", 0).set("gift", 0).set("forbidden", 0)
        .set("bindphone", "").set("created", Store.now()).set("display", 0).set("vip", 0);
  }

  /** Fills the login tab and presses its button, the terms agreed to. */
  public void logIn(String user, String password) {
    UiLogin login = (UiLogin) main.getLocalActivityManager().getCurrentActivity();
    UiLogin.getUsernameEdit(login).setText(user);
    UiLogin.getPwdEdit(login).setText(password);
    UiLogin.getAgreeCheckBox(login).setChecked(true);
    UiLogin.getLoginButton(login).performClick();
  }

  /** Waits in real time for the app's threads, running the main looper's due work between tries. */
  public static void await(BooleanSupplier done) throws InterruptedException {
    await(done, 0);
  }

  /** As await, with the main looper's clock moved on by tickMs each try (for delayed messages). */
  public static void await(BooleanSupplier done, long tickMs) throws InterruptedException {
    // At most 300 tries, 100 ms apart: about 30 s of real time. With tickMs 100 the looper's clock
    // also moves 30 s.
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      Thread.sleep(100);
      if (tickMs > 0) ShadowLooper.idleMainLooper(tickMs, TimeUnit.MILLISECONDS);
      else ShadowLooper.idleMainLooper();
    }
    // Fails the test when the condition still doesn't hold after the last try.
    assertTrue(done.getAsBoolean());
  }

  /** The texts of the dialog on screen, "" when none shows. */
  public static String dialogText() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    StringBuilder shown = new StringBuilder();
    // A dialog dismissed but still the latest yields "", not its old text.
    if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), shown);
    return shown.toString();
  }

  /** Ends the run as the app's exit does: the databases closed and the user logged out. */
  public void stop() {
    end();
    CallSession2.logout();
  }

  /** Ends the run without logging out, as when the system ends the process: the next start finds the stored login. */
  public void end() {
    DataCache.releaseAll();
    server.stop();
  }

  /** Creates and shows the activity that from started last. */
  @SuppressWarnings("unchecked")
  public static Activity next(Activity from) {
    // Robolectric takes the intent off the queue, so each started activity is built only once;
    // when from started nothing this is null and the lookup below throws.
    Intent intent = shadowOf(from).getNextStartedActivity();
    try {
      Class<? extends Activity> type =
          (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      return Robolectric.buildActivity(type, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  static void print(String screen, View root) {
    StringBuilder shown = new StringBuilder();
    collect(root, shown);
    System.out.println("== " + screen + ":" + shown);
  }

  /** The visible texts (or hints of empty fields) in layout order. */
  static void collect(View view, StringBuilder shown) {
    // An invisible or gone view hides its whole subtree.
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      CharSequence s = text.getText().length() > 0 ? text.getText() : text.getHint();
      // Newlines become spaces so each screen prints on one line.
      if (s != null && s.length() > 0) shown.append(" [").append(s.toString().replace('\n', ' ')).append(']');
    }
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
  }
}
