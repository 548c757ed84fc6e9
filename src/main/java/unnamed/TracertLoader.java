/*
 * Loads the contact screen's banner list inside a task callback. It first posts any cached list
 * from a per-device file as message 3. It then requests the service list, writes the fresh body to
 * the same file, and posts the parsed list again. If any list was posted, each banner image is
 * cached, and message 2 is sent per image whose cache call returns 1 so the header refreshes.
 * Exceptions are logged and not rethrown.
 */
package unnamed;

import android.os.Message;

import com.evsafen.voip.appUi.activity.MainContact;

import java.util.ArrayList;

public final class TracertLoader implements PayCallback {
    final MainContact contact;

    public TracertLoader(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onResult(TaskResult result) {
        // A cancelled task does no work.
        if (result.cancelled) {
            return;
        }

        try {
            boolean foundLocal = false;
            ArrayList<BannerItem> items = null;
            String filename = DeviceIdHelper.buildId("TracertData", true);
            String fullRawPath = StoragePaths.getFileInDir(
                    StorageLocation.USER,
                    FileCategory.Text,
                    filename);

            // The cached list is posted before the network request, so the banner can appear
            // before the request completes.
            if (FileUtils.exists(fullRawPath, true)) {
                items = ConfigResponseParser.parseMenuItems(JsonUtil.readText(fullRawPath));
                if (items != null && items.size() > 0) {
                    Message msg = MainContact.getHandler(contact).obtainMessage(3, items);
                    MainContact.getHandler(contact).sendMessage(msg);
                    foundLocal = true;
                }
            }

            // Only an OK response sets value to true and data to the parsed list; the other
            // branches put an error message or the raw body in data and set code instead.
            TaskResult TaskResult = new TaskResult(false);
            HttpResponse response = ApiRequests.getServiceList();
            if (response.success) {
                if (response.isOk()) {
                    // cache the fresh response; mark it failed if it cannot be written
                    if (!FileUtils.writeUtf8(fullRawPath, response.body)) {
                        response.updateCache(true);
                    }
                    TaskResult.data = ConfigResponseParser.parseMenuItems(response.getJson());
                    TaskResult.value = true;
                } else {
                    response.updateCache(true);
                    TaskResult.data = response.errorMessage;
                    TaskResult.code = false;
                }
            } else {
                TaskResult.data = response.body;
                // A 304 status sets code to false, and any other failure status sets it to true.
                TaskResult.code = response.code != 304;
            }
            if ((Boolean) TaskResult.value) {
                items = (ArrayList<BannerItem>) TaskResult.data;
                if (items != null && items.size() > 0) {
                    Message msg = MainContact.getHandler(contact).obtainMessage(3, items);
                    MainContact.getHandler(contact).sendMessage(msg);
                    foundLocal = true;
                }
            }

            // foundLocal is set by either post, and images are cached for the list most recently
            // assigned to items.
            if (foundLocal) {
                for (BannerItem item : items) {
                    int state = ConfigResponseParser.cacheImage(item.imageUrl);
                    // A state of 1 sends message 2 so the header panel refreshes; other states
                    // send nothing.
                    if (1 == state) {
                        MainContact.getHandler(contact).sendEmptyMessage(2);
                    }
                }
            }

        } catch (Exception x) {
            // Any exception, such as a failed read, parse or network call, is logged, and the
            // callback returns normally.
            Logger.logException(x);
        }
    }
}
