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
                    ContactGroup tmpItem = (ContactGroup) CallRecordStore.getInstance().recordMap.getValueAt(index);
                    if (tmpItem == null) {
                        break;
                    }
                    if (tmpItem.sortLetter != '#') {
                        recordCount = index + 1;
                        break;
                    }
                    if (!StringUtil.isEmpty(tmpItem.sortName)) {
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
                    ContactGroup tmpItem = (ContactGroup) records.getValueAt(i);
                    if (tmpItem == null) {
                        break;
                    }
                    if (tmpItem.id == item.id) {
                        findIndex = i;
                    } else if (tmpItem.sortLetter == '#' || (tmpItem.sortLetter >= item.sortLetter) || i >= itemCount - 1) {
                        synchronized (CallRecordStore.getInstance().recordMap) {
                            if (removeExisting) {
                                CallRecordStore.getInstance().recordMap.remove(item.getKey());
                            }
                            if (tmpItem.sortLetter != '#') {
                                if (removeExisting && findIndex != -1 && i > findIndex) {
                                    i--;
                                }
                                if (tmpItem.sortLetter < item.sortLetter) {
                                    i++;
                                }
                                if (StringUtil.isEmpty(item.sortName)) {
                                    // skip past entries of the same letter that have a sort name
                                    for (; i < records.map.size(); i++) {
                                        ContactGroup tmp3 = (ContactGroup) records.getValueAt(i);
                                        if (tmp3.sortLetter != item.sortLetter || StringUtil.isEmpty(tmp3.sortName)) {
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
