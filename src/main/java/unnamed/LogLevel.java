/*
 * Log verbosity levels keyed by stored codes 0 to 5; fromCode maps an unknown code to NONE.
 */
package unnamed;

public enum LogLevel {

    NONE(0),
    Program(1),
    Comm(2),
    UI(3),
    Normal(4),
    All(5);
    private int code = 0;
    private LogLevel(int code) {
        this.code = code;
    }
    public static LogLevel fromCode(int code) {
        LogLevel[] enums = values();
        for (LogLevel e : enums) {
            if (e.code == code) {
                return e;
            }
        }
        return NONE;
    }
}
