package unnamed;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.layout.LuckyTurntable;

/**
 * 转盘请求回调
 */
public final class TurntableRequestCallback implements PayCallback {

    final LuckyTurntable turntable;
    
    public TurntableRequestCallback(LuckyTurntable turntable) {
        this.turntable = turntable;
    }
    
	@Override
	public void onResult(TaskResult result) {
		// A failed check sends nothing, so the handler never receives message 10 or 11.
		if (result.cancelled) {
			return;
		}
		String msg = null;
		int what;
		HttpResponse info = ApiRequests.requestTurntable();
		if (info.success) {
			// Message 10 is sent on success when info.needsRelogin() is true; otherwise message 11
			// carries the server text, or the network error text on failure.
			if (info.isOk()) {
				what = 10;
			} else {
				what = 11;
				msg = info.getContent();
			}
		} else {
			msg = ResourceUtils.getString(R.string.http_network_error);
			what = 11;
		}
        // The result goes through the handler so the views are changed on its thread.
        LuckyTurntable.getMessageHandler(turntable).sendMessage(LuckyTurntable.getMessageHandler(turntable).obtainMessage(
            what, msg
        ));
	}

}
