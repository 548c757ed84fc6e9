/*
 * Loads the call-rate table into the owner's list, cache first and then network. The UI is driven
 * by uiHandler codes: 1 shows the list, 2 refreshes it, 3 stops the loading indicator and 4 hides
 * the search progress. A cached table is shown at once and loadingLock is released early. A good
 * network response replaces the list and rewrites the cache file. A cancelled task does nothing,
 * not even releasing loadingLock.
 */
package unnamed;

import java.util.ArrayList;

final class TariffLoadListener implements PayCallback {
    final CallTariffQueryView owner;
    TariffLoadListener(CallTariffQueryView owner) { this.owner = owner; }

    @Override
    public final void onResult(TaskResult taskResult) {
        final boolean cancelled = taskResult.cancelled;

        if (!cancelled) {
            boolean cacheLoaded = false;

            try {
                // The cache file lives in the user text directory; the same path is rewritten
                // after a good download.
                final String cacheFileName = StoragePaths.getFileInDir(StorageLocation.USER, FileCategory.Text, "tarifftable.data");

                if (FileUtils.exists(cacheFileName, true)) {
                    final ArrayList onlineRates = ProductParser.parseRateList(JsonUtil.readText(cacheFileName));

                    if (onlineRates != null && onlineRates.size() > 0) {
                        owner.contacts.addAll(onlineRates);
                        owner.uiHandler.sendEmptyMessage(1);
                        owner.uiHandler.sendEmptyMessage(2);
                        owner.loadingLock = false;
                        cacheLoaded = true;
                    }
                }

                // Stays true when the cached table was shown, so a failed download shows no error
                boolean networkLoaded = cacheLoaded;
                final TaskResult result = new TaskResult(false);

                // cacheLoaded is passed to the request, so the call knows whether cached data is
                // already on screen.
                final HttpResponse response = ApiRequests.getCallRate(cacheLoaded);
                if (response.success) {
                    if (response.isOk()) {
                        final ArrayList items = ProductParser.parseRateList(response.getJson());

                        // When parsing fails or the cache file cannot be written, the response is
                        // told to update its cache instead.
                        if (items == null || !FileUtils.writeString(cacheFileName, response.body)) {
                            response.updateCache(true);
                        }

                        result.data = items;
                        result.value = true;
                    } else {
                        result.data = response.getContent();
                    }
                } else {
                    result.data = response.body;
                }

                owner.uiHandler.sendEmptyMessage(1);

                if ((Boolean) result.value) {
                    final ArrayList onlineRates = (ArrayList) result.data;

                    if (onlineRates != null) {
                        // Clearing before adding keeps the cached rows from being duplicated when
                        // the downloaded list replaces them.
                        owner.contacts.clear();
                        owner.contacts.addAll(onlineRates);
                        owner.uiHandler.sendEmptyMessage(2);
                        networkLoaded = true;
                    }
                }

                if (!networkLoaded) {
                    // Code 3 stops the loading indicator only when neither the cache nor the
                    // network produced a list.
                    owner.uiHandler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }

            // Sent after any exception as well, so the search progress is always hidden and the
            // lock released once the load ends.
            owner.uiHandler.sendEmptyMessage(4);
            owner.loadingLock = false;
        }
    }
}
