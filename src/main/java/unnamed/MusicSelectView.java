/*
 * Hosts the music selection page: a network tab listing server audio items, and a record tab for
 * capturing, previewing and sending a voice clip. onInit binds the views, wires the click
 * listeners and starts MusicListLoadThread. That thread's loadMusicList fills musicItems first
 * from a cached file and then from the server, and hands UI updates to the handler as message
 * codes. The listeners and callbacks share this object's package-visible fields: the isPlaying and
 * isRecording flags, selectedPath, and Boolean busy guards tested and set under a lock. onRelease
 * marks the page destroyed and stops the recorder and player.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.ProcessBarExt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MusicSelectView extends EntityPage {
    ImageView recordButtonIcon;
    LinearLayout recordButtonLayout;
    TextView timerText;
    ProgressBar recordLoading;
    LinearLayout tryPlayLayout;
    ImageView tryPlayIcon;
    LinearLayout sendLayout;
    LinearLayout networkLayout;
    LinearLayout recordLayout;
    RelativeLayout leftTab;
    RelativeLayout rightTab;
    TextView leftTabText;
    TextView rightTabText;
    ProcessBarExt loadingBar;
    ListView musicListView;
    AudioListAdapter adapter;
    WebView adWebView;
    /**
     * Shared between the loader thread and the adapter; loadMusicList changes it only while
     * holding a lock on this list.
     */
    private List musicItems = new ArrayList();
    /**
     * Index of the chosen row, -1 for none.
     */
    int selectedPosition = -1;

    /**
     * Set by onRelease so a load still running in the background skips its final list update.
     */
    boolean isDestroyed = false;

    Dialogs recorder = null;

    /**
     * True while the left (network) tab is shown; the two tab listeners flip it.
     */
    boolean networkTabSelected = true;

    RecordThread playerCallback = null;

    /**
     * Does both recording and try-play for the record tab; onInit points its listener at
     * playbackListener.
     */
    VoiceManager mediaPlayer = new VoiceManager();
    //录音的标志位
    boolean isRecording = false;
    //音频播放状态
    boolean isPlaying = false;
    boolean sendBusy = false;

    boolean tryPlayBusy = false;
    //录制按钮

    Object recordBusy = false;

    Object uploadBusy = false;
    //停止录音
    Object stopBusy = false;

    /**
     * Guards starting try-play: MusicSelectClickListener sets it and stopPlayback clears it.
     */
    Object tryPlayLockBusy = false;

    Object saveBusy = false;
    /**
     * Path of the recorded clip for try-play and send; empty means there is nothing to use.
     */
    String selectedPath = "";

    long lastPlayTime = 0;
    /**
     * Makes the audio routing on first try-play happen once per page.
     */
    boolean hasReportedPlay = false;

    /**
     * Try-play in MusicSelectClickListener only acts while this is 0.
     */
    int playState = 0;
    /**
     * Receives the numeric messages 6, 7, 8 and 9 sent from loadMusicList and postMessage.
     */
    Handler handler = new PlayerMessageHandler(this);
    VoiceListener playbackListener = new PlayerCallback(this);
    boolean pageLoaded = false;

    public MusicSelectView(Context context, EntityActivity activity) {
        super(context, activity);
        inflateView(R.layout.ui_view_thesony);
    }

    /**
     * Builds AudioItem objects from a JSON array and returns null for a null array. An entry is
     * kept only if it is an object whose id is above 0 and whose path is not empty. So
     * [{"id":0,"path":"a"},{"id":5,"path":""},{"id":7,"path":"b"}] yields one item, id 7. Duration
     * and play count start at 0, and a missing title becomes "".
     */
    private static ArrayList parseMusicList(final JSONArray list) {
        if (null == list) {
            return null;
        }
        int len = list.length();
        ArrayList musicList = new ArrayList(len);
        for (int i = 0; i < len; ++i) {
            JSONObject jsonObj = JsonUtil.getJsonObject(list, i);
            if (null != jsonObj) {
                AudioItem musicObj = new AudioItem();
                musicObj.id = JsonUtil.getLong(jsonObj, "id");
                if (musicObj.id > 0) {
                    musicObj.path = JsonUtil.getString(jsonObj, "path", "");
                    if (!StringUtil.isEmpty(musicObj.path)) {
                        musicObj.title = JsonUtil.getString(jsonObj, "title", "");
                        musicObj.durationMs = 0;
                        musicObj.playCount = 0;
                        musicList.add(musicObj);
                    }
                }
            }
        }
        return musicList;
    }

    /**
     * Shows the progress spinner in place of the record icon while true, and the icon again when
     * false.
     */
    void setLoading(boolean loading) {
        if (loading) {
            recordLoading.setVisibility(View.VISIBLE);
            recordButtonIcon.setVisibility(View.GONE);
        } else {
            recordLoading.setVisibility(View.GONE);
            recordButtonIcon.setVisibility(View.VISIBLE);
        }
    }

    void setRecordingIcon(boolean recording) {
        if (recording) {
            recordButtonIcon.setImageResource(R.drawable.record_end);
        } else {
            recordButtonIcon.setImageResource(R.drawable.record_start);
        }
    }

    void setPlayIcon(boolean playing) {
        if (playing) {
            tryPlayIcon.setImageResource(R.drawable.record_try_play_pase);
        } else {
            tryPlayIcon.setImageResource(R.drawable.record_try_play_play);
        }
    }

    /**
     * The false case clears selectedPath as well as showing the error icon, so it also discards
     * the current recording.
     */
    void setTryPlayIcon(boolean success) {
        if (success) {
            tryPlayIcon.setImageResource(R.drawable.record_try_play_play);
        } else {
            selectedPath = "";
            tryPlayIcon.setImageResource(R.drawable.record_try_play_error);
        }
    }

    /**
     * It closes the recorder object and clears the send and try-play busy flags on every call. It
     * only stops the player, releases tryPlayLockBusy and resets the icon if isPlaying is set.
     */
    public final void stopPlayback() {
        if (null != recorder) {
            recorder.close();
        }
        sendBusy = false;
        tryPlayBusy = false;
        if (isPlaying) {
            tryPlayLockBusy = false;
            isPlaying = false;
            mediaPlayer.stopPlayback();
            setPlayIcon(false);
        }
    }

    /**
     * Opens the submit page either for a list item (position true, selected is the adapter index)
     * or for the recorded clip (position false). A missing state or a state kind of 0 sends the
     * user to the bind-phone page with a toast instead. The list branch returns quietly for an
     * index the adapter has no item for. The recorded branch shows an error dialog when
     * selectedPath is empty.
     */
    public final void submitMusic(final boolean position, int selected) {
        StateEntry selfstate = StateDao.loadState();
        if (selfstate != null && 0 != selfstate.kind) {
            Intent intent = new Intent();
            if (position) {
                AudioItem termItem = adapter.getAudioItem(selected);
                if (termItem == null) {
                    return;
                }
                // Falls back to the file name when the item has no title.
                intent.putExtra("name", StringUtil.isEmpty(termItem.title) ? termItem.fileName
                        : termItem.title);//name
                intent.putExtra("mid", termItem.id);//id
                intent.putExtra("path", termItem.path);//path
                intent.putExtra("local", false);//local
            } else {
                if (StringUtil.isEmpty(selectedPath)) {
                    AppUtils2.showMessageDialog(this.getEntityActivity(), ResourceUtils.getString(R.string.record_sumbit_error)
                    );
                    return;
                }
                intent.putExtra("name",
                        ResourceUtils.getString(R.string.record_send_name)
                );//name
                // mid 0 together with local true marks the clip as a recording rather than a
                // server item.
                intent.putExtra("mid", 0L);//id
                intent.putExtra("path", selectedPath);//path  这里放录制的音频路径
                intent.putExtra("local", true);//local
            }

            ActivityLauncher.launch(PageType.VTheSongSubmit, (Context) getEntityActivity(), intent);
            // Runs after the launch, which also frees the send and try-play busy flags for the
            // next use.
            stopPlayback();
            // 设置列表状态
            if (position) {
                // Only the list branch needs the adapter redrawn.
                adapter.notifyDataSetChanged();
            }
        } else {
            // 转绑定手机页
            Intent mintent = IntentBuilder.buildCheckIntent(false);
            ActivityLauncher.launch(PageType.VBindPhone, (Context) this.getEntityActivity(),
                    mintent);
            AppUtils2.showToast(this.getEntityActivity(), ResourceUtils.getString(R.string.record_sumbit_bind_phone));

        }
    }

    @Override
    public final void onInit() {
        // Stream type 3 is set on it; stopPlayback and onRelease both close this object.
        recorder = new Dialogs(getEntityActivity());
        recorder.setStreamType(3);
        timerText = (TextView) findChildView(R.id.view_record_timer);
        recordLoading = (ProgressBar) findChildView(R.id.view_record_reco_load);
        recordButtonLayout = (LinearLayout) findChildView(R.id.view_record_reco_layout);
        recordButtonIcon = (ImageView) findChildView(R.id.view_record_reco);
        tryPlayLayout = (LinearLayout) findChildView(R.id.view_record_try_play_layout);
        tryPlayIcon = (ImageView) findChildView(R.id.view_record_try_play_ico);
        sendLayout = (LinearLayout) findChildView(R.id.view_record_send_layout);

        networkLayout = (LinearLayout) findChildView(R.id.music_layout_network);
        recordLayout = (LinearLayout) findChildView(R.id.music_layout_record);
        leftTab = (RelativeLayout) findChildView(R.id.top_card_left);
        rightTab = (RelativeLayout) findChildView(R.id.top_card_rigth);
        leftTabText = (TextView) findChildView(R.id.top_card_left_text);
        rightTabText = (TextView) findChildView(R.id.top_card_rigth_text);
        loadingBar = (ProcessBarExt) findChildView(R.id.music_select_load_network);
        musicListView = (ListView) findChildView(R.id.music_select_list_network);
        // The adapter is given musicItems itself, which loadMusicList later fills from its thread.
        adapter = new AudioListAdapter(this, getEntityActivity(), musicItems);
        musicListView.setAdapter(adapter);
        adWebView = (WebView) findChildView(R.id.music_ad_weiview);
        // The list starts loading before the listeners below are attached; the loader only touches
        // musicItems and the handler.
        new MusicListLoadThread(this).start();

        findChildView(R.id.view_title_back_button).setOnClickListener(new MusicBackClickListener(this));
        // The left tab shows the network list and the right tab the record panel.
        leftTab.setOnClickListener(new NetworkTabClickListener(this));

        rightTab.setOnClickListener(new LocalTabClickListener(this));

        // 设置重试
        loadingBar.setRetryCallback(new MusicTabCallback(this));
        // Player events reach playbackListener from here on.
        mediaPlayer.listener = playbackListener;

        // One listener instance serves send, record and try-play, dispatching on the view id.
        MusicSelectClickListener mclick = new MusicSelectClickListener(this);
        sendLayout.setOnClickListener(mclick);
        recordButtonLayout.setOnClickListener(mclick);
        tryPlayLayout.setOnClickListener(mclick);

    }

    /**
     * Loads the list in two passes on a background thread. First, a cached "musiclist" file is
     * parsed; if it has items, they are appended to musicItems, messages 6 and 7 are sent and
     * hasLocalData is set. Then the server is asked. On an ok reply its banner is posted, the
     * record contact count ("counts", default 3) and message are stored, and its items replace
     * musicItems unless the page was destroyed. Message 8 is sent only when neither pass produced
     * items.
     */
    void loadMusicList() {
        boolean hasLocalData = false;
        java.util.ArrayList data = null;
        String content = StoragePaths.findExistingFile(CallSession2.getUserIdString(), FileCategory.Text, "musiclist"
        );
        if (!StringUtil.isEmpty(content)) {
            JSONObject obj = JsonUtil.readText(content);
            if (null != obj) {
                //拼接广告参数
                this.postMessage(ConfigResponseParser.parseBanner(obj, "comminfo"));

                data = parseMusicList(JsonUtil.getArray(obj, "musiclist"));
                if ((null != data) && (data.size() > 0)) {
                    synchronized (musicItems) {
                        musicItems.addAll(data);
                        handler.sendEmptyMessage(6);
                        handler.sendEmptyMessage(7);
                    }
                    // data is emptied but kept, so if the server step does not reassign it, the
                    // final block sees size 0 and leaves the cached items in place.
                    data.clear();
                    hasLocalData = true;
                }
            }
        }

        HttpResponse response = ApiRequests.getMusicListRequest();
        // Only a response that is both successful and ok reassigns data; a successful but not ok
        // response just updates the cache.
        if (response.success) {
            if (response.isOk()) {
                this.postMessage(ConfigResponseParser.parseBanner(response.getJson(), "comminfo"));

                JSONObject msgObject = JsonUtil.getJsonObject(response.getJson(), "extend");
                if (null != msgObject) {
                    int count = JsonUtil.getInt(msgObject, "counts", 3);
                    String msgStr = JsonUtil.getString(msgObject, "message", "");
                    DialUtils.setRecordContact(count, msgStr);
                }

                data = parseMusicList(JsonUtil.getArray(response.getJson(), "musiclist"));
                // The cache is updated when the reply has no items or its body differs from the
                // cached file; an identical non-empty body leaves it alone.
                if ((null == data) || (data.size() <= 0)
                        || !FileUtils.isSameContent(StoragePaths.getHashedFilePath(CallSession2.getUserIdString(), FileCategory.Text, "musiclist"
                ), response.body)) {
                    response.updateCache(true);
                }
            } else {
                response.updateCache(true);
            }
        }

        // A destroyed page gets no list changes or messages.
        if (!isDestroyed) {
            if ((null != data) && (data.size() > 0)) {
                synchronized (musicItems) {
                    // Server items replace the cached ones rather than being appended.
                    musicItems.clear();
                    musicItems.addAll(data);
                    handler.sendEmptyMessage(6);
                    handler.sendEmptyMessage(7);
                }
                data.clear();
                hasLocalData = true;
            }
            // Example: no cache file and a failed request leave hasLocalData false, so only
            // message 8 goes out. A cache hit followed by a failed request sends 6 and 7 once and
            // no 8.
            if (!hasLocalData) {
                handler.sendEmptyMessage(8);
            }
        }
    }

    @Override
    public final void onRelease() {
        // Set first, so a loader thread still running stops touching the list and handler.
        isDestroyed = true;
        recorder.close();
        if (mediaPlayer != null) {
            // Each stop has its own try, so a failure while stopping the recording still lets
            // playback stop and the engine be released.
            try {
                mediaPlayer.stopRecording();
            } catch (Exception e) {
            }
            try {
                mediaPlayer.stopPlayback();
            } catch (Exception e) {

            }
            VoiceEngine.release();
        }
    }

    /**
     * Wraps banner info in message 9 for the handler; the loader calls it for both the cached and
     * the server response.
     */
    private void postMessage(AdwallInfo arg) {
        Message msg = handler.obtainMessage();
        msg.what = 9;
        msg.obj = arg;
        handler.sendMessage(msg);
    }
}
