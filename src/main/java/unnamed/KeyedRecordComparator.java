package unnamed;

import java.util.Comparator;

public final class KeyedRecordComparator implements Comparator {
    public AppInfoList map = null;

    public KeyedRecordComparator(AppInfoList map) {
        this.map = map;
    }

    @Override
    public final int compare(Object lObj, Object rObj) {
        String leftKey = (String) lObj;
        String rightKey = (String) rObj;
        // Every key must map to a ContactItem; a missing key fails on the null record.
        SortedItem leftRec = (ContactItem) map.get(leftKey);
        SortedItem rightRec = (ContactItem) map.get(rightKey);
        char tmp1 = leftRec.sortLetter;
        char tmp2 = rightRec.sortLetter;
        // Same order as RecordSorter: '#' maps to '[', which follows 'Z'.
        return (tmp1 == '#' ? '[' : tmp1) - (tmp2 == '#' ? '[' : tmp2);
    }
}
