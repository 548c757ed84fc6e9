package unnamed;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.Contacts;

import com.evsafen.voip.platform.BRExt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class CallRecordManager {
    public AppInfoList recordMap = null;

    public ArrayList cachedRecords = null;

    public ArrayList recentRecords = null;

    protected NameFormatter recordCache = null;

    protected int scanIndex = -1;

    public final boolean delete2(ContactGroup item) {
        boolean success = false;
        try {
            success = item.type == 0 ?
                    deleteRecord(item.type, item.id, null, null)
                    : deleteRecord(item.type, item.id, item.name, item.getNumber(0));
        } catch (Exception e) {
        }
        return success;
    }

    public final ContactGroup findByRecordId(long contactId) {
        if (contactId > 0 && this.recordMap != null) {
            ContactGroup item = (ContactGroup) this.recordMap.get(makeKey(0, contactId));
            if (item != null) {
                return item;
            }
            item = (ContactGroup) this.recordMap.get(makeKey(1, contactId));
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    public final ContactGroup findByNumber(String number) {
        if (number != null && this.recordMap != null && number != null) {
            Object result = this.recordMap.get(number);
            if (result != null) {
                return (ContactGroup) result;
            }
        }
        return null;
    }

    public final ContactGroup findByName(String displayName) {
        try {
            if (this.recordMap != null && this.recordMap.map.size() > 0) {
                if (displayName == null) {
                    return null;
                }
                Iterator<Map.Entry> iter = this.recordMap.map.entrySet().iterator();
                Map.Entry entry;
                while (iter.hasNext()) {
                    entry = iter.next();
                    if (((ContactGroup) entry.getValue()).hasNumber(displayName)) {
                        return (ContactGroup) entry.getValue();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public final int size() {
        return this.recordMap == null ? 0 : this.recordMap.map.size();
    }

    public static NameFormatter getCache() {
        if (CallRecordStore.getInstance().recordCache == null) {
            CallRecordStore.getInstance().recordCache = new NameFormatter();
        }
        return CallRecordStore.getInstance().recordCache;
    }

    public final void clearPending() {
        synchronized (AppContext.instance.recordStore) {
            if (this.recentRecords != null) {
                this.recentRecords.clear();
            }
        }
    }

    private static AppInfoList loadRecords(ArrayList cache) {
        try {
            PhoneSdk sdk = SdkLoader.getPhoneSdk();
            if (sdk == null) {
                return null;
            }
            AppInfoList result = sdk.getAllContacts();
            if (result != null) {
                int count = result.map.size();
                for (int i = 0; i < count; i++) {
                    if (AppContext.stopped) {
                        break;
                    }
                    ContactGroup item = (ContactGroup) result.getValueAt(i);
                    PinyinUtil.splitPinyin(item.name, item.getPinyinBuilder());
                    item.updateSortLetter(false);
                    if (item.numbers != null && item.numbers.size() > 0) {
                        // one list entry per phone number of the contact
                        for (PhoneNumber phone : (ArrayList<PhoneNumber>) item.numbers) {
                            ContactItem contactItem = ContactItem.from(item);
                            contactItem.number = phone.number;
                            cache.add(contactItem);
                        }
                    }
                }
            }
            if (result != null) {
                new RecordSorter(result).sortList();
            }
            return result;
        } catch (Exception em) {
            Logger.logException(em);
        }
        return null;
    }

    public static Uri getContentUri() {
        PhoneSdk sdk = SdkLoader.getPhoneSdk();
        if (sdk != null) {
            return sdk.getContentUri();
        }
        return Contacts.People.CONTENT_URI;
    }

    private boolean deleteRecord(int type, long id, String contactName, String contactMobile) {
        boolean ok = true;
        try {
            switch (type) {
                case -1:
                case 2:
                case 3:
                default:
                    ok = false;
                    break;
                case 0:
                    Uri uri = ContentUris.withAppendedId(getContentUri(), id);
                    if (AppContext.instance.getContentResolver().delete(uri, null, null) <= 0) {
                        ok = false;
                    }
                    break;
                case 1:
                    Uri url = Uri.parse("content://" + "icc" + "/adn");
                    String where = new StringBuffer().append("tag='").append(contactName).append("'").toString();
                    where = new StringBuffer().append(where).append(" AND number='").append(contactMobile).append("'").toString();
                    int ret = AppContext.instance.getContentResolver().delete(url, where, null);
                    if (ret <= 0) {
                        ok = false;
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.logException(e);
            ok = false;
        }
        if (ok) {
            this.recordMap.remove(makeKey(type, id));
            int count = this.cachedRecords.size();
            for (int i = 0; i < count; i++) {
                ContactItem item = (ContactItem) this.cachedRecords.get(i);
                if (item != null && item.id > 0 && item.type == type && item.id == id) {
                    this.cachedRecords.remove(i);
                    i--;
                    count--;
                }
            }
            Intent intent = new Intent(BRExt.mainDialAction);
            intent.putExtra("nofince", 5012);
            BRExt.sendAttested(AppContext.instance, intent);
        }
        return ok;
    }

    public static Object[] loadSnapshot() {
        try {
            CallRecordStore.getInstance().pendingCount = -1;
            ArrayList cache = new ArrayList();
            AppInfoList map = loadRecords(cache);
            if (map != null) {
                return new Object[]{map, cache};
            }
        } catch (Exception em) {
            Logger.logException(em);
        }
        return null;
    }

    public static String makeKey(int type, long contactId) {
        return String.valueOf(type) + contactId;
    }

    public final ContactGroup findByTypeAndId(int type, long contactId) {
        if (contactId > 0 && this.recordMap != null) {
            Object result = this.recordMap.get(makeKey(type, contactId));
            if (result != null) {
                return (ContactGroup) result;
            }
        }
        return null;
    }

    public final ContactGroup findByPhone(String tPhone) {
        try {
            if (this.recordMap != null && this.recordMap.map.size() > 0) {
                if (tPhone == null) {
                    return null;
                }
                int loc = 0;
                loc = PhoneNumbers.isChinaMobile(tPhone, false) || !tPhone.startsWith("0") || tPhone.startsWith("00") ? 0 : PhoneLocator.getNumberLength(tPhone);
                Iterator<Map.Entry> iter = this.recordMap.map.entrySet().iterator();
                Map.Entry entry;
                while (iter.hasNext()) {
                    entry = iter.next();
                    if (((ContactGroup) entry.getValue()).hasNumber(tPhone)) {
                        return (ContactGroup) entry.getValue();
                    }
                    if (CallRecordStore.matchesNumber(tPhone, (ContactGroup) entry.getValue(), loc)) {
                        return (ContactGroup) entry.getValue();
                    }
                }
            }
        } catch (Exception em) {
        }
        return null;
    }

    public final int getCount(boolean isRecord) {
        int count = 0;
        if (isRecord) {
            if (this.recordMap.map.size() > 0) {
                count = this.recordMap.map.size();
            }
        } else {
            PhoneSdk sdk = SdkLoader.getPhoneSdk();
            if (sdk != null) {
                count = sdk.getContactCount();
                return count;
            }
        }
        return count;
    }
}
