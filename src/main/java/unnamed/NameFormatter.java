package unnamed;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/** Pinyin of Chinese characters (pinyin4j), for sorting and matching names. */
public class NameFormatter {
    /**
     * Shared, and set once in the static block: lower case, no tone marks.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /** The first reading of a Chinese character in lower case without tone, or null. */
    public static String getPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // A non-Chinese character gives null. A character with several readings gets the first
            // one.
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (Exception e) {
            return null;
        }
    }

    /** The text with each Chinese character replaced by its pinyin. */
    public static String getSpelling(String text) {
        StringBuilder spelling = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++) {
            String pinyin = getPinyin(text.charAt(i));
            if (pinyin == null) {
                // Characters without a reading stay unchanged, and null text gives "". Syllables
                // are joined with no separator.
                spelling.append(text.charAt(i));
            } else {
                spelling.append(pinyin);
            }
        }
        return spelling.toString();
    }

    /** A place name as shown: the parts of "province,city" joined by a space. */
    public static String format(String text) {
        // Only commas are replaced. Null text throws NullPointerException.
        return text.replace(',', ' ').trim();
    }
}
