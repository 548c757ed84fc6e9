/*
 * Log destinations keyed by stored codes 0 to 3; fromCode maps an unknown code to NONE.
 */
package unnamed;

public enum LogTarget {

    NONE(0),
    Socket_comm(1),
    Comm(2),
    AppInfo(3);
    private int code = 0;
    private LogTarget(int code) {
        this.code = code;
    }
    public static LogTarget fromCode(int code) {
        LogTarget[] enums = values();
        for (LogTarget e : enums) {
            if (e.code == code) {
                return e;
            }
        }
        return NONE;
    }
}
