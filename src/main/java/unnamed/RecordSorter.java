package unnamed;

import java.util.Collections;
import java.util.Comparator;

public final class RecordSorter implements Comparator {
    AppInfoList list = null;

    public RecordSorter(AppInfoList l) {
        this.list = l;
    }

    /**
     * Sorts the key list in place. Collections.sort is stable, so records with the same letter
     * keep their order.
     */
    public final boolean sortList() {
        Collections.sort(this.list.keys, this);
        return true;
    }

    // '#' sorts after the letters ('[' follows 'Z')
    @Override
    public final int compare(Object lObj, Object rObj) {
        // Every key must map to a SortedItem.
        char tmp1 = ((SortedItem) this.list.get(lObj)).sortLetter;
        char tmp2 = ((SortedItem) this.list.get(rObj)).sortLetter;
        return (tmp1 == '#' ? '[' : tmp1) - (tmp2 == '#' ? '[' : tmp2);
    }
}
