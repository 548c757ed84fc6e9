package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.UiLuckTurnTable;
import com.evsafen.voip.widget.layout.LuckyTurntable;
import com.pelvibex.call.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import stubserver.Store;
import unnamed.CallSession2;
import unnamed.PageType;
import unnamed.ResourceUtils;

/** The lucky turntable, sending a ring-back music and a recorded greeting, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
  @Rule public TemporaryFolder state = new TemporaryFolder();
  AppStart start;
  MainTabUI main;

  @Before
  public void setUp() throws Exception {
    start = new AppStart(state.getRoot());
    main = start.run();
  }

  @After
  public void tearDown() {
    start.stop();
  }

  void logIn() throws Exception {
    start.account("13700000001", "secret1").set("bindphone", "13700000001");
    start.logIn("13700000001", "secret1");
    AppStart.await(CallSession2::isLoggedIn);
  }

  /** The contact picker's answer (request 100) as ContactHostView gives it. */
  static void pick(Activity page, String phone) {
    Intent picked = new Intent().putExtra("phones", new String[] {phone});
    shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
  }

  @Test
  public void theWheelTurnsOnceADeviceToItsPrize() throws Exception {
    MainTabUI.tabHostOf(main).setCurrentTab(1); // a new install: the wheel, no preset prize
    ShadowLooper.idleMainLooper();
    UiLuckTurnTable page = (UiLuckTurnTable) main.getLocalActivityManager().getCurrentActivity();
    LuckyTurntable wheel = page.findViewById(R.id.ui_lucktruntable);
    wheel.netWaitButton.performClick();
    AppStart.await(() -> wheel.pointer.getVisibility() == View.VISIBLE);
    wheel.pointer.performClick();
    TextView result = page.findViewById(R.id.ui_lucktruntable_result_text);
    String won = ResourceUtils.formatString(R.string.app_lucktrun_result_data, wheel.text);
    AppStart.await(() -> won.contentEquals(result.getText()));

    LuckyTurntable again = Robolectric.buildActivity(UiLuckTurnTable.class).setup().get().findViewById(R.id.ui_lucktruntable);
    again.netWaitButton.performClick();
    String retry = ResourceUtils.getString(R.string.setting_btn_web_reset);
    AppStart.await(() -> retry.contentEquals(again.netWaitButton.getText()));
    assertEquals(View.GONE, again.pointer.getVisibility());
    assertEquals(1, start.server.store.draws.rows.size());
  }

  @Test
  public void aChosenMusicIsSentToTheChosenContact() throws Exception {
    logIn();
    Activity songs = AdwallTest.page(main, PageType.VTheSong, null);
    ListView list = songs.findViewById(R.id.music_select_list_network);
    AppStart.await(() -> list.getAdapter().getCount() == 2);
    list.getAdapter().getView(1, null, list).findViewById(R.id.widgetview_audio_item_select).performClick();
    Activity submit = AppStart.next(songs);
    submit.findViewById(R.id.thesony_music_contact_add).performClick();
    pick(submit, "13800000002");
    submit.findViewById(R.id.thesony_music_submit).performClick();
    AppStart.await(() -> start.server.store.voices.rows.size() == 1);
    Store.Row sent = start.server.store.voices.rows.get(0);
    assertEquals("13800000002", sent.get("phones"));
    assertEquals(start.server.store.music.rows.get(1).get("id"), sent.get("music"));
  }

  @Test
  public void aRecordedGreetingIsUploaded() throws Exception {
    logIn();
    // The microphone hears a 300 Hz tone, 20 ms a read.
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      int t;

      @Override
      public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        for (int i = 0; i + 1 < size; i += 2, t++) {
          short s = (short) (8000 * Math.sin(2 * Math.PI * 300 * t / 8000));
          data[offset + i] = (byte) s;
          data[offset + i + 1] = (byte) (s >> 8);
        }
        try {
          Thread.sleep(20);
        } catch (InterruptedException e) {
        }
        return size;
      }
    });
    Activity page = AdwallTest.page(main, PageType.VRecord, null);
    View record = page.findViewById(R.id.view_record_reco_layout);
    ImageView tryPlay = page.findViewById(R.id.view_record_try_play_ico);
    record.performClick();
    Thread.sleep(300);
    record.performClick();
    AppStart.await(() -> shadowOf(tryPlay.getDrawable()).getCreatedFromResId() == R.drawable.record_try_play_play);
    page.findViewById(R.id.view_title_go_button).performClick();
    pick(page, "13800000003");
    AppStart.await(() -> start.server.store.voices.rows.size() == 1);
    Store.Row sent = start.server.store.voices.rows.get(0);
    assertEquals("record", sent.get("format"));
    assertTrue(sent.num("bytes") > 1000);
    assertTrue(start.server.store.file("voice-" + sent.get("id") + ".pcm").exists());
  }
}
