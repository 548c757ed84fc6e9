package unnamed;

import java.util.ArrayList;

public final class CallRecordQueue {
    public static Boolean running = false;

    static Boolean inProgress = false;

    static Boolean pending = false;

    /**
     * Test-and-set: only the caller that flips the flag gets true; release() clears it.
     */
    public static Boolean tryAcquire() {
        synchronized (inProgress) {
            if (inProgress.booleanValue()) {
                return false;
            }
            inProgress = true;
        }
        return true;
    }

    public static void insertRecord(ContactGroup item) {
        // Skips ids of 0 or less and records already present. Pinyin is computed only when it is
        // missing.
        if (item != null && item.id > 0) {
            CallRecordManager recordMgr = CallRecordStore.getInstance();
            boolean exists = false;
            if (recordMgr.recordMap != null && item.id > 0) {
                if (recordMgr.recordMap.containsKey(CallRecordManager.makeKey(item.type, item.id))) {
                    exists = true;
                }
            }
            if (!exists) {
                if (item.pinyin == null) {
                    PinyinUtil.splitPinyin(item.name, item.getPinyinBuilder());
                    item.updateSortLetter(false);
                }
                synchronized (CallRecordStore.getInstance().recordMap) {
                    CallRecordStore.getInstance().recordMap.put(item.getKey(), item);
                }
            }
        }
    }

    /**
     * Same letter: replaced in place. Changed letter or new record: reinserted by letter, with the
     * old copy removed only if it existed. False when id ≤ 0 or there are no numbers.
     */
    public static boolean updateRecord(ContactGroup item) {
        boolean recordExists = true;
        boolean ok = true;
        if (item.id > 0 && item.getNumberCount() > 0) {
            ContactGroup prev = CallRecordStore.getInstance().findByNumber(item.getKey());
            if (prev == null) {
                recordExists = false;
            } else {
                if (prev.sortLetter == item.sortLetter) {
                    synchronized (CallRecordStore.getInstance().recordMap) {
                        CallRecordStore.getInstance().recordMap.replace(item.getKey(), item);
                        return ok;
                    }
                }
            }
            return CallListInserter.insertSorted(item, recordExists);
        } else {
            ok = false;
        }
        return ok;
    }

    public static void release() {
        inProgress = false;
    }

    /**
     * Acts only once loading is done (loadState 2). With enqueue false, items of the same id and
     * type are removed first. True if at least one number was added.
     */
    public static boolean enqueueRecords(ContactGroup item, boolean enqueue) {
        boolean added = false;
        if (item.id > 0 && item.getNumberCount() > 0) {
            if (CallRecordStore.getInstance().loadState == 2) {
                if (!enqueue) {
                    ArrayList<ContactItem> queue = CallRecordStore.getInstance().cachedRecords;
                    if (queue != null) {
                        int size = queue.size();
                        for (int i = 0; i < size; i++) {
                            ContactItem listItem = queue.get(i);
                            if (listItem.id == item.id && listItem.type == item.type) {
                                queue.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }
                if (item.getNumberCount() > 0) {
                    ArrayList<PhoneNumber> phones = item.numbers;
                    for (PhoneNumber phone : phones) {
                        ContactItem deepCopy = ContactItem.from(item);
                        deepCopy.number = phone.number;
                        CallRecordStore.getInstance().cachedRecords.add(deepCopy);
                        added = true;
                    }
                }
            }
        }
        return added;
    }
}
