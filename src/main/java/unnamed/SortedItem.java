package unnamed;

import java.util.ArrayList;

/**
 * A list entry sorted by the first letter of its name's spelling; '#' holds names that start with
 * no letter.
 */
public class SortedItem {
    public String name;
    public char sortLetter = '#';
    /** The name's spelling in lower case (pinyin for Chinese characters). */
    public String sortName;
    /** The name in lower case, for plain text search. */
    public String searchName;
    /** PinyinSegment list of the name, filled by PinyinUtil.splitPinyin. */
    public ArrayList pinyin;

    public ArrayList getPinyinList() {
        return pinyin;
    }

    /** A new empty segment list that becomes this item's pinyin. */
    public ArrayList getPinyinBuilder() {
        pinyin = new ArrayList();
        return pinyin;
    }

    /** Sets sortName, searchName and sortLetter from the name and its segments. */
    public void updateSortLetter(boolean unused) {
        StringBuilder spelling = new StringBuilder();
        if (pinyin != null) {
            for (Object segment : pinyin) {
                // Only the first token of each segment counts, and each segment needs at least one
                // token or get(0) throws.
                String text = ((PinyinToken) ((PinyinSegment) segment).tokens.get(0)).text;
                spelling.append(text == null ? "" : text);
            }
        }
        sortName = spelling.toString();
        searchName = name == null ? "" : name.toLowerCase();
        // For example, spelling "zhang" gives 'Z', while an empty spelling or one starting with a
        // digit gives '#'.
        char c = sortName.length() > 0 ? Character.toUpperCase(sortName.charAt(0)) : '#';
        sortLetter = c >= 'A' && c <= 'Z' ? c : '#';
    }
}
