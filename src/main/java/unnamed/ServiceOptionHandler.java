package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainMomey;

/**
 * The recharge tab's customer service options: 0 the hotline and 1 the QQ number (both on the
 * about page, from the about reply), 2 feedback, 3 the recharge guide; -1 is the menu cancelled.
 */
public final class ServiceOptionHandler implements MenuSelectListener {
    final MainMomey momey;

    public ServiceOptionHandler(MainMomey momey) {
        this.momey = momey;
    }

    @Override
    public final void onSelected(int id) {
        // Options 0 and 1 open the same page with type 10, and the page shows both. Any other id,
        // including -1, does nothing.
        switch (id) {
            case 0:
            case 1: {
                Intent intent = new Intent();
                intent.putExtra("type", 10);
                ActivityLauncher.launch(PageType.AProperty, momey, intent);
                break;
            }
            case 2:
                ActivityLauncher.launch(PageType.AProperty, momey, IntentBuilder.buildType9Intent());
                break;
            case 3:
                ActivityLauncher.launch(PageType.VReadData, momey, IntentBuilder.buildNoFinceIntent(6));
                break;
            default:
                break;
        }
    }
}
