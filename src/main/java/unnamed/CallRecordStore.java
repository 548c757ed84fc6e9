package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import com.evsafen.voip.platform.BRExt;

import java.util.ArrayList;

public final class CallRecordStore extends CallRecordManager {
    ContactChangeObserver observer = null;
    public int loadState = 0;
    public int pendingCount = 0;
    public int errorCount = 0;

    public static boolean matchesNumber(String tPhone, ContactGroup item, int loc) {
        if (item.numbers != null) {
            for (PhoneNumber phone : (ArrayList<PhoneNumber>) item.numbers) {
                if (phone.number.length() > 2) {
                    if (tPhone.length() == 3) {
                        if (tPhone.equals(phone.number)) {
                            return true;
                        }
                        continue;
                    }
                    if (phone.number.length() > tPhone.length()) {
                        if (loc > 0) {
                            if (phone.number.endsWith(tPhone)) {
                                return true;
                            }
                            continue;
                        }
                        if (phone.number.endsWith(tPhone) && tPhone.length() >= 6) {
                            return true;
                        }
                        continue;
                    }
                    if (phone.number.length() < tPhone.length()) {
                        if (tPhone.endsWith(phone.number)) {
                            if (loc > 0) {
                                if (tPhone.substring(loc).equals(phone.number)) {
                                    return true;
                                }
                            } else if (tPhone.length() >= 6) {
                                return true;
                            }
                            continue;
                        }
                    } else if (tPhone.equals(phone.number)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean reload() {
        boolean success = false;
        if (this.loadState != 1) {
            this.loadState = 1;
            Object[] transfer = loadSnapshot();
            if (transfer != null) {
                AppInfoList snap = (AppInfoList) transfer[0];
                scanIndex = snap.map.size();
                synchronized (getInstance().recordMap) {
                    if (getInstance().recordMap.map.size() > 0) {
                        getInstance().recordMap.clear();
                    }
                    AppInfoList dst = getInstance().recordMap;
                    dst.map.putAll(snap.map);
                    dst.keys.addAll(0, snap.keys);
                }
                snap.clear();
                ArrayList<ContactItem> cached = (ArrayList) transfer[1];
                synchronized (getInstance()) {
                    if (getInstance().cachedRecords != null && getInstance().cachedRecords.size() > 0) {
                        getInstance().cachedRecords.clear();
                    }
                    getInstance().cachedRecords.addAll(cached);
                }
                cached.clear();
            }
            Intent i = new Intent(BRExt.contactAction);
            i.putExtra("nofince", 5007);
            i.putExtra("index", -1);
            BRExt.sendAttested(AppContext.instance, i);
            i = new Intent(BRExt.mainDialAction);
            i.putExtra("nofince", 5012);
            BRExt.sendAttested(AppContext.instance, i);
            this.loadState = 2;
            success = true;
        }
        return success;
    }

    public static CallRecordStore getInstance() {
        if (AppContext.instance.recordStore == null) {
            AppContext.instance.recordStore = new CallRecordStore();
            AppContext.instance.recordStore.recentRecords = new ArrayList();
            AppContext.instance.recordStore.recordMap = new AppInfoList();
            AppContext.instance.recordStore.cachedRecords = new ArrayList<ContactItem>();
        }
        return AppContext.instance.recordStore;
    }

    /** Makes sure the pinyin data is loaded before a lookup. */
    public static void ensureLoaded() {
        getCache();
    }

    public static boolean isEmpty() {
        return getInstance().recordMap.map.size() <= 0 || getInstance().cachedRecords.size() <= 0;
    }

    public static void registerObserver() {
        try {
            unregisterObserver();
            getInstance().observer = new ContactChangeObserver(new Handler(AppContext.instance.getMainLooper()));
            AppContext.instance.getContentResolver().registerContentObserver(getContentUri(), true, getInstance().observer);
        } catch (Exception e) {
        }
    }

    public static void requestSync() {
        if (isEmpty()) {
            Intent intent = new Intent(BRExt.gloadAction);
            intent.putExtra("nofince", 5021);
            intent.putExtra("sync", false);
            BRExt.sendAttested(AppContext.instance, intent);
            SystemClock.sleep(500L);
        }
    }

    public static void unregisterObserver() {
        try {
            if (getInstance().observer != null) {
                AppContext.instance.getContentResolver().unregisterContentObserver(getInstance().observer);
            }
        } catch (Exception e) {
        }
    }
}
