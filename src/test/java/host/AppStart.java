package host;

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
import java.io.File;
import java.io.IOException;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;
import unnamed.CallSession2;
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
    DownloadManager.host = "127.0.0.1:" + server.httpPort();
    // A new process on a device: nobody is logged in until the app reads its saved account.
    CallSession2.userId = 0L;
    CallSession2.token = null;
  }

  public MainTabUI run() {
    MainTab splash = Robolectric.buildActivity(MainTab.class).setup().get();
    Dialog terms = ShadowDialog.getLatestDialog();
    print("MainTab, terms dialog", terms.getWindow().getDecorView());
    terms.findViewById(R.id.widgetiew_dialogs_dialogs_button_ok).performClick();
    ShadowLooper.idleMainLooper();
    Activity intro = next(splash);
    print(intro.getClass().getSimpleName(), intro.getWindow().getDecorView());
    intro.findViewById(R.id.app_preivew_button_login).performClick();
    MainTabUI main = (MainTabUI) next(intro);
    ShadowLooper.idleMainLooper();
    TabHost tabs = MainTabUI.tabHostOf(main);
    Activity tab = main.getLocalActivityManager().getActivity(tabs.getCurrentTabTag());
    print("MainTabUI, tab " + tab.getClass().getSimpleName(), main.getWindow().getDecorView());
    return main;
  }

  public void stop() {
    server.stop();
  }

  /** Creates and shows the activity that from started last. */
  @SuppressWarnings("unchecked")
  public static Activity next(Activity from) {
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
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      CharSequence s = text.getText().length() > 0 ? text.getText() : text.getHint();
      if (s != null && s.length() > 0) shown.append(" [").append(s.toString().replace('\n', ' ')).append(']');
    }
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
  }
}
