/*
 * Handles results returned to the record page, using only RESULT_OK results. Value 100 is the
 * contact picker launched by the send button, and value 101 is the audio picker. Picked numbers
 * start an upload through RecordSaveCallback on a TaskRunner. A picked audio file becomes the clip
 * to preview and send.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvibex.call.R;

final class RecordActivityResultHandler implements PayCallback {
    final RecordView owner;

    RecordActivityResultHandler(RecordView owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(TaskResult mresult) {
        // code and value are unboxed as Integer; other result codes are dropped.
        if (Activity.RESULT_OK == (Integer) mresult.code) {
            if (100 == (Integer) mresult.value) {
                Intent nData = (Intent) mresult.data;
                // An empty "phones" extra means no contact was chosen; nothing is uploaded.
                // The picker (ContactHostView) gives the numbers as an array.
                String[] picked = nData.getStringArrayExtra("phones");
                if (picked == null || picked.length == 0) {
                    AppUtils2.showMessageDialog(owner.getEntityActivity(), ResourceUtils.getString(R.string.record_sumbit_count)
                    );
                    return;
                } else {
                    // Numbers are joined with commas, so {"123","456"} becomes "123,456".
                    String phones = TextUtils.join(",", picked);
                    // A send already running makes this result a no-op; RecordSaveCallback clears
                    // sendBusy when it finishes.
                    synchronized (owner.sendBusy) {
                        if ((Boolean) owner.sendBusy) {
                            return;
                        }
                        owner.sendBusy = true;
                    }
                    // The tips dialog stays up until RecordPageHandler cancels it on message 10 or
                    // 11.
                    owner.getEntityActivity().getTipsDialog().setTitle(R.string.record_save_ing);
                    owner.getEntityActivity().getTipsDialog().show();
                    TaskRunner task = new TaskRunner();
                    task.setCallback(new RecordSaveCallback(owner, phones));
                    task.start();
                }
            }
            if (101 == (Integer) mresult.value) {
                Intent nData = (Intent) mresult.data;
                if (nData != null) {
                    // The "id" extra, defaulting to 0, is kept in startTime and passed to the
                    // upload.
                    owner.startTime = nData.getLongExtra("id", 0);
                    owner.tryPlayPath = nData.getStringExtra("path");
                    // A positive id gives tryPlayState 2, otherwise 1. Any non-zero state makes
                    // the try-play button use mediaPlayer and makes the upload's last flag false.
                    if (owner.startTime > 0) {
                        owner.tryPlayState = 2;
                    } else {
                        owner.tryPlayState = 1;
                    }
                    if (!StringUtil.isEmpty(owner.tryPlayPath)) {
                        // The timer is reset to 0 and recording is shown as stopped before the
                        // preview begins.
                        owner.timerText.setText(DateUtil.formatDuration(0L));
                        owner.setRecordingState(false);
                        owner.setTryPlayState(true);
                        //开始播放
                        owner.startPlayback(owner.tryPlayPath);
                    }
                }
            }
        }
    }
}
