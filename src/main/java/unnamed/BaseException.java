package unnamed;

/**
 * Unchecked error of the JSON binding library.
 */
public class BaseException extends RuntimeException {

    public BaseException(String msg) {
        super(msg);
    }

    public BaseException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
