package unnamed;

public final class CallListInserter {
    public static boolean insertSorted(ContactGroup item, boolean removeExisting) {
        if (item.sortLetter == '#') {
            synchronized (CallRecordStore.getInstance().recordMap) {
                if (removeExisting) {
                    CallRecordStore.getInstance().recordMap.remove(item.getKey());
                }
                int recordCount = CallRecordStore.getInstance().recordMap.map.size();
                if (recordCount < 0) {
                    recordCount = 0;
                }
                if (recordCount == 0 || StringUtil.isEmpty(item.sortName)) {
                    CallRecordStore.getInstance().recordMap.insert(recordCount, item.getKey(), item);
                    return true;
                }
                int index = recordCount - 1;
                while (index >= 0) {
                    ContactGroup other = (ContactGroup) CallRecordStore.getInstance().recordMap.getValueAt(index);
                    if (other == null) {
                        break;
                    }
                    if (other.sortLetter != '#') {
                        recordCount = index + 1;
                        break;
                    }
                    if (!StringUtil.isEmpty(other.sortName)) {
                        if (recordCount == index + 1) {
                            CallRecordStore.getInstance().recordMap.put(item.getKey(), item);
                            return true;
                        }
                        recordCount = index + 1;
                        break;
                    }
                    index--;
                }
                CallRecordStore.getInstance().recordMap.insert(recordCount, item.getKey(), item);
                return true;
            }
        } else {
            AppInfoList records = CallRecordStore.getInstance().recordMap;
            int itemCount = records.map.size();
            if (itemCount > 0) {
                int findIndex = -1;
                for (int i = 0; i < itemCount; i++) {
                    ContactGroup other = (ContactGroup) records.getValueAt(i);
                    if (other == null) {
                        break;
                    }
                    if (other.id == item.id) {
                        findIndex = i;
                    } else if (other.sortLetter == '#' || (other.sortLetter >= item.sortLetter) || i >= itemCount - 1) {
                        synchronized (CallRecordStore.getInstance().recordMap) {
                            if (removeExisting) {
                                CallRecordStore.getInstance().recordMap.remove(item.getKey());
                            }
                            if (other.sortLetter != '#') {
                                if (removeExisting && findIndex != -1 && i > findIndex) {
                                    i--;
                                }
                                if (other.sortLetter < item.sortLetter) {
                                    i++;
                                }
                                if (StringUtil.isEmpty(item.sortName)) {
                                    // skip past entries of the same letter that have a sort name
                                    for (; i < records.map.size(); i++) {
                                        ContactGroup next = (ContactGroup) records.getValueAt(i);
                                        if (next.sortLetter != item.sortLetter || StringUtil.isEmpty(next.sortName)) {
                                            break;
                                        }
                                    }
                                }
                            }
                            CallRecordStore.getInstance().recordMap.insert(i, item.getKey(), item);
                            return true;
                        }
                    }
                }
                return false;
            } else {
                CallRecordStore.getInstance().recordMap.insert(0, item.getKey(), item);
                return true;
            }
        }
    }
}
