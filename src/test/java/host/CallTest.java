package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.pelvibex.call.R;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.Store;
import unnamed.CallController;
import unnamed.CallSession2;
import unnamed.DialSettings;
import unnamed.Message2;
import unnamed.MessageDao;
import unnamed.ResourceUtils;

/** Calls from the dial tab through the stub call server, which echoes the voice and bills per minute. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
  static final String NUMBER = "0044123456";
  @Rule public TemporaryFolder state = new TemporaryFolder();
  AppStart start;
  MainTabUI main;
  Store.Row account;
  volatile int loudest;

  @Before
  public void setUp() throws Exception {
    start = new AppStart(state.getRoot());
    main = start.run();
    account = start.server.store.accounts.add().set("phone", "13800000009").set("password", "secret9")
        .set("token", Store.newToken()).set("forbidden", 0).set("bindphone", "13800000009");
    UiLogin login = (UiLogin) main.getLocalActivityManager().getCurrentActivity();
    UiLogin.getUsernameEdit(login).setText("13800000009");
    UiLogin.getPwdEdit(login).setText("secret9");
    UiLogin.getAgreeCheckBox(login).setChecked(true);
    UiLogin.getLoginButton(login).performClick();
    await(() -> main.getLocalActivityManager().getCurrentActivity() instanceof MainDial);
    // The microphone hears a 200 Hz tone; the loudest sample played back is kept.
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      int t;

      @Override
      public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        for (int i = 0; i + 1 < size; i += 2, t++) {
          short s = (short) (8000 * Math.sin(2 * Math.PI * 200 * t / 8000));
          data[offset + i] = (byte) s;
          data[offset + i + 1] = (byte) (s >> 8);
        }
        SystemClock.sleep(20);
        return size;
      }
    });
    ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
      for (int i = 0; i + 1 < data.length; i += 2)
        loudest = Math.max(loudest, Math.abs((short) ((data[i] & 0xff) | data[i + 1] << 8)));
    });
  }

  @After
  public void tearDown() {
    CallSession2.logout();
    start.stop();
  }

  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
    assertTrue(done.getAsBoolean());
  }

  static void touch(View view) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
  }

  /** Types the number on the dial tab's keypad and taps the dial tab's button. */
  UiCallMain dial(long balance) {
    account.set("balance", balance);
    MainDial dial = (MainDial) main.getLocalActivityManager().getCurrentActivity();
    int[] keys = {R.id.widgetview_dial_keyboard_key_0, R.id.widgetview_dial_keyboard_key_1, R.id.widgetview_dial_keyboard_key_2,
        R.id.widgetview_dial_keyboard_key_3, R.id.widgetview_dial_keyboard_key_4, R.id.widgetview_dial_keyboard_key_5,
        R.id.widgetview_dial_keyboard_key_6};
    for (char digit : NUMBER.toCharArray()) dial.findViewById(keys[digit - '0']).performClick();
    main.findViewById(R.id.widgettview_tabbuttombar_call).performClick();
    return (UiCallMain) AppStart.next(dial);
  }

  @Test
  public void callIsAnsweredCarriesVoiceBackAndHangUpBillsIt() throws Exception {
    UiCallMain call = dial(100);
    await(() -> call.controlTop.messageText.getText().toString().startsWith("00:00:"));
    await(() -> loudest > 2000);
    touch(call.findViewById(R.id.ui_callmain_cols_overlayout_zhebo));
    await(call::isFinishing);
    assertEquals(0, CallController.callState);
    assertEquals(80, account.num("balance")); // 0.20 a minute to +44
    TextView money = main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.main_dial_money_show);
    await(() -> "0.80".equals(money.getText().toString()));
    Message2 last = (Message2) new MessageDao().loadMessagesAfter(0).get(0);
    assertEquals(NUMBER, last.number);
    assertTrue(last.startTime > 0);
  }

  @Test
  public void aCallBackIsAskedForAndStoppedByClosingTheScreen() throws Exception {
    DialSettings.mode = 2;
    try {
      UiCallMain call = dial(100);
      await(() -> call.callInfo.token != null);
      Store.Row callBack = start.server.store.calls.find("token", call.callInfo.token);
      touch(call.findViewById(R.id.ui_callmain_cols_callback_close));
      await(() -> callBack.get("token").isEmpty());
      assertTrue(call.isFinishing());
    } finally {
      DialSettings.mode = 1;
    }
  }

  @Test
  public void noBalanceShowsTheMoneyMessage() throws Exception {
    dial(0);
    String message = ResourceUtils.getString2(R.string.calling_error_money_empty);
    await(() -> {
      Dialog dialog = ShadowDialog.getLatestDialog();
      StringBuilder shown = new StringBuilder();
      if (dialog != null && dialog.isShowing()) AppStart.collect(dialog.getWindow().getDecorView(), shown);
      return shown.toString().contains(message);
    });
  }

  @Test
  public void theOtherSideHangingUpEndsTheCallScreen() throws Exception {
    UiCallMain call = dial(100);
    await(() -> CallController.callState == 4);
    HttpURLConnection hangUp = (HttpURLConnection) new URL("http://127.0.0.1:" + start.server.httpPort() + "/stub/hangup?to=" + NUMBER).openConnection();
    hangUp.setRequestMethod("POST");
    assertEquals(200, hangUp.getResponseCode());
    await(call::isFinishing);
    assertEquals(ResourceUtils.getString2(R.string.calling_status_end), call.controlTop.messageText.getText().toString());
  }
}
