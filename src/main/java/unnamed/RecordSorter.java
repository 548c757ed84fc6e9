package unnamed;

import java.util.Collections;
import java.util.Comparator;

public final class RecordSorter implements Comparator {
    AppInfoList list = null;

    public RecordSorter(AppInfoList list) {
        this.list = list;
    }

    public final boolean sortList() {
        Collections.sort(this.list.keys, this);
        return true;
    }

    // '#' sorts after the letters ('[' follows 'Z')
    @Override
    public final int compare(Object lObj, Object rObj) {
        char left = ((SortedItem) this.list.get(lObj)).sortLetter;
        char right = ((SortedItem) this.list.get(rObj)).sortLetter;
        return (left == '#' ? '[' : left) - (right == '#' ? '[' : right);
    }
}
