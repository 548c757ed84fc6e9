/*
 * Applies record-page UI changes for messages from RecordPlaybackListener and RecordSaveCallback,
 * keyed by msg.what. The codes are timer text (1), recording stopped (2), clip ready (3), playback
 * ended (4), reset after upload (5), auto-stop spinner (6), and upload outcome as a toast (10) or
 * a dialog (11). Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class RecordPageHandler extends Handler {
    final RecordView owner;

    RecordPageHandler(RecordView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        String content;
        switch (msg.what) {
            case 1:
                //用于展示录音时间
                owner.timerText.setText(msg.obj.toString());
                break;
            case 10:
                // Success: the saving dialog is closed and the server text is shown as a toast;
                // RecordSaveCallback follows it with message 5.
                owner.getEntityActivity()
                        .getTipsDialog()
                        .cancel();
                content = msg.obj.toString();
                AppUtils2.showToast(owner.getEntityActivity(),
                        content);
                break;
            case 11:
                // Failure: the server text or the raw response body is shown in a dialog.
                owner.getEntityActivity()
                        .getTipsDialog()
                        .cancel();
                content = msg.obj.toString();
                AppUtils2.showMessageDialog(owner.getEntityActivity(),
                        content);
                break;
            case 2:
                // 停止录音
                owner.setRecordingState(false);
                owner.showLoading(false);
                break;
            case 6:
                // 自动停止录音
                owner.showLoading(true);
                break;
            case 3:
                // 停止录音
                owner.setTryPlayState(true);
                owner.setTryPlayPaused(false);
                break;
            case 5:
                //重置试听
                owner.timerText.setText(DateUtil.formatDuration(0L));
                owner.setTryPlayState(false);
                owner.setRecordingState(false);
                break;
            case 4:
                // obj is true only when the player reported state 2, so state -1 turns try-play
                // off.
                boolean hasStart = (Boolean) msg.obj;
                owner.setTryPlayPaused(false); //播放停止
                owner.setTryPlayState(hasStart);
                break;
            default:
                break;
        }
    }
}
