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
        SortedItem leftRec = (ContactItem) map.get(leftKey);
        SortedItem rightRec = (ContactItem) map.get(rightKey);
        char leftLetter = leftRec.sortLetter;
        char rightLetter = rightRec.sortLetter;
        return (leftLetter == '#' ? '[' : leftLetter) - (rightLetter == '#' ? '[' : rightLetter);
    }
}
