/*
 * Turns a content change into a broadcast: each onChange sends the main-dial action with "nofince"
 * 5009 through BRExt.sendAttested, using AppContext.context rather than any screen.
 */
package unnamed;

import android.content.Intent;
import android.database.ContentObserver;

import com.evsafen.voip.platform.BRExt;

public final class ContactChangeObserver extends ContentObserver {
    protected ContactChangeObserver(android.os.Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean z) {
        Intent intent = new Intent(BRExt.mainDialAction);
        intent.putExtra("nofince", 5009);
        BRExt.sendAttested(AppContext.context, intent);
    }
}
