package unnamed;

/**
 * 驻留字符串节点，可串成链表
 */
public final class SharedString {

    /**
     * 下一个节点
     */
    public SharedString next;

    /**
     * 驻留后的字符串
     */
    public final String text;

    /**
     * 字节数据，始终为null
     */
    public final byte[] bytes;

    /**
     * 字符串的字符数组
     */
    public final char[] chars;

    /**
     * 构造时传入的整型值
     */
    public final int count;

    public SharedString(String schar, int start, int length, int hashMask, SharedString next) {
        // Interned, so equal texts share one String instance.
        text = schar.substring(start, start + length).intern();
        chars = text.toCharArray();
        this.next = next;
        // count stores the hashMask argument as given.
        count = hashMask;
        bytes = null;
    }

    public SharedString(char[] schar, int length, int hashMask, SharedString next) {
        chars = new char[length];
        // Copies only the first length chars; schar must hold at least that many.
        System.arraycopy(schar, 0, chars, 0, length);
        text = new String(chars).intern();
        this.next = next;
        count = hashMask;
        bytes = null;
    }

}
