package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.appUi.activity.UiCallMain;
import com.pelvibex.call.R;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import stubserver.Store;
import unnamed.CallController;
import unnamed.CallRecordStore;
import unnamed.ContactItem;
import unnamed.ContactsTest;
import unnamed.DateUtil;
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
    account = start.account("13800000009", "secret9").set("bindphone", "13800000009");
    start.logIn("13800000009", "secret9");
    AppStart.await(() -> main.getLocalActivityManager().getCurrentActivity() instanceof MainDial, 100);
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
    start.stop();
  }

  static final int[] KEYS = {R.id.widgetview_dial_keyboard_key_0, R.id.widgetview_dial_keyboard_key_1, R.id.widgetview_dial_keyboard_key_2,
      R.id.widgetview_dial_keyboard_key_3, R.id.widgetview_dial_keyboard_key_4, R.id.widgetview_dial_keyboard_key_5,
      R.id.widgetview_dial_keyboard_key_6};

  static void touch(View view) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
  }

  /** Types the number on the dial tab's keypad and taps the dial tab's button. */
  UiCallMain dial(long balance) {
    account.set("balance", balance);
    MainDial dial = (MainDial) main.getLocalActivityManager().getCurrentActivity();
    for (char digit : NUMBER.toCharArray()) dial.findViewById(KEYS[digit - '0']).performClick();
    main.findViewById(R.id.widgettview_tabbuttombar_call).performClick();
    return (UiCallMain) AppStart.next(dial);
  }

  @Test
  public void callIsAnsweredCarriesVoiceBackAndHangUpBillsIt() throws Exception {
    UiCallMain call = dial(100);
    AppStart.await(() -> call.controlTop.messageText.getText().toString().startsWith("00:00:"), 100);
    AppStart.await(() -> loudest > 2000, 100);
    Thread.sleep(1000); // a call of over a second
    touch(call.findViewById(R.id.ui_callmain_cols_overlayout_zhebo));
    AppStart.await(call::isFinishing, 100);
    assertEquals(0, CallController.callState);
    assertEquals(80, account.num("balance")); // 0.20 a minute to +44
    Store.Row record = start.server.store.calls.find("target", NUMBER);
    AppStart.await(() -> record.num("seconds") > 0, 100);
    TextView money = main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.main_dial_money_show);
    AppStart.await(() -> "0.80".equals(money.getText().toString()), 100);
    Message2 last = (Message2) new MessageDao().loadMessagesAfter(0).get(0);
    assertEquals(NUMBER, last.number);
    assertTrue(last.startTime > 0);
    // the call's page on the dial tab's log, opened again, shows the billed time: one started minute
    MainDial dial = Robolectric.buildActivity(MainDial.class).setup().get();
    AppStart.await(() -> MainDial.getCallAdapter(dial) != null && MainDial.getCallAdapter(dial).getCount() == 1, 100);
    MainDial.getCallAdapter(dial).getView(0, null, MainDial.getCallListView(dial)).findViewById(R.id.widgetview_adpater_listitem_right_layout).performClick();
    TextView billed = AppStart.next(dial).findViewById(R.id.dial_calllog_moneytext);
    AppStart.await(() -> DateUtil.formatDuration(60).contentEquals(billed.getText()), 100);
  }

  @Test
  public void aCallBackIsAskedForAndStoppedByClosingTheScreen() throws Exception {
    DialSettings.mode = 2;
    try {
      UiCallMain call = dial(100);
      AppStart.await(() -> call.callInfo.token != null, 100);
      Store.Row callBack = start.server.store.calls.find("token", call.callInfo.token);
      touch(call.findViewById(R.id.ui_callmain_cols_callback_close));
      AppStart.await(() -> callBack.get("token").isEmpty(), 100);
      assertTrue(call.isFinishing());
    } finally {
      DialSettings.mode = 1;
    }
  }

  @Test
  public void aContactAddedWhileTheAppRunsIsFoundOnTheDialTab() throws Exception {
    AppStart.await(() -> CallRecordStore.getInstance().loadState == 2, 100);
    Robolectric.setupContentProvider(ContactsTest.DeviceContacts.class, ContactsContract.AUTHORITY);
    long id = ContentUris.parseId(main.getContentResolver().insert(RawContacts.CONTENT_URI, new ContentValues()));
    ContentValues phone = new ContentValues();
    phone.put(Data.RAW_CONTACT_ID, id);
    phone.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
    phone.put(Phone.NUMBER, "13612345600");
    main.getContentResolver().insert(Data.CONTENT_URI, phone);
    AppStart.await(() -> CallRecordStore.getInstance().size() == 1, 100);
    MainDial dial = (MainDial) main.getLocalActivityManager().getCurrentActivity();
    for (char digit : "3612345".toCharArray()) dial.findViewById(KEYS[digit - '0']).performClick();
    AppStart.await(() -> Integer.valueOf(1).equals(((ContactItem) MainDial.getMatchAdapter(dial).getItem(0)).highlights), 100);
    assertFalse(dial.isFinishing());
  }

  @Test
  public void noBalanceShowsTheMoneyMessage() throws Exception {
    dial(0);
    String message = ResourceUtils.getString(R.string.calling_error_money_empty);
    AppStart.await(() -> AppStart.dialogText().contains(message), 100);
  }

  @Test
  public void theOtherSideHangingUpEndsTheCallScreen() throws Exception {
    UiCallMain call = dial(100);
    AppStart.await(() -> CallController.callState == 4, 100);
    HttpURLConnection hangUp = (HttpURLConnection) new URL("http://127.0.0.1:" + start.server.httpPort() + "/stub/hangup?to=" + NUMBER).openConnection();
    hangUp.setRequestMethod("POST");
    assertEquals(200, hangUp.getResponseCode());
    AppStart.await(call::isFinishing, 100);
    assertEquals(ResourceUtils.getString(R.string.calling_status_end), call.controlTop.messageText.getText().toString());
  }
}
